/*
 * Gates a bonus model on the user installing an app from the Chartboost more-apps list, keeping an
 * installed flag and a clicked flag in private preferences. init must come first: it opens the
 * preferences and sets a delegate whose didInstallAdApp stores the installed flag. The dialog's
 * Show apps button sets the clicked flag and opens the list, and callMeWhenUnlockClicks finishes
 * the held activity once the installed flag is set or shows the dialog again otherwise.
 * callMeOnResume and callMeOnPause swap and clear the held activity, and no dialog is shown while
 * it is null.
 */
package com.syvinex.cbbonus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.chartboost.sdk.ChartBoost;
import com.chartboost.sdk.ChartBoostDelegate;

/*! @brief Install an advertised app to unlock the bonus model.
 * 
 */
public class CbBonus {
	private static final CbBonus _cbBonus = new CbBonus();
	private static final String INSTALLED_KEY = "installedAdApp";
	private static final String CLICKED_KEY = "clickedShowAds";
	private SharedPreferences _prefs;
	private Activity _activity;
	
	private CbBonus(){}
	public static CbBonus sharedCbBonus(){
		return _cbBonus;
	}
	
	public void init(Activity activity){
		_activity = activity;
		_prefs = activity.getSharedPreferences("cbBonusPref", Context.MODE_PRIVATE);
		ChartBoost.getSharedChartBoost(activity).setDelegate(new ChartBoostDelegate() {
			
			@Override
			public void didInstallAdApp() {
				_prefs.edit().putBoolean(INSTALLED_KEY, true).commit();
			}
		});
	}
	
	public boolean hasUserInstalledAdApp(){
		return _prefs.getBoolean(INSTALLED_KEY, false);
	}
	
	public boolean hasUserEverClickedShowAds(){
		return _prefs.getBoolean(CLICKED_KEY, false);
	}
	
	public void callMeOnResume(Activity activity){
		_activity = activity;
	}
	
	public void callMeOnPause(){
		_activity = null;
	}
	
	/**
	 * Uses the held activity as it stands, so call it only after init or callMeOnResume and before
	 * callMeOnPause.
	 */
	public void callMeWhenShowAdsClicks(){
		_prefs.edit().putBoolean(CLICKED_KEY, true).commit();
		ChartBoost.getSharedChartBoost(_activity).showMoreApps();
	}
	
	public void callMeOnCreate(){
		showAppsDialog("Install one of the free apps to unlock this model!", "Close");
	}
	
	public void callMeWhenUnlockClicks(){
		if (hasUserInstalledAdApp()){
			_activity.finish();
		} else {
			showAppsDialog("Please install one of the free apps first to unlock this model.", "Cancel");
		}
	}
	
	private void showAppsDialog(String message, String closeText){
		if (_activity == null) return;
		new AlertDialog.Builder(_activity)
		.setTitle("Free bonus model")
		.setMessage(message)
		.setPositiveButton("Show apps", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callMeWhenShowAdsClicks();
			}
		})
		.setNegativeButton(closeText, null).show();
	}
}
