/*
 * Holds the views found in one inflated child row, so AppListAdapter can reuse them through the
 * row's tag.
 */
package com.gmail.heagoo.autorun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AppRowHolder {
	public View container;
	public ImageView icon;
	public TextView subtitle;
	public TextView title;
}
