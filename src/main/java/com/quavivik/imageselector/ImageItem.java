/*
 * An image entry for the selector; the constructor fixes the inherited type field at 1.
 */
package com.quavivik.imageselector;

import java.io.Serializable;

public class ImageItem extends UploadData implements Serializable {

    public String imageId;

    public String thumbnailPath;

    public long size;

    public boolean isSelected = false;

    public ImageItem () {
        this.type = 1;
    }

}
