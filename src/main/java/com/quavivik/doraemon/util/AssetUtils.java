/*
 * Reads files and folder listings from the app's assets and copies asset trees into the file
 * system. copyAssetFolder walks a source folder recursively, treating an entry with a non-empty
 * listing as a folder and anything else as a file for copyAsset, which streams bytes through
 * copyFile. The read helpers swallow IO errors and return null or an empty string instead of
 * throwing.
 */
package com.quavivik.doraemon.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AssetUtils {

    /**
     * @param context  Context对象
     * @param fileName 文件的完整路径如：images/img001.png
     * @return 获取指定assets目录下的文件输入流对象
     */
    public static InputStream getFromAssets( Context context, String fileName ) {
        // On a failed open the stack trace is printed and null is returned, so callers must
        // null-check; the caller also owns closing the stream.
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open( fileName );
        } catch ( IOException e ) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * @param context  Context对象
     * @param fileName 文件的完整路径如：images/img001.png
     * @return 获取指定assets目录下的文件转换的String
     */
    public static String getStringFromAssets( Context context, String fileName ) {
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open( fileName ) );
            bufReader = new BufferedReader( inputReader );
            String line = "";
            String Result = "";
            // Lines are joined with their line breaks dropped, so a file with lines a and b comes
            // back as ab; each append builds a new string.
            while ( ( line = bufReader.readLine() ) != null )
                Result += line;
            return Result;
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            if ( bufReader != null ) {
                try {
                    bufReader.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * @return 获取指定assets目录下的文件列表
     */
    public static String[] getFileListFromAssets( Context context, String fileName ) {
        AssetManager assetManager = context.getAssets();
        String files[] = null;
        try {
            // Gives null when listing throws; the copy code below treats an empty listing as a
            // file.
            files = assetManager.list( fileName );
        } catch ( IOException e ) {
            e.printStackTrace();
        }
        return files;
    }


    private static void copyFile( InputStream copy, OutputStream out ) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Copies in 1024-byte chunks until read returns -1; neither stream is closed here.
        while ( ( read = copy.read( buffer ) ) != -1 ) {
            out.write( buffer, 0, read );
        }
    }


    /**
     * Streams are closed even when an exception occurs partway through; any failure only gives
     * false.
     */
    private static boolean copyAsset( AssetManager assetManager, String copySource, String copyTarget ) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open( copySource );
            // The file is created before the stream opens, so its parent directory must already
            // exist; copyAssetFolder makes it first.
            new File( copyTarget ).createNewFile();
            out = new FileOutputStream( copyTarget );
            copyFile( in, out );
            in.close();
            out.flush();
            out.close();
            return true;
        } catch ( Exception e ) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if ( in != null ) in.close();
            } catch ( IOException e ) {
                e.printStackTrace();
            }
            try {
                if ( out != null ) out.close();
            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从asset复制文件夹到指定目录
     *
     * @param assetManager asset manager
     * @param copySource   复制来源
     * @param copyTarget   复制目的地
     * @return 是否复制成功
     */
    public static boolean copyAssetFolder( AssetManager assetManager, String copySource, String copyTarget ) {
        boolean result = true;
        try {
            String[] fileList = assetManager.list( copySource );
            new File( copyTarget ).mkdirs();
            for ( String aFileList : fileList ) {
                String source = copySource + "/" + aFileList;
                // An entry whose own listing has items is copied as a subfolder; one with an empty
                // listing is copied as a file.
                if ( assetManager.list( source ).length > 0 ) {
                    // The &= keeps going after a failure, so every child is still attempted and
                    // the result is false if any one copy failed.
                    result &= copyAssetFolder( assetManager, copySource + "/" + aFileList, copyTarget + "/" + aFileList );
                } else {
                    result &= copyAsset( assetManager,
                                         copySource + "/" + aFileList,
                                         copyTarget + "/" + aFileList );
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            // Any exception, such as a failed listing, marks the whole copy as failed even if some
            // files were already written.
            result = false;
        }
        return result;
    }

}
