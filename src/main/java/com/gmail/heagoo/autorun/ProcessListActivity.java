/*
 * Lists apps from an AppSource, loading them on an AppListLoader thread, and lets the user kill
 * non-system ones or reload the list. initialize must run after onCreate has set the app_list
 * layout, because it looks up its views there; it disables the buttons, attaches the adapter and
 * starts the first load. The loader reports back through showApps and onLoadComplete. Both post
 * their UI work with runOnUiThread, and the shared processes list is guarded by its own lock.
 */
package com.gmail.heagoo.autorun;

import android.app.ActivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gmail.heagoo.autorun.apps.AppAdapter;
import com.gmail.heagoo.autorun.apps.AppInfo;
import com.gmail.heagoo.autorun.apps.AppListCallback;
import com.gmail.heagoo.autorun.apps.AppListLoader;
import com.gmail.heagoo.autorun.apps.AppSource;
import com.gmail.heagoo.autorun.actions.RootShell;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app list in a background thread.
 */
public class ProcessListActivity extends ActionBarActivity 
        implements AppListCallback
{

	LinearLayout progressLayout;

	Button killButton;
	Button refreshButton;
	AppAdapter adapter;

	private List processes;
	private AppListLoader scanner;
	private AppSource provider;

    public ProcessListActivity()
    {
        processes = new ArrayList();
    }

    /**
     * In root mode the given pid is killed with kill -9 through a root shell; otherwise only the
     * package name is used, through ActivityManager.killBackgroundProcesses.
     */
    protected final void killProcess(ActivityManager am, String packageName, String pid)
    {
        if (SettingActivity.isRootMode(this))
        {
            RootShell.runAsRoot("kill -9 " + pid, null, 5 * 1000);
        }
        else
        {
        	am.killBackgroundProcesses(packageName);
        }
    }

	protected final void initialize(AppSource appProvider, AppAdapter appAdapter)
	{
	    this.provider = appProvider;
		this.adapter = appAdapter;

		// Apply UI Elements
		progressLayout = (LinearLayout)findViewById(R.id.app_list_progress);

		this.killButton = ((Button)findViewById(R.id.kill));
		this.refreshButton = ((Button)findViewById(R.id.refresh));

		// Disable kill and refresh button at first
		killButton.setEnabled(false);
        refreshButton.setEnabled(false);
        
        killButton.setOnClickListener(new KillAllClickListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));

		// Initialize list view
		final ListView lv = ((ListView)findViewById(R.id.app_list));
		lv.setAdapter(appAdapter);

		// Start scan thread
		scanner = new AppListLoader(appProvider, this);
		scanner.start();
	}

	@Override
	public final void showApps(List result)
	{
		// processes is a copy kept apart from the adapter's items; the lock keeps killAllProcesses
		// from iterating it mid-update.
		synchronized (processes) {
		    processes.clear();
            processes.addAll(result);
        }

		adapter.setItems(result);

		runOnUiThread(new HideProgressRunnable(this));
	}

    protected final void killAllProcesses()
    {

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        synchronized (processes) {
            // Entries flagged system are skipped. Every other package goes to
            // killBackgroundProcesses, whatever the root-mode setting.
            for (AppInfo ai : (List<AppInfo>) processes) {
                if (!ai.system) {
                    am.killBackgroundProcesses(ai.packageName);
                }
            }
        }
        // Starts a new load so the list is rebuilt after the kills.
        refreshProcesses();
    }

    protected final void refreshProcesses()
    {
        // Stays visible until HideProgressRunnable runs after the new load's showApps.
        progressLayout.setVisibility(View.VISIBLE);
        
        // A fresh loader is started on every call, and the scanner field keeps only the newest
        // one.
        scanner = new AppListLoader(provider, this);
        scanner.start();
    }

	@Override
    public final void onLoadComplete()
    {
		runOnUiThread(new EnableButtonsRunnable(this));
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_list);
	}

}
