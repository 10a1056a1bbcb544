/*
 * Button handler on the main screen that opens DisabledAppActivity. It ignores the clicked view
 * and keeps only the activity to start from.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.view.View;

final class DisabledAppClickListener implements View.OnClickListener {

    private MainActivity activity;

    DisabledAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, DisabledAppActivity.class);
        activity.startActivity(intent);
    }

}
