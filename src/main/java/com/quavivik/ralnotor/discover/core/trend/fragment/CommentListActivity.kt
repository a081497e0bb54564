/*
 * Shows the comment list for one floor. startActivity packs floorId, floorType and floorName into
 * intent extras. onCreate titles the bar with floorName and passes the whole extras bundle to
 * CommentListFragment, so the same three keys reach the fragment.
 */
package com.quavivik.ralnotor.discover.core.trend.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.widget.CommonNavigateBar
import com.quavivik.ralnotor.uikit.AbstractActivity

class CommentListActivity : AbstractActivity() {
    private var bar: CommonNavigateBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_activity_comment_list)

        bar = findViewById<View>(R.id.content_bar) as CommonNavigateBar
        bar?.callback = object : CommonNavigateBar.NavigateCallback {
            override fun onBackClick(view: View) {
                finish()
            }
        }
        // If the screen was started without the floorName extra, getStringExtra returns null here.
        bar?.setBarTitle(intent.getStringExtra("floorName"))

        // replace swaps out any fragment already in R.id.content, so after recreation the fragment
        // is rebuilt from the same extras rather than stacked. commitAllowingStateLoss does not
        // throw if state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.content, CommentListFragment.newInstance(intent.extras))
                .commitAllowingStateLoss()
    }

    companion object {
        /**
         * The key strings must stay identical to those read in onCreate and by the fragment.
         */
        fun startActivity(context: Context, floorId: String, floorType: String, floorName: String) {
            Intent(context, CommentListActivity::class.java).run {
                putExtra("floorId", floorId)
                putExtra("floorType", floorType)
                putExtra("floorName", floorName)
                context.startActivity(this)
            }
        }
    }
}
