package com.quavivik.ralnotor.group.ui

import app.proto.ServiceLocator2
import android.graphics.Color
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.graphics.Palette
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.group.ui.popwindow.GroupOpenModePopupWindow
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.business.group.GroupEffectiveType
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import com.quavivik.ralnotor.widget.span.CenterAlignImageSpan
import java.util.Observer

import app.proto.AppEnvironment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.proto.DataChangeModel
import app.proto.DateTimeUtils
import app.proto.DensityUtils
import io.reactivex.disposables.Disposable
import app.proto.GroupServiceImpl
import app.proto.GroupUserCallback
import app.proto.ImageLoaderHolder
import com.google.gson.JsonParser
import app.proto.ListenerRegistry
import app.proto.PaletteCallbacks
import app.proto.PaletteLoader
import app.proto.ProxyFactory
import com.bumptech.glide.request.RequestOptions
import app.proto.ServiceLocator
import proto.isSchool
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GroupSettingFragment : AbstractFragment(), View.OnClickListener, Observer, JsonParser {

    private var groupId: Long = 0
    private var groupVo: GroupVo? = null
    private lateinit var navigateBarTitleTextView: TextView
    private lateinit var rootView: View
    private lateinit var headerGroupAvatarImageView: ImageView
    private var isOwner = false
    private var groupMode = 0
    private lateinit var groupInfoView: View
    private lateinit var arrowImage: ImageView
    private lateinit var headerGroupNumberTextView: TextView
    private lateinit var headerTopImageView: ImageView
    private lateinit var mOpenGroupModeRootView: View
    private lateinit var mBottomGuideRootView: View
    private lateinit var mTvVerifyTypeName: TextView
    private lateinit var headerGroupTypeView: ImageView
    private lateinit var groupNoticeTitle: TextView
    private lateinit var infoContainer: RelativeLayout
    private lateinit var darkShareImageView: ImageView
    private lateinit var groupCommentView: View
    private lateinit var mStatusLayout: LoadingStatusLayout
    private lateinit var mEffectiveView: TextView
    private lateinit var groupManagerView: View
    private lateinit var headerGroupNameTextView: TextView
    private lateinit var groupModeTextView: TextView
    private lateinit var mImageAllowChat: ImageView
    private lateinit var navigateBarMoreImageView: ImageView
    private var pendingDisposable: Disposable? = null
    private lateinit var mAllowChatContainer: RelativeLayout
    private lateinit var headerBackView: View
    private lateinit var headerMoreView: View
    private var verifyCategory = -1
    private var headerBgColor = Color.TRANSPARENT

    /**
     * 注销通知
     */
    private fun unregisterObservers() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestNotifyGroup(groupNotifyObserver)
        ProxyFactory.getInstance().groupCoreProxy.clearAll()

        // The disposable is disposed at most once and then cleared, so a repeated unregister does
        // nothing with it.
        if (null != pendingDisposable && pendingDisposable?.isDisposed() == false) {
            pendingDisposable?.dispose()
            pendingDisposable = null
        }
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.quizState.deleteObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.micInfoState.deleteObserver(this)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.silentState.deleteObserver(this)
        ServiceLocator2.getInstance().getService(GroupUserCallback::class.java).onGroupUsers("NewerNotice", this)
        ListenerRegistry.getInstance().unregister(eventListener)
    }

    override fun parse(changeModel: DataChangeModel) {
        // Only changes tagged "NewerNotice" for this exact group id, compared as a string, update
        // the notice title.
        if (changeModel.uuid.equals("NewerNotice") && changeModel.changeId.equals(groupId.toString())) {
            // A null or empty notice source shows the "no notice" text instead of blank.
            if (TextUtils.isEmpty(changeModel.source as CharSequence?)) {
                groupNoticeTitle.text = applicationContext.getText(R.string.cc_group_notice_none)
            } else {
                groupNoticeTitle.text = changeModel.source as CharSequence?
            }
        }

    }

    /**
     * 刷新群内容
     */
    private fun refreshContent() {
        // Without a loaded group the error state is shown and no views are bound.
        if (groupVo == null) {
            mStatusLayout.showError()
        } else {
            mStatusLayout.showContent()

            bindHeader()
            refreshSwitchViews()
            updateGroupViews()

            updateEnterGroupView()

            // The bottom guide is shown only to the owner or in modes 1 and 2, and never in the
            // school environment.
            if (!isOwner && groupMode != 2 && groupMode != 1) {
                mBottomGuideRootView.visibility = View.GONE
            } else {
                mBottomGuideRootView.visibility = if (isSchool(AppEnvironment.current())) View.GONE else View.VISIBLE
            }
            // The open-mode row is limited to the owner or mode 2. If group info is null, the mode
            // text is left as it was.
            if (isOwner || groupMode == 2) {
                mOpenGroupModeRootView.visibility = if (isSchool(AppEnvironment.current())) View.GONE else View.VISIBLE
                val groupInfoMessage = GroupServiceImpl.getGroupInfo(groupId)
                if (groupInfoMessage != null) {
                    // A modality of 2 means chat mode; any other value shows content mode.
                    if (groupInfoMessage.modality == 2) {
                        updateOpenModeText(GroupOpenModePopupWindow.MODE.CHAT)
                    } else {
                        updateOpenModeText(GroupOpenModePopupWindow.MODE.CONTENT)
                    }
                }
            } else {
                mOpenGroupModeRootView.visibility = View.GONE
            }

            updateAllowChatSwitch()
            // The more buttons are toggled only in the school environment. Elsewhere their
            // visibility is left unchanged here.
            if (isSchool(AppEnvironment.current())) {
                // In school, the more buttons appear only for a non-owner outside mode 2 whose
                // group has openType 0.
                if (!isOwner && groupMode != 2 && groupVo?.openType == 0) {
                    headerMoreView.setVisibility(View.VISIBLE)
                    navigateBarMoreImageView.setVisibility(View.VISIBLE)
                } else {
                    headerMoreView.setVisibility(View.GONE)
                    navigateBarMoreImageView.setVisibility(View.GONE)
                }
            }
        }
    }


    private fun updateAllowChatSwitch() {
        // The allow-chat row requires the school environment and power 140. Option 32 decides
        // whether the switch image shows on or off.
        if (isSchool(AppEnvironment.current()) && GroupServiceImpl.hasPower(groupId, 140)) {
            mAllowChatContainer.visibility = View.VISIBLE
            if (ProxyFactory.getInstance().optionProxy.isOptionEnabled(groupId, 32)) {
                mImageAllowChat.setImageResource(R.drawable.cc_pubres_switch_on)
            } else {
                mImageAllowChat.setImageResource(R.drawable.cc_pubres_switch_off)
            }
        } else {
            mAllowChatContainer.visibility = View.GONE
        }
    }

    private fun bindHeader() {
        navigateBarTitleTextView.text = groupVo?.groupName ?: ""
        headerGroupAvatarImageView.setImageResource(R.drawable.cc_core_group_message_list)
        // The name text is built twice. The second call leaves the text using the current
        // headerBgColor.
        updateGroupNameText(Color.WHITE)
        updateGroupNameText(headerBgColor)
        // 头像
        if (!TextUtils.isEmpty(groupVo?.groupAvatar)) {
            ImageLoaderHolder.Companion.getProvider()?.getRequestManager(getContext())
                ?.load(groupVo?.groupAvatar)
                ?.apply(RequestOptions()
                    .transform(CenterCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .toOptions())
                ?.listener(PaletteLoader.from(groupVo?.groupAvatar)
                    .withListener(object : PaletteCallbacks.Listener {
                        override fun onGenerated(palette: Palette?) {
                            // The palette is generated asynchronously after the image load. The
                            // fragment may be gone by then, so its views and context must not be
                            // touched.
                            if (isFragmentInvalid()) {
                                return
                            }
                            val defaultColor = getContext()!!.resources.getColor(R.color.cc_group_setting_header_bg_default)
                            // A null palette, or one with no dominant swatch, falls back to the
                            // default header colour.
                            headerBgColor = palette?.getDominantColor(defaultColor) ?: defaultColor
                            toolbarLayout.setBackgroundColor(headerBgColor)
                            updateHeaderBgColor(headerBgColor)
                        }
                    }))
                ?.into(headerGroupAvatarImageView)
        }
        headerGroupNumberTextView.text = requireApp().getString(R.string.cc_group_id_text, groupVo?.groupShowId.toString())
        // Badge precedence is charged, then private, then VIP. At most one badge shows.
        if (groupVo != null && groupVo?.isCharge() == 1) {
            headerGroupTypeView.visibility = View.VISIBLE
            headerGroupTypeView.setImageResource(R.drawable.cc_pic_charge)
        } else if (groupVo != null && groupVo?.openType == 1) {
            headerGroupTypeView.visibility = View.VISIBLE
            headerGroupTypeView.setImageResource(R.drawable.cc_group_private)
        } else if (groupVo != null && groupVo?.groupType == 1) {
            headerGroupTypeView.visibility = View.VISIBLE
            headerGroupTypeView.setImageResource(R.drawable.cc_pic_vip)
        } else {
            headerGroupTypeView.visibility = View.GONE
        }


        // The user's own expiry time is used first. Zero, a negative value, or missing self info
        // counts as "no expiry".
        var endTime = GroupServiceImpl.getSelfInfo(groupId)?.effectiveInfo?.expireTime?.toLong() ?: 0
        if (endTime <= 0) {
            // Only when the user's own expiry is absent does the group-wide end time apply, and
            // only if the effective type marks the group as effective. Otherwise endTime stays 0
            // and the label is hidden.
            val effectiveType = GroupServiceImpl.getGroupInfo(groupId)?.effectiveType ?: 0
            if (GroupEffectiveType.isEffective(effectiveType)) {
                endTime = GroupServiceImpl.getGroupInfo(groupId)?.effectiveEndtime?.toLong() ?: 0
            }
        }
        if (endTime > 0) {
            mEffectiveView.visibility = View.VISIBLE
            // expireTime is in seconds, so it is multiplied by 1000 for the millisecond value
            // formatDate takes. For example, 1,700,000,000 s becomes 1,700,000,000,000 ms.
            mEffectiveView.text = getString(R.string.cc_group_content_effective, DateTimeUtils.formatDate(endTime * 1000))
        } else {
            mEffectiveView.visibility = View.GONE
        }
    }

    private fun updateGroupNameText(headerBgColor: Int) {
        headerGroupNameTextView.text = SpannableStringBuilder(groupVo?.groupName ?: "").append(" ").append(createInfoIcon(headerBgColor))
    }

    private fun createInfoIcon(headerBgColor: Int): SpannableString {
        // The single "." is only a placeholder character. The image span over range 0..1 replaces
        // it on screen.
        val sp = SpannableString(".")
        val info = applicationContext.resources.getDrawable(R.drawable.cc_group_icon_setting_infor_white)
        // A new drawable is taken from the constant state and mutated, so per-span changes do not
        // leak into other users of the same resource. If there is no constant state, the original
        // drawable is used.
        val wrappedDrawable = DrawableCompat.wrap(info.getConstantState()?.newDrawable() ?: info).mutate()
        wrappedDrawable.setBounds(0, 0, DensityUtils.dp(17f), DensityUtils.dp(17f))
        // INCLUSIVE_EXCLUSIVE means text inserted right before the placeholder takes the span,
        // while text appended after it does not.
        sp.setSpan(CenterAlignImageSpan(wrappedDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return sp
    }


    private fun updateVerifyType(group: GroupVo?) {
        group ?: return
        // verifyCategory is recorded even for values outside 0–3. For those values the label keeps
        // its previous text.
        verifyCategory = group.verifyType
        if (group.verifyType == 0) {
            mTvVerifyTypeName.text = requireApp().getString(R.string.cc_group_verify_auto)
        } else if (1 == group.verifyType) {
            mTvVerifyTypeName.text = requireApp().getString(R.string.cc_group_verify_authority_need)
        } else if (2 == group.verifyType) {
            // For verify type 2, charged groups show "stop selling" rather than "forbidden".
            if (group.isCharge() == 1) {
                mTvVerifyTypeName.text = requireApp().getString(R.string.cc_group_stop_sell)
            } else {
                mTvVerifyTypeName.text = requireApp().getString(R.string.cc_group_verify_forbid)
            }
        } else if (3 == group.verifyType) {
            mTvVerifyTypeName.text = requireApp().getString(R.string.cc_group_verify_charge)
        }
    }

    companion object {

        fun create(): GroupSettingFragment {
            return GroupSettingFragment()
        }
    }
}
