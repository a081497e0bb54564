package app.proto

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.quavivik.ralnotor.distribution.R

/**
 * 加载更多
 */
internal class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * 加载更多
     */
    val loadingView = itemView.findViewById<View>(R.id.promote_bottom_loading) as ImageView
}
