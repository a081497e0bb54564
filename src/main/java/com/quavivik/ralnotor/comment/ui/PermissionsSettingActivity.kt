/*
 * Shows a screen where the user picks who may view an article and who may reply to it, then
 * returns both picks to the caller. `launch` packs the current values and the allowed options as
 * enum names into Intent extras. `populateItems` turns those extras into one flat list: a view
 * group header, the view options, a reply group header, then the reply options.
 * `PermissionsAdapter` draws that list and sends row taps back to a callback in `onCreate`, which
 * moves the check mark and updates `viewStatus` or `replyStatus`. The done button checks the
 * combination before it returns the two names as the activity result.
 */
package com.quavivik.ralnotor.comment.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.proto.IntentResultKeys
import app.proto.ToastUtils
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleReplyStatus
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleViewStatus
import com.quavivik.ralnotor.comment.R
import com.quavivik.ralnotor.uikit.AbstractActivity

/**
 * @ClassName: PermissionsSettingActivity
 * @Description: 可见性设置界面
 */
class PermissionsSettingActivity : AbstractActivity() {

    /**
     * 当前可见状态
     */
    private var viewStatus = RichTextEditorArticleViewStatus.PUBLIC

    /**
     * 当前可回复状态
     */
    private var replyStatus = RichTextEditorArticleReplyStatus.PUBLIC

    /**
     * RecyclerView 实例
     */
    private lateinit var mRecyclerView: RecyclerView

    /**
     * Adapter 实例
     */
    private lateinit var mAdapter: PermissionsAdapter

    /**
     * 当前展示数据集
     */
    private var items: MutableList<SettingItem> = ArrayList()

