/*
 * In one call, enables or disables every broadcast receiver of one app that answers the owning
 * activity's searchEvent action, choosing the opposite of appItem.selected. It works synchronously
 * on the UI thread and reloads the list on success.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ToggleReceiversMenuItemListener implements android.view.MenuItem.OnMenuItemClickListener
{

	private AutoRunMenuListener owner;
	private final AppInfo appItem; 

	ToggleReceiversMenuItemListener(AutoRunMenuListener owner, AppInfo aAppItem)
	{
		this.owner = owner;
		this.appItem = aAppItem;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
        AppInfo app = appItem;
        boolean setEnabled = !app.selected;
        Map componentStates = new HashMap();
        PackageManager pm = owner.activity.getPackageManager();
        // GET_DISABLED_COMPONENTS makes receivers that are already disabled show up too, so they
        // can be turned back on.
        List<ResolveInfo> resInfos = pm.queryBroadcastReceivers(
                new Intent(owner.activity.searchEvent), PackageManager.GET_DISABLED_COMPONENTS);
        for (ResolveInfo resInfo : resInfos) {
            ActivityInfo actInfo = resInfo.activityInfo;
            // The query covers all packages, so only this app's receivers are kept, keyed by class
            // name.
            if (actInfo.packageName.equals(app.packageName)) {
                componentStates.put(actInfo.name, setEnabled);
            }
        }
        if (componentStates.isEmpty()) {
            // When nothing matches, only a debug log is written and no toast is shown.
            Log.d("AUTORUN", "ERROR: can not find receivers to disable/enable!");
        } else {
            // enabled/disable receivers in the map
            boolean succeeded = Utils.setComponentStates(owner.activity, 
                    app.packageName, componentStates);
            if (succeeded) {
                owner.activity.refreshProcesses();
                Toast.makeText(owner.activity, R.string.set_ok, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner.activity, R.string.set_failed, Toast.LENGTH_SHORT).show();
            }
        }
	    // False leaves the click unconsumed, so the menu's normal item-selection handling still
	    // runs.
	    return false;
	}

}
