/*
 * Builds the long-press context menu for one running app. The menu has three entries, ids 1 to 3,
 * all in group 0. Each entry gets its own click listener, and each listener reaches the
 * RunningAppActivity through this object.
 */
package com.gmail.heagoo.autorun;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.gmail.heagoo.autorun.apps.AppInfo;

final class AppContextMenuListener implements View.OnCreateContextMenuListener {

    /**
     * Package-visible so the menu item listeners can reach the activity, to start screens or kill
     * processes.
     */
    RunningAppActivity activity;

    private final AppInfo appInfo;

    AppContextMenuListener(RunningAppActivity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view,
                                    ContextMenu.ContextMenuInfo contextMenuInfo) {
        MenuItem item1 = contextMenu.add(0, 1, 0, R.string.app_menu_hibernate);
        item1.setOnMenuItemClickListener(new KillProcessMenuListener(this, appInfo));
        MenuItem item2 = contextMenu.add(0, 2, 0, R.string.app_menu_analysis);
        item2.setOnMenuItemClickListener(new AnalysisMenuListener(this, appInfo));
        MenuItem item3 = contextMenu.add(0, 3, 0, R.string.app_menu_systemsetting);
        // The system-setting entry is handled by AddShortcutMenuListener, which opens the app's
        // details screen.
        item3.setOnMenuItemClickListener(new AddShortcutMenuListener(this, appInfo));
    }
}
