/*
 * Handles the hibernate entry of an app's context menu. It gets the ActivityManager from the
 * running-app screen and asks that screen to kill the app's process. It passes the package name
 * and the description, which RunningAppLoader fills with the pid, and then reloads the process
 * list.
 */
package com.gmail.heagoo.autorun;

import android.app.ActivityManager;
import android.content.Context;
import android.view.MenuItem;

import com.gmail.heagoo.autorun.apps.AppInfo;

final class KillProcessMenuListener implements MenuItem.OnMenuItemClickListener {
    private AppContextMenuListener parent;
    private final AppInfo appInfo;

    KillProcessMenuListener(AppContextMenuListener parent, AppInfo appInfo) {
        this.parent = parent;
        this.appInfo = appInfo;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ActivityManager activityManager = (ActivityManager) parent.activity.
                getSystemService(Context.ACTIVITY_SERVICE);
        parent.activity.killProcess(activityManager, appInfo.packageName, appInfo.description);
        // The list is reloaded after the kill so it reflects whether the process is still running.
        parent.activity.refreshProcesses();
        return true;
    }

}
