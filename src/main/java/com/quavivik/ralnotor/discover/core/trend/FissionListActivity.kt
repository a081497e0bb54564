/*
 * Shows a floor list page under an image title bar whose right image comes from live data.
 * onCreate first reads floorId from the intent, then observes dataForTopImageMutableLiveData. A
 * FloorTopImage is passed to the bar only when it carries this activity's hashCode and the same
 * floorId. A tap on that right image opens the stored link through the registered
 * CellActionListener and records a tracking event, while Launcher.start supplies the floorId and
 * fixed type extras the fragment receives.
 */
package com.quavivik.ralnotor.discover.core.trend

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.proto.CellActionListener
import app.proto.EventTracker
import app.proto.FloorTopImage
import app.proto.ServiceRegistry
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.widget.CommonImageNavigateBar
import com.quavivik.ralnotor.discover.core.trend.fragment.FloorContentListPageFragment
import com.quavivik.ralnotor.discover.core.trend.viewmodel.FloorContentListPageViewModel
import com.quavivik.ralnotor.uikit.AbstractActivity

class FissionListActivity : AbstractActivity() {

    companion object Launcher {
        fun start(context:Context, floorId: String) {
            val intent = Intent(context, FissionListActivity::class.java).apply {
                putExtra("floorId", floorId);
                putExtra("floorType", "1");
                putExtra("ruleType", "4");
            }
            context.startActivity(intent)
        }
    }

    private var navigateBar: CommonImageNavigateBar? = null
    /**
     * Stays empty until onCreate reads the intent, and both the observer and the click handler use
     * it.
     */
    private var floorId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.discover_activity_fission_list)

        navigateBar = findViewById<View>(R.id.content_bar) as CommonImageNavigateBar
        navigateBar?.callback = object : CommonImageNavigateBar.ImageNavigateCallback {
            override fun onBackClick(view: View) {
                finish()
            }

            override fun onRightClick(view: View) {
                (view.getTag(R.id.im_dy) as? String)?.let{
                    if (!TextUtils.isEmpty(it)) {
                        ServiceRegistry.get(CellActionListener::class.java)
                                ?.openLink(this@FissionListActivity, it)
                    }

                    // The event is tracked even when the URL is empty, as long as a String tag
                    // exists.
                    EventTracker.trackMoreDetailsClick(this@FissionListActivity, floorId, "ranking", "4")
                }
            }
        }
        navigateBar?.setBarTitleImage(R.drawable.discover_title_fission)

        // Read before the observer is registered, so every delivered value is compared against the
        // intent's floor id.
        floorId = intent.getStringExtra("floorId") ?: ""

        FloorContentListPageViewModel
                .obtain(this, "1")
                .dataForTopImageMutableLiveData
                .observe(this, object : Observer<FloorTopImage> {
                    override fun onChanged(data: FloorTopImage?) {
                        handleTopImage(data)
                    }

                    private fun handleTopImage(data: FloorTopImage?) {
                        if (data == null) {
                            return
                        }
                        if (isFinishing) {
                            return
                        }
                        // Both checks must pass, so data tagged for another activity instance or
                        // another floor is ignored.
                        if (data.ref == this@FissionListActivity.hashCode()) {
                            if (data.floorId == floorId) {
                                navigateBar?.setRightImage(data)
                            }
                        }
                    }
                })

        supportFragmentManager.beginTransaction()
                .replace(R.id.content, FloorContentListPageFragment.newInstance(intent.extras, "1"))
                .commitAllowingStateLoss()
    }
}
