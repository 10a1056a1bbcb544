package com.gmail.heagoo.autorun.model;

import com.gmail.heagoo.autorun.R;
import com.gmail.heagoo.autorun.actions.ActionTable;
import com.gmail.heagoo.autorun.actions.IconInfo;
import com.gmail.heagoo.apk.AppRecord;

public final class AppEntry {

    public String packageName;

    public int category;

    public int order;

    // the icon resource id
    public int iconRes;

    public boolean hasIcon;


    /**
     * Copies name, category and order from the record. The icon is looked up in ActionTable by
     * name.
     */
    public AppEntry(AppRecord app){
        this.packageName = app.name;
        this.category = app.category;
        this.order = app.order;

        // look up the icon for this entry
        IconInfo iconInfo = ActionTable.findByAction( app.name );
        // Without a match the generic process icon is used and hasIcon is false, so callers can
        // tell a real icon from the fallback.
        if( iconInfo != null ) {
            this.iconRes = iconInfo.iconRes;
            this.hasIcon = true;
        } else {
            this.iconRes = R.drawable.ic_process;
            this.hasIcon = false;
        }

    }
}
