package com.gmail.heagoo.autorun;

import android.content.DialogInterface;

/**
 * Open market for user to get pro version
 */
final class MarketOpenListener implements DialogInterface.OnClickListener {
	
	private EventListActivity activity;
	
	MarketOpenListener(EventListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.openMarket();
	}
}
