/*
 * Parses an Android binary XML manifest chunk by chunk to collect, for every receiver, the actions
 * in its intent-filters together with the byte range of each action element. read walks the chunks
 * in file order. The string pool and resource map must come before the elements, because tag and
 * attribute names are resolved through them. Start and end element chunks drive a small state of
 * current receiver, inside-filter flag and pending action. Results are kept in a map returned by
 * getComponents. openManifest and readAll supply the bytes, and readAll is also used by the editor
 * and the signer.
 */
package com.gmail.heagoo.apk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the receivers and their intent-filter actions from Android's binary XML manifest.
 */
public final class ManifestReader {

    private static final int CHUNK_STRING_POOL = 0x0001;
    private static final int CHUNK_RESOURCE_MAP = 0x0180;
    private static final int CHUNK_START_ELEMENT = 0x0102;
    private static final int CHUNK_END_ELEMENT = 0x0103;
    /**
     * Set in the string pool's flags word when its strings are UTF-8 rather than UTF-16.
     */
    private static final int UTF8_FLAG = 1 << 8;
    /**
     * Typed-value data type meaning that the value's data field is a string pool index.
     */
    private static final int TYPE_STRING = 0x03;
    /**
     * Resource ID compared with resourceIds entries to recognise the name attribute.
     */
    private static final int ATTR_NAME = 0x01010003;
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private InputStream input;
    private ByteBuffer buf;
    /**
     * Empty until the pool chunk is read, so string() gives null for any index before that point.
     */
    private String[] strings = new String[0];
    /**
     * Parallel to the string pool: resourceIds[i] is the attribute resource ID of string i. An
     * empty array makes nameAttribute fall back to comparing the name and namespace strings.
     */
    private int[] resourceIds = new int[0];
    /**
     * Insertion order keeps receivers in document order, and a receiver that appears twice reuses
     * its existing list.
     */
    private LinkedHashMap components = new LinkedHashMap();

    public ManifestReader(InputStream input) {
        this.input = input;
    }

