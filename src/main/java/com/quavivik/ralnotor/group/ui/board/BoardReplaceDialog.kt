/*
 * Shows a dialog that lists boards so the user can pick one and confirm it as the replacement.
 * showBoards copies the given boards into the list the adapter holds, stores the callback and
 * shows the dialog. Tapping a row records it in the adapter's selectedBoard, redraws the highlight
 * and enables the replace button. The replace button passes that board to the callback without
 * closing the dialog. The give-up button closes it and runs dismissListener.
 */
package com.quavivik.ralnotor.group.ui.board

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.proto.ScreenUtils3
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.group.ui.board.remote.data.BoardVo

//替换群公告
class BoardReplaceDialog(context: Context) : Dialog(context, R.style.cc_dialog_theme) {

    private var replaceButton: Button? = null
    private var replaceButtonGiveUp: Button? = null
    private var boards = mutableListOf<BoardVo>()
    private var selectCallback: ((BoardVo) -> Unit)? = null
    private var boardAdapter: BoardAdapter? = null
    var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.cc_group_dialog_board_replace, null)
        replaceButtonGiveUp = view.findViewById<View>(R.id.btn_give_up) as? Button
        replaceButtonGiveUp?.setOnClickListener {
            dismiss()
            dismissListener?.invoke()
        }
        replaceButton = view.findViewById<View>(R.id.btn_replace) as? Button
        // Sets the listener on the same view as replaceButton. With nothing selected a tap does
        // nothing, and the dialog is never dismissed here.
        view.findViewById<View>(R.id.btn_replace)!!.setOnClickListener {
            boardAdapter?.selectedBoard?.let {
                selectCallback?.invoke(it)
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter holds the same boards list object, so the clear and addAll in showBoards
        // reach it without building a new adapter.
        boardAdapter = BoardAdapter(boards).apply {
            this.selectListener = {
                replaceButton?.isEnabled = true
            }
        }
        recyclerView.adapter = boardAdapter
        // Android requires window features to be requested before setContentView. Requesting one
        // after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        val dialogWindow = window
        val wl = dialogWindow?.attributes
        // Fixes the width at 311dp converted to pixels. Setting attributes back at 61 applies the
        // change.
        wl?.width = ScreenUtils3.dpToPx(context, 311f)
        wl?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = wl
    }

    /**
     * On the first call boardAdapter is still null because onCreate only runs inside show(), so
     * the notify is skipped. The adapter is then built from the already filled list. selectedBoard
     * is not reset between calls.
     */
    fun showBoards(list: List<BoardVo>, selectCallback: (BoardVo) -> Unit) {
        this.selectCallback = selectCallback
        boards.clear()
        boards.addAll(list)
        boardAdapter?.notifyDataSetChanged()
        show()
    }

    class BoardAdapter(val list: List<BoardVo>) : RecyclerView.Adapter<BoardAdapter.BoardViewHolder>() {
        var selectListener: (() -> Unit)? = null
        var selectedBoard: BoardVo? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cc_group_board_replace_item, null)
            return BoardViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: BoardViewHolder, position: Int) {
            holder.nameView.text = list[position].contentName
            // Highlights by equals on BoardVo, so a board equal to the stored selection is
            // highlighted even if it is a different object.
            holder.setHighlighted(selectedBoard == list[position])
            // position is captured when the row is bound. Rebinding every row after a tap clears
            // the old highlight and draws the new one.
            holder.itemView.setOnClickListener {
                selectedBoard = list[position]
                selectListener?.invoke()
                notifyDataSetChanged()
            }
        }

        class BoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var nameView: TextView = itemView.findViewById<TextView>(R.id.tv)!!


            fun setHighlighted(selected: Boolean = false) {
                if (selected) {
                    nameView.setTextColor(Color.parseColor("#2F5AFF"))
                    nameView.background = itemView.context.resources.getDrawable(R.drawable.cc_group_bg_replace_item_select)
                } else {
                    nameView.setTextColor(Color.parseColor("#464D5C"))
                    nameView.background = itemView.context.resources.getDrawable(R.drawable.cc_group_bg_replace_item_normal)
                }
            }
        }
    }
}
