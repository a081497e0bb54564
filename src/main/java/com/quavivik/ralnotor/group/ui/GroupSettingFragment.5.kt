package com.quavivik.ralnotor.group.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupUserListItemVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupUserListVo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.model.business.ConversationVo
import com.quavivik.ralnotor.model.business.GroupPropertyVo
import com.quavivik.ralnotor.model.business.GroupUserVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.HJGridView
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import app.proto.UserManager
import app.proto.GroupServiceImpl
import app.proto.GroupUserAdapter
import app.proto.JsonParser2
import app.proto.NumberFormats
import app.proto.ProductRegistry
import app.proto.ProxyFactory
import app.proto.ResultCallback
import proto.isSchool
import java.util.Collections
import java.util.Observer

/**
 * <pre>
 * desc   : 群管理
 * </pre>
 */
class GroupSettingFragment : AbstractFragment(), View.OnClickListener, Observer, JsonParser2 {
    //****************** view attributes **********************************************************************

    private lateinit var mVerifyTypeView: View
    private lateinit var userCardView: View

    private lateinit var mSearchedView: View
    private lateinit var mTopMessageContainer: RelativeLayout
    private lateinit var groupAllUsersView: View
    private lateinit var darkShareImageView: ImageView

    private lateinit var userCardTextView: TextView
    private lateinit var mDisturbLine: View
    private lateinit var mBottomContactTextView: TextView
    private lateinit var allowChatImageView: ImageView
    private lateinit var groupMemberTextView: TextView
    private lateinit var groupGridView: HJGridView
    private lateinit var contentLayout: View
    private lateinit var mEnterGroupRelativeLayout: RelativeLayout
    private lateinit var switchGroupNoDisturbImageView: ImageView
    private lateinit var headerMoreView: View
    private lateinit var avatarImage: ImageView
    private lateinit var arrowImage: ImageView
    private lateinit var groupNameTextView: TextView
    private lateinit var groupCommentView2: View
    private lateinit var groupNoticeTitle: TextView
    private lateinit var groupCommentView: View
    private lateinit var loadingStatusLayout: LoadingStatusLayout
    private lateinit var loadingView: View
    private lateinit var mChargePriceView: View
    private lateinit var groupInfoView: View
    private lateinit var dissolveView: View
    private lateinit var switchGroupNoDisturbView: View
    private lateinit var mImageTopMessage: ImageView
    private lateinit var groupPriceTextView: TextView
    private lateinit var headerView: View

    //****************** member attributes**********************************************************************
    private var memberAdapter: GroupUserAdapter? = null
    private var isAdmin: Boolean = false
    private var isPublicGroup: Boolean = false
    private val memberIdentity = app.proto.constants.UserIdentity.NORMAL

    private var conversationVo: ConversationVo? = null
    private var groupVo: GroupVo? = null
    private var groupMode: Int = 0
    private var groupId: Long = 0
    private var groupUserVo: GroupUserVo? = null

    // 1：openType 为 0，2：非付费群，3：付费群
    private var groupStatus = -1

    private val memberList: ArrayList<TGroupUserListItemVo> = ArrayList();

    companion object


    private fun refreshSwitchViews() {
        // The no-disturb switch is hidden first and shown again only for admins, so public-group
        // non-admins never see it.
        if (isAdmin || isPublicGroup) {
            switchGroupNoDisturbView.visibility = View.GONE
            if (isAdmin) {
                switchGroupNoDisturbView.visibility = View.VISIBLE
                val vo = groupVo
                // A notifyStatus of -1 shows the switch as on; any other value, or no group, shows
                // it off.
                if (vo != null && vo.notifyStatus == -1) {
                    switchGroupNoDisturbImageView.setImageResource(R.drawable.cc_pubres_switch_on)
                } else {
                    switchGroupNoDisturbImageView.setImageResource(R.drawable.cc_pubres_switch_off)
                }
            }
        }

        val accountSdk = UserManager.getInstance()
        // The top-message row and its divider line depend only on having a login token, not on
        // admin or public state.
        if (accountSdk.hasLoginToken()) {
            mTopMessageContainer.visibility = View.VISIBLE
            mDisturbLine.visibility = View.VISIBLE

            val conv = conversationVo
            // Only topMessageFlag 1 counts as pinned; a null conversation shows the switch off.
            if (conv != null && conv.topMessageFlag == 1) {
                mImageTopMessage.setImageResource(R.drawable.cc_pubres_switch_on)
            } else {
                mImageTopMessage.setImageResource(R.drawable.cc_pubres_switch_off)
            }
        } else {
            mTopMessageContainer.visibility = View.GONE
            mDisturbLine.visibility = View.GONE
        }


    }

