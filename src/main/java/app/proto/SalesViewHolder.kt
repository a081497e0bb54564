/*
 * Holds the views of one sales list row for a RecyclerView, looking each up by id once when the
 * holder is built so they are ready for binding. Every lookup is cast to a non-null widget type. A
 * layout that lacks one of these ids, or uses another widget type, fails at construction.
 */
package app.proto

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.sale.R

class SalesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var rootView: View = itemView.findViewById<View>(R.id.view_root) as View
    var courseImage: ImageView = itemView.findViewById<View>(R.id.iv_sales_course) as ImageView
    var courseName: TextView = itemView.findViewById<View>(R.id.tv_course_name) as TextView
    var fireIcon: ImageView = itemView.findViewById<View>(R.id.iv_sale_fire) as ImageView
    var currentPrice: TextView = itemView.findViewById<View>(R.id.tv_current_price) as TextView
    var oldPrice: TextView = itemView.findViewById<View>(R.id.tv_old_price) as TextView
    var buyButton: TextView = itemView.findViewById<View>(R.id.tv_buy) as TextView
    var salesCount: TextView = itemView.findViewById<View>(R.id.tv_sales_count) as TextView
}
