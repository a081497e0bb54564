/*
 * Loads a category's qualification info, shows one of three panels by audit status, and lets the
 * user fill text fields, upload images and submit the result. onCreate reads the intent extras,
 * binds views and calls loadQualInfo, which stores the response in qualInfo and auditStatus before
 * updateStatusView picks a panel. In the editable panel, text cells register closures in
 * pendingActions. Image cells go through showUploadDialog, the PhotoPicker callback and loadImage,
 * which writes the uploaded URL into qualList at uploadIndex. The confirm button's action depends
 * on auditStatus; a submit runs pendingActions, validates, posts the list and reloads.
 */
package com.quavivik.ralnotor.group.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavivik.ralnotor.common.rxjava.exception.RxException
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.group.remote.vo.CategoryPermissionVO
import com.quavivik.ralnotor.group.remote.vo.CategoryQualInfo
import com.quavivik.ralnotor.photoselector.ui.PhotoSelectorActivity
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.BottomItemDialog

import java.util.Arrays

import app.proto.AbstractErrorHandler
import app.proto.ApiFactory
import app.proto.CollectionUtils
import app.proto.DeviceInfo5
import app.proto.GroupRemoteApi2
import app.proto.MainThreadScheduler
import app.proto.PhotoCallback
import app.proto.PhotoPicker
import app.proto.ToastUtils
import app.proto.addDisposable
import app.proto.filterSingle
import app.proto.loadObject
import io.reactivex.Observable

/**
 * 类目资质上传审核页面
 */
class GroupAuditActivity : AbstractActivity() , View.OnClickListener{
    private lateinit var backView : ImageView

    private lateinit var titleView : TextView

    private lateinit var unReviewView : LinearLayout

    private lateinit var unReviewContainer : LinearLayout

    private lateinit var reviewFailView : LinearLayout

    private lateinit var failRemarkView : TextView

    private lateinit var reviewingView : LinearLayout

    private lateinit var reviewTimeView : TextView

    private lateinit var reviewTv : TextView

    /**
     * Its text and click meaning follow auditStatus; it stays invisible while a load is in flight.
     */
    internal lateinit var confirmButton : TextView

    /**
     * Null until a load succeeds; its qualList items are edited in place by uploads and pending
     * actions, and that same list is what gets submitted.
     */
    internal var qualInfo : CategoryQualInfo? = null

    private val groupApi : GroupRemoteApi2 = ApiFactory.createServiceWithDefaults(GroupRemoteApi2::class.java)

    private lateinit var loadingView : FrameLayout

    private lateinit var loadingImage : ImageView

    internal lateinit var errorView : LinearLayout

    private lateinit var refreshView : TextView

    /**
     * Read from the intent and used only for the failure remark and the estimated audit days; the
     * screen closes at once if it is missing.
     */
    private var permissionVO : CategoryPermissionVO ?= null

    /**
     * Defaults to -1 when the extra is absent; the same id is sent to both the query and the
     * submit call.
     */
    private var biCategoryId : Int = -1

