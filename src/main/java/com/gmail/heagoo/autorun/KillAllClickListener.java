package com.gmail.heagoo.autorun;

import android.view.View;

/**
 * Kill button handler: calls killAllProcesses, which kills non-system apps and reloads.
 */
final class KillAllClickListener implements View.OnClickListener
{

	private ProcessListActivity activity;

	KillAllClickListener(ProcessListActivity aActivity)
	{
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v)
	{
        activity.killAllProcesses();
	}

}
