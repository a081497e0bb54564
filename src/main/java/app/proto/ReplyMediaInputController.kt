/*
 * Keeps one media panel and one saved draft text per reply ID, and switches which panel a shared
 * container shows as the user moves between replies. restoreCache makes a reply current by reusing
 * or creating its panel, addCache saves the trimmed draft text beside the current panel, and
 * removeCache discards both. Image and audio taps feed picked or recorded files into the current
 * panel, hiding and later restoring the input row and keyboard around the picker or recorder.
 * After each change, updateButtonStates enables the media buttons from the panel's limits and
 * reports through sendActionUpdateBlock whether sending is allowed. buildSendContent finally turns
 * the draft into display text and a JSON body.
 */
package app.proto

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.quavivik.ralnotor.audiocomponent.AudioRecordComponent
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.comment.R
import com.quavivik.ralnotor.comment.ui.widget.replyinputmedia.ReplyMediaPanel
import com.quavivik.ralnotor.richtext.business.base.utils.Four
import com.quavivik.ralnotor.richtext.business.base.vo.BriefAudioItemVO
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO
import com.quavivik.permissiondispatcher.PermissionItem
import com.lzy.imagepicker.bean.ImageItem
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

/**
 * 评论回复媒体面板输入控制器
 *
 * 管理评论回复的图片/音频面板的缓存与切换
 */
