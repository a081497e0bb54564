package app.proto;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quavivik.imageselector.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Finds the images on the device through the media store, newest first.
 */
public class ImageFinder {

    private static ImageFinder instance;

    private Context context;

    public static synchronized ImageFinder getInstance() {
        if (instance == null) {
            instance = new ImageFinder();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Every image whose file is named in the media store; an unreadable store gives an empty list.
     */
    public ArrayList<ImageItem> findImages() {
        ArrayList<ImageItem> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.originPath = cursor.getString(1);
                item.size = cursor.getLong(2);
                images.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    /**
     * The images grouped by the folder that holds them, each folder in the order its newest image
     * comes; a folder's position is its index in the list.
     */
    public List<FolderInfo> findFolders() {
        LinkedHashMap<String, List<ImageItem>> byFolder = new LinkedHashMap<>();
        for (ImageItem item : findImages()) {
            File parent = item.originPath == null ? null : new File(item.originPath).getParentFile();
            String name = parent == null ? "" : parent.getName();
            List<ImageItem> list = byFolder.get(name);
            if (list == null) {
                list = new ArrayList<>();
                byFolder.put(name, list);
            }
            list.add(item);
        }
        List<FolderInfo> folders = new ArrayList<>();
        for (String name : byFolder.keySet()) {
            folders.add(new FolderInfo(name, byFolder.get(name), folders.size()));
        }
        return folders;
    }
}
