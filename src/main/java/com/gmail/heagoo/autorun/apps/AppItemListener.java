/*
 * AppAdapter calls these on every row bind: the status text first, then click and long-click
 * wiring.
 */
package com.gmail.heagoo.autorun.apps;

import android.view.View;
import android.widget.TextView;

public interface AppItemListener {

	void onItemClick(View view, AppInfo appInfo);

	void onItemLongClick(View view, AppInfo appInfo);

	void bindStatus(AppInfo appInfo, TextView statusText);
}
