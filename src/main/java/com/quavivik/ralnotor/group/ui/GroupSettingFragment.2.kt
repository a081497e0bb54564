package com.quavivik.ralnotor.group.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupUserListItemVo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.HJGridView
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import com.nostra13.universalimageloader.core.DisplayImageOptions
import java.util.Observer
import app.proto.BiEventBuilder
import app.proto.ClickThrottle2
import app.proto.GroupUserAdapter
import app.proto.ImageLoaderHelper
import app.proto.JsonParser2
import app.proto.ScreenUtils
import app.proto.addDisposable

class GroupSettingFragment : AbstractFragment(), View.OnClickListener, Observer, JsonParser2 {

    /**
     * 设置头部背景色
     */
    private var headerBgColor = 0

    private var displayImageOptions: DisplayImageOptions? = null
    private var countText: TextView? = null

    /**
     * 群编号
     */
    private lateinit var groupNameTextView: TextView

    /**
     * 设置群成员界面
     */
    private lateinit var groupGridView: HJGridView
    private lateinit var groupMemberTextView: TextView
    private lateinit var groupAllUsersView: View

    /**
     * 加载状态
     */
    private var loadingStatusLayout: LoadingStatusLayout? = null
    private lateinit var mLoadingView: View

    /**
     * loading提示
     */
    private var arrowImage: ImageView? = null

    private lateinit var userCardView: View
    private lateinit var contentLayout: View
    private lateinit var mEnterGroupRelativeLayout: RelativeLayout

    /**
     * 群成员
     */
    private var memberAdapter: GroupUserAdapter? = null
    private lateinit var contactView: View
    private val userlistTop5 = ArrayList<TGroupUserListItemVo>()
    private lateinit var switchGroupNoDisturbImageView: ImageView
    private lateinit var mHeaderShareView: ImageView
    private lateinit var headerBackView: View
    private lateinit var headerMoreView: View
    private lateinit var mEffectiveView: TextView
    private lateinit var groupCommentView2: View
    private lateinit var groupCommentView: View
    private lateinit var groupInfoView: View
    private lateinit var groupInfoView2: View
    private lateinit var groupNoticeTextView: TextView
    private lateinit var groupMemberView: View
    private lateinit var cardRow: View
    /*验证类型*/
    private lateinit var groupNameTextView2: TextView
    private lateinit var mVerifyTypeView: View
    private lateinit var mIvCanSearch: ImageView

    /**
     * 群昵称
     */
    private lateinit var userCardTextView: TextView
    private lateinit var groupNoticeTextView2: TextView
    private lateinit var navigateBarBackImageView: ImageView
    /*收费相关*/
    private lateinit var chargePriceTextView: TextView
    private lateinit var mImageTopMessage: ImageView
    private lateinit var groupAvatarImageView: ImageView
    private lateinit var mShareView: ImageView

    private lateinit var dissolveRow: View
    private lateinit var darkShareImageView: ImageView
    private lateinit var allowChatLayout: RelativeLayout
    private lateinit var backButtonView: View
    private lateinit var groupNoticeTitle: TextView
    private lateinit var navigateBarMoreImageView: ImageView
    private lateinit var cardLayout: RelativeLayout
    private lateinit var mChargePriceView: View
    private lateinit var bottomGuideView: View
    private lateinit var mBottomGuideTextView: TextView
    private lateinit var mBottomContactTextView: TextView

    /**
     * 增加是否允许单独与群主私聊
     */
    private lateinit var mImageAllowChat: ImageView

    /**
     * Must run before anything shows or hides mLoadingView, because that lateinit field is
     * assigned only here.
     */
    private fun initLoadingView(view: View) {
        loadingStatusLayout = view.findViewById<View>(R.id.group_setting_loading_layout) as LoadingStatusLayout
        mLoadingView = view.findViewById(R.id.group_loading_view)
        arrowImage = mLoadingView.findViewById<View>(R.id.iv_loading) as ImageView
        // 用这个监听作为动作捕获，使点击不能向下传递
        mLoadingView.setOnTouchListener { _, _ -> true }
    }

