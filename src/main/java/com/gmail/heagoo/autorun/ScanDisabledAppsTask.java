/*
 * Background task that adds a DisabledAppDao record for each installed app that is disabled but
 * not yet stored. It then refreshes DisabledAppActivity from onPostExecute. Records for apps that
 * are enabled again are left in place.
 */
package com.gmail.heagoo.autorun;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.gmail.heagoo.autorun.db.DisabledApp;
import com.gmail.heagoo.autorun.db.DisabledAppDao;

import java.util.Iterator;
import java.util.List;

/**
 * Scan the disabled apps and display the records
 */
final class ScanDisabledAppsTask extends AsyncTask {
	
	private DisabledAppActivity activity;
	
	ScanDisabledAppsTask(DisabledAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		DisabledAppDao dataSource = new DisabledAppDao(this.activity);
		// The stored records are read once, before the loop; inserts made during the scan are not
		// added to this list.
		List savedApps = dataSource.getAll();

		PackageManager pm = this.activity.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			String packageName = packageInfo.packageName;
			// Only currently disabled packages are considered.
			if (packageInfo.enabled) {
				continue;
			}
			
			boolean found = false;
			// A linear search of the stored records for each disabled package.
			for (Iterator it = savedApps.iterator() ; it.hasNext() ; ) {
				DisabledApp app = (DisabledApp) it.next();
				if (app.packageName.equals(packageName)) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				DisabledApp app = new DisabledApp();
				app.packageName = packageName;
				// Records added by a scan have empty disableTime and apkPath.
				app.disableTime = "";
				app.apkPath = "";
				dataSource.insert(app);
			}
		}
		
		dataSource.close();
		return true;
	}

	@Override
	protected final void onPostExecute(Object result) {
		this.activity.refreshProcesses();
	}
}