    /**
     * The order here matters. `populateItems` must fill `items` and set both status fields before
     * the adapter is built on that same list. The click callback below changes the rows in place
     * and then redraws them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_comment_permissions_setting)

        mRecyclerView = findViewById<View>(R.id.recyclerview) as RecyclerView

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = layoutManager

        populateItems()

        // `groupType` tells which group a row belongs to. View rows use the default `header` (0)
        // and reply rows use `item` (1). For example, with `viewStatus` PUBLIC, tapping the
        // PRIVATE_ONLY_AUTHOR row unchecks the PUBLIC row, checks the tapped row and stores
        // PRIVATE_ONLY_AUTHOR. Tapping the row that is already selected changes nothing, though
        // the list is still redrawn.
        mAdapter = PermissionsAdapter(items) {
            if (it.groupType == PermissionsAdapter.header) {
                val key = it.itemType
                if (key != viewStatus.name) {
                    items.forEach { target ->
                        if (target.groupType == PermissionsAdapter.header) {
                            // Only rows in the tapped group are touched, so a choice in one group
                            // never clears the check in the other.
                            if (target.itemType == viewStatus.name) {
                                target.isChecked = false
                            }
                            if (target.itemType == key) {
                                target.isChecked = true
                            }
                        }
                    }
                    // `key` is always a constant's own name, because `populateItems` sets
                    // `itemType` from `.name`, so `valueOf` finds it.
                    viewStatus = RichTextEditorArticleViewStatus.valueOf(key)
                }
            } else {
                val key = it.itemType
                if (key != replyStatus.name) {
                    items.forEach { target ->
                        if (target.groupType == PermissionsAdapter.item) {
                            if (target.itemType == replyStatus.name) {
                                target.isChecked = false
                            }
                            if (target.itemType == key) {
                                target.isChecked = true
                            }
                        }
                    }
                    replyStatus = RichTextEditorArticleReplyStatus.valueOf(key)
                }
            }

            // The rows were changed in place, so a full rebind is what updates every check mark
            // shown.
            mAdapter.notifyDataSetChanged()
        }

        mRecyclerView.adapter = mAdapter

        // Back closes the screen without a result, and any picks made here are dropped.
        findViewById<View>(R.id.left_back)!!.setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.right_done)!!.setOnClickListener {
            // A private view setting (members only or author only) cannot be paired with PUBLIC
            // replies. That pair shows an error toast and keeps the screen open. Every other pair
            // is accepted.
            if ((viewStatus == RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS && replyStatus == RichTextEditorArticleReplyStatus.PUBLIC) ||
                    (viewStatus == RichTextEditorArticleViewStatus.PRIVATE_ONLY_AUTHOR && replyStatus == RichTextEditorArticleReplyStatus.PUBLIC)) {

                ToastUtils.showLong(this, getString(R.string.cc_comment_permissions_setting_error))

                return@setOnClickListener
            }

            val result = Intent()
            // Only enum names are sent back. The caller must read them with the keys from
            // `IntentResultKeys` and turn them back into enums.
            result.putExtra(IntentResultKeys.getViewStatusKey(), viewStatus.name)
            result.putExtra(IntentResultKeys.getReplyStatusKey(), replyStatus.name)

            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Every way out of the screen, both back and done, passes through here, so the
     * slide-out-to-bottom exit animation plays each time.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.cc_comment_anim_intent_nothing, R.anim.cc_comment_anim_intent_out_to_bottom)
    }

    /**
     * 初始化数据集
     */
    private fun populateItems() {

        // This extra is required. If it is missing, `!!` throws, and a string that is not a
        // constant name makes `valueOf` throw.
        val currentViewStatus = intent.getStringExtra(KEY_CURRENT_VIEW_STATUS)
        viewStatus = RichTextEditorArticleViewStatus.valueOf(currentViewStatus!!)

        val currentReplyViewStatus = intent.getStringExtra(KEY_CURRENT_REPLY_VIEW_STATUS)
        replyStatus = RichTextEditorArticleReplyStatus.valueOf(currentReplyViewStatus!!)

        val viewStatus = intent.getStringArrayExtra(keyAvailableViewStatus)?.mapNotNull {
            when (it) {
                RichTextEditorArticleViewStatus.PUBLIC.name -> {
                    SettingItem(
                            title = getString(R.string.cc_comment_permissions_setting_item_child_view_public),
                            isChecked = this@PermissionsSettingActivity.viewStatus == RichTextEditorArticleViewStatus.PUBLIC,
                            itemType = RichTextEditorArticleViewStatus.PUBLIC.name
                    )
                }
                RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS.name -> {
                    SettingItem(
                            title = getString(R.string.cc_comment_permissions_setting_item_child_view_group_member_only),
                            isChecked = this@PermissionsSettingActivity.viewStatus == RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS,
                            itemType = RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS.name
                    )
                }
                RichTextEditorArticleViewStatus.PRIVATE_ONLY_AUTHOR.name -> {
                    SettingItem(
                            title = getString(R.string.cc_comment_permissions_setting_item_child_view_private_author_only),
                            isChecked = this@PermissionsSettingActivity.viewStatus == RichTextEditorArticleViewStatus.PRIVATE_ONLY_AUTHOR,
                            itemType = RichTextEditorArticleViewStatus.PRIVATE_ONLY_AUTHOR.name
                    )
                }
                else -> null
            }
        } ?: emptyList()


        // Reply rows get `groupType = item` so the click callback can tell them from view rows,
        // which keep the default `header`.
        val replyViewStatus = intent.getStringArrayExtra(keyAvailableReplyViewStatus)?.mapNotNull {
            when (it) {
                RichTextEditorArticleReplyStatus.PUBLIC.name -> {
                    SettingItem(
                            title = getString(R.string.cc_comment_permissions_setting_item_child_reply_public),
                            groupType = PermissionsAdapter.item,
                            isChecked = this@PermissionsSettingActivity.replyStatus == RichTextEditorArticleReplyStatus.PUBLIC,
                            itemType = RichTextEditorArticleReplyStatus.PUBLIC.name
                    )
                }
                RichTextEditorArticleReplyStatus.MEMBERS.name -> {
                    SettingItem(
                            title = getString(R.string.cc_comment_permissions_setting_item_child_reply_member_only),
                            groupType = PermissionsAdapter.item,
                            isChecked = this@PermissionsSettingActivity.replyStatus == RichTextEditorArticleReplyStatus.MEMBERS,
                            itemType = RichTextEditorArticleReplyStatus.MEMBERS.name
                    )
                }
                RichTextEditorArticleReplyStatus.UNAVAILABLE.name -> {
                    SettingItem(
                            title = getString(R.string.cc_comment_permissions_setting_item_child_reply_close),
                            groupType = PermissionsAdapter.item,
                            isChecked = this@PermissionsSettingActivity.replyStatus == RichTextEditorArticleReplyStatus.UNAVAILABLE,
                            itemType = RichTextEditorArticleReplyStatus.UNAVAILABLE.name
                    )
                }
                else -> null
            }
        } ?: emptyList()

        // Final layout example: view options [PUBLIC, PRIVATE_ONLY_AUTHOR] and reply options
        // [PUBLIC, UNAVAILABLE] give six rows. Row 0 is the view header, rows 1 and 2 are view
        // options, row 3 is the reply header, and rows 4 and 5 are reply options.
        items.add(
                SettingItem(
                        title = getString(R.string.cc_comment_permissions_setting_item_group_view),
                        groupType = PermissionsAdapter.header,
                        isGroup = true
                )
        )

        items.addAll(
                viewStatus
        )


        // This header is marked `isGroup`, so it is drawn with the group layout. Its `groupType`
        // is `item` to match the reply rows under it.
        items.add(
                SettingItem(
                        title = getString(R.string.cc_comment_permissions_setting_item_group_reply),
                        groupType = PermissionsAdapter.item,
                        isGroup = true
                )
        )

        items.addAll(
                replyViewStatus
        )
    }

