/*
 * Click handler for one app row. It opens AnalysisActivity for that app and passes its package
 * name as the "packagePath" extra. RunningAppActivity installs it on the row's view from its
 * long-click callback.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.view.View;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppInfo;

final class AppItemClickListener implements View.OnClickListener {

    private RunningAppActivity activity;
    private final AppInfo appInfo;

    AppItemClickListener(RunningAppActivity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AnalysisActivity.class);
        Utils.putStringExtra(intent, "packagePath", appInfo.packageName);
        activity.startActivity(intent);
    }

}
