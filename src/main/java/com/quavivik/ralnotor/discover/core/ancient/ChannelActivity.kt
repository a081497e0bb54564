/*
 * Shows one channel's content. onCreate reads the params map from the launching intent and
 * finishes at once unless the map holds a channelId. With a channelId it sets the back action and
 * bar title, puts a ChannelContentFragment into R.id.content, and registers itself as that
 * fragment's header so onSelected can supply a title later. launch starts the activity with the
 * raw params string under the "params" extra.
 */
package com.quavivik.ralnotor.discover.core.ancient

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.fragment.ChannelContentFragment
import com.quavivik.ralnotor.discover.core.common.BaseFragmentActivity
import com.quavivik.ralnotor.discover.core.common.widget.CommonNavigateBar

import app.proto.SelectionListener
import app.proto.getParamsMap

class ChannelActivity : BaseFragmentActivity(), SelectionListener {

    private var navigateBar: CommonNavigateBar? = null
    /**
     * Holds the title passed in params, or empty when none was given; onSelected only changes the
     * bar while this stays empty.
     */
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.discover_activity_ancient_channel)

        navigateBar = findViewById<View>(R.id.content_bar) as CommonNavigateBar
        //获取传递的参数
        val params = intent.getParamsMap()
        if (params != null && !params.isNullOrEmpty()) {
            val channelId = params["channelId"]
            if (channelId != null) {
                navigateBar?.callback = (object : CommonNavigateBar.NavigateCallback {
                    override fun onBackClick(view: View) {
                        finish()
                    }
                })
                title = params["title"] ?: ""
                navigateBar?.setBarTitle(title)
                val categoryFragment = ChannelContentFragment.newInstance(channelId, title, false)
                // commitAllowingStateLoss lets the replace go through even after the activity's
                // state has been saved.
                supportFragmentManager.beginTransaction().
                        replace(R.id.content, categoryFragment)
                        .commitAllowingStateLoss()
                //设置标题上抛
                categoryFragment.header = this
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onSelected(t: String?) {
        // For example, with no title in params and t = "X", the bar shows "X"; when a title was
        // passed, t is ignored.
        if (!TextUtils.isEmpty(t) && TextUtils.isEmpty(title)) {
            navigateBar?.setBarTitle(t)
        }
    }

    companion object {
        fun launch(context: Context, param: String?) {
            val intent = Intent(context, ChannelActivity::class.java)
            intent.putExtra("params", param)
            context.startActivity(intent)
        }
    }

}
