/*
 * Lists running apps by giving ProcessListActivity a RunningAppLoader and an AppAdapter that calls
 * back into this activity for each item. The item callbacks only install listeners. A click
 * installs the context menu with hibernate, analysis and system-setting entries. A long click
 * installs a click handler that opens the analysis screen. The ad helper follows the activity
 * lifecycle.
 */
package com.gmail.heagoo.autorun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gmail.heagoo.autorun.apps.AppAdapter;
import com.gmail.heagoo.autorun.apps.AppInfo;
import com.gmail.heagoo.autorun.apps.AppItemListener;
import com.gmail.heagoo.autorun.actions.AdHelper;

public class RunningAppActivity extends ProcessListActivity implements AppItemListener {

    private AdHelper adHelper;

    @Override
    public final void onItemClick(View itemView, AppInfo appInfo) {
        itemView.setOnCreateContextMenuListener(new AppContextMenuListener(this, appInfo));
    }

    @Override
    public final void bindStatus(AppInfo appInfo, TextView statusView) {
        statusView.setText(appInfo.packageName);
    }

    @Override
    public final void onItemLongClick(View view, AppInfo appInfo) {
        view.setOnClickListener(new AppItemClickListener(this, appInfo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_list_title);
        RunningAppLoader runningAppLoader = new RunningAppLoader(this);
        AppAdapter appAdapter = new AppAdapter(this, this);
        initialize(runningAppLoader, appAdapter);

        // Created after initialize, and used by onPause, onResume and onDestroy.
        adHelper = AdHelper.create(this);
    }

    @Override
    public void onDestroy() {
        adHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        adHelper.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adHelper.resume();
    }

}
