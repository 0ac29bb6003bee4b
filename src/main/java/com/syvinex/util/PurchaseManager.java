/*
 * Reports whether the second model was bought. It decrypts the flag stored under that model's
 * purchase key and compares the result with the purchased marker; a missing key returns false.
 */
package com.syvinex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PurchaseManager {
	public static boolean getPurchasedState(Context mContext){
		SharedPreferences prefs = mContext.getSharedPreferences(ModelData.PURCHASE_PREF_NAME, Context.MODE_PRIVATE);
		// "unexists" is the missing-key default, and the test just below checks for it.
		String temp = prefs.getString(ModelData.sharedModelData().model[1].getModelPurchaseKey(),"unexists");
		String purchasedFlag = temp;
		if (! temp.equals("unexists")){
			try {
				purchasedFlag = AESEncryptor.decrypt(ModelData.AES_SEED, 
					temp);
			} catch (Exception e) {
				// a flag that cannot be decrypted is compared as stored
			}	
		}else{
			Log.v("PurchaseManager", "get purchased flag fail");
		}
		
		if (purchasedFlag.equals(ModelData.PURCHASE_FLAG_TRUE)){
			return true;
		}		
		
		return false;
	}
}
