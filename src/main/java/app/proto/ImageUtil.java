/*
 * Creates and writes image files under the directory from StorageUtils.getImageDir.
 * createPhotoFile names a file in that directory and creates it empty. saveBitmap encodes a
 * bitmap, lowering quality until the bytes fit under MAX_BITMAP_KB, then writes them to a path.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {
    /**
     * Size limit in kilobytes for saveBitmap; the field is public and non-final, so other code may
     * change it at run time.
     */
    public static int MAX_BITMAP_KB = 1500;

    /**
     * 获取图片目录
     *
     * @param context Context
     * @return 图片目录
     */
    public static String getPhotoDir(Context context){
        // The trailing separator lets callers append a bare file name.
        String photoDir = StorageUtils.getImageDir(context).getAbsolutePath() + File.separator;
        return photoDir;
    }

    /**
     * 创建一个图片文件
     *
     * @param context Context
     * @return 图片文件
     */
    public static File createPhotoFile(Context context){
        return createPhotoFile(context, null);
    }

    /**
     * 创建一个图片文件
     *
     * @param context Context
     * @param fileName    图片文件名（不带扩展名）
     * @return 图片文件
     */
    public static File createPhotoFile(Context context, @Nullable String fileName){
        // The stamp has one-second resolution, so two unnamed files made in the same second share
        // a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (TextUtils.isEmpty(fileName)){
            fileName = timeStamp;
        }
        File file = new File(getPhotoDir(context) + fileName + ".jpg");

        try {
            // createNewFile returns false without error if the file already exists, and an
            // IOException is only printed; the File is returned either way.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * 保存Bitmap到指定路径
     *
     * @param bitmap 图片
     * @param filePath Path
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        try {
            int options = 100;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first pass is PNG at 100. Only the loop below switches to JPEG.
            bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
            // 循环判断如果压缩后图片是否大于MAX_BITMAP_KB,大于继续压缩
            while (baos.toByteArray().length / 1024 > MAX_BITMAP_KB
                    && options > 0) { // 重置baos即清空baos
                baos.reset();
                options = options - 10; // 每次都减少10
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
            }

            // The stream is closed even if write throws. Errors, including OutOfMemoryError, are
            // only printed.
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
