// Stand-in for lzy ImagePicker's com.lzy.imagepicker.bean.ImageItem: one picked image (path and size).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    public int width;
    public int height;
}
