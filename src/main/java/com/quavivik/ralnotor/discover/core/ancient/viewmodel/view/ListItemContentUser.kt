/*
 * Renders one content card as a row: a recommended user's avatar, name, fan count and follow
 * button, plus a horizontal strip of up to five of that user's content entries and a trailing
 * "more" cell. `bind` reads the card's JSON and wires every click. The follow button first checks
 * login through `PurchaseChecker`, asks for confirmation before unfollowing, and calls subscribe
 * or unsubscribe. Their callbacks edit the shared `userInfo` JSON in place and redraw through
 * `bindFollowState`. The nested `BuddyRequest` adapter draws the strip and hands item and "more"
 * clicks back to callbacks created in `bind`, and both click paths send events to `EventTracker`.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper
import com.quavivik.ralnotor.widget.BottomItemDialog

import app.proto.AppPreferences
import app.proto.CellActionListener
import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.DataCallback
import app.proto.DateFormatUtils
import app.proto.EventTracker
import app.proto.PurchaseChecker
import app.proto.ServiceRegistry
import app.proto.ToastUtils
import app.proto.displayListAvatar
import app.proto.displayListCover

import org.json.JSONArray
import org.json.JSONObject

import kotlin.math.max
import kotlin.math.min

/**
 * A reusable row view: every `bind` call resets text, follow state, click listeners and the
 * strip's adapter, so one instance can show different cards in turn.
 */
class ListItemContentUser @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), ContentBindable {