    /**
     * Finds the toolbar and header views, wires their clicks to this fragment and sets the default
     * state of the share and effective views.
     */
    private fun initToolbarAndHeader(view: View) {
        // This throws if the fragment is not attached, so the header must be set up only while a
        // context is available.
        val context: Context = this.context!!
        // The default header color is stored here and applied later, not set on a view at this
        // point.
        headerBgColor = context.getResources().getColor(R.color.cc_group_setting_header_bg_default)
        // The status bar is made non-translucent with dark icons, to suit the toolbar drawn
        // beneath it.
        ScreenUtils.setTranslucent(activity, false)
        ScreenUtils.setStatusBarDark(activity)
        contentLayout = view.findViewById(R.id.group_setting_toolbar_rl)
        groupNoticeTextView = view.findViewById<View>(R.id.group_setting_toolbar_title) as TextView
        navigateBarBackImageView = view.findViewById<View>(R.id.group_setting_toolbar_back) as ImageView
        navigateBarMoreImageView = view.findViewById<View>(R.id.group_setting_toolbar_more) as ImageView
        navigateBarBackImageView.setOnClickListener(this)
        navigateBarMoreImageView.setOnClickListener(this)
        groupCommentView2 = view.findViewById(R.id.group_setting_header_root)
        headerBackView = view.findViewById(R.id.group_setting_header_bar_back)
        headerMoreView = view.findViewById(R.id.group_setting_header_bar_more)
        groupAvatarImageView = view.findViewById<View>(R.id.groupAvatarImageView) as ImageView
        countText = view.findViewById<View>(R.id.group_setting_header_group_name) as TextView
        groupNameTextView = view.findViewById<View>(R.id.group_setting_header_group_number) as TextView
        darkShareImageView = view.findViewById<View>(R.id.group_setting_header_group_type) as ImageView
        headerBackView.setOnClickListener(this)
        headerMoreView.setOnClickListener(this)
        // Taps on the header info area go to this fragment's onClick along with the other header
        // controls.
        view.findViewById<View>(R.id.group_setting_header_info_view).setOnClickListener(this)
        displayImageOptions = ImageLoaderHelper.getInstance().displayOptions
        mShareView = view.findViewById(R.id.group_setting_toolbar_share)
        mShareView.setVisibility(View.INVISIBLE)
        // Share clicks go through the throttle, and the subscription is registered against the
        // activity. Both share buttons start INVISIBLE so they keep their layout space until
        // shown.
        addDisposable(ClickThrottle2.throttle(ClickThrottle2.clicks(mShareView), this), activity)
        mHeaderShareView = view.findViewById(R.id.group_setting_header_bar_share)
        mHeaderShareView.setVisibility(View.INVISIBLE)
        addDisposable(ClickThrottle2.throttle(ClickThrottle2.clicks(mHeaderShareView), this), activity)
        mEffectiveView = view.findViewById(R.id.groupEffectiveTextView)
        // GONE removes the view from layout, unlike the INVISIBLE share buttons above.
        mEffectiveView.setVisibility(View.GONE)
    }

