/*
 * Opens the event list from MainActivity. When this app's package name ends in ".pro", it uses the
 * pro package's EventListActivity, looked up by name; otherwise it uses the one in this package.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.view.View;

final class ProEventListOpener implements View.OnClickListener {

	private MainActivity activity;
	
	ProEventListOpener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.activity.getPackageName().endsWith(".pro")) {
			try {
				Class<?> cls = Class.forName("com.gmail.heagoo.autorun.pro.EventListActivity");
				Intent intent = new Intent(activity, cls);
				this.activity.startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(activity, EventListActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
