/*
 * Orders AppInfo objects only; any other element type fails the cast.
 */
package com.gmail.heagoo.autorun.apps;

import java.util.Comparator;

/**
 * Sorts non-system applications first, then by the application's label.
 */
public final class AppNameComparator implements Comparator {

    public AppNameComparator() {
    }

    public final int compare(Object o1, Object o2) {
        AppInfo a = (AppInfo) o1;
        AppInfo b = (AppInfo) o2;

        if( a.system != b.system ) {
            return a.system ? 1 : -1;
        }

        // String.compareTo is case-sensitive by UTF-16 value, so "Zebra" sorts before "apple".
        return a.label.compareTo(b.label);
    }
}
