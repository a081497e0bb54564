/*
 * Lets a screen pick up to nine gallery images or take a camera photo, and uploads an image file
 * with progress reports. Both pickImages and takePhoto first go through requestPicturePermission,
 * which asks for camera and storage access together and only continues in the granted branch.
 * takePhoto and getTakenPhoto share pendingFileName, so getTakenPhoto must run after takePhoto on
 * the same instance, once the camera has returned. Picked images reach the caller either as their
 * original paths and sizes or as JPEG copies written by compressImage, and failed copies are
 * dropped.
 */
package app.proto

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.text.TextUtils
import com.quavivik.ralnotor.business.message.vo.FileInfoVo
import com.quavivik.ralnotor.remote.http.ImageUploadHost
import com.quavivik.ralnotor.richtext.business.base.R
import com.quavivik.ralnotor.richtext.business.base.vo.MediaInfoVO
import com.quavivik.permissiondispatcher.PermissionItem
import com.lzy.imagepicker.bean.ImageItem
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class MediaPicker : MediaPickerApi {

    /**
     * Name of the file the camera is asked to write; takePhoto sets it and getTakenPhoto reads it
     * back.
     */
    private var pendingFileName: String = ""

    override fun pickImages(
        activity: Activity,
        pickCallback: (List<MediaInfoVO>?) -> Unit
    ) {

        // pickCallback is not invoked when permission is denied or the picker is cancelled or
        // returns nothing, so callers get no answer in those cases.
        requestPicturePermission(activity, object : PermissionListener {
            override fun permissionGranted() {
                val builder: ImagePickerConfig.ImagePickerConfigBuilder =
                    ImagePickerConfig.ImagePickerConfigBuilder()
                // Multi-select from the gallery only: no camera tile, no cropping, at most nine
                // images.
                builder.setSingleMode(false)
                    .setShowCamera(false)
                    .setCrop(false)
                    .setMaxCount(9)
                ImagePicker.getInstance().pick(
                    activity,
                    builder.build(),
                    object : ImagePickCallback {
                        override fun onImagesPicked(
                            result: Boolean,
                            images: List<ImageItem>?
                        ) {
                            // When the picker reports success, each item is passed on with its
                            // original path and dimensions and nothing is copied; a null image
                            // list reaches the callback as null.
                            if (result) {
                                pickCallback(
                                    images?.map { i ->
                                        val filePath: String = i.path
                                        val width: Int = i.width
                                        val height: Int = i.height
                                        MediaInfoVO(
                                            filePath,
                                            width,
                                            height
                                        )
                                    })
                                return
                            }
                            // Otherwise each image is recompressed under a bound taken from the
                            // screen size minus 100 pixels on each axis. On a 1080 x 1920 screen,
                            // width is 980 and maxArea is 980 x 1820 = 1,783,600. compressImage
                            // receives maxArea as maxHeight, with maxWidth set to -1.
                            val screenSize = ScreenUtils3.getScreenSize(activity)
                            val point: Point = screenSize
                            val screenSize2: Int = point.x
                            val width = screenSize2 - 100
                            val screenSize3: Int = point.y
                            val maxArea = width * (screenSize3 - 100)
                            pickCallback(
                                images?.map {
                                    // compressImage returns an empty filePath on failure, and the
                                    // filter that follows removes those entries, so the list can
                                    // be shorter than the selection.
                                    compressImage(
                                        activity,
                                        it.path,
                                        -1,
                                        maxArea
                                    )
                                }?.filter { m -> !TextUtils.isEmpty(m.filePath) })
                        }

                        override fun onCancel() {

                        }

                        override fun onEmpty() {

                        }
                    })
            }

            override fun permissionDenied() {

            }
        })
    }

    override fun takePhoto(activity: Activity, requestCode: Int) {
        // The timestamp gives each capture a distinct name, and uploadImage later matches the
        // editor_take_pic_ prefix to delete the file. The name is set before the permission
        // request, so it changes even if permission is then denied.
        pendingFileName = String.format("editor_take_pic_%s.jpg", System.currentTimeMillis())
        requestPicturePermission(activity, object : PermissionListener {
            override fun permissionGranted() {
                PhotoPicker.getInstance().startCameraForResult(
                    activity,
                    activity,
                    requestCode,
                    pendingFileName
                )
            }

            override fun permissionDenied() {

            }
        })
    }

    /**
     * The intent is not read; the photo is found only by pendingFileName inside the ImageFileUtils
     * cache directory, and null is returned when that file does not exist.
     */
    override fun getTakenPhoto(activity: Activity, intent: Intent?): MediaInfoVO? {
        val imagePath: String =
            ImageFileUtils.getCacheDirPath(activity) + File.separator + pendingFileName
        if (!File(imagePath).exists()) {
            return null
        }
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // Bounds-only decode: no pixels are loaded and only outWidth and outHeight are filled,
        // which BitmapFactory leaves at -1 if the file can't be decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        return MediaInfoVO(imagePath, options.outWidth, options.outHeight)
    }

    override fun uploadImage(
        filePath: String,
        percent: (Int) -> Unit,
        success: (FileInfoVo) -> Unit,
        fail: (Int, String) -> Unit
    ) {
        ProxyFactory.getInstance().uploadService().upload(ImageUploadHost.ZONE, filePath, object : ResultCallback<FileInfoVo> {
            override fun onSuccess(returnVo: FileInfoVo?) {
                val data: FileInfoVo? = returnVo
                // A response without a URL counts as a failure and is reported through fail with
                // code -1 and an empty message.
                if ((data != null) && !TextUtils.isEmpty(data.url)) {
                    success.invoke(data)
                    // 删除拍照产生的临时文件
                    try {
                        // After a successful upload, only files named by takePhoto are deleted,
                        // and gallery originals are kept. Deletion happens after success has been
                        // invoked, and any exception from it is only printed.
                        if (filePath.contains("editor_take_pic_")) {
                            File(filePath).delete()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    onFailure(-1, "")
                }
            }

            override fun onFailure(code: Int?, message: String?) {
                // A null code or message from the service becomes -1 or an empty string.
                fail.invoke(code ?: -1, message ?: "")
            }

        }, object : ProgressListener {
            override fun updateProgress(current: Long, maxTotal: Long) {
                // The ratio is scaled to a whole percent and then multiplied by 100 again. An
                // update of 50 of 200 bytes gives 25 and then 2500, and completion gives 10000.
                val per: Int = ((current.toDouble() / maxTotal) * 100).toInt() * 100
                percent.invoke(per)
            }

        })
    }

    private fun requestPicturePermission(activity: Activity, listener: PermissionListener) {
        Logger4.d("requestPicturePermission", "requestPicturePermission")
        // Camera and both storage permissions are requested together, for picking and for taking
        // photos alike.
        val permission: PermissionItem = PermissionItem(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Sets the texts of the denial dialog and lets the user be sent to the system settings
        // screen.
        permission.settingText(activity.getString(
                R.string.cc_core_permission_setting_text)
            )
            .needGotoSetting(true)
            .deniedMessage(activity.getString(
                R.string.cc_core_permission_picture_deny_message)
            )
            .deniedButton(activity.getString(R.string.cc_core_permission_cancel))
        PermissionRequester.getInstance(activity)
            .requestPermission(permission, object : PermissionCallback2 {
                override fun permissionGranted() {
                    Logger4.d("requestPicturePermission", "permissionGranted")
                    listener.permissionGranted()
                }

                override fun permissionDenied() {
                    Logger4.d("requestPicturePermission", "permissionDenied")
                    listener.permissionDenied()
                }
            })
    }

    /**
     * Decodes filePath in two passes: first for its bounds, then at the sample size BitmapUtils
     * computes from maxWidth and maxHeight. The result is written as a quality-55 JPEG to a new
     * temp file. Any exception, or a null decode, yields an empty path with a 0 x 0 size, and the
     * size returned is that of the sampled bitmap, not the original.
     */
    fun compressImage(context: Context, filePath: String, maxWidth: Int, maxHeight: Int): MediaInfoVO {
        val outPath: String
        val mBitmap: Bitmap
        val mOut: FileOutputStream
        val mByteArrayOutputStream: ByteArrayOutputStream
        try {
            outPath = ImageCompressor2.createTempFilePath(context, ".jpg")
            val mOption: BitmapFactory.Options = BitmapFactory.Options()
            mOption.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, mOption)
            mOption.inSampleSize = BitmapUtils.calculateInSampleSize(
                mOption,
                maxWidth,
                maxHeight
            )
            mOption.inJustDecodeBounds = false
            // decodeFile returns null for unreadable or non-image files, and the elvis then
            // returns the empty result before anything is written.
            mBitmap = BitmapFactory.decodeFile(filePath, mOption) ?: return MediaInfoVO("", 0, 0)
            mByteArrayOutputStream = ByteArrayOutputStream()
            // Because the JPEG is compressed into memory first, the output file is only opened
            // once the bytes are ready.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 55, mByteArrayOutputStream)
            mOut = FileOutputStream(outPath)
            try {
                mOut.write(mByteArrayOutputStream.toByteArray())
                mOut.flush()
            } finally {
                // The stream is closed even if write throws; the catch then returns the empty result.
                mOut.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return MediaInfoVO("", 0, 0)
        }
        // Width and height are read separately, so a failure keeps whatever was already known and
        // pairs outPath with 0 for each missing dimension.
        var width = try {
            mBitmap.width
        } catch (e: Exception) {
            e.printStackTrace()
            return MediaInfoVO(outPath, 0, 0)
        }
        var height = try {
            mBitmap.height
        } catch (e: Exception) {
            e.printStackTrace()
            return MediaInfoVO(outPath, width, 0)
        }
        return MediaInfoVO(outPath, width, height)
    }

}
