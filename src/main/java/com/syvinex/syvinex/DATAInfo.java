/*
 * Holds the single per-model settings record read from info.gson: skin IDs and an offset, top,
 * bottom and dress IDs, a width and height, and two triples of scale plus x and y ratio. It has no
 * logic of its own; Gson fills it by field name without calling the constructor, so the JSON keys
 * must match the underscored field names exactly.
 */
package com.syvinex.syvinex;

public class DATAInfo {

	/**
	 * Any ID left out of info.gson stays at zero, since Gson creates the object without the
	 * constructor and only sets fields present in the JSON.
	 */
	private int _skinID;
	private int _skinLinkedID;
	private int _skinLinkedOffset; 	

	private int _topID;
	private int _bottomID;
	private int _dressID;
	
	private int _width;
	private int _height;
	
	/**
	 * Each triple is a scale and two ratios kept as floats; nothing in this class checks their
	 * range.
	 */
	private float _syvinexScale;
	private float _syvinexXRatio;
	private float _syvinexYRatio;
	
	private float _makeupScale;
	private float _makeupXRatio;
	private float _makeupYRatio;

	/**
	 * Takes every field in declaration order; the int fields are assigned directly and the floats
	 * go through setters that only store the value, so both paths give the same result.
	 */
	public DATAInfo(
			int skinID,
			int skinLinkedID,
			int skinLinkedOffset, 	
			int topID,	
		    int bottomID,
		    int dressID,
		    int width,
		    int height,
		    float syvinexScale,
		    float syvinexXRatio,
		    float syvinexYRatio,
		    float makeupScale,		    
		    float makeupXRatio,
		    float makeupYRatio
		    )
	{
		this._skinID = skinID;
		this._skinLinkedID = skinLinkedID;
		this._skinLinkedOffset = skinLinkedOffset;
		this._topID = topID;
		this._bottomID = bottomID;
		this._dressID = dressID;
		this._width = width;
		this._height = height;
		
		this.setSyvinexScale(syvinexScale);
		this.setSyvinexXRatio(syvinexXRatio);
		this.setSyvinexYRatio(syvinexYRatio);
		this.setMakeupScale(makeupScale);
		this.setMakeupXRatio(makeupXRatio);
		this.setMakeupYRatio(makeupYRatio);
	}

	public int getSkinID() {
		return _skinID;
	}

	public void setSkinID(int _skinID) {
		this._skinID = _skinID;
	}

	public int getSkinLinkedID() {
		return _skinLinkedID;
	}

	public void setSkinLinkedID(int _skinLinkedID) {
		this._skinLinkedID = _skinLinkedID;
	}

	public int getSkinLinkedOffset() {
		return _skinLinkedOffset;
	}

	public void setSkinLinkedOffset(int _skinLinkedOffset) {
		this._skinLinkedOffset = _skinLinkedOffset;
	}
	
	public int getTopID() {
		return _topID;
	}

	public void setTopID(int _topID) {
		this._topID = _topID;
	}

	public int getBottomID() {
		return _bottomID;
	}

	public void setBottomID(int _bottomID) {
		this._bottomID = _bottomID;
	}

	public int getDressID() {
		return _dressID;
	}

	public void setDressID(int _dressID) {
		this._dressID = _dressID;
	}

	public int getWidth() {
		return _width;
	}

	public void setWidth(int _width) {
		this._width = _width;
	}

	public int getHeight() {
		return _height;
	}

	public void setHeight(int _height) {
		this._height = _height;
	}

	public float getSyvinexScale() {
		return _syvinexScale;
	}

	public void setSyvinexScale(float _syvinexScale) {
		this._syvinexScale = _syvinexScale;
	}

	public float getSyvinexXRatio() {
		return _syvinexXRatio;
	}

	public void setSyvinexXRatio(float _syvinexXRatio) {
		this._syvinexXRatio = _syvinexXRatio;
	}

	public float getSyvinexYRatio() {
		return _syvinexYRatio;
	}

	public void setSyvinexYRatio(float _syvinexYRatio) {
		this._syvinexYRatio = _syvinexYRatio;
	}
	
	public float getMakeupXRatio() {
		return _makeupXRatio;
	}

	public void setMakeupXRatio(float _makeupXRatio) {
		this._makeupXRatio = _makeupXRatio;
	}

	public float getMakeupScale() {
		return _makeupScale;
	}

	public void setMakeupScale(float _makeupScale) {
		this._makeupScale = _makeupScale;
	}

	public float getMakeupYRatio() {
		return _makeupYRatio;
	}

	public void setMakeupYRatio(float _makeupYRatio) {
		this._makeupYRatio = _makeupYRatio;
	}
}
