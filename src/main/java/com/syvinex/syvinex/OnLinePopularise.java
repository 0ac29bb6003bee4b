/*
 * Holds a promotion message as a plain bean with a title, body, app id and delay. Static helpers
 * limit how often the promotion may appear by keeping a startupTimes counter in preferences. They
 * also store the raw app info as a string.
 */
package com.syvinex.syvinex;

import android.content.Context;

import com.syvinex.util.Util;

class OnLinePopularise {
	private String msgTitle;
	private String msgBody;
	private String appID;
	private long  delayTime;
	
	private static final int maxShownTimes = 3;
	
	
	public String getMsgTitle() {
		return msgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public String getMsgBody() {
		return msgBody;
	}
	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}
	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	public long getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}
	
	
	
	
	/**
	 * Trace: a missing or 0 count stores 1 and returns false, 1 stores 2 and returns true, 2
	 * stores 3 and returns true, and 3 or more returns false without writing. The promotion
	 * therefore shows on at most two calls after the first.
	 */
	public static boolean canUserSeeThePopulariseApp(Context context)
	{
		Integer startTimes = Util.getIntegerFromPref(context, "startupTimes");
		
		boolean canSeeThePopulariseApp = true;
		if (startTimes!=null && startTimes!=0 )
		{
			if (startTimes < maxShownTimes)
			{
				System.out.println("Start"+startTimes);
				startTimes++;
				Util.saveIntegerToPref(context, "startupTimes", startTimes);
			}
			else
			{
				canSeeThePopulariseApp = false;
			}
			
			
		}
		else
		{
			System.out.println("Start"+0);
			canSeeThePopulariseApp = false;
			Util.saveIntegerToPref(context, "startupTimes", 1);
		}
		
		
		return canSeeThePopulariseApp;
	}
	
   public static void setSuccOpenThePopulariseApp(Context context)
   {
	   // Storing the limit makes every later check return false.
	   Util.saveIntegerToPref(context, "startupTimes", maxShownTimes);
   }  
	public static void clearSettings(Context context)
	{
		// Resetting to 1 gives two more true results.
		Util.saveIntegerToPref(context, "startupTimes", 1);
	}
	
	public static void saveInfo(Context context,String infoData)
	{
		Util.saveStringToPref(context, "appInfo", infoData);
	}
	
	public static String getInfoFromPref(Context context)
	{
		return Util.getStringFromPref(context, "appInfo");
	}
}
