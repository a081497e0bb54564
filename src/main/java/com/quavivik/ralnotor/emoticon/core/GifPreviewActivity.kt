/*
 * Shows one image full screen from a path passed in the launching intent, and hides the loading
 * view once the loader reports a result. A tap on the root layout, the loading view or the image
 * closes it, and so does a bottom swipe. The path arrives only through the extra that start writes
 * and onCreate reads. onCreate must assign the lateinit swipe listener before dispatchTouchEvent
 * uses it. Opening and closing both pass the same animation resource to overridePendingTransition,
 * for entering and for exiting.
 */
package com.quavivik.ralnotor.emoticon.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.proto.EmoticonImageLoader
import app.proto.PlaceHolderConfig
import app.proto.bind
import com.quavivik.ralnotor.widget.listener.OnSwipeTouchListener
import com.quavivik.ralnotor.uikit.AbstractActivity

class GifPreviewActivity : AbstractActivity() {
    private val mLoadingView by bind<View>(R.id.loading_view)
    private val previewImageView by bind<ImageView>(R.id.cc_emoticon_preview_item_image)
    private val finishClickListener = View.OnClickListener { finish() }

    private lateinit var mOnSwipeTouchListener: OnSwipeTouchListener

    companion object {
        /**
         * start and onCreate both use this key, so the path reaches the activity only when it is
         * launched with the matching extra.
         */
        private val gifPathKey = "gifPath"
        fun start(context: Context, gifPath: String) {
            val intent = Intent(context, GifPreviewActivity::class.java)
            intent.putExtra(gifPathKey, gifPath)
            context.startActivity(intent)
            if (context is Activity)
                // Only an Activity context can override the pending transition, so other contexts
                // launch with the default animation.
                context.overridePendingTransition(R.anim.activity_intent_anim_nothing, R.anim.activity_intent_anim_nothing)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_emoticon_preview_activity)
        // getStringExtra returns null when the activity was not started through start with the
        // path extra.
        EmoticonImageLoader.displayImageWithOptionsAndCallback(intent.getStringExtra(gifPathKey), previewImageView, true, PlaceHolderConfig(R.drawable.cc_emoticon_image_preview_loading, R.drawable.cc_emoticon_image_preview_load_fail), object : EmoticonImageLoader.LoadCallback {
            override fun onResult(success: Boolean) {
                // This runs whether success is true or false, so the loading view hides either
                // way.
                mLoadingView.visibility = View.GONE;
            }
        })
        // The safe call skips this step when the inflated layout has no view with this id.
        findViewById<View>(R.id.layout)?.setOnClickListener(finishClickListener)
        mLoadingView.setOnClickListener(finishClickListener)
        previewImageView.setOnClickListener(finishClickListener)

        mOnSwipeTouchListener = object : OnSwipeTouchListener(this){
            override fun onSwipeBottom() {
               super.onSwipeBottom()
                finish()
            }
        }
    }

    fun getFinishClickListener(): View.OnClickListener {
        return finishClickListener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each touch reaches the swipe listener before normal dispatch, so child views that handle
        // clicks do not block swipe detection. The listener's return value is ignored.
        mOnSwipeTouchListener.onTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Any close that goes through finish(), including the tap and swipe handlers, also gets the
     * overridden exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_intent_anim_nothing, R.anim.activity_intent_anim_nothing)
    }

}
