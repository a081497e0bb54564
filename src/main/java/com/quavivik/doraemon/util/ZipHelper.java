/*
 * Extracts zip archives into a folder and sums the uncompressed size of an archive's files. unZip
 * streams entries one by one, checks each destination with isInsideFolder so names with ../ parts
 * cannot write outside the target folder, and returns the name of the first folder entry it met.
 * getSizeFromZipFile reads the archive's entry table instead and falls back to the file's byte
 * length on any error.
 */
package com.quavivik.doraemon.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import app.proto.Logger;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class ZipHelper {
    /**
     * 文件大小缓冲区
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * 解压缩功能.
     * 将zipFile文件解压到folderPath目录下.
     */
    public static String unZip( String zipPath, String folderPath )
            throws Exception {

        int count = -1;
        // 返回文件名
        String resultZipName = "";
        // 输入源zip路径
        ZipArchiveInputStream zis = new ZipArchiveInputStream( new BufferedInputStream( new FileInputStream( zipPath ) ) );
        try {
            ZipArchiveEntry entry;
            String entryName;

            byte[] buffer = new byte[BUFFER_SIZE];
            // 读取zip流
            while ( ( entry = zis.getNextZipEntry() ) != null ) {
                entryName = entry.getName();

                Logger.i( "unzip ing, name:" + entryName );
                // 如果该压缩项为文件夹
                if ( entry.isDirectory() ) {

                    // Only the first directory entry is kept, e.g. entries web/ then web/css/
                    // return web/; an archive with only file entries returns an empty string.
                    if ( TextUtils.isEmpty( resultZipName ) ) {
                        resultZipName = entryName;
                    }

                    // Strips the trailing slash that directory entry names end with before joining
                    // onto the target folder.
                    String name = entryName.substring( 0, entryName.length() - 1 );
                    name = folderPath + File.separator + name;
                    // The check below compares canonical paths, so a name like ../x that resolves
                    // above folderPath is skipped, not created.
                    File folder = new File( name );
                    // 跳过解压到目标目录之外的压缩项
                    if ( !isInsideFolder( folderPath, folder ) ) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    // 拷贝文件内容
                    File file = new File( folderPath + File.separator + entryName );

                    // 跳过解压到目标目录之外的压缩项
                    if ( !isInsideFolder( folderPath, file ) ) {
                        continue;
                    }

                    // 递归创建文件夹，如果不存在
                    if ( file.getParentFile() != null && !file.exists() ) {

                        file.getParentFile().mkdirs();
                    }

                    // Existing files are overwritten; the stream is closed even if a write throws.
                    file.createNewFile();

                    FileOutputStream fos = new FileOutputStream( file );
                    try {
                        // zis.read returns -1 at the end of the current entry, not the whole
                        // archive, so this loop copies exactly one entry.
                        while ( ( count = zis.read( buffer ) ) != -1 ) {
                            fos.write( buffer, 0, count );
                            fos.flush();
                        }
                    } finally {
                        fos.close();
                    }
                }
            }
        } finally {
            zis.close();
        }

        return resultZipName;

    }

    private static boolean isInsideFolder( String folderPath, File target ) throws IOException {
        // Both sides are canonicalised so .. parts and symbolic links are resolved; appending the
        // separator stops a sibling such as /data/docs2 from matching the folder /data/docs.
        String folder = new File( folderPath ).getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.equals( folder ) || path.startsWith( folder + File.separator );
    }

    public static long getSizeFromZipFile( String filePath ) {
        // An empty or null path gives 0 without touching the file.
        if ( TextUtils.isEmpty( filePath ) ) {
            return 0;
        }

        ZipFile zipFile = null;
        long size = 0;
        try {
            zipFile = new ZipFile( new File( filePath ) );
            Enumeration<ZipArchiveEntry> entries = zipFile.getEntries();
            while ( entries.hasMoreElements() ) {

                ZipArchiveEntry zipEntry = entries.nextElement();
                // Sums the listed uncompressed sizes, e.g. files of 100 and 250 bytes give 350;
                // directory entries are skipped.
                if ( !zipEntry.isDirectory() ) {
                    // 文件件大小
                    size += zipEntry.getSize();
                }

            }
        } catch ( Exception e ) {
            // Any sum built before the failure is thrown away and replaced below.
            e.printStackTrace();

            // 异常的时候，直接返回整个文件大小
            size = new File( filePath ).length();
        } finally {

            if ( zipFile != null ) {
                try {
                    zipFile.close();

                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        }

        return size;
    }
}
