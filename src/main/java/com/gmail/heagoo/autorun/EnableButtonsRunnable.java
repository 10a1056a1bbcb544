/*
 * Posted to the UI thread when loading completes, it re-enables the kill and refresh buttons that
 * initialize disables.
 */
package com.gmail.heagoo.autorun;

final class EnableButtonsRunnable implements Runnable
{

	private ProcessListActivity activity;

	EnableButtonsRunnable(ProcessListActivity aActivity)
	{
		this.activity = aActivity;
	}

	@Override
	public final void run()
	{
		activity.killButton.setEnabled(true);
		activity.refreshButton.setEnabled(true);
	}

}