    companion object {
        private const val STATUS_REVIEWING = 1 // 审核中
        private const val STATUS_PASSED = 2
        private const val UPLOAD_WATERMARK_URL = "/file/v1/upload?type=seller.auth.watermark"
        private const val QUAL_LIST_KEY = "qualList"
        private const val CATEGORY_ID_KEY = "categoryId"

        /**
         * The extra keys here must match the ones onCreate reads, and CategoryPermissionVO goes in
         * as a Serializable because onCreate reads it with getSerializableExtra.
         */
        fun start(context: Context, mPermissionVO: CategoryPermissionVO, biCategoryId: Int) {
            val intent = Intent(context, GroupAuditActivity::class.java)
            intent.putExtra("extra_category_info", mPermissionVO)
            intent.putExtra("bi_category_id", biCategoryId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_activity_upload)
        // The safe cast yields null for a missing or mismatched extra, so finish runs before
        // bindViews and no lateinit view is ever touched.
        permissionVO = intent.getSerializableExtra("extra_category_info") as? CategoryPermissionVO
        biCategoryId = intent.getIntExtra("bi_category_id", -1)
        if (permissionVO == null) {
            finish()
            return
        }
        bindViews()
        loadQualInfo()
    }

    /**
     * findView
     * @return Unit
     */
    private fun bindViews() {
        // Each lookup uses !!, so a layout lacking one of these ids throws here; this must run
        // before any method that reads the lateinit views.
        backView = findViewById<ImageView>(R.id.image_back)!!
        titleView = findViewById<TextView>(R.id.actionbar_title)!!
        unReviewView = findViewById<LinearLayout>(R.id.cc_group_unreview)!!
        unReviewContainer = findViewById<LinearLayout>(R.id.cc_group_unreview_content)!!
        reviewFailView = findViewById<LinearLayout>(R.id.cc_group_review_fail)!!
        failRemarkView = findViewById<TextView>(R.id.cc_group_fail_remark)!!
        reviewingView = findViewById<LinearLayout>(R.id.cc_group_reviewing)!!
        reviewTimeView = findViewById<TextView>(R.id.cc_group_review_time)!!
        reviewTv = findViewById<TextView>(R.id.cc_group_review_tv)!!
        confirmButton = findViewById<TextView>(R.id.cc_group_btn)!!
        loadingView = findViewById<FrameLayout>(R.id.group_loading_view)!!
        loadingImage = findViewById<ImageView>(R.id.iv_loading)!!
        errorView = findViewById<LinearLayout>(R.id.error_view)!!
        refreshView = findViewById<TextView>(R.id.refreshTextView)!!
        backView.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        refreshView.setOnClickListener(this)
    }

    /**
     * Function-typed property backed by a separate closure object; callers pass the view and
     * whether it should be shown.
     */
    val showOrHideView : (view : View, show: Boolean) -> Unit = GroupAuditActivityShowOrHideViewClosure

    /**
     * Statuses other than -5, 1 and 0, such as STATUS_PASSED, match no branch, so the panels and
     * button text keep whatever state they had.
     */
    internal fun updateStatusView(){
        titleView.text = getString(R.string.cc_group_upload, qualInfo?.qualName)
        when(auditStatus){
            // 审核失败
            -5 -> {
                confirmButton.text = getString(R.string.cc_group_btn_unpass)
                showReviewFailState()
            }
            // 审核中
            STATUS_REVIEWING -> {
                confirmButton.text = getString(R.string.cc_group_btn_reviewing)
                showReviewingState()
            }
            // 未提交
            0 -> {
                confirmButton.text = getString(R.string.cc_group_btn_unreview)
                showUnReviewState()
            }
        }
    }

    /**
     * The button is hidden until the response arrives. A null body and a failed request both end
     * with the spinner hidden and the error view shown. A missing auditStatus falls back to 0, the
     * editable state.
     */
    internal fun loadQualInfo(){
        setLoadingState(true)
        confirmButton.visibility = View.INVISIBLE
        val single = groupApi.queryCategoryQualInfo(biCategoryId)
        val disposable = single.filterSingle().subscribe({
            info ->
            setLoadingState(false)
            qualInfo = info
            if (info != null) {
                auditStatus = qualInfo?.auditStatus ?: 0
                confirmButton.visibility = View.VISIBLE
                updateStatusView()
            } else {
                showOrHideView(errorView, true)
            }
        }, object : AbstractErrorHandler(this@GroupAuditActivity, "cc_group") {
            override fun handleErrorCode(code: Int, message: String?): Boolean {
                setLoadingState(false)
                showOrHideView(errorView, true)
                return false
            }
        })
        // Registered with addDisposable against this activity so the subscription is tracked with
        // the screen.
        addDisposable(this, disposable)
    }

    /**
     * Clearing the container and pendingActions first means a rebuild, for example after onClick
     * turns -5 into 0, does not duplicate cells or actions.
     */
    private fun showUnReviewState(){
        unReviewView.visibility = View.VISIBLE
        reviewFailView.visibility = View.GONE
        reviewingView.visibility = View.GONE
        unReviewContainer.removeAllViews()
        val qualInfo = qualInfo
        if (qualInfo == null || CollectionUtils.isEmpty(qualInfo.qualList)) {
            showOrHideView(errorView, true)
            return
        }
        pendingActions.clear()
        // index counts every item, including types with no cell, so it always equals the item's
        // position in qualList. For the list [text, image, text], the image button gets index 1,
        // which loadImage later uses with get.
        var index = 0
        qualInfo.qualList?.forEach {
            when (it.type) {
                // 文字
                1 -> {
                    val view = LayoutInflater.from(this).inflate(R.layout.cc_group_cell_text, null)
                    val title = view.findViewById<TextView>(R.id.cc_group_item_title)!!
                    val content = view.findViewById<EditText>(R.id.cc_group_item_content)!!
                    title.text = it.name
                    content.hint = getString(R.string.cc_group_input, it.name)
                    content.setText(it.value)
                    val contentStr = it.value
                    // Puts the cursor after the prefilled text, or at 0 when the value is null.
                    content.setSelection(contentStr?.length ?: 0)
                    // Each text cell adds one closure built from its item and EditText;
                    // submitQualInfo runs them all before validation.
                    pendingActions.add(GroupAuditActivityQualValueSaver(it,content))
                    unReviewContainer.addView(view)
                }
                // 图片
                2 -> {
                    val view = LayoutInflater.from(this).inflate(R.layout.cc_group_cell_img, null)
                    val title = view.findViewById<TextView>(R.id.cc_group_item_title)!!
                    val image = view.findViewById<ImageView>(R.id.cc_group_upload_pic)!!
                    val button = view.findViewById<TextView>(R.id.cc_group_btn_upload)!!
                    title.text = it.name
                    // An empty or null value shows the placeholder drawable instead of loading a
                    // URL.
                    if (TextUtils.isEmpty(it.value)) {
                        loadObject(image, R.drawable.cc_group_default)
                    } else {
                        loadObject(image, it.value)
                    }
                    // Image cells add no pending action; their value changes only when loadImage
                    // succeeds.
                    button.setOnClickListener(ImageClickListener(image ,index, this))
                    unReviewContainer.addView(view)
                }
            }
            index++
        }
    }

    private fun showReviewFailState(){
        unReviewView.visibility = View.GONE
        reviewFailView.visibility = View.VISIBLE
        reviewingView.visibility = View.GONE
        // Stripping carriage returns means a remark with CRLF endings shows single line breaks.
        failRemarkView.text = permissionVO?.remark?.replace("\r","")
    }

    private fun showReviewingState(){
        unReviewView.visibility = View.GONE
        reviewFailView.visibility = View.GONE
        reviewingView.visibility = View.VISIBLE
        // Falls back to 3 days when permissionVO or its estimateAuditDay is null.
        val day = permissionVO?.estimateAuditDay?: 3
        reviewTimeView.text = getString(R.string.cc_group_reviewing_time, day)
        val hint = SpannableString(getString(R.string.cc_group_reviewing_look))
        // Colors the characters at indices 5 through 18 of the hint, because the end offset 19 is
        // exclusive.
        hint.setSpan(ForegroundColorSpan(resources.getColor(R.color.cc_group_content_header_title_color)), 5, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        reviewTv.text = hint
    }

    /**
     * The dialog offers gallery, camera and cancel, at positions 0, 1 and 2. The callback is set
     * on the shared PhotoPicker instance before the picker launches, so the chosen path comes back
     * here. Position 2 sets the callback but launches nothing.
     */
    internal fun showUploadDialog(view: ImageView, index: Int){
        uploadDialog = BottomItemDialog.Builder()
                .setContext(this)
                .setItems(Arrays.asList(getString(R.string.cc_richtext_business_base_image_alert_item_gallery),
                        getString(R.string.cc_richtext_business_base_image_alert_item_camera),
                        getString(R.string.cc_richtext_business_base_image_alert_item_cancel)))
                .setLineHeight(8)
                .setLineColor(resources.getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener{
                    override fun onItemClick(position: Int) {
                        PhotoPicker.getInstance().setCallback(object : PhotoCallback(){
                            override fun onSuccess(path: String) {
                                if (!TextUtils.isEmpty(path)){
                                    setLoadingState(true)
                                    // The index is stored on the activity because loadImage's
                                    // success handler reads uploadIndex, not this parameter.
                                    uploadIndex = index
                                    loadImage(view, path)
                                } else {
                                    ToastUtils.showShortRes(this@GroupAuditActivity, R.string.cc_core_upload_fail)
                                }
                            }

                            override fun onError(message: String) {
                                ToastUtils.showShortRes(this@GroupAuditActivity, R.string.cc_core_upload_fail)
                            }
                        })
                        when(position) {
                            0 -> {
                                //gallery
                                PhotoSelectorActivity.launchPickerWithRatio(this@GroupAuditActivity, 1, true, 1, 1)
                            }
                            1 -> {
                                //camera
                                PhotoSelectorActivity.launchPickerWithRatio(this@GroupAuditActivity, 0, true, 1, 1)
                            }
                        }
                    }
                }).build()
        // The dialog is kept in a field so onDestroy can dismiss it if it is still showing.
        uploadDialog?.show()
    }

    internal var uploadIndex : Int = -1

    /**
     * Results are observed on the main thread because the handlers touch views. An empty URL
     * counts as a failure; otherwise the image is shown and the URL becomes the value of qualList
     * at uploadIndex.
     */
    internal fun loadImage(imageView: ImageView,imagePath : String){
        val single = uploadImageObservable(imagePath)
        val disposable = single.observeOn(MainThreadScheduler.get())
                .subscribe({
                    url ->
                    setLoadingState(false)
                    if (TextUtils.isEmpty(url)){
                        ToastUtils.showShortRes(this@GroupAuditActivity, R.string.cc_core_upload_fail)
                    } else {
                        loadObject(imageView, url)
                        qualInfo?.qualList?.get(uploadIndex)?.let {
                            it.value = url
                        }
                    }
                },{
                    // Only an RxException hides the spinner and shows the failure toast.
                    throwable ->
                    if (throwable is RxException){
                        setLoadingState(false)
                        ToastUtils.showShortRes(this, R.string.cc_core_upload_fail)
                    }
                })
        addDisposable(this, disposable)
    }

    /**
     *  上传图片
     * @param imagePath String
     * @return Observable<String>
     */
    private fun uploadImageObservable(imagePath : String) : Observable<String>{
        // The upload begins only when loadImage subscribes to this Observable.
        return Observable.create(GroupAuditActivityImageUploadSource(imagePath))
    }

    /**
     * For the confirm button, status -5 switches locally to 0 and rebuilds the editable panel
     * without a network call, status 1 closes the screen, and status 0 submits. Refresh hides the
     * error view and loads again.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.image_back -> finish()
            R.id.cc_group_btn -> {
                when(auditStatus){
                    -5 -> {
                        auditStatus = 0
                        confirmButton.visibility = View.VISIBLE
                        updateStatusView()
                    }
                    STATUS_REVIEWING -> finish()
                    0 -> submitQualInfo()
                }
            }
            R.id.refreshTextView -> {
                showOrHideView(errorView, false)
                loadQualInfo()
            }
        }
    }

    /**
     * A null info or empty list returns false with no toast. Otherwise the first text or image
     * item with an empty value stops the check with a toast formatted with the category's
     * qualName, not the item's name. Items of any other type always pass.
     */
    private fun validateQualInfo() : Boolean{
        val qualInfo = qualInfo
        if (qualInfo == null || CollectionUtils.isEmpty(qualInfo.qualList)) return false
        qualInfo.qualList?.forEach {
            when(it.type){
                1 -> {
                    if (TextUtils.isEmpty(it.value)){
                        ToastUtils.showShort(this,getString(R.string.cc_group_input, this.qualInfo?.qualName))
                        return false
                    }
                }
                2 ->{
                    if (TextUtils.isEmpty(it.value)){
                        ToastUtils.showShort(this,getString(R.string.cc_group_upload, this.qualInfo?.qualName))
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * The network check comes first. Pending actions run next, so whatever they do to the items is
     * in place before validation reads them.
     */
    private fun submitQualInfo(){
        if (!DeviceInfo5.hasAnyNetworkConnection(this)){
            ToastUtils.showShort(this, getString(R.string.cc_pubres_load_net_error))
            return
        }
        pendingActions.forEach {
            action -> action.invoke()
        }
        if (!validateQualInfo()) return
        // The body holds two entries: the category id and the whole qualList, including image URLs
        // written by loadImage.
        val param = mutableMapOf<String, Any>()
        param[CATEGORY_ID_KEY] = biCategoryId
        val qualList = qualInfo?.qualList?: arrayListOf()
        param[QUAL_LIST_KEY] = qualList
        val single = groupApi.submitCategoryQual(param)
        val disposable = single.filterSingle().subscribe({
            data ->
            if (data.success == null || data.success == false){
                ToastUtils.showShortRes(this, R.string.cc_group_submit_error)
            } else {
                // On success the data is fetched again, so the new server status picks the panel
                // and button text.
                loadQualInfo()
            }
        }, object : AbstractErrorHandler(this@GroupAuditActivity, "cc_group") {
            override fun handleErrorCode(code: Int, message: String?): Boolean {
                return false
            }
        })
        addDisposable(this, disposable)
    }

    /**
     * Rebuilt each time showUnReviewState shows a non-empty list, and consumed by submitQualInfo.
     */
    val pendingActions : MutableList<() -> Unit> = arrayListOf()
    private var uploadDialog: BottomItemDialog? = null
    /**
     * Stays 0 until a load succeeds, and onClick can move it from -5 to 0 locally.
     */
    internal var auditStatus: Int = 0

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing a still-visible dialog here keeps it from outliving the activity window.
        uploadDialog?.let {
            if (it.isShowing){
                it.dismiss()
            }
        }
    }

    /**
     * Acts only when the loading image holds an AnimationDrawable; with any other drawable,
     * neither the overlay's visibility nor the animation changes.
     */
    internal fun setLoadingState(show: Boolean){
        val animation = loadingImage.drawable
        if (animation is AnimationDrawable) {
            if (show) {
                loadingView.visibility = View.VISIBLE
                animation.start()
            } else {
                loadingView.visibility = View.GONE
                animation.stop()
            }
        }
    }
}
