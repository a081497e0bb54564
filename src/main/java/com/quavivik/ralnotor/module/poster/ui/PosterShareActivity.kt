/*
 * Loads a poster for one group and lets the user share it to a WeChat friend, share it to WeChat
 * Moments, or save it to device storage. The start helper puts the group id and a source tag into
 * the intent. onCreate goes through the aspect manager, and the real setup happens in
 * onCreateBody, which reads the extras, binds the views and requests the poster details. On
 * success, PosterDetailCallback shows the image, and the image loader's listener sets loadStatus.
 * The share and save actions check loadStatus, snapshot the ImageView into a file and pass its
 * path on, sharing posterImageUrl, sharePicturePath and loadStatus along the way.
 */
package com.quavivik.ralnotor.module.poster.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.module.poster.vo.PosterDetailInfo
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.permissiondispatcher.PermissionItem
import com.quavivik.share.model.ShareModel

import app.proto.AbstractErrorHandler
import app.proto.ActivityNavigator
import app.proto.AspectManager
import app.proto.BiTracker2
import app.proto.ApiFactory
import app.proto.FastClickChecker
import io.reactivex.functions.Consumer
import app.proto.ApiConfigHolder
import app.proto.ImageCompressor
import app.proto.Logger
import app.proto.PermissionCallback2
import app.proto.PermissionListener
import app.proto.PermissionRequester
import app.proto.PosterApi
import app.proto.PosterShareActivityClosure
import app.proto.ShareManager
import app.proto.ToastUtils
import app.proto.addDisposable
import app.proto.filterSingle
import app.proto.ImageLoaderHelper
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PosterShareActivity:AbstractActivity() , View.OnClickListener{

    private lateinit var cancelView: View
    private lateinit var shareWechatView: View
    private lateinit var shareWechatMomentView: View
    private lateinit var savePhotoView: View
    private lateinit var retryView: View
    private lateinit var loadingView: View
    private lateinit var posterImage: ImageView
    private var posterImageUrl : String? = null
    private var sharePicturePath : String? = null
    /**
     * Built once for each activity instance when it is constructed, using the network interceptor
     * from the global config; only loadPoster uses it.
     */
    private val apiService = ApiFactory.createServiceWithInterceptors(PosterApi::class.java, ApiConfigHolder.getConfig().createNetworkInterceptor())

    /**
     * Stays -1 when the intent has no group id extra, because that is the default for
     * getLongExtra; the value is still sent to the API and to tracking.
     */
    private var groupId : Long = -1
    /**
     * Source tag copied into every tracking event; it is empty when the extra is missing.
     */
    private var from : String = ""

    /**
     * Describes the poster image download, not the API request: LOADING covers both the request
     * and the image fetch.
     */
    enum class LoadStatus {
        LOADING,
        LOAD_FAIL,
        LOAD_SUCCESS
    }

    /**
     * Reset to LOADING on each loadPoster call and changed only by the image loader listener, so
     * after an API error it stays LOADING and share or save show the loading toast until a retry
     * succeeds.
     */
    private var loadStatus: LoadStatus = LoadStatus.LOADING

    companion object {
        private var onCreateStaticPart = initJoinPoints()
        // Poster height divided by this gives the poster container width
        private const val POSTER_ASPECT_RATIO: Float = 1.8f
        private const val EXTRA_GROUP_ID: String = "group_id"
        private const val EXTRA_FROM: String = "FROM"

        /**
         * Builds the AspectJ static join point that describes onCreate(Bundle); it is created once
         * in the companion and reused on every onCreate call.
         */
        private fun initJoinPoints(): JoinPoint.StaticPart {
            val factory = Factory("PosterShareActivity.kt", PosterShareActivity::class.java)
            return factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("4", "onCreate", "com.quavivik.ralnotor.module.poster.ui.PosterShareActivity", "android.os.Bundle", "savedInstanceState", "", "void"),
                77
            )
        }
        /**
         * The open animation is applied only when the context is an Activity; any other context
         * just starts the screen.
         */
        fun start(context: Context, groupId: Long,from:String) {
            var intent = Intent(context, PosterShareActivity::class.java)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_FROM, from)
            context.startActivity(intent)

            val activity: Activity? = context as? Activity
            activity?.let { ActivityNavigator.applyOpenAnimation(it) }
        }
    }

    // The actual work runs through the aspect closure, which calls onCreateBody
    override fun onCreate(savedInstanceState: Bundle?) {
        // A new join point is made on each call from the shared static part, carrying this
        // activity and the bundle as its argument.
        AspectManager.aspectOf().aroundOnCreate(
            PosterShareActivityClosure(arrayOf(this, savedInstanceState, Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState)))
                .linkClosureAndJoinPoint(69648)
        )
    }

    fun onCreateBody(savedInstanceState: Bundle?, point: JoinPoint) {
        // The layout must be set before bindViews can find views, and groupId must be read before
        // loadPoster uses it in the request.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poster_share)
        groupId = intent.getLongExtra(EXTRA_GROUP_ID,-1)
        from  = intent.getStringExtra(EXTRA_FROM) ?: ""
        bindViews()
        loadPoster()
    }

    /**
     * Ends with closeWithAnimation, like the cancel button, so both ways of leaving use the same
     * closing animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        ActivityNavigator.closeWithAnimation(this)
    }

    private fun bindViews() {
        // The !! makes an id missing from the layout fail at once with a NullPointerException
        // instead of failing later.
        cancelView = findViewById<View>(R.id.tv_cancel)!!
        shareWechatView = findViewById<View>(R.id.iv_wechat)!!
        shareWechatMomentView = findViewById<View>(R.id.iv_wechat_moment)!!
        savePhotoView = findViewById<View>(R.id.iv_save_photo)!!
        retryView = findViewById<View>(R.id.retry)!!
        loadingView = findViewById<View>(R.id.loading_bar)!!
        posterImage = findViewById<ImageView>(R.id.share_poster)!!
        // Posted so it runs after layout, when the parent's height is known; for example, a parent
        // 1800 px tall gets a width of 1800 / 1.8 = 1000 px.
        posterImage.post( ({
            val parent = posterImage.parent as View
            parent.layoutParams.width = (parent.height / POSTER_ASPECT_RATIO).toInt()
        }))
        cancelView.setOnClickListener(this)
        shareWechatView.setOnClickListener(this)
        shareWechatMomentView.setOnClickListener(this)
        savePhotoView.setOnClickListener(this)
        retryView.setOnClickListener(this)
    }

    /**
     * Shows only the spinner and resets loadStatus before subscribing; the retry button calls this
     * again.
     */
    private fun loadPoster() {
        retryView.visibility = View.GONE
        posterImage.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        loadStatus = LoadStatus.LOADING
        var posterObservable = apiService.getPosterShare(groupId).filterSingle()
        // The subscription is registered against this activity through addDisposable.
        addDisposable(
            this,
            posterObservable.subscribe(PosterDetailCallback(), object : AbstractErrorHandler(applicationContext, "") {
                override fun handleErrorCode(code: Int, message: String?): Boolean {
                    // Once the activity is finishing, it leaves the views alone.
                    if (isFinishing) {
                        return true
                    }
                    // Shows only the retry view; loadStatus is not touched here.
                    loadingView.visibility = View.GONE
                    posterImage.visibility = View.GONE
                    retryView.visibility = View.VISIBLE
                    return true
                }
            })
        )

    }

    private fun savePoster() {

        // The load state is checked only after permission is granted; denial does nothing at all.
        requestPicturePermission(object : PermissionListener {
            override fun permissionGranted() {
                if (loadStatus == LoadStatus.LOADING) {
                    ToastUtils.showLongRes(applicationContext, R.string.poster_share_phtot_image_loading)
                    return
                }
                if (loadStatus == LoadStatus.LOAD_FAIL) {
                    ToastUtils.showLongRes(applicationContext, R.string.poster_share_phtot_image_load_errorr)
                    return
                }

                // The drawing cache snapshots what the ImageView currently shows; it can be null,
                // for example when the view has no size, so the cache is turned off again on every
                // path.
                posterImage.isDrawingCacheEnabled = true
                val cacheBitmap = posterImage.drawingCache

                if (cacheBitmap == null) {
                    ToastUtils.showLongRes(applicationContext, R.string.poster_share_phtot_error)
                    posterImage.isDrawingCacheEnabled = false
                    return
                }

                // The saved path is kept in sharePicturePath, so a later share reuses this file
                // instead of compressing again.
                sharePicturePath = ImageCompressor.saveImage(this@PosterShareActivity, cacheBitmap, "RalnoTor_Pictures")
                posterImage.isDrawingCacheEnabled = false
                // A null or empty path counts as failure; the tracking event is sent only on
                // success.
                if (!TextUtils.isEmpty(sharePicturePath)) {
                    ToastUtils.showLongRes(applicationContext, R.string.poster_share_phtot_sucess)
                    BiTracker2.INSTANCE.init(this@PosterShareActivity, "postershareto_click")
                        .addParam("groupid", groupId.toString())
                        .addParam("type", "save")
                        .addParam("from", from)
                        .sendEvent()
                } else {
                    ToastUtils.showLongRes(applicationContext, R.string.poster_share_phtot_error)
                }
            }
            override fun permissionDenied() {
            }
        })
    }

    private fun sharePoster(isWechatMoment: Boolean) {
        if (loadStatus == LoadStatus.LOADING) {
            ToastUtils.showLongRes(applicationContext, R.string.poster_share_phtot_image_loading)
            return
        }
        if (loadStatus == LoadStatus.LOAD_FAIL) {
            ToastUtils.showLongRes(applicationContext, R.string.poster_share_phtot_image_load_errorr)
            return
        }
        // posterImageUrl is set when the API responds, before the image finishes loading, so this
        // catches a response with no image URL.
        if(posterImageUrl.isNullOrEmpty()){
            ToastUtils.showLongRes(applicationContext,R.string.live_lamar_share_failed)
            return
        }
        posterImage.isDrawingCacheEnabled = true
        val cacheBitmap = posterImage.drawingCache
        if (cacheBitmap == null) {
            ToastUtils.showLongRes(applicationContext,R.string.live_lamar_share_failed)
            posterImage.isDrawingCacheEnabled = false
            return
        }
        // Compresses only when no file exists yet, so one file, possibly the one savePoster wrote,
        // is reused for every later share.
        if(sharePicturePath.isNullOrEmpty()){
            sharePicturePath = ImageCompressor.compressImage(this,cacheBitmap,80)
        }
        posterImage.isDrawingCacheEnabled = false
        val shareModel = ShareModel()
        shareModel.imageUrl = sharePicturePath

        // Both branches send the same event name, differing only in type, right after handing off
        // to ShareManager, whatever the share's outcome.
        if (isWechatMoment) {
            ShareManager.getInstance(shareWechatMomentView.context).shareToWxCircle(this, shareModel)
            BiTracker2.INSTANCE.init(this, "postershareto_click")
                .addParam("groupid", groupId.toString())
                .addParam("type", "moment")
                .addParam("from", from)
                .sendEvent()
        } else {
            ShareManager.getInstance(shareWechatView.context).shareToWxFriend(this, shareModel)
            BiTracker2.INSTANCE.init(this, "postershareto_click")
                .addParam("groupid", groupId.toString())
                .addParam("type", "wechatfriend")
                .addParam("from", from)
                .sendEvent()
        }
    }

    private fun requestPicturePermission(listener: PermissionListener){
        Logger.d("requestPicturePermission","requestPicturePermission")
        // Read and write storage permissions are requested together; the settings text and
        // needGotoSetting let the requester send the user to system settings.
        var permissionItem = PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionItem.settingText(getString(R.string.cc_core_permission_setting_text)).needGotoSetting(true)
            .deniedMessage(getString(R.string.cc_core_permission_picture_deny_message)).deniedButton(getString(R.string.cc_core_permission_cancel))
        // Only logs and forwards to the caller's listener.
        PermissionRequester.getInstance(this).requestPermission(permissionItem, object : PermissionCallback2{

            override fun permissionGranted() {
                Logger.d("requestPicturePermission","permissionGranted")
                listener.permissionGranted()
            }

            override fun permissionDenied() {
                Logger.d("requestPicturePermission","permissionDenied")
                listener.permissionDenied()
            }

        })
    }

    override fun onClick(view: View?) {
        // Taps that come too quickly after the last one are dropped before any dispatch, so a
        // double tap cannot start two saves or shares.
        if (FastClickChecker.isFastClick()) {
            return
        }
        // A null view or an unlisted id falls through and does nothing.
        when (view?.id) {
            R.id.tv_cancel -> {
                finish()
                ActivityNavigator.closeWithAnimation(this)
            }
            R.id.iv_wechat -> {
                sharePoster(false)
            }
            R.id.iv_wechat_moment -> {
                sharePoster(true)
            }
            R.id.iv_save_photo -> {
                savePoster()
            }
            R.id.retry -> {
                loadPoster()
            }
        }
    }

    override fun isStyleEnabled(): Boolean {
        return false
    }

    /**
     * Inner class so it can reach the activity's views and state; it runs only when the poster
     * request succeeds.
     */
    private inner class PosterDetailCallback : Consumer<PosterDetailInfo> {
        override fun accept(t: PosterDetailInfo) {
            bindPosterInfo(t)
        }

        private fun bindPosterInfo(info: PosterDetailInfo) {
            // Skips binding if the response arrives after the activity has started finishing.
            if (isFinishing) {
                return
            }
            loadingView.visibility = View.GONE
            retryView.visibility = View.GONE
            posterImage.visibility = View.VISIBLE
            posterImageUrl = info.posterImgUrl
            val loader = ImageLoaderHelper.getHeadPicLoader()
            // The placeholder shows while the download runs; until one of the two listener methods
            // fires, loadStatus stays LOADING and share and save refuse.
            loader.displayImage(info.posterImgUrl, posterImage, loader.createPlaceholderOptions(R.drawable.poster_item_placeholder),
                    object : SimpleImageLoadingListener() {
                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: android.graphics.Bitmap?) {
                            loadStatus = LoadStatus.LOAD_SUCCESS
                        }

                        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                            loadStatus = LoadStatus.LOAD_FAIL
                        }
                    })
        }
    }

}
