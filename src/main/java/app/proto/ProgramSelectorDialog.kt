/*
 * Shows a bottom-anchored, full-width list of programs in which the selected entries are marked.
 * Window height is chosen from the number of programs, and row heights come from the same dp
 * constants. Tapping a row dismisses the dialog and passes the tapped row view to the listener.
 * The row's tag holds its list position, so the listener can map the click back to the list.
 */
package app.proto

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.live.R
import com.quavivik.ralnotor.model.content.GroupDefaultProgramListVo

class ProgramSelectorDialog(context: Context, programList: List<GroupDefaultProgramListVo.DataBean>, private val listener: ProgramSelectListener) : Dialog(context, R.style.cc_dialog_theme) {

    /**
     * All three pixel heights are computed once in init from the dp constants in the companion.
     */
    private val maxListHeightPx: Int

    private val singleItemHeightPx: Int

    private val itemHeightPx: Int

    /**
     * The dialog dismisses first, then forwards the view, whose tag is the adapter position set in
     * onBindViewHolder.
     */
    private val itemClickListener = View.OnClickListener { view ->
        dismiss()
        listener.onItemClick(view)
    }

    private val rootView: View

    private val recyclerView: RecyclerView

    init {
        maxListHeightPx = DensityUtils.dpToPx(context, MAX_LIST_HEIGHT_DP.toFloat())
        singleItemHeightPx = DensityUtils.dpToPx(context, SINGLE_ITEM_HEIGHT_DP.toFloat())
        itemHeightPx = DensityUtils.dpToPx(context, ITEM_HEIGHT_DP.toFloat())
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = inflater.inflate(R.layout.live_program_selector_dialog, null)
        // The !! throws during construction if the layout does not contain the recycler view.
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = ProgramAdapter(context, programList)

        setCanceledOnTouchOutside(true)
        setCancelable(true)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(rootView)

        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Picks the window height by count: for example, 7 items cap it at 330dp and the list
        // scrolls, 1 item fixes it at 110dp, and 0 or 2 to 6 items wrap their content (4 rows of
        // 55dp give 220dp).
        if (programList.size > 6) {
            lp?.height = maxListHeightPx
        } else if (programList.size == 1) {
            lp?.height = singleItemHeightPx
        } else {
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(com.quavivik.ralnotor.uikit.R.style.cc_uikit_popup_window_from_bottom)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    companion object ProgramSelectorCompanion {
        /**
         * 330 equals 6 rows of 55dp, so up to six items fit without scrolling, matching the size
         * check in init.
         */
        const val MAX_LIST_HEIGHT_DP = 330

        /**
         * Matches the one-item window height, so a single row fills the dialog.
         */
        const val SINGLE_ITEM_HEIGHT_DP = 110

        const val ITEM_HEIGHT_DP = 55
    }

    inner class ProgramAdapter(private val context: Context, private val list: List<GroupDefaultProgramListVo.DataBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            val itemView = inflater.inflate(R.layout.live_program_item_layout, parent, false)
            return ProgramViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ProgramViewHolder
            viewHolder.titleView.text = list[position].seriesName

            // A lone row takes the taller single-item height to fill the 110dp window; otherwise
            // every row is 55dp.
            if (itemCount == 1) {
                viewHolder.container.layoutParams.height = singleItemHeightPx
            } else {
                viewHolder.container.layoutParams.height = itemHeightPx
            }

            // Both branches set visibility, boldness and color, because recycled holders keep
            // whatever the previous binding left behind.
            if (list[position].isSelected) {
                viewHolder.checkView.visibility = View.VISIBLE

                viewHolder.titleView.paint.isFakeBoldText = true
                viewHolder.titleView.setTextColor(context.resources.getColor(R.color.live_program_selector_bg))
            } else {
                viewHolder.checkView.visibility = View.GONE

                viewHolder.titleView.paint.isFakeBoldText = false
                viewHolder.titleView.setTextColor(context.resources.getColor(R.color.live_menu_new_back_white))
            }

            // The tag is refreshed on every bind so a recycled row always reports its current
            // position.
            viewHolder.container.tag = position
            viewHolder.container.setOnClickListener(itemClickListener)
        }

        private inner class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var container: RelativeLayout
            var titleView: TextView
            var checkView: ImageView

            init {
                // The views are looked up once per holder; a missing id throws right away through
                // !!.
                container = itemView.findViewById<RelativeLayout>(R.id.relative_container)!!
                titleView = itemView.findViewById<TextView>(R.id.text_title)!!
                checkView = itemView.findViewById<ImageView>(R.id.image_select)!!
            }
        }
    }

    interface ProgramSelectListener {
        fun onItemClick(v: View)
    }

}