    /**
     * 设置项
     */
    data class SettingItem(val title: String,

                           val groupType: Int = PermissionsAdapter.header,

                           val isGroup: Boolean = false,

                           var isChecked: Boolean = false,

                           val itemType: String = ""
    )

    /**
     * 设置 RecyclerView 适配器
     */
    class PermissionsAdapter(val dataList: List<SettingItem>,

                             /**
                              * 点击事件回调函数
                              */
                             val clcikBlock: (SettingItem) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * `header` and `group` both resolve to 0, and `item` and `child` both resolve to 1. The
         * same numbers serve as view types and as the `groupType` tags on `SettingItem`.
         */
        companion object {
            private const val typeHeader = 0
            private const val typeGroup = 0
            private const val typeChild = 1
            private const val typeItem = 1

            /**
             * item 类型
             */
            val header: Int
                get() = typeHeader

            val group: Int
                get() = typeGroup

            val item: Int
                get() = typeItem

            val child: Int
                get() = typeChild
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * `i` is the value from `getItemViewType`: 0 (`typeGroup`) gets the title-only group
         * layout, and anything else gets the child layout with a check mark.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            if (i == typeGroup) {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.cc_comment_permissions_item_group, viewGroup, false)
                return GroupViewHolder(view)
            } else {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.cc_comment_permissions_item_child, viewGroup, false)
                return ChildViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Group rows show only a title and get no click listener, so only option rows ever
            // reach the callback.
            if (holder is GroupViewHolder) {
                holder.titleView?.text = dataList[position].title
            } else if (holder is ChildViewHolder) {
                holder.titleView?.text = dataList[position].title
                // The check mark is both shown and hidden on every bind. Recycled views can carry
                // over the state of another row, so setting only one side would leave stale marks.
                if (dataList[position].isChecked) {
                    holder.checkedView?.visibility = View.VISIBLE
                } else {
                    holder.checkedView?.visibility = View.GONE
                }

                // The listener captures the position given at bind time. `notifyDataSetChanged`
                // rebinds every row, so each listener is set again after every change.
                holder.itemView?.setOnClickListener {
                    clcikBlock(dataList[position])
                }
            }
        }

        /**
         * Only `isGroup` decides the row type here. `groupType` plays no part in choosing a
         * layout.
         */
        override fun getItemViewType(i: Int): Int {
            if (dataList[i].isGroup) {
                return typeGroup
            } else {
                return typeChild
            }
        }

        /**
         * header view holder
         */
        class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * `as?` gives null when the view is missing or has another type, so `onBindViewHolder`
             * reaches these views only through `?.`.
             */
            val titleView = view?.findViewById<View>(R.id.group_title) as? TextView
        }

        /**
         * item view holder
         */
        class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView = view?.findViewById<View>(R.id.item_title) as? TextView
            val checkedView = view?.findViewById<View>(R.id.item_checked) as? ImageView
        }
    }

    companion object {
        /**
         * These extra names tie `launch` to `populateItems`. Both sides read and write the same
         * keys, so a change to one side must be made in the other.
         */
        private val KEY_CURRENT_VIEW_STATUS = "view_status"
        private val keyAvailableViewStatus = "available_VIEW_STATUS"

        private val KEY_CURRENT_REPLY_VIEW_STATUS = "reply_view_status"
        private val keyAvailableReplyViewStatus = "available_REPLY_VIEW_STATUS"

        /**
         * 启动设置界面
         */
        fun launch(
                context: Context,
                availableViewStatus: List<RichTextEditorArticleViewStatus>,
                currentViewStatus: RichTextEditorArticleViewStatus,
                availableReplyViewStatus: List<RichTextEditorArticleReplyStatus>,
                currentReplyViewStatus: RichTextEditorArticleReplyStatus
        ) {
            // Everything is sent as strings: single names for the current values and string arrays
            // for the allowed options. Passing enum names keeps the Intent simple, and
            // `populateItems` turns them back into enums.
            val intent = Intent(context, PermissionsSettingActivity::class.java)

            intent.putExtra(KEY_CURRENT_VIEW_STATUS, currentViewStatus.name)
            intent.putExtra(keyAvailableViewStatus, availableViewStatus.map { it.name }.toTypedArray())

            intent.putExtra(KEY_CURRENT_REPLY_VIEW_STATUS, currentReplyViewStatus.name)
            intent.putExtra(keyAvailableReplyViewStatus, availableReplyViewStatus.map { it.name }.toTypedArray())

            // Only an Activity can start this screen for a result and play the
            // slide-in-from-bottom entry animation.
            if (context is Activity) {
                context.startActivityForResult(intent, IntentResultKeys.getRequestCode())

                context.overridePendingTransition(R.anim.cc_comment_anim_intent_translate_bottom_in, R.anim.cc_comment_anim_intent_nothing)
            } else {
                // A context that is not an Activity needs NEW_TASK to start an activity. Started
                // this way, the screen's result goes to no one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
