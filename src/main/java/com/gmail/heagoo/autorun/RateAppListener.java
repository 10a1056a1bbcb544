/*
 * Click handler that counts clicks in the "rateThisApp" preferences. Once the count reaches seven
 * and a day has passed since the first recorded click, it shows the rate dialog. Otherwise it
 * kills the app's own process.
 */
package com.gmail.heagoo.autorun;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.gmail.heagoo.autorun.actions.AdHelper;

final class RateAppListener implements View.OnClickListener {

	private MainActivity activity;
	
	RateAppListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		boolean rateAppShowed = false;
		String sharedPrefsName = "rateThisApp";
		Context mContext = this.activity;
		SharedPreferences prefs = mContext.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
		// With "dontShowAgain" set, no counting happens and the process is always killed.
		if (!prefs.getBoolean("dontShowAgain", false)) {
			SharedPreferences.Editor editor = prefs.edit();
			
			long counter = prefs.getLong("counter", 0) + 1;
			editor.putLong("counter", counter);
			
			Long firstLaunchTime = prefs.getLong("firstLaunchTime", 0);
			// The first click stores the current time, so the one-day wait is measured from there.
			if (firstLaunchTime == 0) {
				firstLaunchTime = System.currentTimeMillis();
				editor.putLong("firstLaunchTime", firstLaunchTime);
			}
			
			// Wait at least 7 times and 1 day
			if (counter >= 7) {
				if (System.currentTimeMillis() >= firstLaunchTime + 24*60*60*1000L) {
					rateAppShowed = true;
					// The editor is passed in before it is committed below.
					AdHelper.showRateDialog(mContext, editor);
				}
			}
			
			editor.commit();
		}
		
		if (!rateAppShowed) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