    /**
     * Opens the AndroidManifest.xml entry of the APK; the bytes are read before the APK is closed.
     */
    public static InputStream openManifest(String apkPath) throws IOException {
        ZipFile zip = new ZipFile(apkPath);
        try {
            ZipEntry entry = zip.getEntry("AndroidManifest.xml");
            if (entry == null) {
                throw new IOException("No AndroidManifest.xml in " + apkPath);
            }
            // Copying into memory lets the zip be closed in finally while the returned stream
            // stays readable.
            return new ByteArrayInputStream(readAll(zip.getInputStream(entry)));
        } finally {
            zip.close();
        }
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[8192];
        int n;
        // The loop stops when read returns -1 or 0.
        while ((n = in.read(block)) > 0) {
            out.write(block, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Receiver name as written -> List of AppRecord, in document order.
     */
    public LinkedHashMap getComponents() {
        return components;
    }

    public void read() throws IOException {
        buf = ByteBuffer.wrap(readAll(input)).order(ByteOrder.LITTLE_ENDIAN);
        try {
            // Offset 4 of the file header is the total size. It is capped at the buffer limit so
            // the walk never goes past the real data.
            int end = Math.min(buf.getInt(4), buf.limit());
            // Offset 2 is the file header size, so the first chunk starts right after the header.
            int pos = buf.getShort(2) & 0xffff;
            String receiver = null;
            boolean inFilter = false;
            AppRecord pending = null;
            // Each chunk header has a type (2 bytes), a header size (2) and a chunk size (4), so 8
            // bytes must remain to read one.
            while (pos + 8 <= end) {
                int type = buf.getShort(pos) & 0xffff;
                int headerSize = buf.getShort(pos + 2) & 0xffff;
                int size = buf.getInt(pos + 4);
                // A size below 8 could stall the loop or move it backwards, and a chunk running
                // past end would read outside the document.
                if (size < 8 || pos + size > end) {
                    throw new IOException("Bad chunk at offset " + pos);
                }
                if (type == CHUNK_STRING_POOL) {
                    readStrings(pos);
                } else if (type == CHUNK_RESOURCE_MAP) {
                    // The map body is an array of 4-byte IDs. For example, size 40 with header 8
                    // gives 8 IDs.
                    resourceIds = new int[(size - headerSize) / 4];
                    for (int i = 0; i < resourceIds.length; i++) {
                        resourceIds[i] = buf.getInt(pos + headerSize + i * 4);
                    }
                } else if (type == CHUNK_START_ELEMENT) {
                    // After the element header come the namespace index and then the name index,
                    // so +4 is the tag name's string index.
                    String tag = string(buf.getInt(pos + headerSize + 4));
                    if ("receiver".equals(tag)) {
                        // A receiver whose name cannot be read is stored under the key null.
                        receiver = nameAttribute(pos, headerSize);
                        if (components.get(receiver) == null) {
                            components.put(receiver, new ArrayList());
                        }
                    } else if ("intent-filter".equals(tag)) {
                        // Filters are tracked only inside a receiver, so filters of other
                        // components are ignored.
                        inFilter = receiver != null;
                    } else if ("action".equals(tag) && inFilter) {
                        // name and action hold the same string, and begin is the offset of the
                        // start-element chunk.
                        pending = new AppRecord();
                        pending.name = nameAttribute(pos, headerSize);
                        pending.action = pending.name;
                        pending.begin = pos;
                    }
                } else if (type == CHUNK_END_ELEMENT) {
                    String tag = string(buf.getInt(pos + headerSize + 4));
                    if ("receiver".equals(tag)) {
                        receiver = null;
                        inFilter = false;
                    } else if ("intent-filter".equals(tag)) {
                        inFilter = false;
                    } else if ("action".equals(tag) && pending != null) {
                        // end is the byte just after the end-element chunk, so [begin, end) covers
                        // the whole action element and can be cut out as a Section.
                        pending.end = pos + size;
                        ((List) components.get(receiver)).add(pending);
                        pending = null;
                    }
                }
                pos += size;
            }
        } catch (IndexOutOfBoundsException e) {
            throw new IOException("Truncated binary XML", e);
        }
    }

    private void readStrings(int chunk) throws IOException {
        // The pool header holds the count at +8, the flags at +16 and the string data start at
        // +20, all relative to the chunk. The offsets array follows the header.
        int count = buf.getInt(chunk + 8);
        int flags = buf.getInt(chunk + 16);
        int data = chunk + buf.getInt(chunk + 20);
        int offsets = chunk + (buf.getShort(chunk + 2) & 0xffff);
        strings = new String[count];
        for (int i = 0; i < count; i++) {
            int p = data + buf.getInt(offsets + i * 4);
            if ((flags & UTF8_FLAG) != 0) {
                p += (buf.get(p) & 0x80) != 0 ? 2 : 1; // length in UTF-16 units
                // Next comes the byte length, in one byte, or in two when the high bit is set. For
                // example, 0x81 0x05 gives (0x01<<8)|0x05 = 261.
                int len = buf.get(p) & 0xff;
                if ((len & 0x80) != 0) {
                    len = ((len & 0x7f) << 8) | (buf.get(p + 1) & 0xff);
                    p++;
                }
                // Steps past the last length byte so that p points at the string bytes.
                p++;
                strings[i] = new String(buf.array(), p, len, "UTF-8");
            } else {
                // The length counts 16-bit units, so len*2 bytes are decoded. A value with the top
                // bit set takes a second unit for the low 16 bits.
                int len = buf.getShort(p) & 0xffff;
                if ((len & 0x8000) != 0) {
                    len = ((len & 0x7fff) << 16) | (buf.getShort(p + 2) & 0xffff);
                    p += 2;
                }
                p += 2;
                strings[i] = new String(buf.array(), p, len * 2, "UTF-16LE");
            }
        }
    }

    private String string(int index) {
        // Out-of-range indexes, including -1, give null instead of throwing.
        return index >= 0 && index < strings.length ? strings[index] : null;
    }

    /**
     * The android:name attribute of a start element: the raw string, else the typed string value.
     */
    private String nameAttribute(int chunk, int headerSize) {
        // ext is the element's attribute extension: attribute start at +8, attribute size at +10
        // and attribute count at +12, with start measured from ext.
        int ext = chunk + headerSize;
        int start = buf.getShort(ext + 8) & 0xffff;
        int attrSize = buf.getShort(ext + 10) & 0xffff;
        int count = buf.getShort(ext + 12) & 0xffff;
        for (int i = 0; i < count; i++) {
            // Each attribute holds the namespace index at +0, the name index at +4, the raw value
            // at +8, the typed data type at +15 and the typed data at +16.
            int a = ext + start + i * attrSize;
            int nameIndex = buf.getInt(a + 4);
            // Names that have a resource ID are matched by that ID. Others are matched by the
            // plain string "name" in the android namespace.
            boolean isName = nameIndex >= 0 && nameIndex < resourceIds.length
                    ? resourceIds[nameIndex] == ATTR_NAME
                    : "name".equals(string(nameIndex)) && ANDROID_NS.equals(string(buf.getInt(a)));
            if (isName) {
                int raw = buf.getInt(a + 8);
                if (raw != -1) {
                    return string(raw);
                }
                if ((buf.get(a + 15) & 0xff) == TYPE_STRING) {
                    return string(buf.getInt(a + 16));
                }
            }
        }
        return null;
    }
}