    /**
     * Finds the member grid and the settings rows and wires their clicks to this fragment. Rows
     * only get listeners here; their values are filled in elsewhere.
     */
    private fun initMemberAndSettings(view: View) {
        groupAllUsersView = view.findViewById(R.id.groupAllUsersView)
        groupMemberView = view.findViewById(R.id.groupMemberView)
        groupMemberView.setOnClickListener(this)
        groupGridView = view.findViewById<View>(R.id.groupGridView) as HJGridView
        groupMemberTextView = view.findViewById<View>(R.id.groupMemberTextView) as TextView
        // The adapter is built on userlistTop5 itself. Member updates must change this list in
        // place for the grid to show them.
        memberAdapter = GroupUserAdapter(activity, userlistTop5)
        groupGridView.setAdapter(memberAdapter)
        // The grid is enabled so its item click listener receives taps.
        groupGridView.setEnabled(true)
        groupGridView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                //最后一项是邀请入群
                if (position == userlistTop5.size - 1) {
                    val currentItem: TGroupUserListItemVo = userlistTop5[position]
                    // The last cell is handled as the invite entry only when its identity equals
                    // currentIdentity(). Any other last cell is handled like an ordinary member.
                    if (currentItem.identity == currentIdentity()) {
                        //收费群和普通群走不同的邀请流程
                        if (getGroupVo() != null && getGroupVo()?.isCharge() == 1) {
                            openChargeSettings()
                        } else {
                            openInviteDialog()
                        }
                        //添加埋点
                        BiEventBuilder.getInstance()
                            .begin(activity, "grpinfo_click_invite")
                            .commit()
                        // Returning here keeps an invite tap from also running the member click
                        // below.
                        return
                    }
                }
                onMemberItemClick()

            }
        })
        mEnterGroupRelativeLayout = view.findViewById<View>(R.id.relative_enter_group) as RelativeLayout
        mEnterGroupRelativeLayout.setOnClickListener(this)
        groupCommentView = view.findViewById<View>(R.id.groupCommentView)
        groupNoticeTitle = view.findViewById<View>(R.id.text_notice_title) as TextView
        groupCommentView.setOnClickListener(this)
        cardRow = view.findViewById(R.id.linear_group_info_setting)
        groupInfoView = view.findViewById<View>(R.id.relative_group_info)
        groupInfoView.setOnClickListener(this)
        mVerifyTypeView = view.findViewById<View>(R.id.rl_add_group_type_view)
        mVerifyTypeView.setOnClickListener(this)
        groupNameTextView2 = view.findViewById<View>(R.id.tv_add_group_type) as TextView
        backButtonView = view.findViewById(R.id.rl_is_search)
        mIvCanSearch = view.findViewById<View>(R.id.iv_can_search) as ImageView
        mIvCanSearch.setOnClickListener(this)
        // The searchable switch starts in the selected state until the group data says otherwise.
        mIvCanSearch.setSelected(true)
        groupInfoView2 = view.findViewById(R.id.rl_is_group_open_mode)
        groupNoticeTextView2 = view.findViewById<View>(R.id.tv_group_open_mode) as TextView
        view.findViewById<View>(R.id.rl_is_group_open_mode).setOnClickListener(this)
        userCardView = view.findViewById(R.id.userCardView)
        userCardTextView = view.findViewById<View>(R.id.userCardTextView) as TextView
        userCardView.setOnClickListener(this)
        dissolveRow = view.findViewById(R.id.switchGroupNoDisturbView)
        switchGroupNoDisturbImageView = view.findViewById<View>(R.id.switchGroupNoDisturbImageView) as ImageView
        contactView = view.findViewById(R.id.view_disturb_line)
        switchGroupNoDisturbImageView.setOnClickListener(this)
        cardLayout = view.findViewById<View>(R.id.rl_top_message_container) as RelativeLayout
        mImageTopMessage = view.findViewById<View>(R.id.image_top_message_switch) as ImageView
        mImageTopMessage.setOnClickListener(this)
        //增加是否允许单独与群主私聊
        allowChatLayout = view.findViewById<View>(R.id.rl_allow_chat) as RelativeLayout
        mImageAllowChat = view.findViewById<View>(R.id.iv_allow_chat) as ImageView
        mImageAllowChat.setOnClickListener(this)
        mChargePriceView = view.findViewById(R.id.rl_group_charge_price)
        chargePriceTextView = view.findViewById<View>(R.id.tv_charge_price) as TextView
        mChargePriceView.setOnClickListener(this)
        bottomGuideView = view.findViewById(R.id.group_setting_bottom_guide)
        mBottomGuideTextView = view.findViewById<View>(R.id.group_setting_bottom_guide_txt) as TextView
        mBottomContactTextView = view.findViewById<View>(R.id.group_setting_bottom_contact_txt) as TextView
        // The bottom guide joins two strings and colors each part separately, so its tap target is
        // the whole text view.
        val guideTxtPref: String = getString(R.string.cc_group_setting_bottom_txt_pref)
        val guideTxtEnd: String = getString(R.string.cc_group_setting_bottom_txt_end)
        val guideSpannable: SpannableString = SpannableString(guideTxtPref + guideTxtEnd)
        // The two spans split the joined text at guideTxtPref.length. For example, a 5-char prefix
        // and a 3-char ending color 0..5 grey and 5..8 blue. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge from taking the color.
        guideSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#95A1AF")), 0, guideTxtPref.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The end index equals the full string length, so the blue span runs to the last
        // character.
        guideSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#2F5AFF")), guideTxtPref.length, guideTxtPref.length + guideTxtEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBottomGuideTextView.setText(guideSpannable)
        mBottomGuideTextView.setOnClickListener(this)
        mBottomContactTextView.setOnClickListener(this)
    }

    companion object
}
