/*
 * Edits an introduction made of one block of text plus images, then hands the result back as
 * rich-text JSON. The JSON in the "data" extra fills the text box and the images list.
 * ImageAdapter displays that same list instance, so every change to the list is followed by a
 * notify call. Each newly added image starts uploading at once through myUploadTaskScheduler and
 * is tracked in uploadQueue under its hashCode; a successful upload writes the returned src into
 * that image. The done button builds JSON with generateJson and passes it to the UI notify proxy
 * only when no upload is pending or failed, and leaving with edits asks for confirmation first.
 */
package com.quavivik.ralnotor.content.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.model.business.RichTextVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.BottomItemDialog
import com.quavivik.permissiondispatcher.PermissionItem
import com.lzy.imagepicker.bean.ImageItem
import app.proto.BiEventBuilder
import app.proto.DialogHelper
import app.proto.BitmapUtils
import app.proto.ImagePickCallback
import app.proto.AppConfig2
import app.proto.ImagePicker
import app.proto.ImagePickerConfig
import app.proto.ImageUploadTask
import app.proto.JsonUtils3
import app.proto.KeyboardListenerHelper
import app.proto.Logger4
import app.proto.PermissionListener
import app.proto.PermissionRequester
import app.proto.PhotoCallback
import app.proto.PhotoPicker
import app.proto.ProxyFactory
import app.proto.ScreenUtils
import app.proto.ScreenUtils3
import app.proto.StatusBarUtil
import app.proto.Startable
import app.proto.TaskScheduler
import app.proto.TempFileUtils
import app.proto.ToastUtils
import app.proto.UploadRequest
import app.proto.loadObject
import app.proto.PicturePermissionAdapter
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

/**
 * Acts as the click listener for the back, done, image-toggle and add buttons; onClick dispatches
 * on the view id.
 */
class ProgramEditIntroActivity : AbstractActivity(), View.OnClickListener {

    private lateinit var addView: View
    private lateinit var countTextView: TextView
    private lateinit var editText: EditText
    private lateinit var imageLayoutView: View
    private lateinit var adapter: ImageAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var imageShowView: ImageView
    private lateinit var imageRedDotView:ImageView//选择的图片不为空，就显示上传按钮上有红色小点点

    /**
     * Watches the root content view for the keyboard appearing and disappearing; its listener is
     * added in initViews and removed again in onDestroy.
     */
    private var softKeyboardMonitor: KeyboardListenerHelper? = null

    /**
     * The one list of selected images: the adapter holds this same instance, generateJson
     * serialises it, and upload callbacks find entries in it by hashCode.
     */
    private val images = mutableListOf<RichTextVo.ImgContentStruct>()

    /**
     * Parsed from the incoming JSON in initData; generateJson later replaces its section and
     * contentId, keeps its other fields and serialises it.
     */
    private lateinit var richTextVo: RichTextVo

    /**
     * Set by typing, adding or deleting images, and read by confirmExit to decide whether to ask
     * before closing. Text filled in by initData leaves it false because the watcher is attached
     * afterwards.
     */
    private var edited = false
    /**
     * Read from the "identity" extra (0 if absent) and used as the key when the result pair is
     * handed to the UI notify proxy.
     */
    private var identity = 0

    /**
     * Created on first use; onDestroy shuts it down.
     */
    private val myUploadTaskScheduler: TaskScheduler by lazy(ProgramEditIntroActivityUploadTaskSchedulerFactory)
    /**
     * Running uploads, keyed by the image's hashCode, which is also the UploadRequest id. An entry
     * leaves on success or on delete, and onDestroy cancels whatever remains.
     */
    internal val uploadQueue = HashMap<Int, ImageUploadTask>()
    /**
     * Failed uploads under the same key. This class only removes entries and reads them; internal
     * visibility lets other code in the module add them. While the map is non-empty, the done
     * button retries these tasks instead of closing.
     */
    internal val uploadFailQueue = HashMap<Int, ImageUploadTask>()

