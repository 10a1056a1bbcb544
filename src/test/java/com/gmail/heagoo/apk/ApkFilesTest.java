/*
 * Exercises the APK tooling against the sample APK under target. ManifestReader parses the binary
 * manifest into receiver keys mapped to AppRecord lists that carry byte offsets. ManifestEditor
 * removes those byte ranges, given as Sections. ApkSigner rewrites and re-signs an archive. The
 * editor test cuts offsets that the reader produced, then zips the result and runs the external
 * aapt tool on it, so that test needs aapt on the PATH.
 */
package com.gmail.heagoo.apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gmail.heagoo.apk.signer.ApkSigner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApkFilesTest {

    static final String SAMPLE_APK = "target/sample.apk";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs a fresh ManifestReader over the stream, calling read() before getComponents(), and
     * returns the grouping; the stream is left open.
     */
    static Map read(InputStream in) throws IOException {
        ManifestReader reader = new ManifestReader(in);
        reader.read();
        return reader.getComponents();
    }

    /**
     * Lists, in stored order, the action of each record under the receiver key. It asserts each
     * record's name equals its action, so a record whose two fields differ fails here. An absent
     * key throws NullPointerException instead of giving an empty list.
     */
    static List<String> actions(Map components, String receiver) {
        List<String> names = new ArrayList<>();
        for (Object record : (List) components.get(receiver)) {
            assertEquals(((AppRecord) record).name, ((AppRecord) record).action);
            names.add(((AppRecord) record).action);
        }
        return names;
    }

    /**
     * Picks the first file in src/main/assets whose name ends with the suffix. listFiles gives no
     * order, so the suffix should match one file, and no match throws
     * ArrayIndexOutOfBoundsException.
     */
    static File asset(String suffix) {
        return new File("src/main/assets").listFiles((dir, name) -> name.endsWith(suffix))[0];
    }

    /** Every entry of apk is signed by the app's certificate, and the signature files are single. */
    public static void assertSignedBy(File apk) throws Exception {
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new FileInputStream(asset(".x509.pem")));
        int signatureFiles = 0;
        // Opening with verification on makes JarFile check each entry's digest while the entry is
        // read.
        try (JarFile jar = new JarFile(apk, true)) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                // META-INF entries are counted, not verified, so the final count of three allows
                // exactly three such entries; a file left from an earlier signing changes it.
                if (entry.getName().startsWith("META-INF/")) {
                    signatureFiles++;
                    continue;
                }
                // getCodeSigners stays null until the entry has been read to its end, so the bytes
                // are read and thrown away first.
                jar.getInputStream(entry).readAllBytes();
                CodeSigner[] signers = entry.getCodeSigners();
                assertNotNull(entry.getName(), signers);
                assertEquals(cert, signers[0].getSignerCertPath().getCertificates().get(0));
            }
        }
        assertEquals(3, signatureFiles);
    }

    @Test
    public void readerGroupsActionsByReceiverWithOffsetsFramingEachElement() throws Exception {
        // The manifest is held as bytes so it can be parsed and then inspected by absolute offset.
        byte[] manifest = ManifestReader.openManifest(SAMPLE_APK).readAllBytes();
        Map components = read(new ByteArrayInputStream(manifest));
        // Keys come back in manifest order, and .Quiet, which has no actions, still has an empty
        // list.
        assertEquals(List.of(".BootReceiver", "com.example.sample.NetReceiver", ".Quiet"),
                new ArrayList<>(components.keySet()));
        assertEquals(List.of("android.intent.action.BOOT_COMPLETED", "com.example.sample.CUSTOM"),
                actions(components, ".BootReceiver"));
        assertEquals(List.of("android.net.conn.CONNECTIVITY_CHANGE", "android.intent.action.ACTION_POWER_CONNECTED"),
                actions(components, "com.example.sample.NetReceiver"));
        assertTrue(actions(components, ".Quiet").isEmpty());

        // Each record's begin points at a chunk of type 0x0102 whose little-endian int size at
        // begin+4 leads to a chunk of type 0x0103. That chunk's own size must end exactly at
        // record.end. For example, begin 100 with size 60 puts the second chunk at 160, and a size
        // of 24 there requires end 184.
        ByteBuffer buf = ByteBuffer.wrap(manifest).order(ByteOrder.LITTLE_ENDIAN);
        for (Object list : components.values()) {
            for (Object obj : (List) list) {
                AppRecord record = (AppRecord) obj;
                int endElement = record.begin + buf.getInt(record.begin + 4);
                assertEquals(0x0102, buf.getShort(record.begin));
                assertEquals(0x0103, buf.getShort(endElement));
                assertEquals(record.end, endElement + buf.getInt(endElement + 4));
            }
        }

        // Cutting the bytes to 300 must make the reader throw IOException rather than return a
        // partial map.
        try {
            read(new ByteArrayInputStream(Arrays.copyOf(manifest, 300)));
            fail("a truncated manifest was read");
        } catch (IOException expected) {
        }
    }

    @Test
    public void editorCutsSectionsAndAaptStillReadsTheResult() throws Exception {
        File old = tmp.newFile("old.xml");
        File edited = tmp.newFile("new.xml");
        Files.write(old.toPath(), ManifestReader.openManifest(SAMPLE_APK).readAllBytes());
        Map components = read(new FileInputStream(old));
        // Index 1 selects each receiver's second action, so the first action of each stays in the
        // file.
        AppRecord custom = (AppRecord) ((List) components.get(".BootReceiver")).get(1);
        AppRecord power = (AppRecord) ((List) components.get("com.example.sample.NetReceiver")).get(1);

        // The sections are passed in reverse file order (the NetReceiver range lies after the
        // BootReceiver one), and the output must still lose exactly both ranges.
        new ManifestEditor(old.getPath(), edited.getPath()).apply(List.of(
                new Section(power.begin, power.end), new Section(custom.begin, custom.end)));
        byte[] bytes = Files.readAllBytes(edited.toPath());
        // Both the file length and the little-endian int at offset 4 must equal the input length
        // minus both ranges. For example, 2000 bytes with cuts of 120 and 90 gives 1790 in both
        // places.
        assertEquals(old.length() - (custom.end - custom.begin) - (power.end - power.begin), bytes.length);
        assertEquals(bytes.length, ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(4));
        Map after = read(new ByteArrayInputStream(bytes));
        assertEquals(List.of("android.intent.action.BOOT_COMPLETED"), actions(after, ".BootReceiver"));
        assertEquals(List.of("android.net.conn.CONNECTIVITY_CHANGE"), actions(after, "com.example.sample.NetReceiver"));

        File apk = tmp.newFile("edited.apk");
        // aapt reads from an archive, so the edited manifest becomes its only entry.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(apk.toPath()))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(bytes);
        }
        // Merging stderr into the dump lets the dump serve as the assertion message when aapt
        // exits nonzero.
        Process aapt = new ProcessBuilder("aapt", "dump", "xmltree", apk.getPath(), "AndroidManifest.xml")
                .redirectErrorStream(true).start();
        String dump = new String(aapt.getInputStream().readAllBytes());
        assertEquals(dump, 0, aapt.waitFor());
        assertTrue(dump, dump.contains("BOOT_COMPLETED") && dump.contains("CONNECTIVITY_CHANGE") && dump.contains(".Quiet"));
        assertFalse(dump, dump.contains("CUSTOM") || dump.contains("POWER_CONNECTED"));
    }

    @Test
    public void signerReplacesEntriesAndReplacesOldSignatures() throws Exception {
        File manifest = tmp.newFile("AndroidManifest.xml");
        // The replacement manifest is a fixed eight bytes; the test checks only that they come
        // back unchanged.
        Files.write(manifest.toPath(), new byte[] {3, 0, 8, 0, 8, 0, 0, 0});
        File signed = tmp.newFile("signed.apk");
        // The map replaces the archive's AndroidManifest.xml with this file's bytes.
        ApkSigner.sign(new FileInputStream(asset(".x509.pem")), new FileInputStream(asset(".pk8")),
                SAMPLE_APK, signed.getPath(), Map.of("AndroidManifest.xml", manifest.getPath()), 9);
        assertSignedBy(signed);

        // Signing the signed APK again leaves its old signature files out.
        File again = tmp.newFile("again.apk");
        // Re-signing with no replacements must keep the replaced manifest, and the count of three
        // in assertSignedBy shows the first signature files were dropped rather than added to.
        ApkSigner.sign(new FileInputStream(asset(".x509.pem")), new FileInputStream(asset(".pk8")),
                signed.getPath(), again.getPath(), Map.of(), 1);
        assertSignedBy(again);
        try (JarFile jar = new JarFile(again)) {
            assertArrayEquals(Files.readAllBytes(manifest.toPath()),
                    jar.getInputStream(jar.getEntry("AndroidManifest.xml")).readAllBytes());
            // The test requires assets/note.txt to stay STORED after two signings, so entries must
            // keep their compression method.
            assertEquals(ZipEntry.STORED, jar.getEntry("assets/note.txt").getMethod());
        }
    }
}
