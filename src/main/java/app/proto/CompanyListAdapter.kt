/*
 * Shows companies in a RecyclerView, with a count header first and, for school products, an add
 * row last. The companies list is indexed by adapter position, so its first entry sits under the
 * header and, for school products, its last entry sits under the add row. Only the entries in
 * between are drawn as companies. onCreateViewHolder picks a layout from getItemViewType, and
 * onBindViewHolder dispatches on the holder class. Content and add rows share one click listener,
 * which forwards the clicked view, tagged with its position, to itemClickListener.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.account.optional.OptionalInfo
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig
import com.bumptech.glide.Glide

/**
 * The item count equals companies.size, so callers must include entries for the header and add
 * positions. The bind methods for those rows never read their entries.
 */
class CompanyListAdapter(val context: Context, private val companies: List<OptionalInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives row clicks; while it is null, clicks are dropped.
     */
    var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int = companies.size

    /**
     * The header wins at position 0, then the add row at the last position for school products.
     * For example, a school product with 4 entries gives header 0, content 1–2 and add 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_TITLE
            ProductRegistry.getProductType().isSchool && position == itemCount - 1 -> TYPE_ADD
            else -> TYPE_CONTENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TITLE -> {
                val view = inflater.inflate(R.layout.company_item_title, parent, false)
                TitleViewHolder(view)
            }
            TYPE_ADD -> {
                val view = inflater.inflate(R.layout.company_item_add, parent, false)
                AddViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.company_item_content, parent, false)
                ContentViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> bindTitle(holder, position)
            is AddViewHolder -> bindAdd(holder, position)
            is ContentViewHolder -> bindContent(holder, position)
        }
    }

    /**
     * The header count leaves out the non-company rows: company products subtract the header, and
     * school products also subtract the add row. For example, 6 entries give 5 or 4, and any other
     * product type shows 0.
     */
    private fun bindTitle(holder: TitleViewHolder, position: Int) {
        var count = 0
        if (ProductRegistry.getProductType().isCompany) {
            count = itemCount - 1
        } else if (ProductRegistry.getProductType().isSchool) {
            count = itemCount - 2
        }
        holder.requestNameView.text = context.getString(R.string.company_list_count, count)
    }

    private fun bindAdd(holder: AddViewHolder, position: Int) {
        // The tag carries the adapter position, so the click handler can tell from the view alone
        // which row was tapped.
        holder.addContainer.tag = position
        holder.addContainer.setOnClickListener(clickListener)
    }

    private fun bindContent(holder: ContentViewHolder, position: Int) {
        val optionalInfo = companies[position]
        holder.nameView.text = optionalInfo.companyName
        val accountDataManager = AccountDataManager.getInstance()
        // The signed-in account's company is labelled current, with its mark disabled and greyed.
        // Every other company gets an enabled select label. Both branches set text, enabled state
        // and colour, because recycled holders keep whatever the previous row set.
        if (accountDataManager.getCompanyIdLong() == optionalInfo.companyId) {
            holder.markView.text = context.getString(R.string.company_current)
            holder.markView.isEnabled = false
            holder.markView.setTextColor(context.resources.getColor(R.color.cc_account_company_disable))
        } else {
            holder.markView.text = context.getString(R.string.company_for_select)
            holder.markView.isEnabled = true
            holder.markView.setTextColor(context.resources.getColor(R.color.btn_bg))
        }
        // Glide.with(view).into(view) replaces any earlier request on a recycled avatar view.
        Glide.with(holder.avatarView).load(optionalInfo.logo).apply(RequestOptionsConfig.avatarOptions).into(holder.avatarView)
        holder.container.tag = position
        holder.container.setOnClickListener(clickListener)
    }

    /**
     * Shared by content and add rows; the forwarded view carries the position tag that was set at
     * bind time.
     */
    private val clickListener = View.OnClickListener { view ->
        itemClickListener?.onItemClick(view)
    }

    private inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var requestNameView: TextView = itemView.findViewById<View>(R.id.text_request_name) as TextView
    }

    private inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: LinearLayout = itemView.findViewById<View>(R.id.linear_container) as LinearLayout
        var avatarView: ImageView = itemView.findViewById<View>(R.id.image_avatar) as ImageView
        var nameView: TextView = itemView.findViewById<View>(R.id.text_name) as TextView
        var markView: TextView = itemView.findViewById<View>(R.id.text_mark) as TextView
    }

    private inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var addContainer: LinearLayout = itemView.findViewById<View>(R.id.relative_add_container) as LinearLayout
    }

    /**
     * View type codes returned by getItemViewType and mapped to layouts in onCreateViewHolder,
     * where any other code falls back to the content layout.
     */
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_CONTENT = 1
        const val TYPE_ADD = 2
    }

    interface OnItemClickListener {
        fun onItemClick(v: View)
    }
}
