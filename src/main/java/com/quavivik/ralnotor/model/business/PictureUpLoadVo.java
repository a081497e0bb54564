/*
 * Public fields tie a key and local file to the URL of its finished upload.
 */
package com.quavivik.ralnotor.model.business;

import java.io.File;
import android.support.annotation.Keep;


@Keep
public class PictureUpLoadVo {

    public String key;

    public File file;

    public String uploadSuccessUrl;

}
