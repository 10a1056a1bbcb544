/*
 * Receives loaded app lists, possibly several times, then a completion signal.
 */
package com.gmail.heagoo.autorun.apps;

import java.util.List;

public interface AppListCallback {
    void showApps(List appList);

    void onLoadComplete();
}
