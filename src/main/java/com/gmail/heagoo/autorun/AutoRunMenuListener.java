/*
 * Builds the long-press menu for one app row of an AutoRunAppActivity, giving each item its own
 * listener bound to the same AppInfo. Those listeners reach the activity through this object's
 * package-visible activity field.
 */
package com.gmail.heagoo.autorun;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.gmail.heagoo.autorun.apps.AppInfo;

final class AutoRunMenuListener implements View.OnCreateContextMenuListener
{

	AutoRunAppActivity activity;
	
	private final AppInfo appItem; 

	AutoRunMenuListener(AutoRunAppActivity aActivity, AppInfo aAppItem)
	{
		this.activity = aActivity;
		this.appItem = aAppItem;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	    // Item 1's label follows appItem.selected: a selected app is offered disabling, an
	    // unselected one enabling, matching the state ToggleReceiversMenuItemListener will set.
	    MenuItem mi = appItem.selected ? 
	            menu.add(0, 1, 0, R.string.disable_receivers) :
                menu.add(0, 1, 0, R.string.enable_recievers);
	    
	    mi.setOnMenuItemClickListener(new ToggleReceiversMenuItemListener(this, appItem));
	    
	    menu.add(0, 2, 0, R.string.settings)
	            .setOnMenuItemClickListener(new AutoRunAnalyzeMenuItemListener(this, appItem));
	    menu.add(0, 3, 0, R.string.uninstall)
	            .setOnMenuItemClickListener(new AutoRunUninstallMenuItemListener(this, appItem));
	}

}
