/*
 * Click listener on MainActivity that starts RunningAppActivity.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.view.View;

final class RunningAppOpenListener implements View.OnClickListener {

	private MainActivity activity;
	
	RunningAppOpenListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        Intent intent = new Intent(this.activity, RunningAppActivity.class);
        this.activity.startActivity(intent);
	}
}
