package com.gmail.heagoo.autorun;

/**
 * Entity of Event Item
 */
public final class EventItem {
	
	public int iconRes;
	// condition
	public String action;
	public String label;
}
