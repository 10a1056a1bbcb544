/*
 * Non-cancelable dialog with no title that shows the loading layout over a transparent window
 * background.
 */
package com.gmail.heagoo.autorun;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

public final class LoadingDialog extends Dialog {
	public LoadingDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(activity.getLayoutInflater().inflate(
				R.layout.loading, null));
		// Neither the back key nor a touch outside closes it, so whoever shows it must dismiss it.
		super.setCancelable(false);

		// Transparent background
		super.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	}
}
