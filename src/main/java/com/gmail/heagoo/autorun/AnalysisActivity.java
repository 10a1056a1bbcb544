/*
 * Shows the components of one installed package grouped by class name and lets the user change
 * whether they are enabled. onCreate reads the package name from the "packagePath" extra, fills
 * the header from its ApplicationInfo, sets up the buttons for root or non-root mode, and then
 * starts ScanComponentsThread. showComponents takes a grouped AppRecord map, keeps it in groups,
 * and hands AppEntry copies to the adapter on the UI thread. The bulk buttons and child clicks
 * both walk groups in insertion order, so showComponents must have run before they are used.
 * Changes go out through SetComponentsTask, and refreshComponentStates reads the current states
 * back into the adapter.
 */
package com.gmail.heagoo.autorun;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gmail.heagoo.apk.AppRecord;
import com.gmail.heagoo.autorun.actions.AdHelper;
import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.model.AppEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the components of one package, grouped by class name. Whether the components can be
 * toggled depends on the root mode setting.
 */
public class AnalysisActivity extends Activity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

	private ApplicationInfo appInfo;
	private PackageManager packageManager;
	ExpandableListView expandableList;
	AppListAdapter adapter;
	private AdHelper adHelper;
	
	String packageName;
	String sourceDir;

	/**
	 * Each key is a component class name, either fully qualified or starting with "." to mean
	 * relative to packageName. Each value holds the records shown under that group. The iteration
	 * order gives the group positions the list uses.
	 */
	LinkedHashMap<String, List<AppRecord>> groups;
	
	/**
	 * Read once in onCreate from SettingActivity. It decides both the button layout and what a
	 * child click does.
	 */
	boolean rootMode;
	/**
	 * Holds the package state last read by updateToggleButton. It is true when the button offers
	 * to enable the package.
	 */
	boolean appDisabled = false;

	private boolean systemApp;
	
	Button actionButton;
	private Button secondButton;
	
    /**
     * Update the toggle button state
     */
	final void updateToggleButton() {
		// The enabled flag is read fresh from PackageManager on every call rather than taken from
		// appDisabled. The label names the opposite action, so a disabled package shows "enable".
		if (this.isAppDisabled()) {
			this.appDisabled = true;
			this.actionButton.setText(R.string.enable);	
		} else {
			this.appDisabled = false;
			this.actionButton.setText(R.string.disable);
		}
		// The button is re-enabled in both branches.
		this.actionButton.setEnabled(true);
	}

	/**
	 * A package that cannot be found counts as enabled, because disabled stays false when
	 * NameNotFoundException is caught.
	 */
	private boolean isAppDisabled() {
		boolean disabled = false;
        try {
            ApplicationInfo appInfo = 
            		this.packageManager.getApplicationInfo(this.packageName, 0);
            disabled = !appInfo.enabled;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return disabled;
    }
	
	private Map getComponentStates() {
		// Keys are the group class names exactly as stored in groups, not the expanded names, and
		// values are Boolean enabled flags.
		Map map = new HashMap();
		String packageName = this.packageName;
		for (String className : this.groups.keySet()) {
			String fullName;
			// A leading "." makes the name relative to the package. For example, ".BootReceiver"
			// in package "com.example.app" becomes "com.example.app.BootReceiver".
			if (className.startsWith(".")) {
				fullName = packageName + className;
			} else {
				fullName = className;
			}
			
			ComponentName cn = new ComponentName(this.packageName, fullName);
	        int state = this.packageManager.getComponentEnabledSetting(cn);
			// Only COMPONENT_ENABLED_STATE_DISABLED counts as off. The default state and every
			// other value count as enabled, so a component whose state was never changed reads as
			// true.
			map.put(className, state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
		}
		
		return map;
	}

	// Reload the component states and refresh the list
	static void refreshComponentStates(AnalysisActivity activity) {
		// Same computation as getComponentStates, but through the activity's own PackageManager.
		// The map is passed to addGroupStates and notifyDataSetChanged redraws the list, so this
		// must run on the UI thread.
		Map map = new HashMap();
		PackageManager pm = activity.getPackageManager();
		for (String className : activity.groups.keySet()) {
			String fullName;
			if (className.startsWith(".")) {
				fullName = activity.packageName + className;
			} else {
				fullName = className;
			}
			
			ComponentName cn = new ComponentName(activity.packageName, fullName);
			map.put(className, pm.getComponentEnabledSetting(cn) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
		}
		activity.adapter.addGroupStates(map);
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Safe to call from a worker thread: only the assignment to groups and the copy run on the
	 * caller's thread, and adapter setup is posted with runOnUiThread. componentStates is passed
	 * unchanged to AdapterSetupTask.
	 */
	public final void showComponents(LinkedHashMap groups, Map componentStates) {
		// Keeps the original records for onChildClick and the bulk buttons. The display copy built
		// below holds AppEntry wrappers instead.
		this.groups = groups;
		
		// Do a deep copy for display
		LinkedHashMap<String, List<AppEntry>> data = new LinkedHashMap<String, List<AppEntry>>();
		
		// Keys must be String and values List<AppRecord>, or the casts below throw
		// ClassCastException. Iterating in the map's order keeps the display group positions
		// aligned with groups.
		Iterator it = groups.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			List<AppEntry> listData = new ArrayList<AppEntry>();
			for (AppRecord item : (List<AppRecord>)entry.getValue()) {
				listData.add(new AppEntry(item));
			}
			data.put((String) entry.getKey(), listData);
		}
		
		this.runOnUiThread(new AdapterSetupTask(this, data, componentStates));
	}
	
	protected final void saveComponentStates(Map changedComponents) {
		// Uses the same class-name-to-Boolean map shape that the bulk buttons build.
		new SetComponentsTask(this, changedComponents).execute();
	}

	/**
	 * In root mode a click opens a toggle dialog for that component. Otherwise it only toggles
	 * the adapter's checked state.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		if (this.rootMode) {
			int i=0;
			// LinkedHashMap has no index lookup, so the loop counts entries until it reaches
			// groupPosition; a groupPosition of 2 stops on the third entry. This depends on the
			// adapter's groups being in the same order as groups.
			Iterator it = this.groups.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();
				if (i++ == groupPosition) {
					String className = (String) entry.getKey();
					List<AppRecord> list = (List<AppRecord>) entry.getValue();
					// An out-of-range childPosition opens nothing, but the click is still
					// consumed.
					if (childPosition < list.size()) {
						AppRecord item = list.get(childPosition);
						new AppToggleDialog(this, this.packageName, className, item.action).show();
					}
					break;
				}
			}
			
		} else {
			this.adapter.toggleChild(groupPosition, childPosition);
			this.adapter.notifyDataSetChanged();
		}
		
		// Returning true marks the click as handled in both modes.
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();	
		
		if (id == R.id.action_button) {
			new PackageStateTask(this).execute();
			
		} else if (id == R.id.btn_disable_all) {
			// Collects only the components that are currently enabled, each mapped to false, so
			// nothing is sent for components already off. For example, states {".A": true, ".B":
			// false} give {".A": false}.
			Map map = this.getComponentStates();
			Map changedComponents = new HashMap();
			Iterator it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				if ((Boolean) entry.getValue()) {
					changedComponents.put((String) entry.getKey(), false);
				}
			}
			
			// When nothing would change, a toast is shown and no task starts.
			if (changedComponents.isEmpty()) {
				Toast.makeText(this, "No change detected.", Toast.LENGTH_SHORT).show();
			} else {
				new SetComponentsTask(this, changedComponents).execute();
			}
			
		} else if (id == R.id.btn_enable_all) {
			Map map = this.getComponentStates();
			Map changedComponents = new HashMap();
			Iterator it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// Mirror of disable-all: only components that are currently off, each mapped to
				// true. With the same example states it sends {".B": true}.
				if (!(Boolean) entry.getValue()) {
					changedComponents.put((String) entry.getKey(), true);
				}
			}
			
			if (changedComponents.isEmpty()) {
				Toast.makeText(this, "No change detected.", Toast.LENGTH_SHORT).show();
			} else {
				new SetComponentsTask(this, changedComponents).execute();
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		
		this.setContentView(R.layout.component_list);
		
		Intent intent = getIntent();
		// The "packagePath" extra holds a package name, which is passed straight to
		// getApplicationInfo.
		packageName = Utils.getStringExtra(intent, "packagePath");

		this.packageManager = this.getPackageManager();
		try {
			this.appInfo = packageManager.getApplicationInfo(packageName, 0);
			this.sourceDir = this.appInfo.sourceDir;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Nothing to show for a package that is not installed.
            finish();
            return;
        }
        
		this.rootMode = SettingActivity.isRootMode(this);
		
		// Set application icon
		((ImageView) findViewById(R.id.app_icon)).setImageDrawable(this.appInfo.loadIcon(packageManager));
		
		// Set name
		((TextView) findViewById(R.id.name)).setText(this.appInfo.loadLabel(packageManager));
		
		// Set package name
		((TextView) findViewById(R.id.package_name)).setText(this.appInfo.packageName);
		
		// A system app shows a note in place of the second button when root mode is off.
		this.systemApp = (this.appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				
		this.expandableList = (ExpandableListView) findViewById(R.id.component_list);
		
		this.actionButton = (Button) findViewById(R.id.action_button);
		this.secondButton = (Button) findViewById(R.id.second_button);
		
		View buttonPanel = findViewById(R.id.button_panel);
		
		// Only root mode offers the package toggle and the bulk buttons.
		if (this.rootMode) {
			// In root mode the second button is hidden and actionButton becomes the package
			// toggle, labelled by updateToggleButton.
			this.secondButton.setVisibility(View.GONE);
			
			Button enableAllBtn = (Button) findViewById(R.id.btn_enable_all);
			enableAllBtn.setOnClickListener(this);
			
			Button disableAllBtn = (Button) findViewById(R.id.btn_disable_all);
			disableAllBtn.setOnClickListener(this);
			
			// updateToggleButton needs actionButton and packageManager, both assigned above.
			updateToggleButton();
			actionButton.setOnClickListener(this);
			
		} else {
			View disabledNote = findViewById(R.id.disabled_note);
			actionButton.setVisibility(View.GONE);
			buttonPanel.setVisibility(View.GONE);
			if (this.systemApp) {
				this.secondButton.setVisibility(View.GONE);
				disabledNote.setVisibility(View.VISIBLE);
			} else {
				// A non-system app outside root mode gets the second button wired to
				// ModifyClickListener.
				this.secondButton.setOnClickListener(new ModifyClickListener(this));
			}
		}
		
		// adHelper is created only when the package lookup succeeded; the early finish path leaves
		// it null.
		adHelper = AdHelper.create(this);
		
		// Get available components
		new ScanComponentsThread(this).start();
	}

	public void onDestroy() {
		// Not created when onCreate finished early for a missing package.
		if (adHelper != null) {
			adHelper.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		adHelper.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adHelper.resume();
	}
}
