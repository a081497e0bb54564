/*
 * Gets share images and turns them into JPEG thumbnails that fit a byte cap. A network URL is
 * downloaded once into a cache file named after the MD5 of the URL. A local value is read as a
 * file path. The default share image in ShareManager.shareImagePath is the fallback.
 * getShareThumbnail ties the steps together: loadBitmap fills the cache file first, and the
 * compress methods then read that same file from disk, so that order must hold for network images.
 * The file also has helpers that decode bitmaps within a memory budget, measure bitmaps, and copy
 * content, assets and drawable uris into the same cache.
 */
package com.quavivik.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.quavivik.restvolley.download.RestVolleyDownload;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.wx.MiniProgramData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import app.proto.CryptoHelper;
import app.proto.DisplayOptions;
import app.proto.FileUtils2;
import app.proto.ImageManager;
import app.proto.Logger;
import app.proto.Preconditions2;
import app.proto.ShareManager;
import app.proto.ShareStats;
import app.proto.StorageUtils;
import app.proto.ToastUtils;

/*
 * Share related utils.
 */
public class ShareUtils {

    public static final int KILOBYTE = 1024;
    
    /**
     * Used by saveBitmapAsJpeg and as the starting quality of both thumbnail compression loops.
     */
    public static final int JPEG_QUALITY = 100;

    public static final int  KILOBYTE_SIZE       = 1024;
    /**
     * Chunk size for readAllBytes and for the copy loop in cacheImageLocally.
     */
    public static final int  COPY_BUFFER_SIZE    = 10240;
    /**
     * The compress methods compare height times width, divided by the sample size, against this
     * figure (2,764,800) and raise the sample size until it fits.
     */
    private static final int MAX_PIXEL_COUNT     = 1280 * 720 * 3;
    
    /**
     * Byte cap that the quality loop in compressThumbnail tries to meet.
     */
    public static final int MAX_THUMBNAIL_BYTES = 32 * 1024;
    /**
     * Used by getShareThumbnail when the caller passes a height limit of zero or less.
     */
    public static final int DEFAULT_THUMB_HEIGHT = 240;
    public static final int DEFAULT_THUMB_WIDTH = 240;
    /**
     * The larger byte cap used for mini-program thumbnails in compressMiniThumbnail.
     */
    public static final int MAX_MINI_THUMBNAIL_BYTES = 128 * 1024;
    private static final String LOG_TAG = "ShareUtils";

    /**
     * Quality change step when compress thumbnail.
     */
    public static final int QUALITY_STEP = 10;

    public static Bitmap loadBitmap(Context context, final String imageUrl) {

        // Both sizes are zero, so the other overload builds DisplayOptions without a size.
        return loadBitmap(context, imageUrl, 0,0);
    }

