/*
 * Decodes image files into bitmaps shrunk toward a requested size, rescales bitmaps with a matrix
 * and renders drawables into bitmaps. decodeSampledBitmap gets its options from
 * buildDecodeOptions, reads only the file's bounds, then sets inSampleSize through
 * calculateInSampleSize. calculateInSampleSize takes the raw ratio from computeSampleSize and
 * rounds it up to a power of two when it is 8 or less, or to a multiple of 8 above that. All
 * methods are static and share no state.
 */
package app.proto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {
    /**
     * 利用inSampleSize缩放
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight){
        // Stays null when decodeFile cannot decode the path or an OutOfMemoryError is caught. With
        // a non-positive width or height, the file is decoded at full size with default options.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = buildDecodeOptions(reqWidth, reqHeight);
            // The bounds-only pass fills outWidth and outHeight without allocating pixels;
            // computeSampleSize needs those real dimensions to divide by.
            if (reqWidth > 0 && reqHeight > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                // Example: a 4000x3000 file with a 800x600 request gives lowerBound
                // ceil(sqrt(12000000/480000)) = 5 and upperBound min(6, 5) = 5, so the raw size is
                // 5, rounded to 8, and the result is about 500x375.
                options.inSampleSize = calculateInSampleSize(options,
                        Math.min(reqWidth, reqHeight), reqWidth * reqHeight);
                // Must be cleared, or the next decodeFile would again fill in only the bounds and
                // return null.
                options.inJustDecodeBounds = false;
            }
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }catch (OutOfMemoryError error){
            error.printStackTrace();
        }
        return bitmap;
    }

    /**
     * With non-positive sizes, the default options are returned unchanged. The bounds flag is set
     * and cleared without decoding, so outWidth and outHeight are still 0 here; decodeSampledBitmap
     * decodes the bounds and sets inSampleSize again.
     */
    public static BitmapFactory.Options buildDecodeOptions(int reqWeight, int reqHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWeight > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true; // 设置成了true,不申请内存
            // outWidth and outHeight are still 0, so computeSampleSize yields 0 and
            // calculateInSampleSize turns it into 1.
            int minSideLen = Math.min(reqWeight, reqHeight);
            int maxNumOfPixels = reqWeight * reqHeight;
            // 计算缩放比例
            options.inSampleSize = calculateInSampleSize(options, minSideLen,
                    maxNumOfPixels);
            options.inJustDecodeBounds = false;
            options.inInputShareable = true; // 设置可分享
            options.inPurgeable = true; // 设置内存不足回收
            // No density scaling, so only inSampleSize changes the decoded size.
            options.inScaled = false;
        }
        return options;
    }

    /**
     * Result is at least 1. Example: a raw 3 becomes 4, 5 becomes 8, and 10 becomes 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            // Doubles from 1 until reaching initialSize, so 0 or 1 stays 1.
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Rounds up to a multiple of 8, e.g. (10 + 7) / 8 * 8 = 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * -1 in either limit means that limit is ignored. lowerBound is the smallest factor keeping
     * the pixel count within maxNumOfPixels; upperBound is the largest keeping each side at least
     * minSideLength.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int roundedSize;
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the two limits conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            roundedSize = lowerBound;
        } else if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            roundedSize = 1;
        } else if (minSideLength == -1) {
            roundedSize = lowerBound;
        } else {
            roundedSize = upperBound;
        }

        return roundedSize;
    }

    /**
     * Scales each axis by target over source size, e.g. 200x100 to 100x100 uses 0.5 and 1.0. The
     * final true filters the result, and a zero-sized source divides by zero.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double dw, double dh) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float fw = (float) dw;
        float fh = (float) dh;
        float rh = fh / height;
        float rw = fw / width;
        Matrix matrix = new Matrix();
        matrix.postScale(rw, rh);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height,
                matrix, true);
    }

    /**
     * The drawable drawn into a bitmap of its intrinsic size (at least 1x1); a BitmapDrawable
     * gives its own bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1; clamping to 1 keeps createBitmap from
        // failing.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

}
