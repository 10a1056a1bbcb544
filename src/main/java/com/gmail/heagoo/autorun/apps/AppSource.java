package com.gmail.heagoo.autorun.apps;

import java.util.List;

/**
 * Supplies the app list to the loader. The loader calls loadIcon for each entry that has no icon.
 */
public interface AppSource {
    /**
     * Load application info list
     */
    List loadApps();

    void loadIcon(AppInfo appInfo);
}
