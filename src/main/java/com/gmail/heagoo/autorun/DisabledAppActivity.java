/*
 * Lists the apps recorded in DisabledAppDao, loaded by SavedAppLoader, and shows each record's
 * description as a disable time. Static helpers enable a package as root and delete its record,
 * then reload the list. The rescan menu item starts ScanDisabledAppsTask to add records for apps
 * that are disabled but not yet stored.
 */
package com.gmail.heagoo.autorun;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.gmail.heagoo.autorun.actions.AdHelper;
import com.gmail.heagoo.autorun.actions.RootShell;
import com.gmail.heagoo.autorun.apps.AppAdapter;
import com.gmail.heagoo.autorun.apps.AppInfo;
import com.gmail.heagoo.autorun.apps.AppItemListener;
import com.gmail.heagoo.autorun.db.DisabledApp;
import com.gmail.heagoo.autorun.db.DisabledAppDao;

/**
 * This app lists apps which are disabled by this app.
 */
public class DisabledAppActivity extends ProcessListActivity implements AppItemListener {

	private AdHelper adHelper;

	// Enable the package as root, then delete its record and refresh the list
	static void enableApp(DisabledAppActivity activity, String packageName) {
		// The result of the root command is not checked; the record is deleted either way.
		RootShell.runAsRoot("pm enable " + packageName, null, 10000);
		removeRecord(activity, packageName);
	}

	// Delete the disabled record and refresh the list
	static void removeRecord(DisabledAppActivity activity, String packageName) {
		DisabledAppDao dataSource = new DisabledAppDao(activity);
		// Only packageName is filled in on the record passed to delete.
		DisabledApp disabledApp = new DisabledApp();
		disabledApp.packageName = packageName;
		dataSource.delete(disabledApp);
		dataSource.close();
		// Reloads the list so the deleted record disappears.
		activity.refreshProcesses();
	}

	@Override
	public final void onItemClick(View view, AppInfo appInfo) {
	    view.setOnCreateContextMenuListener(new DisabledAppMenuListener(this, appInfo));
	}
	
	@Override
	public final void bindStatus(AppInfo appInfo, TextView statusTextView) {
		// An empty description hides the status line instead of showing a bare label.
		if (!"".equals(appInfo.description)) {
			statusTextView.setText("Disabled at: " + appInfo.description);
			statusTextView.setVisibility(View.VISIBLE);
		} else {
			statusTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onItemLongClick(View view, AppInfo appInfo) {
		// Sets the row's click handler to open AnalysisActivity for this app.
		view.setOnClickListener(new AnalysisOpener(this, appInfo));
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		this.setTitle(R.string.disabled_app_list_title);
        
        findViewById(R.id.donot_kill_process_holder).setVisibility(View.GONE);
        
        super.initialize(new SavedAppLoader(this), new AppAdapter(this, this));
        
        this.adHelper = AdHelper.create(this);
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.activity_disabled_app_actions, menu);
    	return true;
	}
    
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_rescan) {
			new ScanDisabledAppsTask(this).execute();
			return true;
			
		} else {
			// Returning false for other items leaves them to default handling.
			return false;
		}
	}

	public void onDestroy() {
		this.adHelper.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		this.adHelper.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();		
		this.adHelper.resume();
	}
}
