/*
 * Describes one purchasable model. The constructor derives asset paths and a preference key from
 * the resource name and in-app ID. The static openModel marks an entry of ModelData's array as
 * bought, both in memory and as an encrypted flag in the purchase preferences.
 */
package com.syvinex.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ModelInfo {
	private String _modelResName;
	private String _modelIconPath;
	private String _modelPosterPath;
	private String _modelPurchaseKey;
	private String _inAppID;
	public boolean isPurchased = false;
	public boolean isBonus = false;
	
	public ModelInfo(String modelResName,String inAppID,boolean isPurchased, boolean isBonus){
		_inAppID = inAppID;
		_modelResName = modelResName;
		this.isPurchased = isPurchased;
		this.isBonus = isBonus;
		// For a resource name m, this gives m/icon_m.png and m/poster_m.jpg.
		_modelIconPath = modelResName + "/"+"icon_" + modelResName +".png";
		_modelPosterPath = modelResName + "/"+"poster_" + modelResName +".jpg";
		_modelPurchaseKey = getPurchaseKeyFromInAppID(inAppID);

	}
	
	/**
	 * PurchaseManager reads the flag under this same key, so changing the suffix leaves purchases
	 * stored under the old key unread.
	 */
	public static String getPurchaseKeyFromInAppID(String InAppID){
		return InAppID + ".purchaseFlag";
	}
	public String getInAppID(){
		return _inAppID;
	}
	public String getModelResName(){

		return _modelResName;
	}
	
	public String getModelPurchaseKey(){
		return _modelPurchaseKey;
	}
	
	public String getModelIconPath(){
		return _modelIconPath;
	}
	public String getModelPosterPath(){
		
		return _modelPosterPath;
	}
	
	/**
	 * modelIndex must be 0 or 1, and ModelData.init must already have filled the array. commit
	 * writes synchronously before returning, so a later read sees the flag.
	 */
	public static void openModel(Activity _activity, int modelIndex){
		ModelData.sharedModelData().model[modelIndex].isPurchased = true;
		SharedPreferences prefs = _activity.getSharedPreferences(ModelData.PURCHASE_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		String purchasedFlag = "empty";
		try {
			purchasedFlag = AESEncryptor.encrypt(ModelData.AES_SEED, 
					ModelData.PURCHASE_FLAG_TRUE);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		edit.putString(ModelData.sharedModelData().model[modelIndex].getModelPurchaseKey(), purchasedFlag);
		edit.commit();
	}
}
