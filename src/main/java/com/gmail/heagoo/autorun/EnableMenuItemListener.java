/*
 * Menu action that enables a disabled app by passing the owning DisabledAppActivity and the row's
 * package name to DisabledAppActivity.enableApp, then reports the click as handled.
 */
package com.gmail.heagoo.autorun;

import android.view.MenuItem;

import com.gmail.heagoo.autorun.apps.AppInfo;

final class EnableMenuItemListener implements android.view.MenuItem.OnMenuItemClickListener
{

	private DisabledAppMenuListener owner;

	private final AppInfo appItem; 

	EnableMenuItemListener(DisabledAppMenuListener owner, AppInfo aAppItem)
	{
		this.owner = owner;
		this.appItem = aAppItem;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		DisabledAppActivity.enableApp(owner.activity, appItem.packageName);
		return true;
	}

}
