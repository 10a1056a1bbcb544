/*
 * Click handler that asks the system to install New.apk from the resign thread's output directory,
 * using an ACTION_VIEW intent with the APK MIME type.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Starts the system installer for the re-signed New.apk.
 */
final class ModifyRefreshListener implements View.OnClickListener
{

	private AppModifyActivity activity;

	ModifyRefreshListener(AppModifyActivity aActivity)
	{
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v)
	{
		// outputDir is concatenated directly, so it must end with a path separator.
		File apk = new File(activity.resignThread.outputDir + "New.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

}
