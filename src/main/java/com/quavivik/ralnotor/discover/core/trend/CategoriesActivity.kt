/*
 * Shows a categories screen: a navigate bar titled from a string resource, whose back button
 * closes the activity, above a CategoriesFragment placed in R.id.content.
 */
package com.quavivik.ralnotor.discover.core.trend

import android.os.Bundle
import android.view.View
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.BaseFragmentActivity
import com.quavivik.ralnotor.discover.core.common.widget.CommonNavigateBar
import com.quavivik.ralnotor.discover.core.trend.fragment.CategoriesFragment

class CategoriesActivity : BaseFragmentActivity() {

    private var navigateBar: CommonNavigateBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.discover_activity_categories)

        navigateBar = findViewById<View>(R.id.content_bar) as CommonNavigateBar
        navigateBar?.callback = object : CommonNavigateBar.NavigateCallback {
            override fun onBackClick(view: View) {
                finish()
            }
        }
        navigateBar?.setBarTitle(getString(R.string.discover_activity_categories_title))

        // replace runs on every onCreate, so after re-creation a new fragment takes the place of
        // the one the system restored. commitAllowingStateLoss avoids the exception that commit
        // throws once state has been saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.content, CategoriesFragment())
                .commitAllowingStateLoss()
    }
}
