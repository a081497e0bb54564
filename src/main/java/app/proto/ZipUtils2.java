/*
 * Extracts ZIP archives and measures their unpacked size with Apache Commons Compress. unzip
 * streams entries one at a time. Before creating any folder or file, each entry path goes through
 * resolveEntry, which rejects paths whose canonical form falls outside the target directory.
 * getUncompressedSize reads the archive index with ZipFile and sums the declared sizes of file
 * entries. It falls back to the archive's own length on error.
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

public class ZipUtils2 {

    private static final int BUFFER_SIZE = 1024;

    /**
     * 解压zip文件
     * 
     * @param srcFile 原zip文件
     * @param destPath 目标路径
     */
    public static void unzip(String srcFile, String destPath) throws Exception {

        ZipArchiveInputStream ais;
        @SuppressWarnings("resource")
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
            srcFile));

        ais = new ZipArchiveInputStream(bis);

        // Set once any entry is processed; an archive that yields no entries makes unzip throw
        // IllegalAccessException("invalid zip file").
        boolean validZip = false;

        // The canonical form resolves ".." and symlinks, so resolveEntry compares it against
        // canonical entry paths like for like.
        File destDir = new File(destPath + File.separator).getCanonicalFile();

        try {
            while (true) {
                ZipArchiveEntry entry = ais.getNextZipEntry();
                if (entry == null) {
                    break;
                }
                String fileName = entry.getName();
                if (entry.isDirectory()) {
                    // 目录
                    String folder = fileName.substring(0, fileName.length() - 1);
                    File folderPath = resolveEntry(destDir, destPath + File.separator + folder);
                    folderPath.mkdirs();
                } else {
                    File desFile = resolveEntry(destDir, destPath + File.separator + fileName);

                    // Parent folders are made only when the target file does not exist yet, since
                    // an existing file implies they are already there.
                    if (desFile.getParentFile() != null) {
                        if (!desFile.exists())
                            desFile.getParentFile().mkdirs();
                    }

                    // Returns false for an existing file, which the FileOutputStream then
                    // truncates, so extraction overwrites earlier contents.
                    desFile.createNewFile();

                    FileOutputStream fop = new FileOutputStream(desFile);
                    try {
                        int byteread = 0; // 读取的字节数
                        byte[] buffer = new byte[BUFFER_SIZE];
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so this loop copies exactly one entry.
                        while ((byteread = ais.read(buffer)) != -1) {
                            fop.write(buffer, 0, byteread);
                            // Flushes after every 1024-byte chunk; the stream is closed even if a
                            // write throws.
                            fop.flush();
                        }
                    } finally {
                        fop.close();
                    }
                }
                validZip = true;
            }
            if (!validZip) {
                throw new IllegalAccessException("invalid zip file");
            }
        } finally {
            // Closing the archive stream also closes the buffered file stream beneath it.
            ais.close();
        }
    }

    /**
     * Canonicalizes the entry path and accepts it only if it equals the target directory or starts
     * with it plus a separator. The separator keeps a sibling such as "/data/out2" from passing
     * for "/data/out". For example, an entry "../x" under "/data/out" resolves to "/data/x" and
     * throws. It returns the File as built, not the canonical one.
     */
    private static File resolveEntry(File destDir, String path) throws IOException {
        File file = new File(path);
        String basePath = destDir.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("zip entry outside target directory: " + path);
        }
        return file;
    }
    
    /**
     * 获取zip内文件解压后的总大小，读取失败时返回文件本身的大小
     */
    public static long getUncompressedSize(String url) {
        
        // A null or empty path gives 0 without touching the file system.
        if(TextUtils.isEmpty(url)){
            return 0;
        }
        long size = 0;
        ZipFile zipFile = null;
        try{
            zipFile = new ZipFile(new File(url));
            Enumeration<ZipArchiveEntry> emEntrys = zipFile.getEntries();
            while(emEntrys.hasMoreElements()){
                ZipEntry entry = emEntrys.nextElement();
                if(!entry.isDirectory()){
                    // Uses only the sizes declared in the archive index, so nothing is extracted
                    // to measure them.
                    size += entry.getSize();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            
            // On any failure, such as a missing file or a non-zip file, the compressed file's own
            // length is returned; File.length gives 0 for a missing file.
            size = new File(url).length();
            
        }finally{
            if(zipFile != null){
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }
}
