/*
 * A byte range handed to ManifestEditor.apply, which cuts [begin, end) out of the file.
 */
package com.gmail.heagoo.apk;

/**
 * A byte range [begin, end) of a binary manifest.
 */
public final class Section {

    public int begin;

    public int end;

    public Section(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }
}
