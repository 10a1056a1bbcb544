/*
 * Caches a row's child views so that recycled rows skip findViewById.
 */
package com.gmail.heagoo.autorun.apps;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {

    public ImageView icon;
    public TextView titleText;
    public TextView statusText;

}
