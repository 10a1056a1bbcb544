/*
 * Handles the context-menu "uninstall" item by calling Utils.showAppDetails with the owning
 * AutoRunAppActivity and the app's package, then returns true so the click counts as handled.
 */
package com.gmail.heagoo.autorun;

import android.view.MenuItem;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppInfo;

final class AutoRunUninstallMenuItemListener implements MenuItem.OnMenuItemClickListener
{

	private AutoRunMenuListener owner;
	
	private final AppInfo appItem; 

	AutoRunUninstallMenuItemListener(AutoRunMenuListener owner, AppInfo aAppItem)
	{
		this.owner = owner;
		this.appItem = aAppItem;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
        Utils.showAppDetails(owner.activity, appItem.packageName);
		return true;
	}

}
