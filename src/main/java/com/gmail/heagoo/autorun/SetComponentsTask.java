/*
 * Applies a map of component enabled states for the AnalysisActivity's package through
 * Utils.setComponentStates off the UI thread, behind a loading dialog.
 */
package com.gmail.heagoo.autorun;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gmail.heagoo.autorun.actions.Utils;

import java.util.Map;

final class SetComponentsTask extends AsyncTask
{

	private AnalysisActivity activity;
	private Map enabledStates;
	private LoadingDialog progressDialog;
    private boolean succeeded;


	public SetComponentsTask(AnalysisActivity ctx, Map componentStates)
	{
		this.activity = ctx;
		this.enabledStates = componentStates;
	}

	@Override
	protected final Object doInBackground(Object... params) 
	{
        succeeded = Utils.setComponentStates(activity, 
                                                       activity.packageName, enabledStates);
		// Boxed to Boolean; onPostExecute unboxes it to pick the toast.
		return succeeded;
	}

	@Override
	protected final void onPostExecute(Object result) 
	{
        Boolean bSucceeded = (Boolean) result;
        progressDialog.dismiss();
        if (bSucceeded) {
            Toast.makeText(activity, R.string.set_ok, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity,  R.string.set_failed, Toast.LENGTH_LONG).show();
        }
        // Reloads the component states whether or not the change succeeded.
        AnalysisActivity.refreshComponentStates(activity);
	}

	@Override
	protected final void onPreExecute()	
	{
        // Created here on the UI thread; onPostExecute dismisses it.
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
	}

}
