/*
 * Shows a dismissible entry banner that opens a verification web page, until the current user
 * closes or taps it. The host calls updateViewFirstTime, which asks the person service whether the
 * user is already settled in. A negative answer sets mNeedShowSelf through updateView, and later
 * updateViewByTab calls show the banner only on tab 0. Users who have seen it are remembered as
 * uid strings in the "teacher_entrance" string set, which both closing and tapping add to. The
 * school product never shows it.
 */
package com.quavivik.ralnotor.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.proto.AppConfig2
import app.proto.BiEventBuilder
import app.proto.BrowserLauncher
import app.proto.UserManager
import app.proto.CallbackWrapper
import app.proto.ProductRegistry
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.isSchool
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.business.person.`object`.IsSellerResVo
import com.quavivik.common.preference.PreferenceHelper

class TeacherEntranceView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var mIcon: ImageView

    var mClose: ImageView

    var mView: RelativeLayout

    /**
     * True only while the seller check has cleared the user for display; updateViewByTab reads it
     * on each tab change.
     */
    private var mNeedShowSelf = false

    private fun isTabletDevice(context: Context): Boolean {
        // Masks the screen-size bits of screenLayout and treats large and extra-large layouts as
        // tablets.
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_teacher_entrance, this)

        mIcon = findViewById(R.id.teacher_entrance_icon)
        if (isTabletDevice(context)) {
            mIcon.setImageResource(R.drawable.bg_teacher_entrance_tablet)
        } else {
            mIcon.setImageResource(R.drawable.bg_teacher_entrance)
        }

        mClose = findViewById(R.id.teacher_entrance_close)
        mClose.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                setVisibility(View.GONE)
                mNeedShowSelf = false
                // Recording the uid makes containsPreference true, so updateViewFirstTime hides
                // the banner for this user from then on.
                savePreference()

                BiEventBuilder.getInstance()
                        .begin(context, "RalnoTor_TeacherGuide_close")
                        .commit()
            }

        })

        mView = findViewById(R.id.teacher_entrance_bg)
        mView.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                val accountLoginManager = UserManager.getInstance()
                // Without a login token, the tap starts login instead of opening the page; the uid
                // is saved in both cases.
                if (accountLoginManager.hasLoginToken()) {
                    val url: String = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/biz/verify"
                    BrowserLauncher.getInstance().startBrowserWithShare(context, "", url, false)
                } else {
                    UserManager.getInstance().login(context, false, null)
                }

                savePreference()

                BiEventBuilder.getInstance()
                        .begin(context, "RalnoTor_TeacherGuide_click")
                        .commit()
            }

        })
    }

    fun updateViewByTab(tabIndex: Int) {
        if (isSchool(ProductRegistry.getInstance().getCurrent())) {
            // 学校版不需要
            return
        }

        // Shows only on tab 0; any other tab, or mNeedShowSelf being false, hides it.
        if (mNeedShowSelf && tabIndex == 0) {
            visibility = View.VISIBLE

            BiEventBuilder.getInstance()
                    .begin(context, "RalnoTor_TeacherGuide_show")
                    .commit()

        } else {
            visibility = View.GONE
        }
    }

    private fun updateView(tabIndex: Int) {
        if (!containsPreference()) {
            mNeedShowSelf = true
            // 需要显示是老师入驻申请,标记自己
            updateViewByTab(tabIndex)
        } else {
            visibility = View.GONE
        }
    }

    fun updateViewFirstTime(tabIndex: Int, forceHidden: Boolean) {
        if (isSchool(ProductRegistry.getInstance().getCurrent())) {
            // 学校版不需要
            return
        }
        // Cleared before the asynchronous check so a value left from an earlier call cannot show
        // the banner while the answer is pending.
        mNeedShowSelf = false
        if (!forceHidden && !containsPreference()) {
            val personServiceProxy = ProxyFactory.getInstance().getPersonProxy()
            val isSellerCallback = object : ResultCallback<IsSellerResVo>() {
                override fun onSuccess(isSellerResVo: IsSellerResVo?) {
                    // A null response or a user who is already settled in hides the banner.
                    if (isSellerResVo != null && !isSellerResVo.isSettledIn) {
                        updateView(tabIndex)
                    } else {
                        visibility = View.GONE
                    }
                }

                override fun onFailure(integer: Int?, s: String?) {
                    visibility = View.GONE
                }
            }
            personServiceProxy.checkSeller(UserManager.getInstance().currentUid, CallbackWrapper.wrap(isSellerCallback))
        } else {
            // Forced hiding also records the uid, so the banner will not appear for this user
            // later either.
            savePreference()
            visibility = View.GONE
        }
    }

    private fun savePreference() {
        var user = PreferenceHelper.getInstance(getContext()).getStringSet("teacher_entrance", HashSet())
        // Falls back to an empty set when the stored value is null.
        if (user == null) {
            user = HashSet()
        }
        user.add(UserManager.getInstance().currentUid.toString())
        PreferenceHelper.getInstance(getContext()).putStringSet("teacher_entrance", user)
    }

    private fun containsPreference(): Boolean {
        val user = PreferenceHelper.getInstance(getContext()).getStringSet("teacher_entrance", HashSet())
        user?.let {
            return user.contains(UserManager.getInstance().currentUid.toString())
        }
        return false
    }

}
