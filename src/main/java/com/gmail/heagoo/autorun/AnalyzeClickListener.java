/*
 * Click handler that opens AnalysisActivity for one app, passing the app's package name as the
 * string extra "packagePath"; the two analyze menu-item listeners build the same intent from
 * context menus.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.view.View;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppInfo;

final class AnalyzeClickListener implements View.OnClickListener
{

	private AutoRunAppActivity activity;
	
	private final AppInfo appItem; 

	AnalyzeClickListener(AutoRunAppActivity aActivity, AppInfo aAppItem)
	{
		this.activity = aActivity;
		this.appItem = aAppItem;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, AnalysisActivity.class);
        Utils.putStringExtra(intent, 
	               "packagePath", appItem.packageName);
		activity.startActivity(intent);
	}

}
