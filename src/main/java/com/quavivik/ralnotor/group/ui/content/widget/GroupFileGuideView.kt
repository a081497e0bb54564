/*
 * Shows a one-time guide overlay on a group screen. After setGroupId, showGuideIfNeeded reads a
 * saved flag. If the flag is unset it places the guide text by the user's login state and group
 * identity, shows the overlay and sets the flag, so the overlay shows only once while that flag
 * stays saved. Tapping the overlay hides it.
 */
package com.quavivik.ralnotor.group.ui.content.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.UserManager
import app.proto.GroupPrefs
import app.proto.GroupServiceImpl
import app.proto.ScreenUtils3
import com.quavivik.ralnotor.group.R

class GroupFileGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var guideView: RelativeLayout
    private var guideText: TextView
    private var groupId = 0L

    /**
     * Centres a 352dp or 292dp span on the screen and adds 75dp. For example, on a 1080px-wide
     * screen where dpToPx gives 1056 for 352 and 225 for 75, the margin is (1080-1056)/2+225 =
     * 237.
     */
    private fun updateMargin(type: Int) {
        val lp = guideText.layoutParams as LayoutParams
        val margin = if (UserManager.getInstance().hasLoginToken()
            && (type == 1 || type == 2 || type == 4)) {
            (ScreenUtils3.getScreenSize(context).x - ScreenUtils3.dpToPx(context, 352f)) / 2 + ScreenUtils3.dpToPx(context, 75f)
        } else {
            (ScreenUtils3.getScreenSize(context).x - ScreenUtils3.dpToPx(context, 292f)) / 2 + ScreenUtils3.dpToPx(context, 75f)
        }
        lp.leftMargin = margin
        guideText.layoutParams = lp
    }

    private fun getUserIdentity(groupId: Long): Int {
        // When there is no self info, 0xFF is returned. It matches none of 1, 2 or 4, so
        // updateMargin uses the 292dp branch.
        return GroupServiceImpl.getSelfInfo(groupId)?.user?.identity?.toInt() ?: 0xFF
    }

    fun setGroupId(groupId: Long) {
        this.groupId = groupId
    }

    fun showGuideIfNeeded() {
        if (GroupPrefs.isGroupFileShown(context)) {
            guideView.visibility = View.GONE
        } else {
            // groupId stays 0 unless setGroupId was called first.
            updateMargin(getUserIdentity(groupId))
            guideView.visibility = View.VISIBLE
            GroupPrefs.setGroupFileShown(context, true)
        }
    }

    init {
        // Inflating into this attaches the children, so the findViewById calls below can find them
        // and the non-null fields are set before use.
        LayoutInflater.from(context).inflate(R.layout.cc_group_widget_group_file_guide, this)
        guideView = findViewById<RelativeLayout>(R.id.cc_group_content_guide_view)!!
        guideText = findViewById<TextView>(R.id.cc_group_content_guide_text)!!
        guideView.setOnClickListener {
            guideView.visibility = View.GONE
        }
    }
}
