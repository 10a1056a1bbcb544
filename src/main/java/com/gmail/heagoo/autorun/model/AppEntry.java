package com.gmail.heagoo.autorun.model;

import com.gmail.heagoo.autorun.R;
import com.gmail.heagoo.autorun.actions.ActionTable;
import com.gmail.heagoo.autorun.actions.IconInfo;
import com.gmail.heagoo.apk.AppRecord;

public final class AppEntry {

    public String action;

    public int begin;

    public int end;

    // the icon resource id
    public int iconRes;

    public boolean hasIcon;


    /**
     * Copies the action and its begin and end offsets from the record. The icon is looked up in
     * ActionTable by name.
     */
    public AppEntry(AppRecord app){
        this.action = app.name;
        this.begin = app.begin;
        this.end = app.end;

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
