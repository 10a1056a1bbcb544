/*
 * Builds the long-press menu for one row of DisabledAppActivity: settings, enable, clear data, and
 * clear data and cache, with ids 1 to 4. Each item gets a listener that holds this object and the
 * row's AppInfo. The listeners reach the activity through the package-visible activity field.
 */
package com.gmail.heagoo.autorun;

import android.view.ContextMenu;
import android.view.View;

import com.gmail.heagoo.autorun.apps.AppInfo;

final class DisabledAppMenuListener implements View.OnCreateContextMenuListener
{

	DisabledAppActivity activity;

	private final AppInfo appItem; 

	DisabledAppMenuListener(DisabledAppActivity aActivity, AppInfo aAppItem)
	{
		this.activity = aActivity;
		this.appItem = aAppItem;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		menu.add(0, 1, 0, R.string.settings)
			.setOnMenuItemClickListener(new DisabledAnalyzeMenuItemListener(this, appItem));
		menu.add(0, 2, 0, R.string.enable)
		    .setOnMenuItemClickListener(new EnableMenuItemListener(this, appItem));
		menu.add(0, 3, 0, R.string.clear_data)
		    .setOnMenuItemClickListener(new ClearDataMenuItemListener(this, appItem));
		menu.add(0, 4, 0, R.string.clear_data_and_cache)
        	.setOnMenuItemClickListener(new ClearDataAndCacheMenuItemListener(this, appItem));
	}

}