    companion object {

        // Caps the images: the chooser refuses at this count, the picker is limited to the slots
        // left, and the adapter drops its trailing add cell once the cap is reached.
        const val maxImageCount = 20
        const val uploadUrl = "http://upload.example/file/v1/upload_rich_text"
        /** The app config (AppConfig2) that holds the images' upload address; absent, uploadUrl. */
        const val UPLOAD_URL_CONFIG = "rich_text_upload_url"

        // Passes every extra in bundle on; the activity reads "identity", "data", "source",
        // "sourceID" and "sourceId" from them.
        fun launch(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, ProgramEditIntroActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * Views must exist before initData, which writes into the edit text and notifies the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_content_activity_program_edit_intro)
        initViews()
        initData()
    }

    private fun initViews() {

        softKeyboardMonitor = KeyboardListenerHelper(findViewById(android.R.id.content))

        findViewById<View>(R.id.btn_back)!!.setOnClickListener(this)
        findViewById<View>(R.id.action_text)!!.setOnClickListener(this)
        findViewById<View>(R.id.image_show)!!.setOnClickListener(this)
        addView = findViewById<View>(R.id.image_add)!!
        imageShowView = findViewById<ImageView>(R.id.image_show)!!
        imageRedDotView = findViewById<ImageView>(R.id.image_show_red_dot)!!
        addView.setOnClickListener(this)

        countTextView = findViewById<TextView>(R.id.count_tv)!!
        editText = findViewById<EditText>(R.id.edit)!!
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!
        imageLayoutView = findViewById<View>(R.id.image_layout)!!

        // Images scroll sideways in a single row.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The delete callback receives the adapter position. That position equals the index in
        // images because the add cell, when present, is always the last cell.
        adapter = ImageAdapter(this,images, addImageClickCallback = {
            showImageChooserDialog()
        }, deleteImageClickCallback = {
            edited = true
            val image = images[it]
            images.removeAt(it)
            if (images.isEmpty() || images.size == maxImageCount - 1) {
                // Removing the last image also removes the trailing add cell, so the item count
                // drops by two. Removing from a full list makes the add cell appear, so the count
                // stays. A full refresh avoids an inconsistent single-item removal.
                adapter.notifyDataSetChanged()
            } else {
                // With images left the trailing add cell stays, so exactly one item disappears.
                adapter.notifyItemRemoved(it)
            }
            updateSelectionViews()

            val hashId = image.hashCode()
            if (uploadQueue.containsKey(hashId)) {
                // The image was read before removal so that its hashCode can still cancel its
                // running upload and drop any failed one; otherwise either entry would keep the
                // done button from closing.
                uploadQueue[hashId]?.cancel()
                uploadQueue.remove(hashId)
            }

            if (uploadFailQueue.containsKey(hashId)) {
                uploadFailQueue.remove(hashId)
            }
        })
        recyclerView.adapter = adapter

        // Pads the root's first child for the status bar when ScreenUtils reports it enabled.
        if (ScreenUtils.isEnabled()) {
            StatusBarUtil.applyTopPadding((findViewById<ViewGroup>(android.R.id.content))?.getChildAt(0))
        }

        softKeyboardMonitor?.addListener(softKeyboardListener)
    }

    private fun initData() {
        identity = intent.getIntExtra("identity", 0)
        val json = intent.getStringExtra("data")
        Log.d("ProgramEditIntro", "initData json: $json")
        // An empty extra, and JSON for which fromJsonClass returns null, both fall back to an
        // empty RichTextVo.
        richTextVo = if (TextUtils.isEmpty(json)) {
            RichTextVo()
        } else {
            JsonUtils3.fromJsonClass(json, RichTextVo::class.java) ?: RichTextVo()
        }

        // All sections are flattened: their images join one list and their non-empty texts are
        // appended back to back with no separator. For example, two sections with texts "a" and
        // "b" become the single text "ab", and the next save writes one section.
        richTextVo.section?.forEach {
            it.contentStruct?.img?.forEach {
                images.add(it)
            }

            it.contentStruct?.txt?.forEach {
                if(!TextUtils.isEmpty(it.text)){
                    editText.text.append(it.text)
                }
            }
        }
        // The watcher is attached only after the initial text is appended, so loading existing
        // content does not count as an edit.
        adapter.notifyDataSetChanged()
        updateSelectionViews()
        setImageLayoutVisible(images.isNotEmpty())
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                edited = true
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }

    /**
     * Shows the large add button while no image is chosen and the list otherwise, then rewrites
     * the counter with both numbers highlighted in blue.
     */
    private fun updateSelectionViews() {
        if (images.isEmpty()) {
            addView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            imageRedDotView.visibility = View.GONE
        } else {
            addView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            imageRedDotView.visibility = View.VISIBLE
        }
        // With 3 images, the counter reads 3 selected and 17 remaining.
        val maxCount = maxImageCount - images.size
        val successCount = images.size

        val countStr = "$successCount"
        val text = "已选择 $successCount 张 ，还可以选择 $maxCount  张"

        val ss = SpannableString(text)
        // The text opens with non-digit characters, so the first indexOf match is the selected
        // count.
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#2a83f3")), text.indexOf(countStr), text.indexOf(countStr) + countStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // the remaining count is searched after the selected count, so equal digits are not matched twice
        val maxStart = text.indexOf("$maxCount", text.indexOf(countStr) + countStr.length)
        // Example: with 10 selected, 10 remain; the search starts after the first "10", so this
        // span lands on the second one.
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#2a83f3")), maxStart, maxStart + maxCount.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        countTextView.text = ss
    }

    /**
     * Shows or hides the image panel and counter together and switches the toggle icon between its
     * pressed and normal drawables; called on keyboard changes, by the toggle button and by
     * initData.
     */
    private fun setImageLayoutVisible(visible: Boolean) {
        if (visible) {
            imageLayoutView.visibility = View.VISIBLE
            countTextView.visibility = View.VISIBLE
            imageShowView.setImageResource(R.drawable.cc_content_program_editor_intro_pic_pressed)
        } else {
            imageLayoutView.visibility = View.GONE
            countTextView.visibility = View.GONE
            imageShowView.setImageResource(R.drawable.cc_content_program_editor_intro_pic_normal)
        }
    }

    /**
     * A null view matches no branch and is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_back -> {
                confirmExit()
            }

            R.id.image_add -> {
                showImageChooserDialog()
            }

            R.id.image_show -> {
                // Focus leaves the text box for its parent and the keyboard is dismissed before
                // the panel is shown.
                editText.clearFocus()
                (editText.parent as? ViewGroup)?.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
                setImageLayoutVisible(true)
            }

            R.id.action_text -> {

                // The analytics event is sent on every press, whether or not the editor can close.
                BiEventBuilder.getInstance()
                        .begin(this, "CreateGroup_UploadPicture")
                        .addParam("groupid", intent.getStringExtra("sourceID"))
                        .addParam("source", intent.getStringExtra("source"))
                        .commit()
                // Closing is allowed only with both queues empty, so no newly added image is still
                // waiting on its upload.
                if (uploadQueue.isEmpty() && uploadFailQueue.isEmpty()) {
                    val json = generateJson()
                    Log.d("ProgramEditIntro", "generateJson: $json")
                    // The JSON, which is empty when there is neither text nor an image, is handed
                    // over under identity, paired with identity itself.
                    ProxyFactory.getInstance().uiNotifyProxy.setPair(identity, Pair(json, identity))
                    finish()
                } else {
                    ToastUtils.showLongRes(applicationContext, R.string.cc_content_program_editor_intro_toast_has_upload_task)
                    // A task whose retryEnabled is already true is skipped. Repeated presses
                    // therefore do not submit it again until something clears the flag.
                    if (!uploadFailQueue.isEmpty()) {
                        uploadFailQueue.values.forEach {
                            if (!it.retryEnabled) {
                                it.retryEnabled = true
                                myUploadTaskScheduler.submit(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The back key goes through the same confirmation as the back button; other keys keep their
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Unedited content closes at once; otherwise the dialog's Startable finishes the activity from
     * start, and stop does nothing.
     */
    private fun confirmExit() {
        if (!edited) {
            finish()
        } else {
            DialogHelper.showConfirm(this, getString(R.string.cc_content_program_editor_intro_give_up), getString(R.string.cc_pubres_action_ok), getString(R.string.cc_pubres_action_cancel), object : Startable {
                override fun start() {
                    finish()
                }

                override fun stop() = Unit
            })
        }
    }

