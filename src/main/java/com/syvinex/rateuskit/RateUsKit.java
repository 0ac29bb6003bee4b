/*
 * Counts product loads in the shared Bonus preferences and, once LOADS_BEFORE_ASKING is passed,
 * asks for a rating on each load until the user taps Rate. Bonus must be initialised before the
 * first call, since every read and write goes through its preferences; init here only keeps the
 * context that the dialog and the store intent use.
 */
package com.syvinex.rateuskit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateUsKit {
	private static final RateUsKit _rateUs = new RateUsKit();
	private static final String LOAD_TIMES_KEY = "rateUsLoadTimes";
	private static final String RATED_KEY = "rateUsRated";
	// loads before the user is asked
	private static final int LOADS_BEFORE_ASKING = 3;
	private Context _context;
	
	private RateUsKit(){}
	public static RateUsKit sharedRateUs(){
		return _rateUs;
	}
	
	public void init(Context context){
		_context = context;
	}
	
	public void callMeEachTimeTheProductLoad(){
		if (didUserReallyRatedUs()) return;
		int loadTimes = Bonus.sharedBonus().getPrefs().getInt(LOAD_TIMES_KEY, 0) + 1;
		Bonus.sharedBonus().getPrefs().edit().putInt(LOAD_TIMES_KEY, loadTimes).commit();
		// Counts 1, 2 and 3 return quietly; the count keeps growing, so tapping Later brings the
		// dialog back on every following load.
		if (loadTimes <= LOADS_BEFORE_ASKING) return;
		
		new AlertDialog.Builder(_context)
		.setTitle("Rate us")
		.setMessage("Do you enjoy the game? Please rate it!")
		.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The flag is stored before the store opens, so the user is not asked again even
				// if the store fails to start.
				Bonus.sharedBonus().getPrefs().edit().putBoolean(RATED_KEY, true).commit();
				_context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + _context.getPackageName())));
			}
		})
		.setNegativeButton("Later", null).show();
	}
	
	public boolean didUserReallyRatedUs(){
		return Bonus.sharedBonus().getPrefs().getBoolean(RATED_KEY, false);
	}
}
