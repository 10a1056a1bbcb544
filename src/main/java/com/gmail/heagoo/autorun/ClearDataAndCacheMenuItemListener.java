/*
 * Menu action that starts an EnablePackageTask for the app's package with its third argument true.
 * ClearDataMenuItemListener does the same with false, and that is the only difference between
 * them.
 */
package com.gmail.heagoo.autorun;

import android.view.MenuItem;

import com.gmail.heagoo.autorun.apps.AppInfo;

final class ClearDataAndCacheMenuItemListener implements android.view.MenuItem.OnMenuItemClickListener
{

	private DisabledAppMenuListener owner;

	private final AppInfo appItem; 

	ClearDataAndCacheMenuItemListener(DisabledAppMenuListener owner, AppInfo aAppItem)
	{
		this.owner = owner;
		this.appItem = aAppItem;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		EnablePackageTask task = new EnablePackageTask(owner.activity, appItem.packageName, true);
        task.execute();
        
		return true;
	}

}