    private fun updateGroupViews() {
        if (isAdmin || isPublicGroup) {
            groupCommentView.visibility = View.VISIBLE

            if (isAdmin) {
                // With no groupUserVo the card row visibility is left unchanged for admins.
                if (groupUserVo != null) {
                    if (!TextUtils.isEmpty(groupUserVo?.userCard)) {
                        userCardTextView.text = groupUserVo?.userCard
                    } else {
                        // The text is cleared before setting the hint so the hint is visible
                        // instead of stale card text.
                        userCardTextView.text = ""
                        userCardTextView.setHint(R.string.cc_group_card_default_text)
                    }

                    userCardView.visibility = if (isSchool(ProductRegistry.instance.productType)) View.GONE else View.VISIBLE
                }
            } else {
                userCardView.visibility = View.GONE
            }
            updateVerifyViews(groupVo)

            groupAllUsersView.visibility = View.VISIBLE
        } else {
            groupCommentView.visibility = View.GONE
            mVerifyTypeView.visibility = View.GONE
            mChargePriceView.visibility = View.GONE
            mSearchedView.visibility = View.GONE
        }
    }

    /**
     * 根据付费状态、开放类型和当前模式，切换验证方式、价格、可搜索和群信息这几行的可见性
     */
    private fun updateVerifyViews(vo: GroupVo?) {
        // A null group leaves the rows in whatever state they already had.
        if (vo == null) {
            return
        }
        // All four rows are reset to hidden first so each branch only has to turn on the rows it
        // needs; any mode other than 1 or 2 leaves them hidden.
        mVerifyTypeView.visibility = View.GONE
        mChargePriceView.visibility = View.GONE
        mSearchedView.visibility = View.GONE
        groupInfoView.visibility = View.GONE

        // Charged groups show the verify and price rows only in mode 2; the search row stays
        // hidden for them.
        if (vo.isCharge() == 1) {
            if (groupMode == 2) {
                mVerifyTypeView.visibility = View.VISIBLE
                mChargePriceView.visibility = View.VISIBLE
                mSearchedView.visibility = View.GONE
                groupInfoView.visibility = View.VISIBLE
            }
        } else {
            if (vo.openType == 1) {
                if (groupMode == 2) {
                    mSearchedView.visibility = View.VISIBLE
                    mVerifyTypeView.visibility = View.VISIBLE
                    groupInfoView.visibility = View.VISIBLE

                } else if (groupMode == 1) {
                    mVerifyTypeView.visibility = View.VISIBLE
                    groupInfoView.visibility = View.VISIBLE
                }
            } else if (vo.openType == 0) {
                if (groupMode == 2 || groupMode == 1) {
                    mVerifyTypeView.visibility = View.GONE
                    groupInfoView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateEnterGroupView() {
        if (isSchool(ProductRegistry.instance.productType)) {
            mEnterGroupRelativeLayout.visibility = View.GONE
            return
        }
        val vo = groupVo
        // The entry row applies only in mode 2 and outside the school product.
        if (vo == null || groupMode != 2) {
            mEnterGroupRelativeLayout.visibility = View.GONE
            return
        }

        val currentVo = groupVo
        // The entry row is shown only when the group is open type 0 with verify type 0, or when
        // verify type is 3; every other combination hides it.
        if ((vo.openType != 0
                || currentVo == null
                || currentVo.verifyType != 0)
                && (null == groupVo || 3 != groupVo!!.verifyType)) {
            mEnterGroupRelativeLayout.visibility = View.GONE
        } else {
            mEnterGroupRelativeLayout.visibility = View.VISIBLE
        }
    }

    private fun loadGroupInfo(targetGroupId: Long) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(targetGroupId)
        if (groupVo == null) {
            return
        }
        val vo = groupVo


        // Open type 0 always sets groupStatus to 1 and requests properties regardless of
        // groupMode; other open types only request when groupMode is 1 or 2, so for any other mode
        // groupStatus keeps its previous value.
        if (vo!!.openType == 0) {
            mSearchedView.visibility = View.GONE
            mChargePriceView.visibility = View.GONE
            groupStatus = 1
            requestGroupProperty(onLoaded = { vo ->
                updateGroupNameText(vo.maxLimitMember)
            }, onFailed = {
                updateGroupNameText(groupStatus)
            })
        } else {
            if (groupMode == 2 || groupMode == 1) {
                requestGroupProperty(onLoaded = { vo ->
                    val isCharge = vo.isCharge
                    if (isCharge == 1) {
                        // The price hint uses the whole-number part of maxPrice, for example 99.9
                        // becomes "99", while the price field below keeps two decimals.
                        groupPriceTextView.hint = obtainContext().getString(R.string.cc_group_price_hint, vo.maxPrice.toInt().toString() + "")
                        setMaxPrice(vo.maxPrice)
                        groupNoticeTitle.isSelected = vo.isPublic() == 1

                        // groupStatus 3 marks a charged group and 2 an uncharged one, matching the
                        // field's comment; on failure the status set before the request is what
                        // gets shown.
                        groupStatus = 3
                        groupPriceTextView.text = NumberFormats.formatTwoDecimals(vo.price)
                    } else {
                        groupNoticeTitle.isSelected = vo.isPublic() == 1
                        groupStatus = 2
                    }
                    updateGroupNameText(groupMode)
                    updateGroupNameText(vo.maxLimitMember)
                }, onFailed = {
                    groupInfoView.visibility = View.GONE
                    dissolveView.visibility = View.GONE
                    mVerifyTypeView.visibility = View.GONE

                    updateGroupNameText(groupStatus)
                })
            }
        }
    }

    //请求群属性
    private fun requestGroupProperty(onLoaded: (GroupPropertyVo) -> Unit, onFailed: () -> Unit) {
        showLoading(true)
        val proxyFactory = ProxyFactory.getInstance()
        val groupPropertyProxy = proxyFactory.getGroupPropertyProxy()
        // A null groupVo or groupId sends 0 as the id; the Long id is narrowed to Int, so ids
        // beyond the Int range wrap.
        groupPropertyProxy.fetchGroupProperty(groupVo?.groupId?.toInt() ?: 0, object : ResultCallback {
            override fun onSuccess(result: Any?) {
                handleGroupProperty(result as GroupPropertyVo?)
            }

            override fun onFailure(code: Int?, message: String?) {
                // Late callbacks after the activity is gone or finishing are dropped, so no view
                // or loading state is touched on a dead screen.
                if (activity == null || activity!!.isFinishing) {
                    return
                }

                showLoading(false)

                setGroupProperty(null)
                onFailed()
            }

            fun handleGroupProperty(vo: GroupPropertyVo?) {
                if (activity == null || activity!!.isFinishing) {
                    return
                }
                showLoading(false)

                // The property is stored even when null, so a failed or empty result clears any
                // earlier value before onLoaded is skipped.
                this@GroupSettingFragment.setGroupProperty(vo)

                // A null result ends here after loading is hidden; neither onLoaded nor onFailed
                // runs, so groupStatus text is not refreshed.
                if (vo == null) {
                    return
                }

                onLoaded(vo)
            }
        })
    }


    private fun setMemberLimitText(memberLimit: Int) {
        val limitText = obtainContext().getString(R.string.cc_group_member_limit, memberLimit)
        val contactText = obtainContext().getString(R.string.cc_group_contact)
        val spannable = SpannableString(limitText + contactText)
        // The limit text and contact text get separate colours; the second span starts exactly
        // where the first ends, so the two never overlap.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#95A1AF")), 0, limitText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#2F5AFF")), limitText.length,
                limitText.length + contactText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        mBottomContactTextView.text = spannable
    }

    private fun updateGroupMembers(vo: TGroupUserListVo?) {
        // The shown list is cleared on every call, so a null vo empties the grid and the count
        // shows 0.
        memberList.clear()
        if (vo != null && vo.groupUserListItemVoList != null) {
            val groupUserListItemVoList = vo.groupUserListItemVoList
            // Sorting happens before the cut so the five kept entries are the highest identities,
            // since UserComparator orders by identity descending.
            sortMembers(groupUserListItemVoList)
            // At most the first five members after sorting are shown; with exactly five or fewer
            // the whole list is copied.
            if (vo.groupUserListItemVoList.size > 5) {
                for (index in 0..4) {
                    memberList.add(vo.groupUserListItemVoList[index])
                }
            } else {
                memberList.addAll(vo.groupUserListItemVoList)
            }
        }
        // A trailing placeholder item carrying memberIdentity is appended when the group is not
        // charged (or not loaded), the user holds power 9 for this group, and the product is not
        // the school product; it is added after the five-member cap, so the grid can hold six
        // items.
        if ((null == groupVo || groupVo?.isCharge() != 1)
                && GroupServiceImpl.hasPower(groupId, 9)
                && ProductRegistry.instance.productType != ProductType.SCHOOL) {
            var item = TGroupUserListItemVo()
            item.identity = memberIdentity
            memberList.add(item)
        }

        // The grid is hidden only when there are no members and no placeholder item.
        if (memberList.size == 0) {
            groupGridView.visibility = View.GONE
        } else {
            groupGridView.visibility = View.VISIBLE
        }

        memberAdapter?.notifyDataSetChanged();
        // 如果 vo 是 null 的话，写一个 0
        groupMemberTextView.text = obtainContext().getString(R.string.cc_group_member_count, vo?.totalCount ?: 0)
    }

    /**
     * 是否是加入群的管理员或者群主
     *
     * @return 是：true 不是：false
     */
    private fun isAdminOrOwner(): Boolean {
        val info = GroupServiceImpl.getSelfInfo(groupId)
        // A missing self info, user or identity falls back to 255, which matches neither 1 nor 2,
        // so the result is false.
        val identity = info?.getUser()?.getIdentity()?.toInt() ?: 255
        return identity == 2 || identity == 1
    }

    private fun sortMembers(list: List<TGroupUserListItemVo>) {
        Collections.sort(list, UserComparator())
    }


    private class UserComparator : Comparator<TGroupUserListItemVo> {
        override fun compare(o1: TGroupUserListItemVo, o2: TGroupUserListItemVo): Int {
            // Arguments are swapped to sort descending: an identity of 2 comes before 1, which
            // comes before 0.
            return o2.identity.compareTo(o1.identity)
        }
    }
}
