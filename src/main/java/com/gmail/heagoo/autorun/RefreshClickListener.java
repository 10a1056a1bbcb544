/*
 * Refresh button handler: it calls refreshProcesses, which shows the progress bar and starts a new
 * app-list load.
 */
package com.gmail.heagoo.autorun;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{

	private ProcessListActivity activity;

	RefreshClickListener(ProcessListActivity aActivity)
	{
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.refreshProcesses();
	}

}