    /**
     * These are looked up once in `init` and never reassigned, so each later `bind` writes into
     * the same child views.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var userInfoLayout: View
    private lateinit var teacherAvatar: ImageView
    private lateinit var teacherName: TextView
    private lateinit var countProgram: TextView
    private lateinit var countFans: TextView

    private lateinit var actionView: View
    private lateinit var actionTextFans: TextView

    init {
        // Inflating with `this` as root makes the layout's views children of this `LinearLayout`.
        // The `!!` on each lookup throws at construction if the layout lacks one of these ids.
        inflate(context, R.layout.discover_item_ancient_list_content_user, this)
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        userInfoLayout = findViewById<View>(R.id.list_item_user_info_layout)!!
        teacherAvatar = findViewById<ImageView>(R.id.list_item_teacher_avatar)!!
        teacherName = findViewById<TextView>(R.id.list_item_teacher_name)!!
        countProgram = findViewById<TextView>(R.id.list_item_count_program)!!
        countFans = findViewById<TextView>(R.id.list_item_count_fans)!!
        actionView = findViewById<View>(R.id.list_item_action_view)!!
        actionTextFans = findViewById<TextView>(R.id.list_item_action_text_fans)!!

        // A horizontal, non-reversed layout manager is set once here; `bind` only swaps the
        // adapter.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: ContentCard<out Any>?) {
        // optJSONObject returns null when data exists but has no userInfo object. A null card leaves
        // every field empty.
        val data = item?.getJsonObject("data")
        val userInfo = data?.optJSONObject("userInfo")

        // 推荐关注的老师
        teacherAvatar.displayListAvatar(userInfo?.optString("avatar"))
        val nickName = userInfo?.optString("nickName")
        val userName = userInfo?.optString("userName")
        // `isEmpty` is true for both null and "", so a blank nick name falls back to the user
        // name. If `userInfo` is null, both are null and the name view is cleared.
        teacherName.text = if (TextUtils.isEmpty(nickName)) userName else nickName

        // This draws the fan count and follow button from the current JSON. The follow callbacks
        // call it again after they change `userInfo`.
        bindFollowState(userInfo)

        // The listener captures this bind's `item` and `userInfo`, and it is replaced on the next
        // bind. The click event is reported before the login check, so it is sent even when
        // nothing else happens.
        actionView.setOnClickListener {
            // The action is taken from the follow state at click time, so a second click after a
            // successful follow reports "unfollow".
            val clickType = if (userInfo?.optBoolean("followed") == true) "unfollow" else "follow"
            trackUserClick(item, clickType)
            userInfo?.let { userInfo ->
                val userId = userInfo.optLong("userId")
                val purchaseChecker = ServiceRegistry.instance.get(PurchaseChecker::class.java)
                // Only an explicit `false` stops the click and calls `attach`. If no checker is
                // registered, the check passes, but the later `?.` calls on the missing service do
                // nothing.
                if (purchaseChecker?.isLoggedIn() == false) {
                    ServiceRegistry.instance.get(PurchaseChecker::class.java)?.attach(context)
                    return@let
                }
                // Unfollowing goes through a confirmation dialog, while following (the else
                // branch) calls `subscribe` right away.
                if (userInfo.optBoolean("followed")) {
                    try {
                        val builder = BottomItemDialog.Builder()
                        builder.setContext(context)
                                .setTitle(context.getString(R.string.discover_ancient_user_follow_cancel_alert_title))
                                .setItems(listOf(context.getString(R.string.discover_ancient_user_follow_cancel_alert_message), context.getString(R.string.discover_action_cancel)))
                                .setLineHeight(8)
                                .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                                    override fun onItemClick(i: Int) {
                                        // Index 0 is the confirm message in the item list above;
                                        // index 1, the cancel entry, just closes the dialog
                                        // without a call.
                                        if (i == 0) {
                                            ServiceRegistry.instance.get(PurchaseChecker::class.java)?.unsubscribe(userId, object : DataCallback<Boolean> {
                                                override fun onSuccess(data: Boolean, isAsync: Boolean) {
                                                    handleUnfollow(data as Boolean, isAsync)
                                                }

                                                private fun handleUnfollow(b: Boolean, b2: Boolean) {
                                                    try {
                                                        if (context == null) {
                                                            return
                                                        }
                                                        // The `JSONObject` inside the card's data is changed
                                                        // in place, so a later `bind` of the same card shows
                                                        // the new follow state.
                                                        userInfo.put("followed", false)
                                                        // The count is clamped at zero; for example, 0
                                                        // becomes max(0, 0 - 1) = 0 and 12 becomes 11.
                                                        userInfo.put("followedMeCount", max(0L, userInfo.optLong("followedMeCount") - 1))
                                                        bindFollowState(userInfo)
                                                        ToastUtils.createToast(context, context.getString(R.string.discover_ancient_toast_cancel_follow_success), Toast.LENGTH_SHORT).show()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }

                                                override fun onError(code: Int?, error: String?) {
                                                    if (context == null) {
                                                        return
                                                    }
                                                    try {
                                                        // With error code -42002, the local state still
                                                        // switches to unfollowed as on success. The error
                                                        // toast then shows the server's message, or the
                                                        // generic failure text if that message is empty.
                                                        if (code != null && code == -42002) {
                                                            userInfo.put("followed", false)
                                                            userInfo.put("followedMeCount", max(0L, userInfo.optLong("followedMeCount") - 1))
                                                            bindFollowState(userInfo)
                                                        }
                                                        if (!TextUtils.isEmpty(error)) {
                                                            ToastUtils.createToast(context, error, Toast.LENGTH_SHORT).show()
                                                        } else {
                                                            ToastUtils.createToast(context, context.getString(R.string.discover_ancient_toast_action_fail), Toast.LENGTH_SHORT).show()
                                                        }
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            })
                                        }
                                    }
                                })
                        // Any exception from building or showing the dialog is caught and printed,
                        // so the click is simply dropped.
                        builder.build().show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    ServiceRegistry.instance.get(PurchaseChecker::class.java)?.subscribe(userId, object : DataCallback<Boolean> {
                        override fun onSuccess(data: Boolean, isAsync: Boolean) {
                            handleFollow(data as Boolean, isAsync)
                        }

                        private fun handleFollow(b: Boolean, b2: Boolean) {
                            if (context == null) {
                                return
                            }
                            try {
                                // Unlike the unfollow path, the increment is not clamped; 12
                                // becomes 13.
                                userInfo.put("followedMeCount", userInfo.optLong("followedMeCount") + 1)
                                userInfo.put("followed", true)
                                bindFollowState(userInfo)
                                ToastUtils.createToast(context, context.getString(R.string.discover_ancient_toast_follow_success), Toast.LENGTH_SHORT).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onError(code: Int?, error: String?) {
                            if (context == null) {
                                return
                            }
                            try {
                                // With error code -42004, the local state switches to followed as
                                // on success, and an error toast is still shown afterward.
                                if (code != null && code == -42004) {
                                    userInfo.put("followedMeCount", userInfo.optLong("followedMeCount") + 1)
                                    userInfo.put("followed", true)
                                    bindFollowState(userInfo)
                                }
                                if (!TextUtils.isEmpty(error)) {
                                    ToastUtils.createToast(context, error, Toast.LENGTH_SHORT).show()
                                } else {
                                    ToastUtils.createToast(context, context.getString(R.string.discover_ancient_toast_action_fail), Toast.LENGTH_SHORT).show()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            }
        }

        userInfoLayout.setOnClickListener {
            trackUserClick(item, "go2profilepage")
            // If `userInfo` is null, the profile is opened with id 0.
            ServiceRegistry.instance.get(CellActionListener::class.java)?.openBox(context, userInfo?.optLong("userId") ?: 0)
        }

        // 最多五条直播/录播
        val subContentList = data?.optJSONArray("subContentList")
        // A missing list or one with at most a single entry hides the strip and returns before any
        // adapter is set, so the previous adapter stays attached but hidden.
        if (subContentList == null || subContentList.length() <= 1) {
            recyclerView.visibility = View.GONE
            return
        }

        val it = subContentList
        val list = JSONArray()
        // Only the first five entries are copied; for 8 entries, the list gets indices 0 to 4, and
        // the tail entry added below makes 6 rows.
        for (i in 0 until min(5, it.length())) {
            list.put(it.get(i))
        }
        // 增加一个尾条目
        recyclerView.visibility = View.VISIBLE
        val json = JSONObject()
        // With a null `userInfo`, the value is null, and org.json's `put` with null removes the
        // key. The tail cell then reads an empty string for the count.
        json.put("videoCount", userInfo?.optLong("videoCount"))
        list.put(json)
        // A new adapter is built on each bind that shows the strip, so its callbacks always use
        // this bind's `item` and `userInfo`.
        recyclerView.adapter = BuddyRequest(list, object : BuddyRequest.ItemClickCallback {
            override fun onItemClick(data: JSONObject) {
                // The whole entry JSON goes to `SchemeHelper`. Tracking runs afterward inside its
                // own try, so a tracking failure cannot block navigation.
                SchemeHelper.openByJson(null, data, context)
                try {
                    trackItemClick(item, data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onMoreClick() {
                // The "more" tail cell opens the same profile page as the user info area, also
                // falling back to id 0.
                ServiceRegistry.instance.get(CellActionListener::class.java)?.openBox(context, userInfo?.optLong("userId") ?: 0)
            }

        })
    }

    /**
     * A null `userInfo` shows a zero fan count and the not-followed text, color and background.
     * The three `followed` checks read the same key, so they always agree.
     */
    @SuppressLint("SetTextI18n")
    private fun bindFollowState(userInfo: JSONObject?) {
        val followedMeCount = userInfo?.optLong("followedMeCount")
        countFans.text = String.format(context.getString(R.string.discover_format_ancient_user_count_fans), CountFormatUtils.formatCountLong(context, followedMeCount ?: 0))
        actionTextFans.text = if (userInfo?.optBoolean("followed") == true) context.getString(R.string.discover_ancient_user_follow_yes) else context.getString(R.string.discover_ancient_user_follow_no)
        actionTextFans.setTextColor(
                context.resources.getColor(
                        if (userInfo?.optBoolean("followed") == true) R.color.discover_list_item_ancient_followed else R.color.discover_list_item_ancient_unfollow
                )
        )
        actionView.setBackgroundResource(
                if (userInfo?.optBoolean("followed") == true) R.drawable.discover_xml_cotent_item_user_followed else R.drawable.discover_xml_cotent_item_user_unfollow
        )

    }

