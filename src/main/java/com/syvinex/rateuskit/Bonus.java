package com.syvinex.rateuskit;

import android.content.Context;
import android.content.SharedPreferences;

public class Bonus {
	private static final Bonus _bonus = new Bonus();
	private SharedPreferences _prefs;
	
	private Bonus(){}
	public static Bonus sharedBonus(){
		return _bonus;
	}
	
	public void init(Context context){
		_prefs = context.getSharedPreferences("bonusPref", Context.MODE_PRIVATE);
	}
	
	/*! @brief Where the kits keep their counts and flags, so that they outlast a restart. */
	SharedPreferences getPrefs(){
		return _prefs;
	}
}
