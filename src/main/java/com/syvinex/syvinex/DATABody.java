/*
 * Holds one selectable item read from the model's body.gson: its ID, owning category, name, an x/y
 * origin and the file name of its icon. Gson fills the fields by their declared names, so renaming
 * a field changes which JSON key it reads.
 */
package com.syvinex.syvinex;

public class DATABody {

	private int _itemId;
	private int _categoryId;
	private String _itemName;
    
	private int _xOrign;
	private int _yOrign;
	/**
	 * A bare file name; the icons adapter prefixes it with the model folder name and a slash to
	 * form the asset path.
	 */
	private String _itemIconName;
	
	public DATABody(int itemId, int categoryId, String itemName, int xOrign, int yOrign, String itemIconName)
	{
		this._itemId = itemId;
		this._categoryId = categoryId;
		this._itemName = itemName;
		this._xOrign = xOrign;
		this._yOrign = yOrign;
		this._itemIconName = itemIconName;
	}
	
	public int getItemId() {
		return _itemId;
	}
	public void setItemId(int _itemId) {
		this._itemId = _itemId;
	}
	public int getCategoryId() {
		return _categoryId;
	}
	public void setCategoryId(int _categoryId) {
		this._categoryId = _categoryId;
	}
	public String getItemName() {
		return _itemName;
	}
	public void setItemName(String _itemName) {
		this._itemName = _itemName;
	}
	public int getXOrign() {
		return _xOrign;
	}
	public void setXOrign(int _xOrign) {
		this._xOrign = _xOrign;
	}
	public int getYOrign() {
		return _yOrign;
	}
	public void setYOrign(int _yOrign) {
		this._yOrign = _yOrign;
	}
	public String getItemIconName() {
		return _itemIconName;
	}
	public void setItemIconName(String _itemIconPath) {
		this._itemIconName = _itemIconPath;
	}
}