    private fun trackItemClick(item: ContentCard<out Any>?, json: JSONObject) {
        try {
            val map = HashMap<String, String>()
            val type: String
            val status: String
            // The discover type id decides the reported `type` and `status`. The three video ids
            // differ only in status, and any unlisted id reports both as empty strings.
            when (json.optInt("disCoverTypeId")) {
                1011 -> {
                    type = "video"
                    status = "live"
                }
                1012 -> {
                    type = "video"
                    status = "announce"
                }
                1013 -> {
                    type = "video"
                    status = "review"
                }
                1031 -> {
                    type = "user"
                    status = ""
                }
                1041 -> {
                    type = "group"
                    status = ""
                }
                1051 -> {
                    type = "subject"
                    status = ""
                }
                else -> {
                    type = ""
                    status = ""
                }
            }
            map["type"] = type
            // `contentId` comes from the outer card's data, while the video id, title and link
            // come from the clicked strip entry.
            map["contentid"] = item?.json?.optJSONObject("data")?.optString("contentId") ?: ""
            map["videoid"] = json.optString("videoId") ?: ""
            map["target"] = "content"
            map["title"] = json.optString("title") ?: ""
            map["link"] = json.optString("link")
            // If the entry has no `link`, or it is empty, the `schemeUrl` is reported instead.
            if (TextUtils.isEmpty(map["link"])) {
                map["link"] = json.optString("schemeUrl") ?: ""
            }
            map["status"] = status
            map["pn"] = "1"
            map["attachid"] = "attachid"
            map["algoid"] = "algoid"
            map["category"] = item?.json?.optString("category") ?: ""
            map["channelid"] = item?.json?.optString("channelId") ?: ""
            map["floorID"] = item?.json?.optString("floorId") ?: ""
            // Any exception while building or sending the event is caught here, so callers never
            // see a tracking failure.
            EventTracker.reporter.trackCountList(context, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This sends the same common fields as `trackItemClick`, but with a fixed user type and the
     * given click kind as `target`. It has no video, title, link or status keys.
     */
    private fun trackUserClick(item: ContentCard<out Any>?, clickType: String) {
        try {
            val map = HashMap<String, String>()
            map["type"] = "user"
            map["contentid"] = item?.json?.optJSONObject("data")?.optString("contentId") ?: ""
            map["target"] = clickType
            map["pn"] = "1"
            map["attachid"] = "attachid"
            map["algoid"] = "algoid"
            map["category"] = item?.json?.optString("category") ?: ""
            map["channelid"] = item?.json?.optString("channelId") ?: ""
            map["floorID"] = item?.json?.optString("floorId") ?: ""
            EventTracker.reporter.trackCountList(context, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The attach and detach hooks are left empty; this view does all its work in `bind`.
     */
    override fun onItemAttached(item: ContentCard<out Any>?) {
    }

    override fun onItemDetached(item: ContentCard<out Any>?) {
    }

    /**
     * The adapter takes a list whose last element is always treated as the "more" cell, so it
     * needs at least that element. `bind` always passes two to six.
     */
    class BuddyRequest(
            val jsonArray: JSONArray,
            val adapterClickCallback: ItemClickCallback,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * This holder is used for normal content cells. Each child is looked up with a safe cast,
         * so a missing or differently typed view becomes null and is skipped by the `?.` calls
         * below.
         */
        class FlagsMessageOrBuilder(var containerView: View) : RecyclerView.ViewHolder(containerView) {
            var image: ImageView? = containerView.findViewById<View>(R.id.list_item_image) as? ImageView
            var tagTopLeft: ImageView? = containerView.findViewById<View>(R.id.list_item_image_tag_top_left) as? ImageView
            var tagCenter: ImageView? = containerView.findViewById<View>(R.id.list_item_image_tag_center) as? ImageView
            var title: TextView? = containerView.findViewById<View>(R.id.list_item_title) as? TextView
            var subtitle: TextView? = containerView.findViewById<View>(R.id.list_item_subtitle) as? TextView
        }

        /**
         * This holder is used only for the final "more" cell; it shows the user's video count.
         */
        class MoreHolder(var containerView: View) : RecyclerView.ViewHolder(containerView) {
            var titleView: TextView? = containerView.findViewById<View>(R.id.list_item_title) as? TextView
        }

        /**
         * View type 1 comes from `getItemViewType` for the last position only; every other type
         * gets the content layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.discover_item_ancient_list_content_user_item_more, parent, false)
                return MoreHolder(view)
            }
            val view = LayoutInflater.from(parent.context).inflate(R.layout.discover_item_ancient_list_content_user_item, parent, false)
            return FlagsMessageOrBuilder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each element must be a `JSONObject`, or this cast throws. Elements copied from
            // `subContentList` are not checked before they reach here.
            val data = jsonArray[position] as JSONObject
            if (holder is FlagsMessageOrBuilder) {
                // Live status 0 shows the trailer tag with the forecast time range, 10 shows the
                // live tag with the live count, and 11 shows no tag with the play count. Any other
                // value clears the tag and subtitle, and the center tag is hidden in every case.
                when (data.optInt("liveStatus")) {
                    0 -> {
                        holder.tagTopLeft?.visibility = View.VISIBLE
                        holder.tagTopLeft?.setImageResource(R.drawable.discover_trend_tag_trailer)
                        holder.tagCenter?.visibility = View.GONE
                        holder.subtitle?.text = ""
                        holder.subtitle?.text = DateFormatUtils.formatPublishTime(AppPreferences.getInstance().serverTime, data?.optString("forecastStartDate"), data?.optString("forecastEndDate"))
                    }
                    10 -> {
                        holder.tagTopLeft?.visibility = View.VISIBLE
                        holder.tagTopLeft?.setImageResource(R.drawable.discover_trend_tag_live)
                        holder.tagCenter?.visibility = View.GONE
                        holder.subtitle?.text = String.format(holder.itemView.context.getString(R.string.discover_format_ancient_list_item_content_liveCount), CountFormatUtils.formatCountLong(holder.containerView.context, data?.optLong("liveCount") ?: 0))
                    }
                    11 -> {
                        holder.tagTopLeft?.visibility = View.GONE
                        holder.tagCenter?.visibility = View.GONE
                        holder.subtitle?.text = String.format(holder.itemView.context.getString(R.string.discover_format_ancient_list_item_content_play), CountFormatUtils.formatCountLong(holder.containerView.context, data?.optLong("playCount") ?: 0))
                    }
                    else -> {
                        holder.tagTopLeft?.visibility = View.GONE
                        holder.tagCenter?.visibility = View.GONE
                        holder.subtitle?.text = ""
                    }
                }

                holder.title?.text = data?.optString("title")
                holder.image?.displayListCover(data?.optString("coverUrl"))

                // The listener passes this position's JSON to the callback, which opens it and
                // tracks the click in `bind`.
                holder.itemView.setOnClickListener { adapterClickCallback.onItemClick(data) }
            } else if (holder is MoreHolder) {
                holder.titleView?.text = String.format(holder.itemView.context.getString(R.string.discover_format_ancient_user_video_count), data?.optString("videoCount"))

                holder.itemView.setOnClickListener { adapterClickCallback.onMoreClick() }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Only the final position is the "more" cell; for a list of 6, positions 0 to 4 return
            // 0 and position 5 returns 1.
            return if (position == jsonArray.length() - 1) {
                1
            } else {
                0
            }
        }

        override fun getItemCount(): Int {
            return jsonArray.length()
        }

        /**
         * `bind` implements this interface: `onItemClick` gets the clicked entry's JSON, and
         * `onMoreClick` takes no data because the profile id is already captured there.
         */
        interface ItemClickCallback {
            fun onMoreClick()
            fun onItemClick(data: JSONObject)
        }
    }
}
