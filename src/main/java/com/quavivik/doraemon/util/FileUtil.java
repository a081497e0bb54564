package com.quavivik.doraemon.util;

import java.io.File;

/** File checks of the resource handlers. */
public class FileUtil {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }
}
