/*
 * Forwards list item clicks to EventListActivity.openEvent with the clicked position. openEvent
 * then chooses between a preset event and the pro dialog.
 */
package com.gmail.heagoo.autorun;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handle clicks on the event items
 */
final class EventItemClickListener implements AdapterView.OnItemClickListener {

	private EventListActivity activity;
	
	EventItemClickListener(EventListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.openEvent(position);
	}
}
