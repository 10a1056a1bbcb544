/*
 * Menu action that starts an EnablePackageTask for the app's package with the third argument
 * false, against true in ClearDataAndCacheMenuItemListener. It returns true once the task is
 * started.
 */
package com.gmail.heagoo.autorun;

import android.view.MenuItem;

import com.gmail.heagoo.autorun.apps.AppInfo;

final class ClearDataMenuItemListener implements android.view.MenuItem.OnMenuItemClickListener
{

	private DisabledAppMenuListener owner;

	private final AppInfo appItem; 

	ClearDataMenuItemListener(DisabledAppMenuListener owner, AppInfo aAppItem)
	{
		this.owner = owner;
		this.appItem = aAppItem;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		EnablePackageTask task = new EnablePackageTask(owner.activity, appItem.packageName, false);
        task.execute();
        
		return true;
	}

}
