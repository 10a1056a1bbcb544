/*
 * Handles the third context-menu entry for one app. Despite the class name, it opens the app's
 * system details screen with the app's package name, through the parent listener's activity. It
 * returns true to mark the click as consumed.
 */
package com.gmail.heagoo.autorun;

import android.view.MenuItem;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppInfo;

final class AddShortcutMenuListener implements MenuItem.OnMenuItemClickListener {
    private AppContextMenuListener parent;

    private final AppInfo item;

    AddShortcutMenuListener(AppContextMenuListener parent, AppInfo appInfo) {
        this.parent = parent;
        this.item = appInfo;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item1) {
        Utils.showAppDetails(parent.activity, item.packageName);
        return true;
    }
}