    /**
     * Returns without a dialog once maxImageCount images are chosen. Otherwise it offers gallery
     * at position 0, camera at 1 and cancel at 2, which does nothing.
     */
    private fun showImageChooserDialog() {
        if (images.size >= maxImageCount) {
            return
        }
        val alertBuilder = BottomItemDialog.Builder()
        alertBuilder.setContext(this)
                .setTitle(getString(R.string.cc_content_program_editor_intro_alert_title))
                .setItems(listOf(getString(R.string.cc_content_program_editor_intro_alert_item_gallery), getString(R.string.cc_content_program_editor_intro_alert_item_camera), getString(R.string.cc_content_program_editor_intro_alert_item_cancel)))
                .setLineHeight(8)
                .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        when (position) {
                            0 -> {
                                // Both sources request the same camera and storage permissions,
                                // and a denial does nothing here.
                                requestPicturePermission(this@ProgramEditIntroActivity, object : PermissionListener {
                                    override fun permissionGranted() {
                                        val config = ImagePickerConfig.ImagePickerConfigBuilder()
                                        // Allows multi-select without camera or crop, limited to
                                        // the remaining slots: with 15 images, 5 more can be
                                        // picked.
                                        config.setSingleMode(false).setShowCamera(false).setCrop(false).setMaxCount(maxImageCount - images.size)
                                        ImagePicker.getInstance().pick(this@ProgramEditIntroActivity, config.build(), object : ImagePickCallback {
                                            override fun onImagesPicked(success: Boolean, list: List<ImageItem>?) {
                                                // When success is true, the picked files are used as
                                                // they are, with their reported width and height.
                                                // Otherwise each file goes through
                                                // compressImageFile, and entries whose compression
                                                // left an empty src are dropped.
                                                if (success) {
                                                    addImages(list?.map { RichTextVo.ImgContentStruct("", it.width.toString(), it.height.toString(), it.path) })
                                                } else {
                                                    val size = ScreenUtils3.getScreenSize(this@ProgramEditIntroActivity)
                                                    // The area limit is the screen size minus 40 pixels
                                                    // on each axis: a 1080x1920 screen gives 1040 * 1880
                                                    // = 1,955,200.
                                                    val maxArea = (size.x - 40) * (size.y - 40)
                                                    addImages(list?.map {
                                                        compressImageFile(this@ProgramEditIntroActivity, it.path, -1, maxArea)
                                                    }?.filter { !TextUtils.isEmpty(it.src) })
                                                }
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
                            1 -> {
                                requestPicturePermission(this@ProgramEditIntroActivity, object : PermissionListener {
                                    override fun permissionGranted() {
                                        PhotoPicker.getInstance().pickPhoto(this@ProgramEditIntroActivity, false, object : PhotoCallback() {
                                            override fun onSuccess(s: String?) {
                                                s?.let {
                                                    val size = ScreenUtils3.getScreenSize(this@ProgramEditIntroActivity)
                                                    val maxArea = (size.x - 40) * (size.y - 40)
                                                    // A camera photo is always compressed and is added
                                                    // only if compression produced a file.
                                                    val img = compressImageFile(this@ProgramEditIntroActivity, s, -1, maxArea)
                                                    if (!TextUtils.isEmpty(img.src)) addImages(listOf(img))
                                                }
                                            }

                                            override fun onError(s: String?) = Unit
                                        })
                                    }

                                    override fun permissionDenied() {
                                    }
                                })
                            }
                            else -> {
                            }
                        }
                    }
                })
        alertBuilder.build().show()
    }

    /**
     * Rebuilds richTextVo as one section: a txt content referring to the whole text, then an img
     * content with one ref per image. With text and two images, contents holds txt and then img
     * with refs for IMG#0 and IMG#1. With neither, it returns an empty string and leaves
     * richTextVo untouched.
     */
    private fun generateJson(): String {

        val section = RichTextVo.Section()
        val contentStruct = RichTextVo.ContentStruct()
        val content = mutableListOf<RichTextVo.Content>()
        var hasInfo = false

        if (!TextUtils.isEmpty(editText.text.toString())) {
            val txtStruct = RichTextVo.TxtContentStruct()
            txtStruct.ref = "[\"[!--TXT#0--]\"]"
            txtStruct.text = editText.text.toString()

            contentStruct.txt = arrayOf(txtStruct)//内容信息

            val txtContent = RichTextVo.Content()
            txtContent.type = "txt"
            txtContent.ref = arrayOf("[\"[!--TXT#0--]\"]")//Ref信息

            content.add(txtContent)//Ref主结构

            hasInfo = true
        }

        if (images.isNotEmpty()) {
            val imgContent = RichTextVo.Content()
            imgContent.type = "img"
            val imgRefStruct: MutableList<String> = mutableListOf()
            // Refs follow the current list positions, so every save renumbers them after
            // deletions.
            images.forEachIndexed { index, imgContentStruct ->
                imgContentStruct.ref = "[\"[!--IMG#$index--]"
                imgRefStruct.add("[\"[!--IMG#$index--]")
            }
            imgContent.ref = imgRefStruct.toTypedArray()

            // The image structs themselves are serialised, including any src values written by
            // upload callbacks.
            contentStruct.img = images.toTypedArray()//内容信息

            content.add(imgContent)//Ref主结构
            hasInfo = true
        }

        if (hasInfo) {
            section.contents = content.toTypedArray()
            section.contentStruct = contentStruct
            // contentId is taken from the "sourceId" extra and is null when that extra is absent.
            richTextVo.contentId = intent.getStringExtra("sourceId")
            richTextVo.section = arrayOf(section)

            return JsonUtils3.toJson2(richTextVo)
        }
        return ""
    }

    /**
     * A null list is ignored. Otherwise the list is appended, refreshed in full, scrolled to its
     * last cell (the add cell while under the cap), and each new image starts uploading.
     */
    private fun addImages(list: List<RichTextVo.ImgContentStruct>?) {
        list?.let {
            edited = true
            images.addAll(it)

            adapter.notifyDataSetChanged()
            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            updateSelectionViews()
            uploadImageFiles(it)
        }
    }

    /**
     * Creates one ImageUploadTask per image, using the image's hashCode as both the request id and
     * the uploadQueue key.
     */
    private fun uploadImageFiles(imagelist: List<RichTextVo.ImgContentStruct>) {
        for (img in imagelist) {
            val hashcode = img.hashCode()
            val uploadRequest = UploadRequest(img.src, AppConfig2.getInstance().getConfigOrDefault(UPLOAD_URL_CONFIG, uploadUrl), id = hashcode)
            val downloadTask = ImageUploadTask(uploadRequest)
            // If the activity is finishing, the callback only logs. Otherwise, under a lock on
            // images, the image whose hashCode equals the request id gets the returned src, and
            // the key leaves both queues so the done button can close.
            downloadTask.successCallback = { backRequest, src ->
                if (isFinishing) {
                    Logger4.e("uploadImageFile successCallback callback after activity finish")
                } else {
                    images.let {
                        synchronized(it) {
                            it.find { backRequest.id == it.hashCode() }?.src = src
                        }
                    }
                    uploadQueue.remove(backRequest.id)
                    uploadFailQueue.remove(backRequest.id)
                }
            }
            downloadTask.errorCallback = ProgramEditIntroActivityUploadImageFileInlinedForEachLambda2(downloadTask, this)
            // Registered before submission, so the done button sees the task as pending at once.
            uploadQueue[uploadRequest.id] = downloadTask
            myUploadTaskScheduler.submit(downloadTask)
        }
    }

    private fun requestPicturePermission(context: Activity, localPermissionListener: PermissionListener) {
        Logger4.d("requestPicturePermission", "requestPicturePermission")
        // All three permissions are requested together for both gallery and camera; the setting
        // and denial strings configure how a refusal is presented.
        val permissionItem = PermissionItem(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionItem.settingText(context.getString(R.string.cc_core_permission_setting_text)).needGotoSetting(true)
                .deniedMessage(context.getString(R.string.cc_core_permission_picture_deny_message)).deniedButton(context.getString(R.string.cc_core_permission_cancel))
        PermissionRequester.getInstance(context).requestPermission(permissionItem, PicturePermissionAdapter(localPermissionListener))
    }


    /**
     * Cancels every upload still pending and shuts the scheduler down; because the scheduler is
     * lazy, this also creates it if no upload ever ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        softKeyboardMonitor?.removeListener(softKeyboardListener)
        uploadQueue.values.forEach {
            it.cancel()
        }
        myUploadTaskScheduler.shutdown()
    }

    /**
     * As a property it exists before onCreate registers it. The image panel is shown when the
     * keyboard appears and hidden when the keyboard goes.
     */
    private var softKeyboardListener = object : KeyboardListenerHelper.KeyboardVisibilityListener {
        override fun onKeyboardShown(keyboardHeight: Int) {
            setImageLayoutVisible(true)
        }

        override fun onKeyboardHidden() {
            setImageLayoutVisible(false)
        }
    }

    /**
     * Renders the activity's images list directly and reports clicks through the two callbacks,
     * adding a trailing add cell while the list is non-empty and below maxImageCount.
     */
    class ImageAdapter(var context: Context, val list: MutableList<RichTextVo.ImgContentStruct>, val addImageClickCallback: () -> Unit, val deleteImageClickCallback: (position: Int) -> Unit) : RecyclerView.Adapter<ViewHolder>() {
        var imageViewType = 0
            private set
        val addViewType = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType == imageViewType) {
                return ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cc_content_item_program_edit_intro_image, parent, false))
            } else {
                return AddViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cc_content_item_program_edit_intro_add, parent, false))
            }
        }

