/*
 * AsyncTask that enables a package as root off the UI thread, deletes its DisabledAppDao record,
 * and optionally launches the app. A LoadingDialog is shown in onPreExecute and dismissed in
 * onPostExecute, after the activity's list is refreshed.
 */
package com.gmail.heagoo.autorun;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.gmail.heagoo.autorun.actions.RootShell;
import com.gmail.heagoo.autorun.db.DisabledApp;
import com.gmail.heagoo.autorun.db.DisabledAppDao;

/**
 * Enable the selected package
 */
final class EnablePackageTask extends AsyncTask {
	
	private DisabledAppActivity activity;
	private String packageName;
	private boolean launchAfterEnable;
	
	private LoadingDialog progressDialog;
	
	public EnablePackageTask(DisabledAppActivity activity, String packageName, 
			boolean launchAfterEnable) {
		this.activity = activity;
		this.packageName = packageName;
		this.launchAfterEnable = launchAfterEnable;
	}
	
	/**
	 * Always returns true, and onPostExecute ignores the result.
	 */
	private Boolean enablePackage() {
		// pm enable package name 
		RootShell.runAsRoot("pm enable " + this.packageName, null, 10000);
		
		// Delete the disabled record in database
		DisabledApp disabledApp = new DisabledApp();
		disabledApp.packageName = this.packageName;
		DisabledAppDao dataSource = new DisabledAppDao(this.activity);
		dataSource.delete(disabledApp);
		dataSource.close();
		
		if (this.launchAfterEnable) {
			// Just start the app.
			PackageManager packageManager = this.activity.getPackageManager();    
			try {
			  // getLaunchIntentForPackage returns null for a package without a launcher entry, in
			  // which case nothing is started. ActivityNotFoundException is swallowed as well.
			  Intent intent = packageManager.getLaunchIntentForPackage(this.packageName);        
			  if (intent != null) {
				  this.activity.startActivity(intent);
			  }
			} catch (ActivityNotFoundException err) {    
			}
		}
		
		return true;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return enablePackage();
	}

	@Override
	protected final void onPostExecute(Object result) {
		this.activity.refreshProcesses();
		// progressDialog was created in onPreExecute, which runs before this.
		this.progressDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		this.progressDialog = new LoadingDialog(this.activity);	
		this.progressDialog.show();
	}
}
