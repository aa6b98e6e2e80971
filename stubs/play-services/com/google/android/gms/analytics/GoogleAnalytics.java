/*
 * Stand-in for Google Analytics, which no public registry serves and whose work Google's servers
 * do: each report is logged with the screen's name.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics
{
	private static final String TAG = "GoogleAnalytics";

	public static GoogleAnalytics getInstance(Context context)
	{
		return new GoogleAnalytics();
	}

	public void reportActivityStart(Activity activity)
	{
		Log.i(TAG, "start " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity)
	{
		Log.i(TAG, "stop " + activity.getClass().getSimpleName());
	}
}
