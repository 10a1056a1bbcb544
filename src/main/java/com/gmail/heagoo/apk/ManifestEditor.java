/*
 * Produces an edited copy of a binary XML manifest by skipping the given byte ranges and then
 * patching the total size in the header.
 */
package com.gmail.heagoo.apk;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Writes a copy of a binary manifest with byte ranges, such as whole action elements, cut out.
 */
public final class ManifestEditor {

    private String oldPath;
    private String newPath;

    public ManifestEditor(String oldPath, String newPath) {
        this.oldPath = oldPath;
        this.newPath = newPath;
    }

    /**
     * Cuts each Section's range out of the old file and sets the document size in the XML header
     * to the new length.
     */
    public void apply(List sections) throws IOException {
        // Sections are sorted by begin so the copy walks the file once from front to back. Ranges
        // must not overlap, or the negative length makes put throw.
        byte[] data = ManifestReader.readAll(new FileInputStream(oldPath));
        List sorted = new ArrayList(sections);
        Collections.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                return ((Section) a).begin - ((Section) b).begin;
            }
        });

        ByteBuffer out = ByteBuffer.allocate(data.length).order(ByteOrder.LITTLE_ENDIAN);
        int pos = 0;
        for (Object obj : sorted) {
            Section section = (Section) obj;
            // Copies the bytes between the previous cut and this one. For example, 100 bytes with
            // the section [40,60) copy 0..39, jump to 60, and the tail adds 40 more, so length is
            // 80.
            out.put(data, pos, section.begin - pos);
            pos = section.end;
        }
        out.put(data, pos, data.length - pos);
        int length = out.position();
        // Offset 4 holds the document size. The buffer was allocated at the old length, so only
        // the first length bytes are written out.
        out.putInt(4, length);

        FileOutputStream fos = new FileOutputStream(newPath);
        try {
            fos.write(out.array(), 0, length);
        } finally {
            fos.close();
        }
    }
}
