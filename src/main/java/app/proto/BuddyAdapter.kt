/*
 * Binds a list of BuddyVo entries to rows of an adapter-backed list. getView inflates a row only
 * when no recycled view is passed in, caches that row's child views in a ViewHolder stored as the
 * view's tag, and then fills in the nickname, the formatted id and the avatar on every call.
 * getCount reports the list size, so each position handed to getView indexes directly into
 * buddies.
 */
package app.proto

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.model.business.BuddyVo
import com.quavivik.ralnotor.search.R
import com.nostra13.universalimageloader.core.DisplayImageOptions

class BuddyAdapter(private val context: Context, private val buddies: List<BuddyVo>) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Built once per adapter and shared by every avatar load, so the placeholder setup is not
     * repeated for each row.
     */
    private val imageOptions: DisplayImageOptions = ImageLoaderHelper.getPptPicLoader().createPlaceholderOptions(R.drawable.cc_core_group_message_list)

    /**
     * Holds the child views of one inflated row so that recycled rows skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        var avatarView: ImageView? = null
        var nickNameView: TextView? = null
        var idView: TextView? = null
        var lineView: View? = null
        var noMarginLineView: View? = null
    }

    override fun getCount(): Int {
        return buddies.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: ViewHolder
        var currentConvertView = convertView
        // A null convertView means there is no row to reuse. Inflating with attachToRoot false
        // applies the parent's layout params but leaves attaching the row to the list.
        if (currentConvertView == null) {
            currentConvertView = inflater
                    .inflate(R.layout.cc_search_list_item_frag_local_search_child, parent, false)
            holder = ViewHolder()

            holder.avatarView = currentConvertView!!.findViewById<ImageView>(R.id.image_local_search_child)
            holder.nickNameView = currentConvertView
                    .findViewById<TextView>(R.id.text_local_search_child_nick)
            holder.idView = currentConvertView
                    .findViewById<TextView>(R.id.text_local_search_child_name)
            holder.lineView = currentConvertView
                    .findViewById(R.id.view_frag_address_child_line)
            holder.noMarginLineView = currentConvertView
                    .findViewById(R.id.view_frag_address_child_no_margin_line)

            // The else branch relies on every reused view carrying this tag, because the cast
            // there throws if the tag is missing or has another type.
            currentConvertView.tag = holder
        } else {
            holder = currentConvertView.tag as ViewHolder
        }
        // Text and image are reassigned on every call, for new and recycled rows alike, so nothing
        // from the position a view showed before is left behind.
        val buddy = buddies[position]
        val nickName = buddy.nickName
        holder.nickNameView?.text = nickName
        // The id line comes from a format string resource, with buddyId as its argument.
        holder.idView?.text = context.getString(R.string.cc_search_local_search_group, buddy.buddyId)
        ImageLoaderHelper.getPptPicLoader().displayImage(buddy.avatar, holder.avatarView, imageOptions)
        return currentConvertView
    }
}
