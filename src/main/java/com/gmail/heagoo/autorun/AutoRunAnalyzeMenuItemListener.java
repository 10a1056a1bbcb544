/*
 * Context-menu action that opens AnalysisActivity for the chosen app, passing its package name
 * under the "packagePath" key. It reaches the activity through the package-visible activity field
 * of the owning AutoRunMenuListener.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.view.MenuItem;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppInfo;

final class AutoRunAnalyzeMenuItemListener implements MenuItem.OnMenuItemClickListener
{

	private AutoRunMenuListener owner;
	
	private final AppInfo appItem; 

	AutoRunAnalyzeMenuItemListener(AutoRunMenuListener owner, AppInfo aAppItem)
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
		// Returning true marks the click as handled.
		return true;
	}

}