class ReplyMediaInputController(
    private val inputEditText: EditText,
    private val imageActionView: ImageView,
    private val audioActionView: ImageView,
    private val mediaUploadPanelContainer: FrameLayout,
    private val audioRecordComponent: AudioRecordComponent,
    private val sendActionUpdateBlock: (Boolean) -> Unit,
    private val recordingStateCallback: ((Boolean) -> Unit)? = null
) {

    private val tag = ReplyMediaInputController::class.java.simpleName

    /**
     * Saved draft per reply ID: the trimmed text and the panel view. The panel stays attached to
     * the container between switches, so it can be brought back to the front.
     */
    private val panelCache = HashMap<Long, ReplyInputCacheVo>()
    /**
     * Panel of the reply being edited now; button states, the picker limit and buildSendContent
     * all read it. When it is null both media buttons show as enabled, yet tapping them disables
     * them.
     */
    private var mediaPanel: ReplyMediaPanel? = null
    /**
     * Set when an image pick starts and cleared only by finishImagePicking, which restores the
     * input row once.
     */
    private var imagePickerPending = false

    init {
        // Starts with both media buttons on and sending reported as not allowed.
        resetButtons()
    }

    fun removeCache(replyID: Long) {
        try {
            logMessage("removeCache: $replyID")
            // The input is cleared even when no draft exists for this reply.
            inputEditText.setText("")

            val dataCache = panelCache[replyID]
            if (dataCache != null) {
                logMessage("removeCache --exc success")
                // Detaches the reply's panel and drops the current-panel reference, so later taps
                // see a null panel until restoreCache runs.
                mediaUploadPanelContainer.removeView(dataCache.replyMediaPanel)
                mediaPanel = null
                panelCache.remove(replyID)
                resetButtons()
            } else {
                logMessage("removeCache -- not cache?")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun addCache(replyID: Long) {
        try {
            logMessage("addCache: $replyID")
            // A draft is saved only when a panel is current; with none, nothing is stored and the
            // buttons are not reset.
            val currentPanel = mediaPanel
            if (currentPanel != null) {
                val editable = inputEditText.text.toString()
                var startPos = 0
                var endPos = editable.length - 1
                var beginFound = false

                // trims characters <= ' ' from both ends
                while (startPos <= endPos) {
                    // Example: "  ab " moves startPos to 2, then moves endPos from 4 to 3, leaving
                    // "ab". An all-blank "   " ends with startPos 3 and endPos 2, giving an empty
                    // string.
                    val start = if (!beginFound) startPos else endPos
                    val isSpace = editable[start] <= ' '
                    if (!beginFound) {
                        if (!isSpace) {
                            beginFound = true
                        } else {
                            startPos++
                        }
                    } else {
                        if (!isSpace) break
                        endPos--
                    }
                }
                val text = editable.subSequence(startPos, endPos + 1).toString()
                val cache = ReplyInputCacheVo(text, currentPanel)
                // The panel is not removed from the container here; the map entry keeps it for the
                // next restoreCache of this reply.
                panelCache[replyID] = cache
                // The buttons go back to their defaults, with sending off, while no reply is
                // active.
                resetButtons()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun restoreCache(replyID: Long) {
        try {
            logMessage("restoreCache: $replyID")
            // Hides whichever panel was showing before the switch, so only the chosen reply's
            // panel is visible.
            mediaPanel?.visibility = View.INVISIBLE

            val dataCache: ReplyInputCacheVo?
            val cached = panelCache[replyID]
            if (cached == null) {
                // With no draft yet, a new panel is bound to this reply ID and the text starts
                // empty.
                val panel = ReplyMediaPanel(inputEditText.context)
                mediaPanel = panel
                panel.replyId = replyID
                panel.updateBlock = { updatedItems, callbackReplyID ->
                    if (callbackReplyID == replyID) {
                        logMessage("restoreCache updateBlock got: $callbackReplyID")
                        updateButtonStates(replyID)
                    } else {
                        logMessage("restoreCache updateBlock: other callback replyId: $callbackReplyID")
                    }
                }
                // Changes in the panel's visibility are passed on to recordingStateCallback.
                panel.visibilityChangeListener = { isVisible ->
                    recordingStateCallback?.invoke(isVisible)
                }
                mediaUploadPanelContainer.addView(panel)
                dataCache = ReplyInputCacheVo("", panel)
                inputEditText.setText("")
            } else {
                dataCache = cached
                mediaPanel = dataCache.replyMediaPanel
                // The cached panel is still a child of the container, so bringing it to the front
                // is enough to show it over the others.
                mediaUploadPanelContainer.bringChildToFront(mediaPanel)
                inputEditText.setText(
                    if (!TextUtils.isEmpty(dataCache.text)) dataCache.text else ""
                )
            }

            // This runs before the map entry is written below, so for a fresh reply isSendAllowed
            // finds no entry and reports true.
            updateButtonStates(replyID)
            mediaUploadPanelContainer.visibility = View.VISIBLE
            // The entry is written even for a reused draft, keeping the map keyed to the panel now
            // held in mediaPanel.
            panelCache[replyID] = dataCache
            mediaPanel?.updateVisibility()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun updateButtonStates(replyID: Long) {
        // A null panel counts as not full, so both buttons end up enabled. Enabled and activated
        // are always set to the same value.
        val imageEnabled = mediaPanel?.hasEnoughImages() != true
        val audioEnabled = mediaPanel?.hasEnoughAudio() != true

        imageActionView.isEnabled = imageEnabled
        imageActionView.isActivated = imageEnabled
        audioActionView.isEnabled = audioEnabled
        audioActionView.isActivated = audioEnabled

        sendActionUpdateBlock(isSendAllowed(replyID))
    }

    private fun resetButtons() {
        imageActionView.isEnabled = true
        imageActionView.isActivated = true
        audioActionView.isEnabled = true
        audioActionView.isActivated = true

        sendActionUpdateBlock(false)
    }

    fun onImageTapped(replyID: Long, sender: View) {
        logMessage("imageTapped: $replyID")

        // Comparing with false sends a null panel to the else branch, which disables the tapped
        // button just as a full image set does.
        if (mediaPanel?.hasEnoughImages() == false) {
            imagePickerPending = true

            val permissionListener = object : PermissionListener {
                override fun permissionGranted() {
                    // Multi-select without crop or camera, limited to the panel's remaining slots,
                    // or to 9 when no panel is current.
                    val pickerConfig = ImagePickerConfig.ImagePickerConfigBuilder()
                        .setSingleMode(false)
                        .setCrop(false)
                        .setShowCamera(false)
                        .setMaxCount(mediaPanel?.getRemainingImageSlots() ?: 9)
                        .build()

                    ImagePicker.getInstance().pick(
                        sender.context,
                        pickerConfig,
                        object : ImagePickCallback {
                            override fun onImagesPicked(isMultiMode: Boolean, items: List<ImageItem>?) {
                                logMessage("imageTapped onSuccess")
                                (inputEditText.parent as? View)?.visibility = View.VISIBLE
                                mediaUploadPanelContainer.visibility = View.VISIBLE
                                showKeyboard()

                                // In multi mode the picker's paths and sizes are used as they are.
                                // Otherwise each image is recompressed through createMediaItem,
                                // and items whose path comes back empty are dropped.
                                if (isMultiMode) {
                                    // A null list returns from onImagesPicked itself, so button
                                    // states are not refreshed for that result.
                                    mediaPanel?.let { panel ->
                                        if (items == null) return
                                        val mediaItems = items.map { imageItem ->
                                            ReplyMediaPanel.MediaUploader(imageItem.path, imageItem.width, imageItem.height)
                                        }
                                        panel.addImageItems(mediaItems)
                                    }
                                } else {
                                    val screenSize = ScreenUtils3.getScreenSize(sender.context)
                                    // The screen area in pixels is passed as the height limit,
                                    // with -1 as the width. For a 1080 by 1920 screen that is
                                    // 2073600.
                                    val maxDimension = screenSize.x * screenSize.y

                                    mediaPanel?.let { panel ->
                                        if (items == null) return
                                        val mediaItems = items.map { imageItem ->
                                            createMediaItem(sender.context, imageItem.path, -1, maxDimension)
                                        }.filter { !TextUtils.isEmpty(it.filePath) }

                                        panel.addImageItems(mediaItems)
                                    }
                                }

                                updateButtonStates(replyID)
                            }

                            // Called when the picker returns nothing. It shows a failure toast,
                            // then restores the same input state as a successful pick.
                            override fun onEmpty() {
                                ToastUtils.showShortRes(inputEditText.context, R.string.cc_comment_reply_media_choose_picture_fail)
                                logMessage("imageTapped onFail")
                                (inputEditText.parent as? View)?.visibility = View.VISIBLE
                                mediaUploadPanelContainer.visibility = View.VISIBLE
                                showKeyboard()
                                updateButtonStates(replyID)
                            }

                            override fun onCancel() {
                                logMessage("imageTapped onCancel")
                                // After a cancel, restoring waits 500 ms; the other two outcomes
                                // restore at once.
                                mediaUploadPanelContainer.postDelayed({
                                    (inputEditText.parent as? View)?.visibility = View.VISIBLE
                                    mediaUploadPanelContainer.visibility = View.VISIBLE
                                    showKeyboard()
                                    updateButtonStates(replyID)
                                }, 500L)
                            }
                        }
                    )
                }

                // On denial nothing is restored, and imagePickerPending stays true until
                // finishImagePicking is called.
                override fun permissionDenied() {}
            }

            requestPicturePermission(sender.context, permissionListener)
        } else {
            sender.isEnabled = false
        }
    }

    /**
     * Restores the input row, media container and keyboard once per pending pick, then clears the
     * flag. It does not refresh the button states.
     */
    fun finishImagePicking() {
        if (imagePickerPending) {
            (inputEditText.parent as? View)?.visibility = View.VISIBLE
            mediaUploadPanelContainer.visibility = View.VISIBLE
            showKeyboard()
            imagePickerPending = false
        }
    }

    fun onAudioTapped(replyID: Long, sender: View) {
        logMessage("audioTapped: $replyID")

        // A missing release listener counts as allowed; only an explicit false from canStart
        // blocks recording.
        val canStart = AudioEngineManager.releaseListener?.canStart(sender.context) != false
        if (!canStart) {
            logMessage("user action : startRecord ,but allowedRecord false, maybe is living ？")
            return
        }

        // A null panel, like one that already holds enough audio, disables the tapped button
        // instead.
        if (mediaPanel?.hasEnoughAudio() == false) {
            // Swaps the input row and media container out for the recorder, and reports false to
            // recordingStateCallback before hiding the keyboard.
            audioRecordComponent.visibility = View.VISIBLE
            (inputEditText.parent as? View)?.visibility = View.GONE
            mediaUploadPanelContainer.visibility = View.GONE
            recordingStateCallback?.invoke(false)
            hideKeyboard()

            // Both recorder callbacks are reassigned on every tap, so they always act for the
            // replyID of the latest tap.
            audioRecordComponent.componentVisibilityChange = { isVisible ->
                logMessage("componentVisibilityChange: $isVisible")
                if (!isVisible) {
                    (inputEditText.parent as? View)?.visibility = View.VISIBLE
                    mediaUploadPanelContainer.visibility = View.VISIBLE
                    mediaPanel?.updateVisibility()
                    showKeyboard()
                    // Button states are refreshed 300 ms after the recorder hides, once the
                    // panel's visibility has been updated.
                    mediaUploadPanelContainer.postDelayed({
                        updateButtonStates(replyID)
                    }, 300L)
                }
            }

            // Each finished recording becomes an audio item in the current panel, with its
            // duration divided by 1000; for example, 15000 becomes 15.
            audioRecordComponent.externalUploaderCallback = { filePath, duration ->
                logMessage("externalUploaderCallback: output: $filePath , duration: $duration")
                mediaUploadPanelContainer.visibility = View.VISIBLE
                mediaPanel?.addAudioItem(ReplyMediaPanel.MediaUploader(filePath, duration / 1000L))
                updateButtonStates(replyID)
            }
        } else {
            sender.isEnabled = false
        }
    }

    fun isAudioRecording(): Boolean {
        // Recording is judged only by the recorder's visibility, which onAudioTapped sets to
        // VISIBLE.
        return audioRecordComponent.visibility == View.VISIBLE
    }

    fun isImagePickerPending(): Boolean = imagePickerPending

    fun isSendAllowed(replyID: Long): Boolean {
        // With no entry or no panel, sending is allowed; otherwise the panel's isAllUploaded
        // decides.
        val dataCache = panelCache[replyID]
        return dataCache?.replyMediaPanel?.isAllUploaded() ?: true
    }

    fun hasMediaItems(replyID: Long): Boolean {
        // Reads the cached panel for replyID rather than mediaPanel, and returns false when there
        // is no entry or no panel.
        val dataCache = panelCache[replyID]
        return dataCache?.replyMediaPanel?.items?.isNotEmpty() ?: false
    }

    fun buildSendContent(replyID: Long): Four<String, String, Int, Int> {
        // Example: "" leaves endPos at -1, so the loop is skipped and subSequence(0, 0) gives an
        // empty string.
        val editable = inputEditText.text.toString()
        var startPos = 0
        var endPos = editable.length - 1
        var beginFound = false

        // trims characters <= ' ' from both ends
        while (startPos <= endPos) {
            val start = if (!beginFound) startPos else endPos
            val isSpace = editable[start] <= ' '
            if (!beginFound) {
                if (!isSpace) {
                    beginFound = true
                } else {
                    startPos++
                }
            } else {
                if (!isSpace) break
                endPos--
            }
        }
        val trimmedText = editable.subSequence(startPos, endPos + 1).toString()

        var imageCount = 0
        var audioCount = 0
        val imageItemVos = ArrayList<BriefImageItemVO>()
        val audioItemVos = ArrayList<BriefAudioItemVO>()
        var displayText = trimmedText

        // Media come from the current panel, not from the cache entry for replyID. Each item
        // appends one marker in panel order, so "hi" with an image then an audio item becomes
        // "hi[图片][音频]".
        mediaPanel?.items?.forEach { item ->
            if (item.fileType == ReplyMediaPanel.MediaType.AUDIO) {
                audioCount++
                audioItemVos.add(BriefAudioItemVO(item.remoteUrl, item.audioDuration, "audio/mp3"))
                displayText += "[音频]"
            } else {
                imageCount++
                imageItemVos.add(BriefImageItemVO(item.remoteUrl, -1, -1))
                displayText += "[图片]"
            }
        }

        // The JSON body carries the trimmed text without markers, plus both lists and their
        // counts. Images go in with -1 for both dimensions.
        val briefVO = BriefVO(trimmedText, imageItemVos, audioItemVos, imageCount, audioCount, true)
        val jsonStr = JsonUtils3.toJson2(briefVO)

        // Results in order: the display text limited through truncateContent with 500, the JSON
        // body, the image count and the audio count.
        return Four(EmoticonUtils.truncateContent(displayText, 500), jsonStr, imageCount, audioCount)
    }

    private fun showKeyboard() {
        // Focus is requested first because the input method shows only for the focused view.
        inputEditText.requestFocus()
        val imm = inputEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(inputEditText, 0)
    }

    private fun hideKeyboard() {
        val imm = inputEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputEditText.windowToken, 0)
    }

    private fun requestPicturePermission(context: Context, listener: PermissionListener) {
        Logger4.d("requestPicturePermission", "requestPicturePermission")
        // Camera and both storage permissions are requested together, and the denial dialog offers
        // a way to the settings.
        val permissionItem = PermissionItem(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .settingText(context.getString(R.string.cc_core_permission_setting_text))
            .needGotoSetting(true)
            .deniedMessage(context.getString(R.string.cc_core_permission_picture_deny_message))
            .deniedButton(context.getString(R.string.cc_core_permission_cancel))

        // The adapter logs each outcome before handing it to the listener.
        val adapter = PicturePermissionAdapter(listener)
        PermissionRequester.getInstance(context).requestPermission(permissionItem, adapter)
    }

    fun clearCache() {
        // Only the map is cleared; the panels stay attached to the container, and mediaPanel keeps
        // its reference.
        panelCache.clear()
    }

    fun createMediaItem(contextRef: Context, filePath: String, maxWidth: Int, maxHeight: Int): ReplyMediaPanel.MediaUploader {
        var compressedPath = ""
        var width = 0
        var height = 0

        try {
            // A new temp file is created in the cache directory on every call, before the source
            // is decoded.
            val tempFile = java.io.File.createTempFile("reply_", ".jpg", contextRef.cacheDir).absolutePath

            val options = BitmapFactory.Options()
            // The first decode reads only the image bounds, so the sample size can be chosen
            // before any pixels are loaded.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)

            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxWidth, maxHeight)
            options.inJustDecodeBounds = false

            val bitmap = BitmapFactory.decodeFile(filePath, options)
            // An undecodable file gives an item with an empty path and zero size, which the picker
            // callback filters out.
            if (bitmap == null) {
                return ReplyMediaPanel.MediaUploader("", 0, 0)
            }

            val outputStream = ByteArrayOutputStream()
            // Recompressed as JPEG at quality 60 into memory, then written to the temp file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
            val fos = FileOutputStream(tempFile!!)
            fos.write(outputStream.toByteArray())
            fos.flush()
            fos.close()

            // Width and height are those of the sampled bitmap, not of the source. If an exception
            // occurs before this point, the path stays empty.
            compressedPath = tempFile
            width = bitmap.width
            height = bitmap.height
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return ReplyMediaPanel.MediaUploader(compressedPath, width, height)
    }

    private fun logMessage(message: String) {
        Log.d(tag, "message: $message ")
    }
}
