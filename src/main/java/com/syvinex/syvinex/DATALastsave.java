/*
 * Describes one category from lastSave.gson: its name, its parent main category, the item last
 * saved for it and its display order. SyvinexData keys these by category ID and builds the parts
 * order from the order IDs; the icons adapter reads the saved ID to highlight the chosen item.
 */
package com.syvinex.syvinex;

public class DATALastsave {

	private int _categoryId;
	private String _cateName;
	private int _cateParentId;
	private String _cateParentName;
	private int _lastSaveID;
	private int _orderId;
	
	/**
	 * Gson uses this no-argument constructor when deserializing, so fields start at their defaults
	 * and are then set from the JSON by their underscored names.
	 */
	public DATALastsave(){}
	
	public DATALastsave(int categoryId, String cateName, int cateParentId, String cateParentName, int savedID, int orderId)
	{
		this._categoryId = categoryId;
		this._cateName = cateName;
		this._cateParentId = cateParentId;
		this._cateParentName = cateParentName;
		this._lastSaveID = savedID;
		this._orderId = orderId;
	}

	public Integer getCategoryId() {
		return _categoryId;
	}

	public void setCategoryId(int categoryId) {
		this._categoryId = categoryId;
	}

	public String getCateName() {
		return _cateName;
	}

	public void setCateName(String named) {
		this._cateName = named;
	}

	public Integer getCateParentId() {
		return _cateParentId;
	}

	public void setCateParentId(int cateParentId) {
		this._cateParentId = cateParentId;
	}

	public String getCateParentName() {
		return _cateParentName;
	}

	public void setCateParentName(String cateParentName) {
		this._cateParentName = cateParentName;
	}
	
	public int getLastSaveID() {
		return _lastSaveID;
	}

	public void setLastSaveID(int lastSaveID) {
		this._lastSaveID = lastSaveID;
	}
	
	public Integer getOrderId() {
		return _orderId;
	}

	public void setOrderId(int orderId) {
		_orderId = orderId;
	}
}
