/*
 * Shows a dialog pinned to the bottom of the screen that offers three publishing items: HOMEWORK,
 * POST and NOTICE. The tapped item is reported through modeListener. The init block comes after
 * the members, but it still inflates the layout, finds the icons and texts, routes clicks to
 * onClick and builds the dialog. For company products it also hides the post entries. A tap only
 * fires the callback, and the dialog stays open until the caller uses dismiss; isShowing and show
 * cover the rest of its lifecycle.
 */
package com.quavivik.ralnotor.group.ui.popwindow

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.ProductRegistry
import app.proto.isCompany
import com.quavivik.ralnotor.group.R

/**
 * 群的信息发布选择框
 *
 */
class GroupPublishPopupWindow(val context: Context?) : View.OnClickListener {
    /** * 群的信息发布项目 */
    enum class MODE {
        HOMEWORK,
        POST,
        NOTICE
    }

    /** * 对话框 */
    private var dialog: Dialog? = null

    /** * 布告 */
    var noticeContainer: LinearLayout

    /** * 布告 */
    private val noticeImage: ImageView

    /** * 作业 */
    private val homeworkImage: ImageView

    /** * 帖子 */
    private val postImage: ImageView

    /** * 帖子的文本 */
    private val postText: TextView

    /** * 回调 */
    var modeListener: ((MODE) -> Unit)? = null

    /**
     * Builds the dialog with no title (requested before setContentView), full width, content
     * height and a transparent background; an outside tap dismisses it without notifying
     * modeListener.
     */
    private fun createDialog(context: Context?, contentView: View): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(contentView)
        val win = dialog.window!!
        win.setGravity(Gravity.BOTTOM)
        win.setWindowAnimations(com.quavivik.ralnotor.share.R.style.cc_share_pop_window_anim)
        win.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.attributes = lp
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * 设置操作控件
     *
     */
    fun setControlsEnabled(enabled: Boolean) {
        // Passing false disables the post and homework icons, and passing true enables them. In
        // both cases the normal icons are restored.
        if (!enabled) {
            // Disabled views deliver no click callbacks, so while these are false, taps on the
            // post and homework icons never reach onClick.
            postImage.isEnabled = false
            homeworkImage.isEnabled = false
            postImage.isEnabled = false
            homeworkImage.isEnabled = false
            postImage.setImageResource(R.drawable.cc_group_icon_post_normal)
            homeworkImage.setImageResource(R.drawable.cc_group_icon_task_normal)
        } else {
            postImage.isEnabled = true
            homeworkImage.isEnabled = true
            postImage.isEnabled = true
            homeworkImage.isEnabled = true
            postImage.setImageResource(R.drawable.cc_group_icon_post_normal)
            homeworkImage.setImageResource(R.drawable.cc_group_icon_task_normal)
        }
    }

    /**
     * 用户点击
     *
     */
    override fun onClick(view: View?) {
        // Each match only invokes the callback; the dialog stays open, so closing it after a
        // choice is up to the listener.
        when (view?.id) {
            R.id.text_homework,
            R.id.image_homework -> modeListener?.invoke(MODE.HOMEWORK)
            R.id.text_post,
            R.id.image_post -> modeListener?.invoke(MODE.POST)
            R.id.text_notice,
            R.id.image_notice -> modeListener?.invoke(MODE.NOTICE)
            // The close icon dismisses without reporting any item.
            R.id.image_close -> dialog?.dismiss()
        }
    }

    /**
     * 显示
     *
     */
    fun show() {
        dialog?.show()
    }

    /**
     * 判断是否显示着
     */
    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    /**
     * 隐藏
     *
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * The non-null vals declared above are assigned here; a null context fails the LayoutInflater
     * cast before anything else runs.
     */
    init {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.cc_group_popwindow_group_publish, null)
        homeworkImage = view.findViewById<View>(R.id.image_homework) as ImageView
        postImage = view.findViewById<View>(R.id.image_post) as ImageView
        postText = view.findViewById<View>(R.id.text_post) as TextView
        noticeImage = view.findViewById<View>(R.id.image_notice) as ImageView
        noticeContainer = view.findViewById<View>(R.id.linear_notice_container) as LinearLayout
        homeworkImage.setOnClickListener(this)
        postImage.setOnClickListener(this)
        noticeImage.setOnClickListener(this)
        // These lookups have no null check, so a missing id throws when the listener is attached.
        view.findViewById<View>(R.id.image_close).setOnClickListener(this)
        view.findViewById<View>(R.id.text_homework).setOnClickListener(this)
        view.findViewById<View>(R.id.text_post).setOnClickListener(this)
        // Both lines give the same outcome: for a company product the post icon and its text are
        // GONE, otherwise both are VISIBLE.
        postImage.visibility = if (ProductRegistry.productType.isCompany()) View.GONE else View.VISIBLE
        postText.visibility = if (!ProductRegistry.productType.isCompany()) View.VISIBLE else View.GONE
        // The dialog is created once here and reused by every show and dismiss.
        dialog = createDialog(this.context, view)
    }
}
