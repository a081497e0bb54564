/*
 * Extracts zip archives and estimates their unpacked size using Apache Commons Compress. unzipFile
 * streams each entry into a target directory, using resolveEntryFile to check that the entry's
 * path stays inside that directory, and rejects archives with no entries. getZipUncompressedSize
 * adds up the declared sizes of file entries and falls back to the archive's own length when
 * reading fails.
 */
package app.proto;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class ZipUtils {

    /**
     * Bytes copied per read when writing an entry's content.
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * Throws if the zip cannot be opened, an entry resolves outside targetDir (IOException), or no
     * entry is found (IllegalAccessException); files written before the error stay on disk.
     */
    public static void unzipFile(String zipFile, String targetDir)
            throws Exception {
        ZipArchiveInputStream inStream = new ZipArchiveInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)));
        ZipArchiveEntry entry;
        String name;
        boolean isValidZip = false;
        try {
            while ((entry = (ZipArchiveEntry) inStream.getNextZipEntry()) != null) {
                name = entry.getName();
                if (entry.isDirectory()) {
                    // Directory names end in a separator, e.g. "img/" becomes "img" before it is
                    // resolved.
                    name = name.substring(0, name.length() - 1);
                    File f = resolveEntryFile(targetDir, name);
                    f.mkdirs();

                } else {
                    File f = resolveEntryFile(targetDir, name);
                    // Parents are created only when the file does not exist yet; an existing file
                    // is overwritten by the output stream.
                    if (f.getParentFile() != null && !(f.exists())) {
                        f.getParentFile().mkdirs();
                    }
                    f.createNewFile();
                    FileOutputStream outStream = new FileOutputStream(f);
                    try {
                        int len;
                        byte[] buffer = new byte[BUFFER_SIZE];
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // each loop copies exactly one entry.
                        while ((len = inStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                            outStream.flush();
                        }
                    } finally {
                        outStream.close();
                    }
                }

                // Set after any entry, file or directory, so only an archive with zero entries
                // counts as invalid.
                isValidZip = true;
            }
            if (!isValidZip) {
                throw new IllegalAccessException("invalid zip file");
            }
        } finally {
            inStream.close();
        }
    }

    /**
     * Canonical paths resolve "..", e.g. targetDir /data/out with "../x" gives /data/x, which
     * neither equals /data/out nor starts with /data/out/, so it throws. Adding the trailing
     * separator to the prefix keeps /data/outer from matching /data/out.
     */
    private static File resolveEntryFile(String targetDir, String name) throws IOException {
        String basePath = new File(targetDir + File.separator).getCanonicalPath();
        File f = new File(targetDir + File.separator + name);
        String filePath = f.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix)) {
            throw new IOException("zip entry outside target dir: " + name);
        }
        return f;
    }

    public static long getZipUncompressedSize(String zipPath) {
        // A null or empty path returns 0 without opening anything.
        if (TextUtils.isEmpty(zipPath)) {
            return 0;
        }
        ZipFile zipFile = null;
        long uncompressedSize = 0;
        try {
            zipFile = new ZipFile(new File(zipPath));
            Enumeration<ZipArchiveEntry> zipArchiveEntryEnumeration = zipFile.getEntries();
            while (zipArchiveEntryEnumeration.hasMoreElements()) {
                ZipEntry zipEntry = zipArchiveEntryEnumeration.nextElement();
                if (!zipEntry.isDirectory()) {
                    // Only file entries count; directory entries are skipped.
                    uncompressedSize += zipEntry.getSize();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any read error the compressed file length is returned as the estimate.
            uncompressedSize = new File(zipPath).length();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return uncompressedSize;
    }
}
