package com.gmail.heagoo.autorun;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * We use this class to bind data faster in EventListAdapter.
 */
final class ViewHolder {
	
	/**
	 * Filled once per inflated row and stored in the view's tag, to avoid repeated findViewById
	 * calls.
	 */
	ImageView icon;
	TextView text;
}
