/*
 * Lists the user's favorite emoticons in a grid so that a selection of them can be removed in one
 * batch. loadData copies the favorites into a list that the adapter receives as well. Selection
 * changes from the adapter drive the delete button's label and enabled state. A delete click sends
 * the selection to EmoticonManager2, shows a blocking loading dialog, and updates the list, title,
 * selection and empty view when the callback reports the outcome. The screen slides in from the
 * bottom in start and slides back out in finish.
 */
package com.quavivik.ralnotor.emoticon.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.uikit.AbstractActivity

import app.proto.AddEmoticonStickersAdapter
import app.proto.EmoticonManager2
import app.proto.ScreenUtils
import app.proto.bind

/**
 * 表情添加页面
 *
 */
class AddEmoticonStickersActivity : AbstractActivity() {

    /**
     * Created on the first delete, then reused for every later delete.
     */
    private var loadingDialog: Dialog? = null

    private lateinit var mAddEmoticonStickersAdapter: AddEmoticonStickersAdapter

    /**
     * The same list instance is passed to the adapter, and successful deletes remove items from
     * it.
     */
    private val emoticons: MutableList<Emoticon> = mutableListOf()
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AddEmoticonStickersActivity::class.java))
            // overridePendingTransition exists only on Activity, so the slide-in animation is
            // applied only when the context is an Activity.
            if(context is Activity) {
                context.overridePendingTransition(R.anim.activity_intent_anim_translate_bottom_in, R.anim.activity_intent_anim_nothing);
            }
        }
    }

    /**
     * These views are looked up by id through bind, and they are first used in initViews and
     * loadData, after setContentView has run.
     */
    private val mGridView: GridView by bind<GridView>(R.id.cc_emoticon_add_sticker_gird)

    private val mTitleTextView: TextView by bind<TextView>(R.id.cc_emoticon_add_sticker_top_title)

    private val mCloseView: View by bind<View>(R.id.cc_emoticon_add_sticker_top_close)

    private val mDeleteTextView: TextView by bind<TextView>(R.id.cc_emoticon_add_sticker_bottom_delete)

    private val mEmptyView: View by bind<View>(R.id.cc_emoticon_add_sticker_empty_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_emoticon_stickers_add_activity)
        initViews()
        loadData()
        if (ScreenUtils.isMarshmallowOrLater()) {
            ScreenUtils.setStatusBarColor2(this, resources.getColor(R.color.cc_emoticon_add_sticker_top_bar_background))
        }
    }

    private fun initViews() {
        mCloseView.setOnClickListener {
            finish()
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Turns off splitting of touch events between children, so one gesture cannot reach
            // two grid cells at once.
            mGridView.setMotionEventSplittingEnabled(false)
        }

        mGridView.stretchMode = GridView.STRETCH_COLUMN_WIDTH
        // A zero color is transparent, so no cache hint or selector highlight is drawn over the
        // cells.
        mGridView.cacheColorHint = 0
        mGridView.selector = ColorDrawable(0)
        mGridView.isVerticalScrollBarEnabled = false
    }

    private fun loadData() {
        emoticons.addAll(EmoticonManager2.getInstance().getFavoriteEmoticons())
        mTitleTextView.text = getString(R.string.cc_emoticon_add_sticker_str_title, emoticons.size)
        updateEmptyView()

        // The delete button starts out disabled with its empty label, because nothing is selected
        // yet.
        updateDeleteButton(emptyList())

        mAddEmoticonStickersAdapter = AddEmoticonStickersAdapter(this, emoticons) {
            // The adapter reports the current selection here on every change, and that keeps the
            // button's count in step.
            updateDeleteButton(it)
        }
        mGridView.adapter = mAddEmoticonStickersAdapter

        mDeleteTextView.setOnClickListener {
            // Clicks stay off until the manager's callback turns them back on, so repeated taps
            // cannot send overlapping delete requests.
            mDeleteTextView.isClickable = false
            val deleteEmoticons = mAddEmoticonStickersAdapter.selectedEmoticons
            if (deleteEmoticons.isEmpty())
                return@setOnClickListener
            showLoadingDialog()
            // On success with 10 favorites and 3 selected, the 3 are removed, the title shows 7,
            // and the selection and button are reset. On failure only a toast is shown. In both
            // cases, clicks are turned back on, the empty view is refreshed, and the dialog is
            // closed.
            EmoticonManager2.getInstance().addEmoticons(deleteEmoticons) {
                if (it) {
                    Toast.makeText(this, getString(R.string.cc_emoticon_add_sticker_delete_success), Toast.LENGTH_SHORT).show()
                    // removeAll matches items by equals, so the list loses exactly the emoticons
                    // that were sent.
                    emoticons.removeAll(deleteEmoticons)
                    mTitleTextView.text = getString(R.string.cc_emoticon_add_sticker_str_title, emoticons.size)
                    mAddEmoticonStickersAdapter.clearSelection()
                    updateDeleteButton(emptyList())
                } else {
                    Toast.makeText(this, getString(R.string.cc_emoticon_add_sticker_delete_fail), Toast.LENGTH_SHORT).show()
                }
                mDeleteTextView.isClickable = true
                updateEmptyView()
                dismissLoadingDialog()
            }
        }
    }

    private fun updateDeleteButton(emoticons: List<Emoticon>) {
        // With no selection the button shows the empty label and is disabled. With 2 selected it
        // shows the count label formatted with 2 and is enabled.
        if (emoticons.isEmpty())
            mDeleteTextView.text = getString(R.string.cc_emoticon_add_sticker_str_delete_empty)
        else
            mDeleteTextView.text = getString(R.string.cc_emoticon_add_sticker_str_delete, emoticons.size)
        mDeleteTextView.isEnabled = emoticons.isNotEmpty()
    }

    private fun updateEmptyView() {
        mEmptyView.visibility = if (emoticons.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showLoadingDialog() {
        // createLoadingDialog already shows the dialog it creates, so the first call needs no
        // separate show. Later calls dismiss the existing dialog and show it again.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this)
        } else {
            loadingDialog?.dismiss()
            loadingDialog?.show()
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * 得到自定义的progressDialog
     * @param context
     */
    private fun createLoadingDialog(context: Context, text: String = ""): Dialog {
        // The dialog cannot be cancelled by the back key or by an outside touch, so it stays up
        // until dismissLoadingDialog runs. The message view is changed only when a non-empty text
        // is given.
        val dialog = Dialog(context, R.style.cc_emoticon_delete_loading_dialog_style)
        dialog.setContentView(R.layout.cc_emoticon_dialog_loading)
        // 设置返回键无效
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false);

        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        if (!TextUtils.isEmpty(text)) {
            val msg = dialog.findViewById<View>(R.id.textView) as TextView
            msg.visibility = View.VISIBLE
            msg.text = text
        }
        dialog.show()

        return dialog
    }

    override fun finish() {
        super.finish()
        // Reverses the entry animation from start, so the screen slides out to the bottom.
        overridePendingTransition(R.anim.activity_intent_anim_nothing, R.anim.activity_intent_anim_out_to_bottom)
    }
}
