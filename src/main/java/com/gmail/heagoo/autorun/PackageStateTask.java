/*
 * Toggles whether the package shown by an AnalysisActivity is enabled, using appDisabled to pick
 * the direction. In the background it runs pm enable or pm disable through a root shell and keeps
 * the DisabledApp table in step: enabling deletes the package's row, disabling inserts one.
 * onPreExecute disables the action button and shows a loading dialog; onPostExecute refreshes the
 * toggle and dismisses that dialog.
 */
package com.gmail.heagoo.autorun;

import android.os.AsyncTask;

import com.gmail.heagoo.autorun.actions.RootShell;
import com.gmail.heagoo.autorun.db.DisabledApp;
import com.gmail.heagoo.autorun.db.DisabledAppDao;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class PackageStateTask extends AsyncTask
{

	private AnalysisActivity activity;
	private LoadingDialog progressDialog;

	PackageStateTask(AnalysisActivity ctx)
	{
		this.activity = ctx;
	}

	@Override
	protected final Object doInBackground(Object... params) 
	{
	    if (activity.appDisabled) {
	        RootShell.runAsRoot("pm enable " + activity.packageName, null, 10 * 1000);
	        DisabledApp app = new DisabledApp();
	        app.packageName = activity.packageName;
	        DisabledAppDao dao = new DisabledAppDao(activity);
	        dao.delete(app);
	        dao.close();
	    } else {
	        RootShell.runAsRoot("pm disable " + activity.packageName, null, 10 * 1000);
	        // insert db
	        DisabledApp app = new DisabledApp();
	        app.packageName = activity.packageName;
	        // disableTime is stored as local time in this fixed pattern, formatted with the
	        // default locale, and apkPath is left empty.
	        String pattern = "yyyy-MM-dd HH:mm:ss";
	        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
	        String date = sdf.format(new java.util.Date());
	        app.disableTime = date;
	        app.apkPath = "";
	        DisabledAppDao dao = new DisabledAppDao(activity);
	        dao.insert(app);
	        dao.close();
	    }
	    return true;
	}

	@Override
	protected final void onPostExecute(Object result) 
	{
        activity.updateToggleButton();
        progressDialog.dismiss();
	}

	@Override
	protected final void onPreExecute()
	{
        activity.actionButton.setEnabled(false);
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
	}

}
