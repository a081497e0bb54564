// Stand-in for lzy ImagePicker's com.lzy.imagepicker.ui.ImageGridActivity (the picker's grid of the device's pictures and its
// crop step): it hands the pick to the device's own picker (ACTION_GET_CONTENT, image/*, several when the limit allows), turns
// the pictures that come back into ImageItems (file path and size; a picture with no file behind it is copied into the cache),
// keeps at most the limit, crops a single pick to the library's default centred square when crop is on, and tells the
// listener given to start().
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    /** Hears the end of one pick: the picked images (none when the picker gave back nothing), or a cancel. */
    public interface OnPickListener {
        void onPicked(ArrayList<ImageItem> items);

        void onCancel();
    }

    public static final String EXTRA_SELECT_LIMIT = "extra_select_limit";
    public static final String EXTRA_CROP = "extra_crop";
    public static final int REQUEST_PICK = 1001;
    /** The library's default crop frame and output size. */
    private static final int CROP_SIZE = 800;

    private static OnPickListener pending;

    /** Opens the picker; the listener hears its end. */
    public static void start(Context context, int limit, boolean crop, OnPickListener listener) {
        pending = listener;
        Intent intent = new Intent(context, ImageGridActivity.class)
                .putExtra(EXTRA_SELECT_LIMIT, limit)
                .putExtra(EXTRA_CROP, crop);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit() > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    private int limit() {
        return Math.max(1, getIntent().getIntExtra(EXTRA_SELECT_LIMIT, 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        OnPickListener listener = pending;
        pending = null;
        if (resultCode != RESULT_OK) {
            if (listener != null) {
                listener.onCancel();
            }
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            if (items.size() >= limit()) {
                break;
            }
            String path = fileOf(uri);
            if (path != null) {
                items.add(item(path));
            }
        }
        if (getIntent().getBooleanExtra(EXTRA_CROP, false) && items.size() == 1) {
            String cropped = crop(items.get(0).path);
            if (cropped != null) {
                items.set(0, item(cropped));
            }
        }
        if (listener != null) {
            listener.onPicked(items);
        }
        finish();
    }

    private ImageItem item(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        ImageItem item = new ImageItem();
        item.path = path;
        item.width = bounds.outWidth;
        item.height = bounds.outHeight;
        return item;
    }

    /** The file behind the picture: a file uri's path, the media store's file, or a copy in the cache. */
    private String fileOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).isFile() ? uri.getPath() : null;
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).isFile()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no media store row: read the content below
        }
        File copy = new File(getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** The centred square of the picture, scaled to the library's output size, saved in the cache. */
    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, Math.min(side, CROP_SIZE), Math.min(side, CROP_SIZE), true);
        File out = new File(getCacheDir(), "crop_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
