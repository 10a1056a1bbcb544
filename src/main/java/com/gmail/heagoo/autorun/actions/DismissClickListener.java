/*
 * Closes the given dialog and then kills the app's own process, so choosing "later" ends the app
 * at once.
 */
package com.gmail.heagoo.autorun.actions;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
