/*
 * Button handler that finishes the AppModifyActivity it was built with, closing that screen.
 */
package com.gmail.heagoo.autorun;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{

	private AppModifyActivity activity;

	CancelClickListener(AppModifyActivity aActivity)
	{
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}

}
