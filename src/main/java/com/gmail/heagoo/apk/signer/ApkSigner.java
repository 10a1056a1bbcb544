/*
 * Rebuilds an APK with optionally replaced entries and a new JAR signature made from an RSA key
 * and an X.509 certificate. sign reads the input archive twice. The first pass hashes each entry's
 * final content to build MANIFEST.MF and CERT.SF, and a CMS SignedData block over CERT.SF becomes
 * CERT.RSA. The second pass writes those three files first and then copies every non-signature
 * entry, taking content from a replacement file where one is named. Small helpers hash,
 * Base64-encode and wrap manifest lines.
 */
package com.gmail.heagoo.apk.signer;

import android.util.Base64;

import com.gmail.heagoo.apk.ManifestReader;

import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Copies an APK with some entries replaced and signs the copy with JAR signing (SHA-256).
 */
public final class ApkSigner {

    /**
     * Written as Created-By in both MANIFEST.MF and CERT.SF.
     */
    private static final String CREATED_BY = "1.0 (AutoRun)";

    /**
     * Entries named in replacements (entry name -> file path) take that file's content. The old
     * signature files are left out and new ones written from the PKCS#8 RSA key and PEM cert.
     */
    public static void sign(InputStream certPem, InputStream keyPk8, String inApk, String outApk,
            Map replacements, int level) throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(certPem);
        // The key stream must be unencrypted PKCS#8 DER; readAll closes it after reading.
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(ManifestReader.readAll(keyPk8)));

        ZipFile in = new ZipFile(inApk);
        try {
            // Pass 1: digest every file entry as it will be written.
            Map digests = new LinkedHashMap();
            // Directories and old signature files get no digest. A replaced entry is hashed from
            // its replacement file, which matches what pass 2 writes.
            for (Enumeration e = in.entries(); e.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (!entry.isDirectory() && !isSignatureFile(entry.getName())) {
                    byte[] content = content(in, entry, replacements);
                    digests.put(entry.getName(), base64(sha256(content)));
                }
            }

            ByteArrayOutputStream manifest = new ByteArrayOutputStream();
            ByteArrayOutputStream signatureFile = new ByteArrayOutputStream();
            // The main section holds the version and Created-By and ends with an empty CRLF line.
            writeAttribute(manifest, "Manifest-Version", "1.0");
            writeAttribute(manifest, "Created-By", CREATED_BY);
            manifest.write('\r');
            manifest.write('\n');
            Map sections = new LinkedHashMap();
            for (Object obj : digests.entrySet()) {
                Map.Entry item = (Map.Entry) obj;
                // Each entry section is built on its own because CERT.SF records the SHA-256 of
                // that exact section text, including its blank line.
                ByteArrayOutputStream section = new ByteArrayOutputStream();
                writeAttribute(section, "Name", (String) item.getKey());
                writeAttribute(section, "SHA-256-Digest", (String) item.getValue());
                section.write('\r');
                section.write('\n');
                manifest.write(section.toByteArray());
                sections.put(item.getKey(), base64(sha256(section.toByteArray())));
            }
            writeAttribute(signatureFile, "Signature-Version", "1.0");
            writeAttribute(signatureFile, "Created-By", CREATED_BY);
            // This digest covers the complete MANIFEST.MF bytes, so the manifest must not change
            // after this point.
            writeAttribute(signatureFile, "SHA-256-Digest-Manifest",
                    base64(sha256(manifest.toByteArray())));
            signatureFile.write('\r');
            signatureFile.write('\n');
            for (Object obj : sections.entrySet()) {
                Map.Entry item = (Map.Entry) obj;
                writeAttribute(signatureFile, "Name", (String) item.getKey());
                writeAttribute(signatureFile, "SHA-256-Digest", (String) item.getValue());
                signatureFile.write('\r');
                signatureFile.write('\n');
            }

            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            JcaSignerInfoGeneratorBuilder infoBuilder = new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().build());
            // Direct signature signs CERT.SF itself, with no signed attributes.
            infoBuilder.setDirectSignature(true);
            generator.addSignerInfoGenerator(infoBuilder.build(
                    new JcaContentSignerBuilder("SHA256withRSA").build(key), cert));
            generator.addCertificate(new JcaX509CertificateHolder(cert));
            // false leaves the content detached, so CERT.RSA holds only the signature and the
            // certificate.
            byte[] block = generator.generate(
                    new CMSProcessableByteArray(signatureFile.toByteArray()), false).getEncoded();

            // Pass 2: the signature files first, then every entry.
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outApk));
            try {
                // The level applies to deflated entries; stored entries ignore it.
                out.setLevel(level);
                out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                out.write(manifest.toByteArray());
                out.putNextEntry(new ZipEntry("META-INF/CERT.SF"));
                out.write(signatureFile.toByteArray());
                out.putNextEntry(new ZipEntry("META-INF/CERT.RSA"));
                out.write(block);
                for (Enumeration e = in.entries(); e.hasMoreElements();) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    if (isSignatureFile(entry.getName())) {
                        continue;
                    }
                    // Directories are written with empty content.
                    byte[] content = entry.isDirectory() ? new byte[0]
                            : content(in, entry, replacements);
                    // A new ZipEntry keeps only the name, so the old sizes and CRC are not carried
                    // over; for deflated entries they are computed on write.
                    ZipEntry copy = new ZipEntry(entry.getName());
                    // Stored entries (such as resources.arsc) stay uncompressed.
                    if (entry.getMethod() == ZipEntry.STORED) {
                        // STORED entries need size, compressed size and CRC set before
                        // putNextEntry, or ZipOutputStream rejects them.
                        CRC32 crc = new CRC32();
                        crc.update(content);
                        copy.setMethod(ZipEntry.STORED);
                        copy.setSize(content.length);
                        copy.setCompressedSize(content.length);
                        copy.setCrc(crc.getValue());
                    }
                    out.putNextEntry(copy);
                    out.write(content);
                }
                out.closeEntry();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static boolean isSignatureFile(String name) {
        // Only files directly inside META-INF count. Index 9 is just after "META-INF/", so any
        // later slash means a subdirectory. For example, META-INF/services/x is kept.
        if (!name.startsWith("META-INF/") || name.indexOf('/', 9) >= 0) {
            return false;
        }
        String upper = name.toUpperCase();
        // The match ignores case, so cert.sf and CERT.SF are both dropped.
        return upper.equals("META-INF/MANIFEST.MF") || upper.endsWith(".SF")
                || upper.endsWith(".RSA") || upper.endsWith(".DSA") || upper.endsWith(".EC");
    }

    private static byte[] content(ZipFile zip, ZipEntry entry, Map replacements)
            throws IOException {
        // Keys are entry names exactly as in the zip, and a missing key means the original entry
        // is read.
        String replacement = (String) replacements.get(entry.getName());
        return ManifestReader.readAll(replacement != null ? new FileInputStream(replacement)
                : zip.getInputStream(entry));
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static String base64(byte[] data) {
        // NO_WRAP keeps the digest on one line so that writeAttribute alone handles wrapping.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Writes "key: value" as manifest lines of at most 72 bytes, continued with a leading space
     * and never split inside a UTF-8 character.
     */
    private static void writeAttribute(ByteArrayOutputStream out, String key, String value)
            throws IOException {
        byte[] line = (key + ": " + value).getBytes("UTF-8");
        int pos = 0;
        // For example, a 100-byte line gives 72 bytes, then a space and the remaining 28 on a
        // continuation line.
        int room = 72;
        while (pos < line.length) {
            int end = Math.min(line.length, pos + room);
            // Steps back while end falls on a continuation byte (10xxxxxx), so a multi-byte
            // character moves whole to the next line.
            while (end < line.length && (line[end] & 0xc0) == 0x80) {
                end--;
            }
            if (pos > 0) {
                out.write(' ');
            }
            out.write(line, pos, end - pos);
            out.write('\r');
            out.write('\n');
            pos = end;
            // Continuation lines begin with a space, so 71 payload bytes keep each line at 72.
            room = 71;
        }
    }
}