        override fun getItemCount(): Int {
            // 0 images give 0 cells, since the activity shows its own add button instead; 5 give 6
            // cells; 20 give 20.
            return if (list.size < maxImageCount && list.size != 0) list.size + 1 else list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (holder) {
                is ImageViewHolder -> {
                    loadObject(holder.imageView, list[position].src)
                    holder.deleteView.setOnClickListener {
                        // the bound position goes stale once earlier items are removed
                        val current = holder.adapterPosition
                        if (current != RecyclerView.NO_POSITION) {
                            deleteImageClickCallback(current)
                        }
                    }
                }
                is AddViewHolder -> {
                    holder.itemView?.setOnClickListener {
                        addImageClickCallback()
                    }
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // At the cap every position is an image. Below the cap, only position list.size, one
            // past the last image, is the add cell.
            if (list.size >= maxImageCount) {
                return imageViewType
            } else {
                return if (position == list.size) addViewType else imageViewType
            }
        }

        class ImageViewHolder(itemView: View) : ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById<ImageView>(R.id.image)!!
            val deleteView: ImageView = itemView.findViewById<ImageView>(R.id.delete)!!
        }

        class AddViewHolder(itemView: View) : ViewHolder(itemView)
    }

    /**
     * Decodes the file scaled down by a sample size from BitmapUtils.calculateInSampleSize, writes
     * it as JPEG at quality 55 to a new temp file, and returns the decoded size with the temp
     * path. A missing temp file, an undecodable image or any exception returns width and height
     * "0" with an empty path, which callers drop.
     */
    fun compressImageFile(context: Context, filePath: String, maxWidth: Int, maxArea: Int): RichTextVo.ImgContentStruct {
        try {
            val tf = TempFileUtils.createTempFile()?.path ?: return RichTextVo.ImgContentStruct("", 0.toString(), 0.toString(), "")
            val options = BitmapFactory.Options()
            // This first decode only fills options with the source dimensions, from which the
            // sample size is computed.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxWidth, maxArea)
            options.inJustDecodeBounds = false
            val bitmap = BitmapFactory.decodeFile(filePath, options) ?: return RichTextVo.ImgContentStruct("", 0.toString(), 0.toString(), "")
            val out = ByteArrayOutputStream()
            // The whole JPEG is held in memory before it is written to the temp file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 55, out)
            val fos = FileOutputStream(tf)
            fos.write(out.toByteArray())
            fos.flush()
            fos.close()
            var width = 0
            var height = 0
            try {
                width = bitmap.width
                height = bitmap.height
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return RichTextVo.ImgContentStruct("", width.toString(), height.toString(), tf)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RichTextVo.ImgContentStruct("", 0.toString(), 0.toString(), "")
    }
}
