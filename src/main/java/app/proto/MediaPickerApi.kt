/*
 * Contract for choosing, capturing and uploading editor images. In MediaPicker, getTakenPhoto
 * finds the photo by the name recorded during the preceding takePhoto call, so the two are used in
 * that order.
 */
package app.proto

import android.app.Activity
import android.content.Intent
import com.quavivik.ralnotor.business.message.vo.FileInfoVo
import com.quavivik.ralnotor.richtext.business.base.vo.MediaInfoVO

interface MediaPickerApi {

    fun pickImages(activity: Activity, pickCallback: (List<MediaInfoVO>?) -> Unit)

    fun takePhoto(activity: Activity, requestCode: Int)

    fun getTakenPhoto(activity: Activity, intent: Intent?): MediaInfoVO?

    fun uploadImage(
        filePath: String, percent: (Int) -> Unit, success: (FileInfoVo) -> Unit,
        fail: (Int, String) -> Unit
    )
}
