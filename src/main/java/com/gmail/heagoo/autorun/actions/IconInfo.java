package com.gmail.heagoo.autorun.actions;

/**
 * Pairs a lookup name with a drawable resource id, as returned by ActionTable.findByAction.
 */
public final class IconInfo {

    // lookup name
    public String name;

    // The icon resource id
    public int iconRes;

}
