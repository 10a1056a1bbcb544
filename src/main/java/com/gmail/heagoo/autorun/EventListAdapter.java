/*
 * BaseAdapter over a list of EventItem that shows an icon and a label per row. Rows are recycled,
 * with a ViewHolder kept in each row's tag.
 */
package com.gmail.heagoo.autorun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * ListAdapter to host items of EventItem.
 */
public final class EventListAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public EventListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Every element of items must be an EventItem, or this cast fails.
		EventItem item = (EventItem) items.get(position);
		
		ViewHolder vh;
		// The first use of a row inflates it and caches its views in a ViewHolder. Recycled rows
		// reuse the holder and skip findViewById.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.event_item, null);
			vh = new ViewHolder();
			vh.icon = (ImageView) convertView.findViewById(R.id.image);
			vh.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.icon.setImageResource(item.iconRes);
		vh.text.setText(item.label);
		
		return convertView;
	}
}
