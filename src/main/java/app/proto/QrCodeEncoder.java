/*
 * Renders a text string as a square QR code Bitmap, with optional colours, a background image that
 * shows through the dark modules, and a centred logo. Each public variant fixes charset UTF-8,
 * error correction "H" and margin "4", then calls encodeInternal. encodeInternal builds a bit
 * matrix with QrMatrixWriter, maps each module to an ARGB pixel and draws the logo on top through
 * overlayLogo. Empty content, a non-positive size or a WriterException each give null.
 */
package app.proto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quavivik.ralnotor.qrcode.zxing.BarcodeFormat;
import com.quavivik.ralnotor.qrcode.zxing.EncodeHintType;
import com.quavivik.ralnotor.qrcode.zxing.WriterException;

import java.util.Hashtable;

/**
 * 编码器，可以用于将String编码为二维码Bitmap，主要支持内嵌背景,内嵌LOGO,内嵌前景色
 */
public class QrCodeEncoder {

    @Nullable
    public static Bitmap encode(@Nullable String content, int size) {
        // Black modules on a white background.
        return encodeInternal(content, size, "UTF-8", "H", "4",
                0xFF000000, 0xFFFFFFFF, null, null, 0);
    }

    @Nullable
    public static Bitmap encodeColored(@Nullable String content, int size,
                                         @ColorInt int foregroundColor, @ColorInt int backgroundColor) {
        return encodeInternal(content, size, "UTF-8", "H", "4",
                foregroundColor, backgroundColor, null, null, 0);
    }

    @Nullable
    public static Bitmap encodeWithLogo(String content, int size, @Nullable Bitmap logo, float ratio) {
        return encodeInternal(content, size, "UTF-8", "H", "4",
                0xFF000000, 0xFFFFFFFF, null, logo, ratio);
    }

    @Nullable
    public static Bitmap encodeWithBackground(String content, int size, Bitmap bitmap) {
        return encodeInternal(content, size, "UTF-8", "H", "4",
                0xFF000000, 0xFFFFFFFF, bitmap, null, 0);
    }

    @Nullable
    public static Bitmap encodeInternal(@Nullable String content, int size, @Nullable String charset,
                                        @Nullable String errorCorrection, @Nullable String margin,
                                        @ColorInt int foregroundColor, @ColorInt int backgroundColor,
                                        @Nullable Bitmap backgroundBitmap, @Nullable Bitmap logoBitmap, float logoRatio) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (size <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Empty hint strings are simply not passed to the writer.
            if (!TextUtils.isEmpty(charset)) {
                hints.put(EncodeHintType.CHARACTER_SET, charset);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            QrMatrixWriter writer = new QrMatrixWriter();
            QrBitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints);

            if (backgroundBitmap != null) {
                // Scaled to size x size so that getPixel(x, y) below stays in bounds for every
                // module; filter false skips bilinear smoothing.
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, size, size, false);
            }


            // Row-major layout: pixel (x, y) goes to index y * size + x, so for size 300, (5, 2)
            // lands at 605.
            int pixels[] = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Dark modules take the background image's pixel at the same spot, or the
                    // foreground colour if there is no image; light modules always take
                    // backgroundColor.
                    if (bitMatrix.isSet(x, y)) {
                        // black
                        if (backgroundBitmap != null) {
                            pixels[y * size + x] = backgroundBitmap.getPixel(x, y);
                        } else {
                            pixels[y * size + x] = foregroundColor;
                        }
                    } else {
                        // white
                        pixels[y * size + x] = backgroundColor;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            if (logoBitmap != null) {
                // The logo goes onto a new bitmap, which replaces the plain one.
                bitmap = overlayLogo(bitmap, logoBitmap, logoRatio);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    private static Bitmap overlayLogo(@Nullable Bitmap qrCodeBitmap, @Nullable Bitmap logoBitmap, float ratio) {
        if (qrCodeBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return qrCodeBitmap;
        }

        // A ratio outside 0 to 1 falls back to 0.2. A ratio of exactly 0 passes this check and
        // scales the logo down to nothing.
        if (ratio < 0.0f || ratio > 1.0f) {
            ratio = 0.2f;
        }

        int qrcodeWidth = qrCodeBitmap.getWidth();
        int qrcodeHeight = qrCodeBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        Bitmap output = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        canvas.drawBitmap(qrCodeBitmap, 0.0f, 0.0f, null);
        int right = qrcodeWidth / 2;
        int bottom = qrcodeHeight / 2;
        // The scale makes the logo span the given ratio of the QR side. Example: a 400x400 QR, a
        // 100x100 logo and ratio 0.2 give a scale of 0.8 on both axes, so the logo ends up 80x80.
        float scaleWidth = qrcodeWidth * ratio / logoWidth;
        float scaleHeight = qrcodeHeight * ratio / logoHeight;

        // Scaling about the centre (200, 200 in the example) while drawing the logo centred at the
        // same point keeps it centred: the 150 to 250 span maps to 160 to 240.
        canvas.scale(scaleWidth, scaleHeight, right, bottom);
        canvas.drawBitmap(logoBitmap, right - logoWidth / 2, bottom - logoHeight / 2, null);
        return output;
    }
}
