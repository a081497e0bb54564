/*
 * Shows a list of group notices as four kinds of RecyclerView rows: join requests from other
 * users, invites, other group events and a footer. getItemViewType picks the row kind from each
 * notice's operateType and the current user's uid. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder sends each holder to its own bind method. Each bound row puts its
 * adapter position into the tag of its clickable views, and three shared click listeners pass the
 * clicked view to the optional OperateListener, which can read that tag to find the notice.
 * Request and invite avatars load later through a user proxy callback.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupNoticeVo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.model.business.UserHeadInfoVo

/**
 * Item count and every bind read noticeList by position, so the list must not change without
 * notifying the adapter, or positions and view types will not match.
 */
class GroupNoticeAdapter(val context: Context, private val noticeList: List<TGroupNoticeVo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; while it is null, every click is dropped by the safe call in the three listeners
     * below.
     */
    var listener: OperateListener? = null

    /**
     * One instance is shared by all rows; the handler gets only the clicked view, so the receiver
     * finds the notice through the Int position stored in that view's tag at bind time.
     */
    private val itemClickListener = View.OnClickListener {
        listener?.onItemClick(it)
    }

    /**
     * Attached only to the status button of request rows.
     */
    private val requestClickListener = View.OnClickListener {
        listener?.onRequestOperateClick(it)
    }

    /**
     * Attached only to the status button of invite rows.
     */
    private val inviteClickListener = View.OnClickListener {
        listener?.onInviteOperateClick(it)
    }

    override fun getItemCount(): Int {
        return noticeList.size
    }

    /**
     * operateType 1 becomes a request row only when someone else sent it. When the current user
     * sent it, it falls through to P_TYPE_OTHERS because 1 != -1. Type 3 is always an invite, any
     * other type except -1 is an other row, and -1 marks the footer.
     */
    override fun getItemViewType(position: Int): Int {
        val notice = noticeList[position]
        // Read on every call, so a change of the logged-in user changes the row kinds on the next
        // layout.
        val uid = UserManager.getInstance().currentUid
        return if (notice.operateType == 1 && notice.operatorId.toInt() != uid) {
            P_TYPE_REQUEST
        } else if (notice.operateType == 3) {
            P_TYPE_INVITE
        } else if (notice.operateType != -1) {
            P_TYPE_OTHERS
        } else {
            P_TYPE_FOOTER
        }
    }

    /**
     * The else branch inflates the footer layout for P_TYPE_FOOTER and also for any unknown view
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = if (viewType == P_TYPE_REQUEST) {
            val view = inflater.inflate(R.layout.cc_group_notice_item_join_group_request, parent, false)
            RequestViewHolder(view)
        } else if (viewType == P_TYPE_INVITE) {
            val view = inflater.inflate(R.layout.cc_group_notice_item_join_group_invite, parent, false)
            InviteViewHolder(view)
        } else if (viewType == P_TYPE_OTHERS) {
            val view = inflater.inflate(R.layout.cc_group_notice_item_others, parent, false)
            OthersViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.cc_group_notice_item_end, parent, false)
            FooterViewHolder(view)
        }
        return itemView
    }

    /**
     * FooterViewHolder matches none of the branches, so footer rows keep their inflated layout
     * unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RequestViewHolder) {
            bindRequestViewHolder(holder, position)
        } else if (holder is InviteViewHolder) {
            bindInviteViewHolder(holder, position)
        } else if (holder is OthersViewHolder) {
            bindOthersViewHolder(holder, position)
        }
    }

    /**
     * Fills a row for another user's join request: the applicant's formatted name, the target
     * group, then either the request remark or the outcome text.
     */
    private fun bindRequestViewHolder(holder: RequestViewHolder, position: Int) {
        val requestVo = noticeList[position]
        // 申请人昵称
        holder.nameText.text = GroupNameFormatter.formatNoticeName(context, requestVo.operatorId.toInt(), requestVo.operatorName, requestVo.operatorAccount)
        // 申请加入的群名称
        holder.groupNameText.text = requestVo.groupName

        // State 0 is pending: it shows the remark and the action button. State 1 shows the agree
        // text and any other state the reject text, both with the responder's name, and the button
        // is hidden. Visibility is set in both branches because recycled holders keep the last
        // value.
        if (requestVo.operateState == 0) {
            holder.regardsText.text = requestVo.remark
            holder.statusText.visibility = View.VISIBLE
        } else {
            val responderName = GroupNameFormatter.resolveName(requestVo.responderId.toInt(), requestVo.responderName, requestVo.responderAccount)
            var statusText = if (requestVo.operateState == 1) {
                context.getString(R.string.cc_group_notice_request_join_agree, responderName)
            } else {
                context.getString(R.string.cc_group_notice_request_join_reject, responderName)
            }
            holder.regardsText.text = statusText
            // 隐藏按钮
            holder.statusText.visibility = View.GONE
        }

        //头像
        ProxyFactory.getInstance().userProxy.getUserHeadInfo(requestVo.operatorId.toInt(), false, object : ResultCallback<UserHeadInfoVo> {
            // A null result passes a null URL to loadImage.
            override fun onSuccess(data: UserHeadInfoVo?) {
                holder.avatar.loadImage(data?.avatarUrl)
            }

            // Failures are ignored, so the avatar keeps whatever image the view already had.
            override fun onFailure(code: Int?, msg: String?) {
            }
        })
        // The listeners get only the view, so the position stored here is how a click maps back to
        // noticeList.
        holder.statusText.tag = position
        holder.statusText.setOnClickListener(requestClickListener)
        holder.container.tag = position
        holder.container.setOnClickListener(itemClickListener)
    }

    /**
     * Fills an invite row from one of two sides, chosen by whether the current user sent the
     * invite.
     */
    private fun bindInviteViewHolder(holder: InviteViewHolder, position: Int) {
        val inviteVo = noticeList[position]
        val nickName: String
        val userId: Int
        val account: String
        val defaultDescription: String
        val hiddenStutsBtn: Boolean
        // When the current user is the inviter, the row shows the responder with the rejected-join
        // text and no button. Otherwise it shows the inviter with the default invite text and a
        // button styled by operateState.
        if (inviteVo.operatorId.toInt() == UserManager.getInstance().currentUid) {
            nickName = inviteVo.responderName
            account = inviteVo.responderAccount
            userId = inviteVo.responderId.toInt()
            defaultDescription = context.getString(R.string.cc_group_notice_reject_join_group)
            hiddenStutsBtn = true
        } else {
            nickName = inviteVo.operatorName
            account = inviteVo.operatorAccount
            userId = inviteVo.operatorId.toInt()
            defaultDescription = context.getString(R.string.cc_group_notice_invite_default)
            hiddenStutsBtn = false
            val colorId: Int
            val bgId: Int
            val strId: Int
            // State 0 gives the white accept button, state 1 the blue-stroked entered style, and
            // any other state the greyed rejected style.
            if (inviteVo.operateState == 0) {
                strId = R.string.cc_group_card_accept_text
                colorId = R.color.white
                bgId = R.drawable.cc_group_bg_board_replace_normal
            } else if (inviteVo.operateState == 1) {
                strId = R.string.cc_group_notice_invite_join_enter
                colorId = R.color.cc_group_content_empty_hight_light_color
                bgId = R.drawable.cc_group_bg_stroke_blue
            } else {
                strId = R.string.cc_group_notice_invite_join_reject
                colorId = R.color.cc_group_text_color_three
                bgId = R.drawable.cc_group_bg_content_message_shape_normal
            }
            holder.statusText.text = context.getString(strId)
            // Resolves the colour resource id to a colour value before applying it.
            holder.statusText.setTextColor(context.resources.getColor(colorId))
            holder.statusText.setBackgroundResource(bgId)
        }
        holder.inviteNameText.text = GroupNameFormatter.formatNoticeName(context, userId, nickName, account)
        // Set on every bind so a recycled holder does not keep the previous row's visibility.
        holder.statusText.visibility = if (hiddenStutsBtn) View.GONE else View.VISIBLE
        holder.inviteDefaultText.text = defaultDescription
        // 邀请加入的群名称
        holder.groupNameText.text = inviteVo.groupName

        // Loads the avatar of the person shown in the row, the responder or the inviter, using the
        // userId chosen above.
        ProxyFactory.getInstance().userProxy.getUserHeadInfo(userId, false, object : ResultCallback<UserHeadInfoVo> {
            override fun onSuccess(data: UserHeadInfoVo?) {
                holder.avatar.loadImage(data?.avatarUrl)
            }

            override fun onFailure(code: Int?, msg: String?) {
            }
        })
        // The button is tagged even when it is hidden, so a visible button always carries the
        // current position.
        holder.statusText.tag = position
        holder.statusText.setOnClickListener(inviteClickListener)
        holder.container.tag = position
        holder.container.setOnClickListener(itemClickListener)
    }

    /**
     * Fills rows for all other notices, for example kicks, manager changes, blacklist notices and
     * the current user's own join requests.
     */
    private fun bindOthersViewHolder(holder: OthersViewHolder, position: Int) {
        val otherVo = noticeList[position]
        // 群名称
        holder.groupNameText.text = otherVo.groupName
        val description: String

        // 操作类型 4 为黑名单通知
        if (otherVo.operateType != 4) {
            // Hidden here and shown only for blacklist notices, so the recycled view always ends
            // in the right state.
            holder.defaultText.visibility = View.GONE
            // The operator's formatted name is built once and used by every case except 1.
            val nickName = GroupNameFormatter.formatNoticeName(context, otherVo.operatorId.toInt(), otherVo.operatorName, otherVo.operatorAccount)
            // Type 3 never reaches this code because it always becomes an invite row. Any type not
            // listed, for example 9, leaves the description empty while the group name and avatar
            // are still shown.
            description = when (otherVo.operateType) {
                // For a kick, the text names only the operator if the current user was kicked, and
                // names both sides otherwise.
                2 -> {
                    //已将你踢出群聊
                    if (otherVo.responderId.toInt() == UserManager.getInstance().currentUid) {
                        context.getString(R.string.cc_group_notice_kick_off_you, nickName)
                    } else {
                        val responderName = GroupNameFormatter.formatNoticeName(context, otherVo.responderId.toInt(), otherVo.responderName, otherVo.responderAccount)
                        context.getString(R.string.cc_group_notice_kick_off_others, nickName, responderName)
                    }
                }
                1 -> {
                    val responderName = GroupNameFormatter.formatNoticeName(context, otherVo.responderId.toInt(), otherVo.responderName, otherVo.responderAccount)
                    context.getString(R.string.cc_group_notice_reject_request, responderName)
                }
                7 -> {
                    context.getString(R.string.cc_group_notice_operate_temp_manager, nickName)
                }
                8 -> {
                    context.getString(R.string.cc_group_notice_reverse_temp_manager, nickName)
                }
                5 -> {
                    context.getString(R.string.cc_group_notice_operate_manager, nickName)
                }
                6 -> {
                    context.getString(R.string.cc_group_notice_reverse_manager, nickName)
                }
                else -> {
                    ""
                }
            }
        } else {
            // Blacklist notices use the notice remark as the format argument instead of user
            // names.
            description = context.getString(R.string.cc_group_notice_black_list_description, otherVo.remark)
            holder.defaultText.visibility = View.VISIBLE
        }
        holder.descriptionText.text = description
        // These rows show the group avatar from the notice itself, with no proxy call and no
        // status button, so only the row container is clickable.
        holder.avatar.loadImage(otherVo.groupAvatar)
        holder.container.tag = position
        holder.container.setOnClickListener(itemClickListener)
    }

    /**
     * Each holder looks up its views once. The !! throws as soon as the holder is created if the
     * layout lacks one of these ids.
     */
    private inner class RequestViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.relative_container)!!
        var avatar: ImageView = itemView.findViewById<ImageView>(R.id.image_user_avatar)!!
        var nameText: TextView = itemView.findViewById<TextView>(R.id.text_request_name)!!
        var groupNameText: TextView = itemView.findViewById<TextView>(R.id.text_group_name)!!
        var regardsText: TextView = itemView.findViewById<TextView>(R.id.text_regards)!!
        var statusText: TextView = itemView.findViewById<TextView>(R.id.text_operate_status)!!
    }

    private inner class InviteViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.linear_container)!!
        var avatar: ImageView = itemView.findViewById<ImageView>(R.id.image_user_avatar)!!
        var inviteNameText: TextView = itemView.findViewById<TextView>(R.id.text_invite_name)!!
        var inviteDefaultText: TextView = itemView.findViewById<TextView>(R.id.text_invite_default)!!
        var groupNameText: TextView = itemView.findViewById<TextView>(R.id.text_group_name)!!
        var statusText: TextView = itemView.findViewById<TextView>(R.id.text_operate_status)!!
    }

    private inner class OthersViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.linear_container)!!
        var avatar: ImageView = itemView.findViewById<ImageView>(R.id.image_group_avatar)!!
        var defaultText: TextView = itemView.findViewById<TextView>(R.id.text_default)!!
        var groupNameText: TextView = itemView.findViewById<TextView>(R.id.text_group_name)!!
        var descriptionText: TextView = itemView.findViewById<TextView>(R.id.text_description)!!
    }

    /**
     * The container field is never read by the bind code.
     */
    private inner class FooterViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.foot_container)!!
    }

    /**
     * Each callback receives the clicked view, whose tag holds the Int adapter position set during
     * bind.
     */
    interface OperateListener {
        fun onItemClick(view: View)

        fun onRequestOperateClick(view: View)

        fun onInviteOperateClick(view: View)
    }

    /**
     * View type codes; they only need to be distinct, because onCreateViewHolder and
     * getItemViewType compare them with each other.
     */
    companion object {

        const val P_TYPE_REQUEST = 0

        const val P_TYPE_INVITE = 1;

        const val P_TYPE_OTHERS = 2;

        const val P_TYPE_FOOTER = 3;
    }

}
