/*
 * Builds a dialog pinned to the bottom of the screen in which the user picks one of two modes,
 * CONTENT or CHAT. The init block inflates the layout, routes every clickable view to onClick and
 * creates the dialog once, so each later show reuses it. show passes the caller's mode to
 * applyMode and then displays the dialog. Tapping the other mode restyles both buttons, reports
 * the new mode through modeListener and closes the dialog. The mode field is shared by show,
 * onClick and applyMode, and it records which button is highlighted.
 */
package com.quavivik.ralnotor.group.ui.popwindow

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import com.quavivik.ralnotor.group.R

/**
 * 群开放模式选择框
 *
 */
class GroupOpenModePopupWindow(val context: Context?) : View.OnClickListener {
    /** * 模式 */
    enum class MODE {
        CONTENT,
        CHAT
    }

    /** * 对话框 */
    private var dialog: Dialog? = null

    /** * 模式 */
    private var mode: MODE = MODE.CONTENT

    /** * 内容 */
    private val contentButton: Button

    /** * 聊天 */
    private val chatButton: Button

    /** * 回调 */
    var modeListener: ((MODE) -> Unit)? = null

    /**
     * The context must not be null: a null getSystemService result cannot be cast to
     * LayoutInflater and throws, and createDialog asserts non-null as well.
     */
    init {
        // inflate
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.cc_group_popwindow_group_open_mode, null)
        contentButton = view.findViewById<View>(R.id.btn_mode_content) as Button
        chatButton = view.findViewById<View>(R.id.btn_mode_chat) as Button
        contentButton.setOnClickListener(this)
        chatButton.setOnClickListener(this)
        // The !! calls fail at construction if the layout lacks one of these ids; the two images
        // are extra tap targets for the same two modes.
        view.findViewById<View>(R.id.image_close)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.img_mode_content)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.img_mode_chat)!!.setOnClickListener(this)
        dialog = createDialog(this.context, view)
    }

    /**
     * 创建dialog
     *
     */
    private fun createDialog(context: Context?, contentView: View): Dialog {
        val dialog = Dialog(context!!)
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(contentView)
        val win = dialog.window!!
        // The window sits at the bottom, takes the full width and only the height of its content;
        // the transparent background lets the layout's own drawables show.
        win.setGravity(Gravity.BOTTOM)
        win.setWindowAnimations(com.quavivik.ralnotor.share.R.style.cc_share_pop_window_anim)
        win.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.attributes = lp
        // An outside tap closes the dialog without calling modeListener, so the caller receives no
        // result in that case.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * 用户点击
     *
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_mode_content,
            R.id.img_mode_content -> {
                // Tapping the mode that is already active returns early: no callback fires and the
                // dialog stays open.
                if (mode == MODE.CONTENT) {
                    return
                }
                // applyMode runs before the callback, so the field already holds the new mode if
                // the listener reads state; the dialog is dismissed last.
                applyMode(MODE.CONTENT)
                modeListener?.invoke(MODE.CONTENT)
                dialog?.dismiss()
            }
            R.id.btn_mode_chat,
            R.id.img_mode_chat -> {
                if (mode == MODE.CHAT) {
                    return
                }
                applyMode(MODE.CHAT)
                modeListener?.invoke(MODE.CHAT)
                dialog?.dismiss()
            }
            // The close icon only dismisses; mode and listener are left unchanged.
            R.id.image_close -> dialog?.dismiss()
        }
    }

    /**
     * 显示
     *
     */
    fun show(mode: MODE, parent: View, x: Int, y: Int, h: Int) {
        // The caller's mode is applied before showing, so the dialog opens with the right button
        // highlighted, e.g. show(MODE.CHAT, ...) opens with chat selected.
        applyMode(mode)
        dialog?.show()
    }

    /**
     * 应用
     *
     */
    private fun applyMode(mode: MODE) {
        // The field is stored first because the early-return checks in onClick compare against it.
        this.mode = mode
        when (this.mode) {
            // The selected button gets the confirm selector and white text; the other gets the
            // cancel selector and a fixed color parsed from a hex string.
            MODE.CONTENT -> {
                contentButton.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.cc_group_btn_dialog_confirm_selector))
                chatButton.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.cc_group_btn_dialog_cancle_selector))
                chatButton.setTextColor(Color.parseColor("#ff2f5aff"))
                contentButton.setTextColor(Color.WHITE)
            }
            MODE.CHAT -> {
                contentButton.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.cc_group_btn_dialog_cancle_selector))
                chatButton.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.cc_group_btn_dialog_confirm_selector))
                contentButton.setTextColor(Color.parseColor("#ff2f5aff"))
                chatButton.setTextColor(Color.WHITE)
            }
        }
    }
}
