/*
 * Click listener that opens AnalysisActivity for one app.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.view.View;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppInfo;

/**
 * Open analysis activity when an app is clicked.
 */
final class AnalysisOpener implements View.OnClickListener {

    private DisabledAppActivity activity;
    private final AppInfo appEntry;

    AnalysisOpener(DisabledAppActivity activity, AppInfo appEntry) {
        this.activity = activity;
        this.appEntry = appEntry;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AnalysisActivity.class);
        // The package name goes under the "packagePath" key, which AnalysisActivity.onCreate reads
        // back.
        Utils.putStringExtra(intent, "packagePath", appEntry.packageName);
        activity.startActivity(intent);
    }
}
