/*
 * Opens a list page for one floor. Launcher.start packs the floor id, the floor name and a fixed
 * floorType into the intent. onCreate titles the bar with the name and passes every extra to
 * FloorContentListPageFragment.
 */
package com.quavivik.ralnotor.discover.core.trend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.widget.CommonNavigateBar
import com.quavivik.ralnotor.discover.core.trend.fragment.FloorContentListPageFragment
import com.quavivik.ralnotor.uikit.AbstractActivity

class CommentListActivity : AbstractActivity() {

    companion object Launcher {
        /**
         * onCreate reads the extras by these exact keys, so callers should start the activity
         * through this method.
         */
        fun start(context:Context, floorId: String, floorName: String) {
            val intent = Intent(context, CommentListActivity::class.java).apply {
                putExtra("floorId", floorId);
                putExtra("floorType", "3");
                putExtra("floorName", floorName);
            }
            context.startActivity(intent)
        }
    }

    private var navigateBar: CommonNavigateBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.discover_activity_comment_list)

        navigateBar = findViewById<View>(R.id.content_bar) as CommonNavigateBar
        navigateBar?.callback = object : CommonNavigateBar.NavigateCallback {
            override fun onBackClick(view: View) {
                finish()
            }
        }
        // If the activity was started without floorName, this value is null and the title stays
        // empty.
        navigateBar?.setBarTitle(intent.getStringExtra("floorName"))

        supportFragmentManager.beginTransaction()
                .replace(R.id.content, FloorContentListPageFragment.newInstance(intent.extras))
                .commitAllowingStateLoss()
    }
}
