/*
 * Feeds an ExpandableListView from a LinkedHashMap that maps group names to lists of AppEntry
 * rows. The constructor fixes group order once by copying the map's keys into groupNames, and
 * every position lookup goes through that list back into the map. Each entry's hasIcon flag is
 * both the dot colour drawn and the selection state: toggleChild flips it and getSelectedItems
 * collects the entries that have it set. Group enabled states arrive separately through
 * addGroupStates and only change the status text in the group header.
 */
package com.gmail.heagoo.autorun;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.heagoo.autorun.model.AppEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppListAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	private List groupNames;
	private Map groupStates; // group name -> whether it is enabled
	private LinkedHashMap childrenByGroup;
	/**
	 * When true, child rows hide their container and icon, so no state dot is drawn.
	 */
	private boolean hideIndicators;

	/**
	 * Keeps a reference to the given map rather than copying it, so later changes to its lists
	 * show up in the rows. Keys added to the map after construction are not in groupNames and are
	 * never shown.
	 */
	public AppListAdapter(Activity activity, LinkedHashMap childrenByGroup, boolean hide) {
		this.activity = activity;
		groupStates = new HashMap();
		this.childrenByGroup = childrenByGroup;
		groupNames = new ArrayList();
		Set details = childrenByGroup.entrySet();
		for (Object obj : details) {
			Map.Entry<String, List<AppEntry>> entry = (Map.Entry<String, List<AppEntry>>) obj;
			groupNames.add(entry.getKey());
		}
		hideIndicators = hide;
	}

	/**
	 * Walks every group in map order and returns each entry whose hasIcon flag is set, in that
	 * order. Returns an empty list when no flag is set.
	 */
	public final List getSelectedItems() {
		List selectedItems = new ArrayList();
		Collection groups = childrenByGroup.values();
		for (Object obj : groups) {
			List<AppEntry> items = (List<AppEntry>) obj;
			for (AppEntry item : items) {
				if (item.hasIcon) {
					selectedItems.add(item);
				}
			}
		}

		return selectedItems;
	}

	/**
	 * Flips the selection flag of the child at the given positions. The dot colour changes only
	 * when the list next asks for that row's view.
	 */
	protected final void toggleChild(int groupPosition, int childPosition) {
		String groupName = (String) groupNames.get(groupPosition);
		List<AppEntry> children = (List<AppEntry>) childrenByGroup.get(groupName);
		AppEntry entry = children.get(childPosition);
		entry.hasIcon = !entry.hasIcon;
	}

	/**
	 * Locks on the passed map while copying, so a writer holding the same lock cannot change it
	 * mid-copy. Keys already present are overwritten.
	 */
	public final void addGroupStates(Map map) {
		synchronized (map) {
			groupStates.putAll(map);
		}
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Returns null when the group name maps to no list. A child position outside the list
		// throws from List.get.
		AppEntry result = null;
		String groupName = (String) groupNames.get(groupPosition);
		if (groupName != null) {
			List<AppEntry> children = (List<AppEntry>) childrenByGroup.get(groupName);
			if (children != null) {
				result = children.get(childPosition);
			}
		}
		return result;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Puts the group in the bits above the low 10. For example, group 2 and child 5 give 2048
		// + 5 = 2053. Ids stay distinct only while child positions are below 1024.
		return (groupPosition << 10) + childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, final ViewGroup parent) {
		AppRowHolder holder;
		AppEntry entry = (AppEntry) getChild(groupPosition, childPosition);
		View row = convertView;
		// Inflates a new row only when the list offers no recycled one. The row's child views are
		// cached in an AppRowHolder tag, so a reused row skips findViewById.
		if (row == null) {
			LayoutInflater infalInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = infalInflater.inflate(R.layout.rowview, null);

			holder = new AppRowHolder();
			holder.container = row.findViewById(R.id.rowContainer);
			holder.icon = (ImageView) row.findViewById(R.id.rowIcon);
			holder.title = (TextView) row.findViewById(R.id.rowTitle);
			holder.subtitle = (TextView) row.findViewById(R.id.rowSubtitle);
			row.setTag(holder);
		} else {
			holder = (AppRowHolder) row.getTag();
		}

		// Both texts are written on every call, because a recycled row still holds the previous
		// entry's values.
		holder.title.setText(entry.action);
		holder.subtitle.setText(entry.iconRes);

		// In hide mode the container leaves the layout and the icon is hidden. Otherwise, blue
		// marks a selected entry and grey an unselected one.
		if (hideIndicators) {
			holder.container.setVisibility(View.GONE);
			holder.icon.setVisibility(View.INVISIBLE);
		} else {
			if (entry.hasIcon) {
				holder.icon.setImageResource(R.drawable.circle_blue);
			} else {
				holder.icon.setImageResource(R.drawable.circle_grey);
			}
		}

		// The row is left non-clickable so the touch reaches the list, which then calls its
		// child-click listener.
		row.setClickable(false);
		return row;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Returns 0 for a group whose name maps to no list.
		int result = 0;
		String groupName = (String) groupNames.get(groupPosition);
		if (groupName != null) {
			List children = (List) childrenByGroup.get(groupName);
			if (children != null) {
				result = children.size();
			}
		}
		return result;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, final ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater infalInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = infalInflater.inflate(R.layout.rowgroup, null);
		}

		TextView headerText = (TextView) row.findViewById(R.id.rowHeader);
		String displayText = (String) groupNames.get(groupPosition);
		// Shows only the text after the last dot. For example,
		// "android.intent.action.BOOT_COMPLETED" becomes "BOOT_COMPLETED". A name without a dot is
		// shown whole.
		int index = displayText.lastIndexOf('.');
		if (index != -1) {
			displayText = displayText.substring(index + 1);
		}
		headerText.setText(displayText);
		ImageView img = (ImageView) row.findViewById(R.id.img_expand);
		if (isExpanded) {
			img.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
		} else {
			img.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
		}

		// Reads the state under a lock on groupStates. An enabled group clears the status text and
		// a disabled one shows state_text. A group with no recorded state leaves the status text
		// as it was.
		synchronized (groupStates) {
			String groupName = (String) groupNames.get(groupPosition);
			Boolean state = (Boolean) groupStates.get(groupName);
			if (state != null) {
				TextView statusText = (TextView) row
						.findViewById(R.id.rowGroupStatus);
				if (state) {
					statusText.setText("");
				} else {
					statusText.setText(R.string.state_text);
				}
			}
		}
		return row;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
