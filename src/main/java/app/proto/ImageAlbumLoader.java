/*
 * Reads the device's image media store to build picture lists: images changed in about the last
 * six months, and folders grouped by bucket name. One shared instance holds the ContentResolver
 * from init, a cache from image id to thumbnail path, and the bucket map that each getAlbums call
 * rebuilds. Both image queries fill the thumbnail cache first so each ImageItem can carry its
 * thumbnail path. Both also drop rows whose file no longer exists on disk. getAlbums puts the
 * recent list first, then Camera, Screenshots and the other buckets.
 */
package app.proto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.quavivik.imageselector.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class ImageAlbumLoader {
	String cameraBucketName = "Camera";
	String screenshotsBucketName = "Screenshots";
	
	private ContentResolver contentResolver;
	/**
	 * Maps an image id, as a decimal string, to its thumbnail file path; both image queries read
	 * it, and an id with no entry leaves thumbnailPath null.
	 */
	HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
	/**
	 * Bucket display name to folder; getAlbums clears it and loadAlbums refills it, so it only
	 * reflects the latest call.
	 */
	HashMap<String, FolderInfo> albums = new HashMap<>();
	private Context context;
	
	
	private static ImageAlbumLoader instance;
	/**
	 * Lazily creates one shared instance without locking; init must run before any query, since
	 * contentResolver stays null until then.
	 */
	public static ImageAlbumLoader getInstance(){
		if(instance == null){
			instance = new ImageAlbumLoader();
		}
		return instance;
	}
	
	public void init(Context context){
		this.context = context;
		contentResolver = this.context.getContentResolver();
	}
	
	/**
	 * Returns images modified in roughly the last 180 days whose files still exist, newest first.
	 */
	public ArrayList<ImageItem> getRecentImages(){
		loadThumbnails();

		String[] projection = new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.DATE_MODIFIED };
		
		String selection = 	MediaStore.Images.Media.DATE_MODIFIED +" >? ";

		long seconds = System.currentTimeMillis() / 1000;
		// Six 30-day months in seconds: 60*60*24*30*6 = 15,552,000, which fits in int arithmetic
		// before it widens to long.
		long month6 = 60*60*24*30*6;
		
		// DATE_MODIFIED is in seconds, so the cutoff is the current seconds minus the window; a
		// current value of 20,000,000 gives a bound of 4,448,000.
		String[] selectionArgs = new String[] { String.valueOf(seconds - month6) };
		String sortOrder = " " + MediaStore.Images.Media.DATE_MODIFIED + " DESC";
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				selection, selectionArgs, sortOrder);
		if (cursor == null) {
			return new ArrayList<>();
		}
		
		ArrayList<ImageItem> picturePathes = new ArrayList<>();
		// An empty result skips the loop and returns an empty list; a null cursor returns an
		// empty list above.
		if (cursor.moveToFirst()) {
			int idIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int picPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int sizeIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
			do {
				String imageId = cursor.getString(idIdx);
				String originPath = cursor.getString(picPathIndex);
				long size = cursor.getLong(sizeIdx);

				ImageItem imageItem = new ImageItem();
				imageItem.imageId = imageId;
				imageItem.originPath = originPath;
				imageItem.isSelected = false;
				imageItem.size = size;

				imageItem.thumbnailPath = thumbnailPaths.get(imageId);

				// Media store rows can outlive their files, so only paths present on disk are
				// kept.
				File file = new File(imageItem.originPath);
				if (file.exists()) {
                    picturePathes.add(imageItem);
				}
				
			} while (cursor.moveToNext());

		}
		cursor.close();
		return picturePathes;
	}
	
	private void loadThumbnails() {
		// Queries only while the cache is empty, so thumbnails are read once per instance; if the
		// query yields no rows, the next call queries again.
		if (null != thumbnailPaths && 0 == thumbnailPaths.size()) {
			String[] projection = new String[] { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
					MediaStore.Images.Thumbnails.DATA };

			Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null,
					null, null);
			if (cursor == null) {
				return;
			}
			
			if (cursor.moveToFirst()) {
				int imageIDIdx = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
				int dataIdx = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

				do {
					// The id is read as an int and stored as its decimal string so that it matches
					// the string _ID the image queries read.
					int imageID = cursor.getInt(imageIDIdx);
					String path = cursor.getString(dataIdx);
					thumbnailPaths.put(String.valueOf(imageID), path);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
	}
	
	/**
	 * Clearing first keeps each bucket's count and image list from adding onto those of the
	 * previous call.
	 */
	public List<FolderInfo> getAlbums() {
		albums.clear();
		loadAlbums();
		List<FolderInfo> folders = new ArrayList<>();
		
		List<ImageItem> datas = getRecentImages();
		// The first folder holds only the recent-image list, with that list's size as its count,
		// not every image in the store.
		FolderInfo defaultFolder = new FolderInfo("所有图片", datas, datas.size());
		folders.add(defaultFolder);
		
		if(containsBucket(albums, cameraBucketName)){
			FolderInfo camera = albums.get(cameraBucketName);
			folders.add(camera);
		}
		
		if(containsBucket(albums, screenshotsBucketName)){
			FolderInfo screen = albums.get(screenshotsBucketName);
			folders.add(screen);
		}
		
		Set<Entry<String, FolderInfo>> albums2 = albums.entrySet();
		// Camera and Screenshots were added above and are skipped here; the rest follow in HashMap
		// iteration order, which is unspecified.
		for (Entry<String, FolderInfo> entry : albums2) {
			if(TextUtils.equals(entry.getKey(), cameraBucketName)
					||TextUtils.equals(entry.getKey(), screenshotsBucketName)){
				continue;
			}
			folders.add(entry.getValue());
		}
		return folders;
	}
	
	/**
	 * Same result as albums.containsKey for these names, found by a linear scan of the entries.
	 */
	private boolean containsBucket(HashMap<String, FolderInfo> albums,String bucketName){
		Set<Entry<String, FolderInfo>> albums2 = albums.entrySet();
		for (Entry<String, FolderInfo> entry : albums2) {
			if(TextUtils.equals(entry.getKey(), bucketName)){
				return true;
			}
		}
		return false;
	}
	
	/** 加载媒体库相册图片列表 */
	private void loadAlbums() {
		// The thumbnail cache must be filled before rows are read, because each ImageItem takes
		// its thumbnail path from it.
		loadThumbnails();
		String[] projection = new String[] { 
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.PICASA_ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME, 
				MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.SIZE, 
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, 
				MediaStore.Images.Media.DATE_MODIFIED };

		// Newest first, so each folder's image list ends up in descending modification order.
		String sortOrder = " "+MediaStore.Images.Media.DATE_MODIFIED + " DESC";
		
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				sortOrder);
		if (cursor == null) {
			return;
		}
		
		if (cursor.moveToFirst()) {
			int photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int photoBucketDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int sizeIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

			do {
				String imageId = cursor.getString(photoIDIndex);
				String path = cursor.getString(photoPathIndex);
				String fileDisplayName = cursor.getString(photoBucketDisplayName);
				long size = cursor.getLong(sizeIdx);

				FolderInfo folderListItem = albums.get(fileDisplayName);

				// The first row seen for a bucket creates its folder; later rows with the same
				// bucket name reuse it.
				if (folderListItem == null) {
					folderListItem = new FolderInfo();
					albums.put(fileDisplayName, folderListItem);
					folderListItem.images = new ArrayList<>();
					folderListItem.folderName = fileDisplayName;
				}

				// Counts every row in the bucket, including rows dropped below for a missing file,
				// so position can exceed images.size().
				folderListItem.position++;
				
				ImageItem imageItem = new ImageItem();
				imageItem.imageId = imageId;
				imageItem.originPath = path;
				imageItem.isSelected = false;
				imageItem.size = size;
				
				String videoThumbPath = thumbnailPaths.get(imageId);
				
				imageItem.thumbnailPath = videoThumbPath;
				
				File file = new File(imageItem.originPath);
				if (file.exists()) {
					folderListItem.images.add(imageItem);
				}
			} while (cursor.moveToNext());
		}

		cursor.close();

	}
}
