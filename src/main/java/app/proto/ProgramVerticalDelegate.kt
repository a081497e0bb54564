package app.proto

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate

/**
 * The programme author's card row (ProgramAuthorCardHolder), which the detail list puts between
 * the series row and the group row: avatar, name, summary and follower count. The fragment
 * updates the card's follow state and count and rebinds the row.
 */
class ProgramVerticalDelegate(context: Context?, viewPool: RecyclerView.RecycledViewPool) :
    ProgramBaseItemDelegate(context, viewPool) {

    override fun isForViewType(items: Any, position: Int): Boolean {
        return items is ProgramAuthorCardHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AuthorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cc_content_item_author_card, parent, false))
    }

    override fun onBindViewHolder(items: Any, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val holder = viewHolder as AuthorViewHolder
        val card = (items as ProgramAuthorCardHolder).authorCard
        // Without a card (a programme whose author is unknown) the row stays empty.
        holder.itemView.visibility = if (card == null) View.GONE else View.VISIBLE
        if (card == null) return
        holder.nameText.text = if (TextUtils.isEmpty(card.nickName)) card.userName else card.nickName
        holder.summaryText.text = card.summary
        holder.fansText.text = resources.getString(R.string.cc_content_fans, NumberFormats.formatWanCount(context, card.followedMeCount))
        holder.avatarView.loadImage(card.avatar)
    }

    private class AuthorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView = itemView.findViewById<View>(R.id.content_author_avatar) as ImageView
        val nameText = itemView.findViewById<View>(R.id.content_author_name) as TextView
        val summaryText = itemView.findViewById<View>(R.id.content_author_summary) as TextView
        val fansText = itemView.findViewById<View>(R.id.content_author_fans) as TextView
    }
}
