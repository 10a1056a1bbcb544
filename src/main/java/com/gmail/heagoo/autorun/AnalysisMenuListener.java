/*
 * Handles the analysis entry of an app's context menu. It starts AnalysisActivity through the
 * parent listener's activity and passes the app's package name in the "packagePath" extra. It
 * returns true so the menu treats the click as consumed.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.view.MenuItem;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppInfo;

final class AnalysisMenuListener implements MenuItem.OnMenuItemClickListener {
    private AppContextMenuListener parent;

    private final AppInfo appInfo;

    AnalysisMenuListener(AppContextMenuListener parent, AppInfo appInfo) {
        this.parent = parent;
        this.appInfo = appInfo;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent(parent.activity, AnalysisActivity.class);
        // The key "packagePath" holds a package name here, not a file path. AppItemClickListener
        // uses the same key.
        Utils.putStringExtra(intent, "packagePath",
                appInfo.packageName);
        parent.activity.startActivity(intent);
        return true;
    }
}
