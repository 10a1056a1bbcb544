/*
 * Context-menu action on a disabled app that opens AnalysisActivity, passing the package name as
 * the "packagePath" string extra. The activity to launch from comes from the owning
 * DisabledAppMenuListener.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.view.MenuItem;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppInfo;

final class DisabledAnalyzeMenuItemListener implements android.view.MenuItem.OnMenuItemClickListener
{

	private DisabledAppMenuListener owner;
	
	private final AppInfo appItem; 

	DisabledAnalyzeMenuItemListener(DisabledAppMenuListener owner, AppInfo aAppItem)
	{
		this.owner = owner;
		this.appItem = aAppItem;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		Intent intent = new Intent(owner.activity, AnalysisActivity.class);
        Utils.putStringExtra(intent, 
				"packagePath", appItem.packageName);
		owner.activity.startActivity(intent);
		// True consumes the click.
		return true;
	}

}
