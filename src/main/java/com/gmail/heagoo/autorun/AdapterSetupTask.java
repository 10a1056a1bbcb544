/*
 * Builds the grouped list adapter for the analysis screen and installs it as a Runnable. It hides
 * the modify button, creates the adapter from the group map and the activity's rootMode flag,
 * copies in the group states and attaches the adapter. The activity becomes the child-click
 * handler, and then every group is expanded.
 */
package com.gmail.heagoo.autorun;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

final class AdapterSetupTask implements Runnable {

	private AnalysisActivity activity;
	private final LinkedHashMap groups;
	private final Map states;

	AdapterSetupTask(AnalysisActivity activity, LinkedHashMap groups, Map states) {
		this.activity = activity;
		this.groups = groups;
		this.states = states;
	}

	@Override
	public final void run() {
		View btn = activity.findViewById(R.id.btnMod);
		btn.setVisibility(View.INVISIBLE);
		// rootMode is the adapter's hide flag, so in that mode rows show no state dots.
		activity.adapter = new AppListAdapter(activity, groups, activity.rootMode);
		activity.adapter.addGroupStates(states);
		activity.expandableList.setAdapter(activity.adapter);
		activity.expandableList.setOnChildClickListener(activity);
		// Expands every group, so all groups start open. The count is read after setAdapter, so it
		// equals the number of keys in the group map.
		int i = 0;
		while (i < activity.adapter.getGroupCount()) {
			activity.expandableList.expandGroup(i);
			++i;
		}
	}
}
