/*
 * Backs a list view of AppInfo rows, binding each one to a recycled row layout through
 * AppViewHolder. setItems replaces the item list wholesale, and every access takes that list's own
 * lock, so a loader thread can swap the list while the UI reads counts and items. Status text and
 * click handling are handed to the AppItemListener on every bind.
 */
package com.gmail.heagoo.autorun.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.heagoo.autorun.R;

import java.util.ArrayList;
import java.util.List;

public final class AppAdapter extends BaseAdapter {

	private Context context;
	/**
	 * setItems copies the entries in, so later changes to the caller's list are not seen here.
	 */
	private List items = new ArrayList();
	private AppItemListener listener;

	public AppAdapter(Context context, AppItemListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public final void setItems(List list) {
		synchronized (items) {
			items.clear();
			items.addAll(list);
		}
	}

	public final int getCount() {
		int count = 0;

		synchronized (items) {
			count = items.size();
		}

		return count;
	}

	public final Object getItem(int position) {
		synchronized (items) {
			return items.get(position);
		}
	}

	/**
	 * Ids are just positions, so an id can point to a different app after setItems.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) {
		AppInfo item = (AppInfo) getItem(position);

		AppViewHolder holder;
		// A row is inflated only when no recycled view is given. The holder stored as its tag
		// caches the child lookups for later reuse.
		if (view == null) {

			// 新建View
			view = LayoutInflater.from(this.context).inflate(
					R.layout.app_item_view, null);

			holder = new AppViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.titleText = (TextView) view.findViewById(R.id.titleText);
			holder.statusText = (TextView) view.findViewById(R.id.statusText);
			view.findViewById(R.id.dummyView);
			
			view.setTag(holder);
		} else {
			// 直接复用Tag
			holder = (AppViewHolder) view.getTag();
		}

		holder.titleText.setText(item.label);

		// System apps and user apps get two different fixed, opaque title colors.
		if (item.system) {
			holder.titleText.setTextColor(0xfff75343);
		} else {
			holder.titleText.setTextColor(0xff0028c6);
		}

		listener.bindStatus(item, holder.statusText);

		// With no icon yet, a recycled row is cleared rather than keeping another app's image.
		if (item.icon != null) {
			holder.icon.setImageDrawable(item.icon);
		} else {
			holder.icon.setImageDrawable(null);
		}

		// Click wiring is redone on every bind because a recycled row may have shown a different
		// app before.
		listener.onItemClick(view, item);
		listener.onItemLongClick(view, item);

		return view;
	}
}
