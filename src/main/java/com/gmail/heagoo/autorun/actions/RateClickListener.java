/*
 * Opens the store page for the running package from the rating dialog, then dismisses the dialog
 * and kills the app's process. Because the id comes from getPackageName, a ".pro" build opens its
 * own page.
 */
package com.gmail.heagoo.autorun.actions;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    RateClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        Uri uri = Uri.parse("market://details?id=" + this.context.getPackageName());
        Intent goMarket = new Intent("android.intent.action.VIEW", uri);
        try {
            this.context.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Intent it = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.context.getPackageName()));
            this.context.startActivity(it);
        }

        this.dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