    public static Bitmap loadBitmap(final Context ctx, final String url, int width, int height) {

        // An empty url skips the download and the toast logic. It returns the default share image
        // without the size options.
        if (TextUtils.isEmpty(url)) {

            return ImageManager.getInstance(ctx).getBitmap(
                "file://" + ShareManager.shareImagePath);
        }

        Bitmap bmp = null;

        DisplayOptions options = null;
        // A size is applied only when both dimensions are non-zero; if only one is given, the
        // image is loaded without a size.
        if (width != 0 && height != 0) {
            options = DisplayOptions.create().height(height).width(width);
        } else {
            options = DisplayOptions.create();
        }

        if (isNetworkUrl(url)) {

            // The cache file is named after the URL. An existing file is reused as is, so the same
            // URL is never downloaded again, and later code can find the file by the same path.
            String path = buildSharePath(ctx, url);
            File imgFile = new File(path);
            if (!imgFile.exists()) {
                // Blocks until downloadSync returns. If the download fails, the decode below
                // yields null and the default image is tried.
                RestVolleyDownload.downloadSync(ctx, url, path);
            }

            bmp = ImageManager.getInstance(ctx).getBitmapWithOptions("file://" + path, options);
        } else {
            // Anything that is not an http, https or ftp URL is read as a plain file path.
            bmp = ImageManager.getInstance(ctx).getBitmapWithOptions("file://" + url, options);
        }

        // Falls back to the default share image with the same size options.
        if (null == bmp) {
            // 使用默认图片
            bmp = ImageManager.getInstance(ctx).getBitmapWithOptions(
                "file://" + ShareManager.shareImagePath, options);
        }

        // The toast and the "10004" event go out only when the context is an Activity. They are
        // posted through runOnUiThread, so this method can run on any thread.
        if (null == bmp && ctx instanceof Activity) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(ctx,
                        ShareManager.getInstance(ctx).getImgErrorText(ctx));
                    ShareStats.reportEvent("10004", url);
                }
            });
        }

        return bmp;
    }
    
    /**
     * The same URL always maps to the same file, for example <cacheDir>/<md5>_share.png.
     * loadBitmap, getShareThumbnail and cacheImageLocally all depend on this. The name ends in
     * .png whatever the format of the content.
     */
    public static String buildSharePath(Context context, String url) {
        
        return StorageUtils.getCacheDir(context)
            + File.separator + CryptoHelper.md5(url) + "_share.png";
    }

    /**
     * Saves the bitmap as a JPEG file at the given path.
     */
    public static void saveBitmapAsJpeg(final Bitmap bmp, final String path) {
        
        // A null bitmap or an empty path is silently ignored.
        if ((null == bmp) || TextUtils.isEmpty(path)) {
            
            return;
        }
        
        BufferedOutputStream out = null;
        
        try {

            // If createFile returns null, nothing is written.
            File file = FileUtils2.createFile(path);
            if (null == file) {
                
                return;
            }
            
            out = new BufferedOutputStream(new FileOutputStream(file));
            // Written at full quality (100) with no size limit, unlike the thumbnail paths.
            bmp.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            
        } catch (IOException e) {
            
            e.printStackTrace();
        } finally {
            
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A file whose stream failed to close is removed, so no half-written image is
                    // left at the path.
                    new File(path).delete();
                    
                }
            }
        }
    }

    /**
     * 获取图片

     * @param fileName 图片路径

     * @param maxRam 允许的最大内存
     * @return Bitmap 图片
     */
    public static Bitmap decodeBitmapFile(String fileName, long maxRam) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        // Assumes 4 bytes per pixel, as in ARGB_8888. For example, 4000x3000 gives 48,000,000
        // bytes.
        long bmpSize = options.outWidth * options.outHeight * 4;
        if (bmpSize > maxRam) {
            options.inJustDecodeBounds = false;
            // The pixel count scales with the square of the sample size, so the square root of the
            // overshoot gives the side factor. Example: 16 MB of pixels against 4 MB of memory
            // gives sqrt(4) = 2. The division is in floating point, so it does not truncate before
            // the root is taken.
            options.inSampleSize = (int) Math.ceil(Math.sqrt((double) bmpSize / maxRam));
            // A negative maxRam makes the ratio negative, so sqrt gives NaN, which casts to 0 and
            // is reset to 1 here.
            if (options.inSampleSize <= 0) { // rarely go here
                options.inSampleSize = 1;
            }

            return BitmapFactory.decodeFile(fileName, options);
        }

        // The image fits the budget, so it is decoded at full resolution.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(fileName, options);
    }

    /**
     * 获取图片

     * @param is inputStream

     * @param maxRam 允许的最大内存
     * @return Bitmap 图片
     */
    public static Bitmap decodeBitmapStream(InputStream is, long maxRam) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is read once into memory, so the bounds-only pass and the second decode
        // below both see the full image.
        byte[] data;
        try {
            // The caller's stream is read to its end and is not closed here.
            data = readAllBytes(is);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns null before any decode is tried.
            return null;
        }
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Same 4-bytes-per-pixel estimate as decodeBitmapFile, taken from the bounds pass over the
        // buffered bytes.
        long bmpSize = options.outWidth * options.outHeight * 4;
        if (bmpSize > maxRam) {
            // 当超过最大内存就进行压缩，并且计算压缩率
            options.inJustDecodeBounds = false;
            options.inSampleSize = (int) Math.ceil(Math.sqrt((double) bmpSize / maxRam));
            if (options.inSampleSize <= 0) { // rarely go here
                options.inSampleSize = 1;
            }

            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] readAllBytes(InputStream is) throws IOException {
        // Copies in COPY_BUFFER_SIZE chunks until read returns -1. The whole image is held in
        // memory, and the stream is left open.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] b = new byte[COPY_BUFFER_SIZE];
        int read;
        while ((read = is.read(b)) != -1) {
            baos.write(b, 0, read);
        }
        return baos.toByteArray();
    }

    /**
     * Is a valid network image url.
     *
     * @param imageUri uri, maybe null
     */
    public static boolean isNetworkUrl(String imageUri) {

        if (TextUtils.isEmpty(imageUri)) {

            return false;
        }

        imageUri = imageUri.trim().toLowerCase();

        return imageUri.startsWith("http://")
               || imageUri.startsWith("https://")
               || imageUri.startsWith("ftp://");
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {

            // Returns the drawable's own backing bitmap, not a copy, so recycling the result also
            // affects the drawable.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {

            // Other drawables are drawn at their intrinsic size onto a new ARGB_8888 bitmap whose
            // bounds cover the whole canvas.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * 
     * Returns the number of bytes used to store this bitmap's pixels.
     */
    public static int getBitmapByteCount(Bitmap bitmap) {

        if (bitmap == null) {

            return 0;
        } else {
            
            // On KitKat and later, the allocation size can be larger than the pixel data when the
            // bitmap reuses a bigger buffer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                
                return bitmap.getAllocationByteCount();
            } else {
                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {

                    return bitmap.getByteCount();
                } else {

                    // Before getByteCount existed, the size is row stride times height.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
                
            }
        }
    }
    
    /**
     * 
     * Get the bytes number per pixel of the bitmap.
     */
    public static int getBytesPerPixel(Bitmap bitmap) {
        
        if (null == bitmap) {
            
            // Null returns 1, not 0, so a caller dividing by this value does not divide by zero.
            return 1;
        }

        // Row stride divided by width: 4 for ARGB_8888 and 2 for RGB_565, though row padding can
        // raise the result.
        int bytesPerPixel = bitmap.getRowBytes() / bitmap.getWidth();
        
        return bytesPerPixel;
    }

    /**
     *
     * Get thumbnail to share.
     */
    public static byte[] getShareThumbnail(final Activity inActivity, final ShareModel shareModel, final int thumbMaxHeight, final int thumbMaxWidth) {
        // Final copies so the Runnables posted below can capture them.
        final Activity act = inActivity;
        final ShareModel model = shareModel;
        byte[] thumbBytes = null;

        // For network URLs this call also downloads the image into the cache file that the
        // compress step reads below. The bitmap itself is only checked for null here.
        Bitmap bmp = loadBitmap(act, shareModel.imageUrl);
        if (null == bmp) {

            // Failure is reported but does not stop the method, so a second toast can follow if
            // compression also fails.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(act,
                            ShareManager.getInstance(act).getImgErrorText(act));
                    ShareStats.reportShare("10004", model, null);
                }
            });
        }
        // Network images are read from the cache file; any other imageUrl is used directly as a
        // file path.
        String dstPath = "";
        if (isNetworkUrl(shareModel.imageUrl)) {
            dstPath = buildSharePath(act, shareModel.imageUrl);
        } else
            dstPath = shareModel.imageUrl;

        // Each default and each limit feeds its own dimension.
        int width = DEFAULT_THUMB_WIDTH;
        int height = DEFAULT_THUMB_HEIGHT;

        // A limit of zero or less keeps the default of 240.
        if(thumbMaxHeight > 0)
            height = thumbMaxHeight;

        if(thumbMaxWidth > 0)
            width = thumbMaxWidth;

        // Mini-program shares get the 128 KB cap and a retry with the default share image. Other
        // shares get the 32 KB cap and no retry.
        if(shareModel.shareMedia instanceof MiniProgramData) {
            Logger.d("kkkkkkkk", "share mini extractMiniThumbNail");
            thumbBytes = compressMiniThumbnail(dstPath, height, width);

            if (null == thumbBytes) {

                thumbBytes = compressMiniThumbnail(ShareManager.shareImagePath, height, width);
            }
        }else{
            Logger.d("kkkkkkkk", "share mini extractThumbNail");
            thumbBytes = compressThumbnail(dstPath, height, width);
        }
        // Null here means the thumbnail could not be decoded, or ran out of memory, for every path
        // tried.
        if (thumbBytes == null) {

            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(act,
                            ShareManager.getInstance(act).getImgErrorText(act));
                    ShareStats.reportShare("10004", model, null);
                }
            });
        }

        return thumbBytes;
    }

    /**
     * Compress picture to thumbnail.
     *
     * <br>
     *
     * 1. Decrease resolution of the picture.
     *
     *
     * <br>
     *
     * 2. Decrease quality of the picture.
     *
     * <br>
     *
     * 3. Scale the picture to proper size.
     *
     * @param path full path of the picture
     * @param thumbOutHeight output height, related to the scaled picture
     * @param thumbOutWidth output width, related to the scaled picture
     */
    public static byte[] compressThumbnail(final String path, final int thumbOutHeight, final int thumbOutWidth) {

        // Rejects an empty path and non-positive sizes before any decoding.
        Preconditions2.checkArgument(!(path == null || path.equals("") || thumbOutHeight <= 0 || thumbOutWidth <= 0));

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {

            int orgHeight;
            int orgWidth;
            int outDestWidth = thumbOutWidth;
            int outDestHeight = thumbOutHeight;

            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call normally returns null and only fills outWidth
            // and outHeight.
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            if (bmp != null) {
                bmp.recycle();
            }

            orgHeight = options.outHeight;
            orgWidth = options.outWidth;

            // Resolution of the picture should be decreased.
            options.inSampleSize = (int) (((orgHeight * 1.0 / thumbOutHeight) < (orgWidth * 1.0 / thumbOutWidth)) ? (orgWidth * 1.0 / thumbOutWidth) : orgHeight * 1.0 / thumbOutHeight);
            // Images already smaller than the target get a ratio below 1, which truncates to 0, so
            // the sample size is clamped to 1.
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // options.outHeight and outWidth still hold the full-size dimensions here, because no
            // sampled decode has run yet. In the example, 2,073,600 / 8 = 259,200, well under the
            // cap.
            int avaliableMem = options.outHeight * options.outWidth
                    / options.inSampleSize;
            while (avaliableMem > MAX_PIXEL_COUNT) {

                options.inSampleSize++;
                avaliableMem = options.outHeight * options.outWidth
                        / options.inSampleSize;
            }

            // Keeps the aspect ratio by fixing the side with the larger ratio. In the example the
            // width ratio wins, so the output is 240 wide and 240*1080/1920 = 135 high.
            if ((orgHeight * 1.0 / thumbOutHeight) < (orgWidth * 1.0 / thumbOutWidth))
                outDestHeight = (int) (thumbOutWidth * 1.0 * options.outHeight / options.outWidth);
            else
                outDestWidth = (int) (thumbOutHeight * 1.0 * options.outWidth / options.outHeight);

            options.inJustDecodeBounds = false;
            // RGB_565 uses half the memory of ARGB_8888 and drops alpha, which JPEG cannot store
            // anyway.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bmp = BitmapFactory.decodeFile(path, options);
            if (bmp == null) {

                return null;
            }

            Bitmap resizeBmp = Bitmap.createScaledBitmap(bmp, outDestWidth,
                    outDestHeight, true);
            // createScaledBitmap can return the source bitmap itself when the size already
            // matches, so the source is recycled only when a new bitmap was made.
            if (resizeBmp != bmp) {

                bmp.recycle();
            }

            if (null == resizeBmp) {
                
                resizeBmp = bmp;
            }
            
            int quality = JPEG_QUALITY;
            int byteLength;
            byte[] jpegData;
            // Tries quality 100, 90, …, down to 10, one compress per step, which is at most 10
            // attempts. It stops at the first result within MAX_THUMBNAIL_BYTES. After quality 10
            // the loop ends anyway, so the returned bytes can still be over the cap.
            do {
                // Decrease quality of the picture.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resizeBmp.compress(Bitmap.CompressFormat.JPEG,
                        quality, baos);
                jpegData = baos.toByteArray();
                byteLength = jpegData.length;
                try {

                    baos.close();
                } catch (Exception e) {

                    e.printStackTrace();
                }
                quality -= QUALITY_STEP;

            } while ((quality >= QUALITY_STEP) && (byteLength > MAX_THUMBNAIL_BYTES));

            // The bytes are already copied out, so the bitmap can be freed before returning.
            resizeBmp.recycle();

            return jpegData;
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Compress picture to thumbnail.
     *
     * <br>
     *
     * 1. Decrease resolution of the picture.
     *
     *
     * <br>
     *
     * 2. Decrease quality of the picture.
     *
     * <br>
     *
     * 3. Scale the picture to proper size.
     *
     * @param path full path of the picture
     * @param thumbOutHeight output height, related to the scaled picture
     * @param thumbOutWidth output width, related to the scaled picture
     *
     */
    public static byte[] compressMiniThumbnail(final String path, final int thumbOutHeight, final int thumbOutWidth) {

        // Same steps as compressThumbnail; only the byte cap that ends the quality loop differs.
        Preconditions2.checkArgument(!(path == null || path.equals("") || thumbOutHeight <= 0 || thumbOutWidth <= 0));

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {

            int orgHeight;
            int orgWidth;
            int outDestWidth = thumbOutWidth;
            int outDestHeight = thumbOutHeight;

            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            if (bmp != null) {
                bmp.recycle();
            }

            orgHeight = options.outHeight;
            orgWidth = options.outWidth;

            // Resolution of the picture should be decreased.
            options.inSampleSize = (int) (((orgHeight * 1.0 / thumbOutHeight) < (orgWidth * 1.0 / thumbOutWidth)) ? (orgWidth * 1.0 / thumbOutWidth) : orgHeight * 1.0 / thumbOutHeight);
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            int avaliableMem = options.outHeight * options.outWidth
                    / options.inSampleSize;
            // Same pixel ceiling as the ordinary thumbnail path.
            while (avaliableMem > MAX_PIXEL_COUNT) {

                options.inSampleSize++;
                avaliableMem = options.outHeight * options.outWidth
                        / options.inSampleSize;
            }

            if ((orgHeight * 1.0 / thumbOutHeight) < (orgWidth * 1.0 / thumbOutWidth))
                outDestHeight = (int) (thumbOutWidth * 1.0 * options.outHeight / options.outWidth);
            else
                outDestWidth = (int) (thumbOutHeight * 1.0 * options.outWidth / options.outHeight);

            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bmp = BitmapFactory.decodeFile(path, options);
            if (bmp == null) {

                return null;
            }

            Bitmap resizeBmp = Bitmap.createScaledBitmap(bmp, outDestWidth,
                    outDestHeight, true);
            if (resizeBmp != bmp) {

                bmp.recycle();
            }

            if (null == resizeBmp) {

                resizeBmp = bmp;
            }

            // Same quality loop as compressThumbnail, but it stops at MAX_MINI_THUMBNAIL_BYTES, so
            // fewer quality steps are usually needed.
            int quality = JPEG_QUALITY;
            int byteLength;
            byte[] jpegData;
            do {
                // Decrease quality of the picture.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resizeBmp.compress(Bitmap.CompressFormat.JPEG,
                        quality, baos);
                jpegData = baos.toByteArray();
                byteLength = jpegData.length;
                try {

                    baos.close();
                } catch (Exception e) {

                    e.printStackTrace();
                }
                quality -= QUALITY_STEP;

            } while ((quality >= QUALITY_STEP) && (byteLength > MAX_MINI_THUMBNAIL_BYTES));

            resizeBmp.recycle();

            return jpegData;
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            return null;
        }
    }

    public static boolean isImageOnlyShare(ShareModel shareModel) {
        // True only for a non-null model with an image but no title, no description and no media
        // object.
        return shareModel != null && TextUtils.isEmpty(shareModel.shareTitle) &&
                TextUtils.isEmpty(shareModel.description) && shareModel.shareMedia == null &&
                !TextUtils.isEmpty(shareModel.imageUrl);
    }

    /**
     * Returns true if uri starts with '/'
     */
    public static boolean isAbsolutePath(String uri) {
        if (TextUtils.isEmpty(uri)) return false;
        if (uri.startsWith("/")) return true;
        return false;
    }

    /**
     * Copies the image behind a content, assets or drawable uri into the
     * local share cache.
     *
     * @param uri existing local uri
     * @return path to the cached copy; the path of a file uri, or the uri
     *         itself for other schemes
     */
    public static String cacheImageLocally(Context context, String uri) {
        // An empty or null uri is returned unchanged.
        if (TextUtils.isEmpty(uri)) return uri;

        String cacheImagePath = buildSharePath(context, uri);
        File cacheImage = new File(cacheImagePath);
        // The check runs before the scheme switch, so an http URL whose image loadBitmap already
        // downloaded gets its cache path back here.
        if (cacheImage.exists()) return cacheImagePath;

        FileOutputStream fool;
        BufferedInputStream bis = null;

        Scheme scheme = Scheme.ofUri(uri);
        switch (scheme) {
            case FILE:
                return Scheme.FILE.crop(uri);
            case CONTENT:
                // If the provider cannot open the uri, bis stays null and the uri itself is
                // returned at the end.
                try {

                    bis = new BufferedInputStream(
                            context.getContentResolver().openInputStream(Uri.parse(uri)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case ASSETS:
                String assetsFilePath = Scheme.ASSETS.crop(uri);
                try {
                    bis = new BufferedInputStream(context.getAssets().open(assetsFilePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case DRAWABLE:
                int drawableId = Integer.parseInt(Scheme.DRAWABLE.crop(uri));
                bis = new BufferedInputStream(context.getResources().openRawResource(drawableId));
                break;
            // HTTP, HTTPS and UNKNOWN uris are returned as given, with no copy.
            default:
                return uri;
        }

        // When the source could not be opened or copied, no cached copy is kept and the uri
        // itself is returned.
        if (bis != null) {
            FileUtils2.createFile(cacheImagePath);
            fool = null;
            boolean copied = false;
            try {
                fool = new FileOutputStream(cacheImage);
                byte[] b = new byte[COPY_BUFFER_SIZE];
                int read;

                while ((read = bis.read(b)) != -1) {
                    fool.write(b, 0, read);
                }

                // copied is set only after the whole stream is written and flushed.
                fool.flush();
                copied = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fool != null) {
                    try {
                        fool.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A partial copy is deleted, so the exists check below returns the uri rather than a
            // broken cache path.
            if (!copied) {
                cacheImage.delete();
            }
            // The source stream is closed here, after the copy, whether or not the copy succeeded.
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return cacheImage.exists() ? cacheImagePath : uri;
    }

    public enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private String scheme;
        private String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            // Every prefix is the lowercase scheme followed by "://"; for UNKNOWN it is just
            // "://".
            uriPrefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s.belongsTo(uri)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        private boolean belongsTo(String uri) {
            return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
        }

        public String wrap(String path) {
            return uriPrefix + path;
        }

        public String crop(String uri) {
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(
                        String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            // Cuts by prefix length, so the rest of the uri keeps its original case.
            return uri.substring(uriPrefix.length());
        }
    }
}
