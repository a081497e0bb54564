/*
 * A view holder that only wraps its item view and adds nothing.
 */
package app.proto

import android.support.v7.widget.RecyclerView
import android.view.View

class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
