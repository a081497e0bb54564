/*
 * Plain holder for one image folder: its name, its images and a position that defaults to 0. The
 * no-argument constructor leaves the name and the images null.
 */
package app.proto;

import com.quavivik.imageselector.ImageItem;

import java.util.List;

public class FolderInfo {

    public int position = 0;

    public String folderName;

    public List<ImageItem> images;

    public FolderInfo(){

    }


    public FolderInfo(String folderName, List<ImageItem> images, int position){
        this.position = position;
        this.folderName = folderName;
        this.images = images;
    }
}
