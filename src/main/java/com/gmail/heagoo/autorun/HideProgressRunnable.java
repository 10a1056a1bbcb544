/*
 * Runs on the UI thread after showApps has handed the new list to the adapter: it hides the
 * progress bar, then redraws the list.
 */
package com.gmail.heagoo.autorun;

import android.view.View;

final class HideProgressRunnable implements Runnable
{

	private ProcessListActivity activity;

	HideProgressRunnable(ProcessListActivity aActivity)
	{
		this.activity = aActivity;
	}

	@Override
	public final void run()
	{
		activity.progressLayout.setVisibility(View.INVISIBLE);
		activity.adapter.notifyDataSetChanged();
	}

}
