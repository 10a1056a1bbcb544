/*
 * Shows a fixed list of broadcast events built from the actions presets, plus one trailing "get
 * pro" item. Tapping a preset opens AutoRunAppActivity with that preset's action as "searchEvent".
 * Tapping the last item shows a dialog whose positive button opens the store page. The item list
 * is built once in onCreate, while the adapter and click listener are attached again in each
 * onResume.
 */
package com.gmail.heagoo.autorun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.gmail.heagoo.autorun.actions.AdHelper;
import com.gmail.heagoo.autorun.actions.Utils;

import java.util.ArrayList;
import java.util.List;

public class EventListActivity extends Activity {
	
	private List items;
	private ListView listView;
	
	private AdHelper adHelper;

	/**
	 * The array order sets the list positions. openEvent treats positions below actions.length as
	 * these presets.
	 */
	private static EventPreset[] actions = {
	    new EventPreset(R.drawable.ic_launcher, 
	    		"android.intent.action.BOOT_COMPLETED", 
	    		R.string.boot_completed),
     	new EventPreset(R.drawable.ic_connectivity_changed, 
     			"android.net.conn.CONNECTIVITY_CHANGE",
     			R.string.net_connectivity_changed), 
    	new EventPreset(R.drawable.ic_charger, 
    			"android.intent.action.ACTION_POWER_CONNECTED", 
    			R.string.power_connected), 
    	new EventPreset(R.drawable.ic_download_complete,
	    		"android.intent.action.DOWNLOAD_COMPLETE", 
	    		R.string.download_complete)
	};
	
	protected final void openMarket() {
		// Check market applications
		final String pro = "." + "pro";
		// The target package name is this app's package name followed by ".pro".
		String packageName = getPackageName() + pro;
	    Uri marketUri = Uri.parse("market://details?id=" + packageName);
	    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
	    try {
	    	startActivity(marketIntent);
	    } catch (ActivityNotFoundException e) {
	    	String string = "http://play.google.com/store/apps/details?id=" + packageName;
	    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(string));
	        startActivity(intent);
	    }
	}

	protected final void openEvent(int position) {
		// With four presets, positions 0 to 3 open events and position 4, the extra item, shows
		// the dialog.
		if (position < actions.length) {
			EventItem item = (EventItem) items.get(position);
			Intent intent = new Intent(this, AutoRunAppActivity.class);
			Utils.putStringExtra(intent, "searchEvent", item.action);
			startActivity(intent);
			
		} else {
			new AlertDialog.Builder(this)
	        .setTitle(R.string.get_pro_title)
	        .setMessage(R.string.get_pro_message)
	        .setPositiveButton(R.string.get_pro_ok, new MarketOpenListener(this))
	        .setNegativeButton(android.R.string.cancel, null)
	        .show();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.event_list);
    	
		this.items = new ArrayList();
		Resources res = getResources();
		for (int i=0; i < actions.length; i++) {
			EventPreset preset = actions[i];
			EventItem item = new EventItem();
			item.iconRes = preset.iconRes;
			item.action = preset.action;
			item.label = res.getString(preset.labelRes);
			items.add(item);
		}

		// This item has no action, so it has to stay after all the presets.
		EventItem item = new EventItem();
		item.iconRes = R.drawable.ic_get_pro;
		item.label = getResources().getString(R.string.get_pro);
		items.add(item);
		
		adHelper = AdHelper.create(this);
	}

	public void onDestroy() {
		adHelper.destroy();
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
        
        // A new adapter over the same items list is attached on every resume.
        EventListAdapter adapter = new EventListAdapter(this, items);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new EventItemClickListener(this));
    }
}
