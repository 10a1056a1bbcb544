/*
 * Value holder for one list entry: icon and label resource IDs plus the broadcast action string it
 * stands for.
 */
package com.gmail.heagoo.autorun;

/**
 * One preset broadcast event of the event list: its icon, action and label.
 */
public final class EventPreset {

	public int iconRes;
	public String action;
	public int labelRes;

	public EventPreset(int iconRes, String action, int labelRes) {
		this.iconRes = iconRes;
		this.action = action;
		this.labelRes = labelRes;
	}
}
