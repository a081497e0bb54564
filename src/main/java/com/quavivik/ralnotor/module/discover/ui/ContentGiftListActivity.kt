package com.quavivik.ralnotor.module.discover.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.quavivik.ralnotor.R

import app.proto.ActivityNavigator
import app.proto.DensityUtils
import app.proto.ScreenUtils

class ContentGiftListActivity: ContentGiftBaseActivity(), View.OnClickListener {
    private lateinit var mToolBar: RelativeLayout
    private lateinit var mBack: ImageView
    private lateinit var mMarqueeView: GiftMarqueeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before setupRecyclerView, because that method looks up views that
        // are assigned to lateinit fields.
        setContentView(R.layout.activity_content_gift_list)
        requestType = 2

        setupRecyclerView()

        // Observers are registered before loadGifts, so the first result can reach
        // onMarqueeChanged.
        registerObservers()

        // The toolbar and marquee both need views already found by setupRecyclerView. Reading
        // mToolBar earlier would throw.
        if (ScreenUtils.hasNotch(this)) {
            // 获取状态栏的高度，我们从布局中控制view的位置
            val statusHeight = DensityUtils.getStatusBarHeight(this)
            val params = mToolBar.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = statusHeight
            mToolBar.layoutParams = params

            // 重新定位我们的文本内容
            val textParams = mMarqueeView.layoutParams as RelativeLayout.LayoutParams
            val context: Context = this
            // On a pad the marquee sits directly under the status bar. On a phone it gets an extra
            // 10dp.
            if (ScreenUtils.isPad(context)) {
                textParams.topMargin = statusHeight + DensityUtils.dp(context, 0f)
                mMarqueeView.layoutParams = textParams
            } else {
                textParams.topMargin = statusHeight + DensityUtils.dp(context, 10f)
                mMarqueeView.layoutParams = textParams
            }
        }

        loadGifts(true)
    }

    private fun setupRecyclerView() {
        mToolBar = findViewById(R.id.contentToolBar)

        mBack = findViewById(R.id.content_back)
        mBack.setOnClickListener(this)

        mMarqueeView = findViewById(R.id.contentMarquee)

        initViews()
    }

    override fun onMarqueeChanged(marqueeContents: List<String>?) {
        // Both null and an empty list hide the marquee, so no empty line is left scrolling.
        if (marqueeContents != null && marqueeContents.isNotEmpty()) {
            mMarqueeView.visibility = View.VISIBLE
            mMarqueeView.setText(marqueeContents)
            // The duration is in seconds: 2 gives 2000 ms per text.
            mMarqueeView.setDuration(2)
            mMarqueeView.startScroll()
        } else {
            mMarqueeView.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.content_back -> {
                // The exit animation is applied right after finish so it replaces the default
                // transition.
                finish()
                ActivityNavigator.animateOut(this@ContentGiftListActivity)
            }
            else -> {}
        }
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    fun isTitleBarHidden(): Boolean {
        return false
    }

    companion object ContentGiftListLauncher {
        fun start(activity: Activity) {
            // animateIn must follow startActivity to override the transition it starts.
            activity.startActivity(Intent(activity, ContentGiftListActivity::class.java))
            ActivityNavigator.animateIn(activity)
        }
    }

}
