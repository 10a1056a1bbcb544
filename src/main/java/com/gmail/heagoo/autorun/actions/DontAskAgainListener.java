/*
 * Stores "dontShowAgain" as true through the given editor, committing it synchronously, and then
 * dismisses the dialog and kills the app's process.
 */
package com.gmail.heagoo.autorun.actions;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontAskAgainListener implements View.OnClickListener {
    private final SharedPreferences.Editor editor;
    private final Dialog dialog;

    DontAskAgainListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // With a null editor nothing is saved, but the dialog still closes and the process still
        // exits.
        if( editor != null ){
            editor.putBoolean("dontShowAgain", true);
            editor.commit();
        }

        this.dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
