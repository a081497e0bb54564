/*
 * Shows a grid of emoticons in which each cell toggles a selection mark when tapped, and reports
 * the full current selection to the caller after every toggle. Selection lives in a map keyed by
 * emoticon rather than by position, so it follows the emoticon through view recycling. getView
 * binds each cell from a tag-cached view holder and reads check state from that map.
 * clearSelection empties the map and redraws.
 */
package app.proto

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.emoticon.core.R
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import java.util.HashMap

class AddEmoticonStickersAdapter(
    private val context: Context,
    private val emotions: List<Emoticon>,
    private val selectCallback: (List<Emoticon>) -> Unit
) : BaseAdapter() {

    /**
     * Row height for each cell, a quarter of what DensityUtils.getScreenWidth returns, using
     * integer division: 1080 gives 270, and 1081 also gives 270.
     */
    private val itemWidth: Int = DensityUtils.getScreenWidth(context) / 4

    /**
     * Emoticons that have been tapped, mapped to their current check state; an emoticon never
     * tapped has no entry and counts as unchecked.
     */
    private val selectedMap: HashMap<Emoticon, Boolean> = HashMap()

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        var holder: AddStickerViewHolder?
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cc_emoticon_stickers_add_item, null)
            try {
                // A fixed height is given to every freshly inflated cell; recycled views keep the
                // params they already have.
                view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            holder = AddStickerViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled view carries the holder set as its tag when it was first inflated, so no
            // view lookups are repeated.
            holder = view.tag as AddStickerViewHolder?
        }

        val emoticon: Emoticon = getEmoticon(position)
        holder?.imageView?.displayEmoticon(emoticon)

        holder?.checkText?.isSelected = selectedMap[emoticon] ?: false

        // The listener is replaced on every bind, so a recycled view toggles the emoticon it now
        // shows and not the one it showed before.
        holder?.rootView?.setOnClickListener {
            Log.d("AddEmoticonStickersAdapter", position.toString())
            // A missing entry reads as false, so the first tap stores true and the second stores
            // false.
            selectedMap[emoticon] = !(selectedMap[emoticon] ?: false)

            holder!!.checkText.isSelected = selectedMap[emoticon] ?: false

            // The callback gets a newly built list each time, not a live view of the map.
            selectCallback(selectedEmoticons)
        }

        return view
    }

    /**
     * Refreshing the data set rebinds visible cells so their check marks read the now-empty map
     * and show as unchecked.
     */
    fun clearSelection() {
        selectedMap.clear()
        notifyDataSetChanged()
    }

    fun getEmoticon(position: Int): Emoticon {
        return emotions[position]
    }

    /**
     * Only entries whose value is true are returned; their order is the map's iteration order, not
     * the order they were tapped.
     */
    val selectedEmoticons: List<Emoticon>
        get() {

            val temp = LinkedHashMap<Emoticon, Boolean>()
            for ((key, value) in selectedMap) {
                if (value) {
                    temp[key] = value
                }
            }
            return temp.keys.toList()
        }

    override fun getCount(): Int {
        return emotions.size
    }

    override fun getItem(position: Int): Any {
        return getEmoticon(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class AddStickerViewHolder(rootView: View) {
        var rootView: View = rootView.find<View>(R.id.cc_emoticon_add_sticker_item_root)
        var imageView: ImageView = rootView.find<View>(R.id.cc_emoticon_add_sticker_item_image) as ImageView
        var checkText: TextView = rootView.find<View>(R.id.cb_check_text) as TextView
    }
}
