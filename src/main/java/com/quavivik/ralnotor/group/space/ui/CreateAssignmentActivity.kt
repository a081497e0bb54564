/*
 * Shows a panel for creating an assignment, with an active online option and an import option
 * styled as disabled. onCreate reads the "business" and "businessInfoType" extras, wires the
 * clicks and passes zoneNotifyListener to ZoneUiNotifier.subscribeType8. onDestroy passes the same
 * listener to subscribeDefaultType8. Tapping the online option hands the business id to
 * NoticeNavigator, picking the call by whether businessInfoType was supplied, and then closes the
 * panel. finish is overridden, so the close button, the online path and a make type 1000 message
 * all leave with the same slide-to-bottom animation.
 */
package com.quavivik.ralnotor.group.space.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import app.proto.FastClickChecker
import app.proto.ConcurrentPublisher
import app.proto.NoticeNavigator
import app.proto.ServiceLocator2
import app.proto.ZoneUiNotifier

/**
 *    创建作业
 **/
class CreateAssignmentActivity : AbstractActivity(), View.OnClickListener {
    private var loadingLayout: LoadingStatusLayout? = null
    private var contentView: View? = null
    private var closeView: View? = null

    //新建在线作业
    private var onlineLayout: View? = null

    //导入作业
    private var importLayout: View? = null

    private var onlineEnabled = false
    private var importEnabled = false

    /**
     * Defaults to 0L when the intent lacks "business".
     */
    private var businessId = 0L
    /**
     * Stays -1 when the extra is absent, which routes the online tap to gotoNoticeFromFragment.
     */
    private var businessInfoType = -1

    // closes this panel when a notification of make type 1000 arrives
    private val zoneNotifyListener = object : ConcurrentPublisher.MessageObserver<ZoneNotifyVO> {
        override fun onMessage(message: ZoneNotifyVO?) {
            // Null messages and any make type other than 1000 are ignored.
            if (message != null) {
                when{
                    message.makeType == 1000 ->{
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_create_assignment)
        loadingLayout = findViewById<View>(R.id.loading_layout) as? LoadingStatusLayout
        contentView = findViewById(R.id.content_view)
        closeView = findViewById(R.id.cc_group_space_view_create_assignment_close)
        onlineLayout = findViewById(R.id.cc_group_space_create_assignment_online)
        importLayout = findViewById(R.id.cc_group_space_create_assignment_import)
        // The import entry gets the disabled drawable, title colour and disabled subtitle, and its
        // click listener is cleared below, so tapping it does nothing.
        importLayout?.findViewById<ImageView>(R.id.image)?.setImageDrawable(resources.getDrawable(R.drawable.cc_group_space_create_assignment_import_disable))
        importLayout?.findViewById<TextView>(R.id.title)?.text = getString(R.string.cc_group_space_create_assignment_import_title)
        importLayout?.findViewById<TextView>(R.id.title)?.setTextColor(resources.getColor(R.color.cc_group_space_create_assignment_import_title_disable))
        importLayout?.findViewById<TextView>(R.id.subtitle)?.text = getString(R.string.cc_group_space_create_assignment_import_subtitle_disable)
        importLayout?.findViewById<TextView>(R.id.subtitle)?.setTextColor(resources.getColor(R.color.cc_group_space_create_assignment_import_title_disable))
        closeView?.setOnClickListener(this)
        onlineLayout?.setOnClickListener(this)
        importLayout?.setOnClickListener(null)
        loadingLayout?.setOnRetryListener(View.OnClickListener { })
        businessId = intent.getLongExtra("business", 0)
        businessInfoType = intent.getIntExtra("businessInfoType", -1)
        ZoneUiNotifier.getInstance().subscribeType8(zoneNotifyListener)
    }

    override fun onClick(view: View?) {
        if (!FastClickChecker.isFastClick()) {
            when (view?.id) {
                R.id.cc_group_space_view_create_assignment_close -> {
                    finish()
                }
                R.id.cc_group_space_create_assignment_online -> {
                    ServiceLocator2.getInstance().getService(NoticeNavigator::class.java)?.apply {
                        // For example, with no extra (-1) gotoNoticeFromFragment runs; with 0 or
                        // 2, hideNoticeFragment receives "1" and that type.
                        if (businessInfoType < 0) {
                            gotoNoticeFromFragment(null, this@CreateAssignmentActivity, businessId)
                        } else {
                            hideNoticeFragment(null, this@CreateAssignmentActivity, businessId, "1", businessInfoType)
                        }
                        // finish sits inside apply, so when the service is missing the panel stays
                        // open.
                        finish()
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so this exit animation replaces the default one on every close
        // path.
        overridePendingTransition(R.anim.cc_comment_anim_intent_nothing,R.anim.cc_comment_anim_intent_out_to_bottom)
    }

    override fun onDestroy() {
        super.onDestroy()
        ZoneUiNotifier.getInstance().subscribeDefaultType8(zoneNotifyListener)
    }

}
