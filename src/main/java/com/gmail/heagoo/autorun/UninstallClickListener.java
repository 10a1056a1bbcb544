/*
 * Button handler that asks the system to uninstall the AppModifyActivity's package by starting an
 * android.intent.action.DELETE intent, which brings up the system's uninstall confirmation.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UninstallClickListener implements View.OnClickListener
{

	private AppModifyActivity activity;

	UninstallClickListener(AppModifyActivity aActivity)
	{
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v)
	{
		// The URI has the form package:<packageName>.
		Uri uri = Uri.parse("package:" + activity.packageName);
		Intent intent = new Intent("android.intent.action.DELETE", uri);   
		activity.startActivity(intent);
	}

}
