package com.gmail.heagoo.autorun.apps;

import java.util.Iterator;
import java.util.List;

/**
 * App List Loader
 */
public final class AppListLoader extends Thread {

    private boolean running = false;
    private AppSource source;
    private AppListCallback callback;

    public AppListLoader(AppSource source, AppListCallback callback){
        this.source = source;
        this.callback = callback;
    }

    /**
     * The flag is checked and set under the lock, so a second run() on this instance returns at
     * once while one is in progress.
     */
    @Override
    public final void run() {
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
        }

        List appList = source.loadApps();
        callback.showApps(appList);

        Iterator it = appList.iterator();
        AppInfo appInfo;
        // Entries whose icon is still null go through loadIcon one at a time, and the whole list is
        // shown again after each one.
        while (it.hasNext()) {
            appInfo = (AppInfo) it.next();
            if(appInfo.icon == null){
                source.loadIcon(appInfo);
                callback.showApps(appList);
            }
        }

        // Called once after the pass, even when every icon was already set.
        callback.onLoadComplete();

        synchronized (this) {
            running = false;
        }
    }
}
