/*
 * Shows gift offers in a RecyclerView, sorting each item into one of four states by whether it was
 * received, whether stock remains and whether a reminder is set, and drawing its tags, title
 * opacity, prices and action button from that state. Row layout and price text sizes depend only
 * on `style`. Binding first resets the recycled holder, wires the row click, then fills content.
 * It reuses getItemViewType so that what is drawn and what the button click reports always agree.
 */
package app.proto

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.module.discover.remote.ContentGiftVO
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder

class GiftListAdapter(
    val context: Context,
    val style:Int,
    var actionListener: OnGiftActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill and change this list directly; nothing in this class calls a notify method
     * after it changes.
     */
    val items: MutableList<ContentGiftVO.ItemListBean> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from createGiftViewHolder.
        bindItem(holder as GiftViewHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createGiftViewHolder(group, viewType)
    }

    open fun bindItem(holder: GiftViewHolder, position: Int) {
        var bean = items.get(position)
        // Holders are recycled, so text left from an earlier item is cleared before the new item
        // is bound.
        holder.reset()
        holder.itemView.setOnClickListener{
            actionListener.onItemClick(position)
        }
        bindItemContent(holder, bean, position)
    }

    /**
     * The layout is picked by `style` alone; `viewType` is passed in but does not change the
     * inflated view.
     */
    open fun createGiftViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view = if(style==1){
            LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_content_gift_dialog, parent, false)
        } else {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_content_gift_list, parent, false)
        }
        return GiftViewHolder(view)
    }

    // 1: still available, 2: already received, 3/4: none left, without/with a reminder set
    override fun getItemViewType(position: Int): Int {
        val bean = items.get(position)
        // Receipt is checked first, so a received item that still has stock reports state 2, not
        // 1.
        return if (bean.isReceived()) {
            2;
        } else if (bean.getRemainQuantity() > 0 && bean.getTotalQuantity() > 0) {
            1;
        } else {
            if (bean.isHasRemind()) {
                4;
            }else {
                3;
            }

        }
    }

    private fun bindItemContent(holder: GiftViewHolder, bean: ContentGiftVO.ItemListBean, position: Int) {
        // The state is recomputed from the bean here rather than read from the holder, and the
        // button click below reuses this same value.
        val itemType = getItemViewType(position);
        holder.coverView.loadStringWithSize(bean.getCoverUrl(), DensityUtils.dpToPx(context, 3F),
                R.drawable.cc_course_default_cover,
                R.drawable.cc_course_default_cover);

        holder.newTagView.setVisibility(if(bean.isNew()) View.VISIBLE else View.GONE)
        // The remind tag shows for both out-of-stock states, whether or not a reminder is already
        // set.
        holder.remindTagView.visibility = if(itemType == 4 || itemType == 3) View.VISIBLE else View.GONE
        if (itemType == 3 || itemType == 4) {
            holder.titleView.setAlpha(0.5f)
        } else {
            holder.titleView.setAlpha(1f)
        }


        // Only one count label is shown, sign count before study count; the number is formatted by
        // NumberFormats.formatWanCountOneDecimal.
        if (bean.isCountTypeSign()) {
            holder.infoTagView.visibility = View.VISIBLE
            holder.infoTagView.setText(context.resources.getString(R.string.cc_content_recommend_charge_group,
                    NumberFormats.formatWanCountOneDecimal(context, bean.getShowCount())))
        } else if (bean.isCountTypeStudy()) {
            holder.infoTagView.visibility = View.VISIBLE
            holder.infoTagView.setText(context.resources.getString(R.string.cc_content_recommend_public_group,
                    NumberFormats.formatWanCountOneDecimal(context, bean.getShowCount())))
        } else {
            holder.infoTagView.visibility = View.GONE
        }
        holder.subtextView.setText(bean.getIntro());
        holder.titleView.setText(bean.getTitle());
        when(itemType){
            2->{
                holder.buttonTextView.setText(context.resources.getString(R.string.gift_already_sale))
                // Every branch but state 3 clears compound drawables, so a recycled holder that
                // last showed the clock icon does not keep it.
                holder.buttonTextView.setCompoundDrawables(null,null,null,null)
                holder.buttonTextView.setTextColor(context.resources.getColor(R.color.at_msg_color))
                holder.buttonView.setBackgroundResource(R.drawable.content_already_sale_btn_selector)
            }
            4->{
                holder.buttonTextView.setText(context.resources.getString(R.string.gift_has_remind))
                holder.buttonTextView.setCompoundDrawables(null,null,null,null)
                holder.buttonTextView.setTextColor(context.resources.getColor(R.color.content_gift_text_red_color))
                holder.buttonView.setBackgroundResource(R.drawable.content_already_sale_btn_selector)
            }
            3->{
                holder.buttonTextView.setText(context.resources.getString(R.string.gift_no_remind))
                val drawable = context.getResources().getDrawable(
                        R.drawable.content_clock_icon)
                // setCompoundDrawables draws nothing useful without bounds, so the icon is sized
                // to its intrinsic minimum first.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                holder.buttonTextView.compoundDrawablePadding=DensityUtils.dpToPx(context,4f)
                holder.buttonTextView.setCompoundDrawables(drawable, null, null, null)
                holder.buttonTextView.setTextColor(Color.WHITE)
                holder.buttonView.setBackgroundResource(R.drawable.content_sale_btn_selector)
            }
            1->{
                holder.buttonTextView.setText(context.resources.getString(R.string.gift_sale))
                holder.buttonTextView.setCompoundDrawables(null,null,null,null)
                holder.buttonTextView.setTextColor(Color.WHITE)
                holder.buttonView.setBackgroundResource(R.drawable.content_sale_btn_selector)
            }

        }
        // States 3 and 4 both report onRemindClick and pass the current reminder flag so the
        // listener can tell them apart.
        holder.buttonView.setOnClickListener { v: View? ->
            when(itemType){
                1->actionListener.onSaleClick(position)
                2->actionListener.onAlreadySaleClick(position)
                3, 4->actionListener.onRemindClick(position,bean.isHasRemind())
            }
        }
        // A negative price means that price is missing. Example: current 9.9 and original 19.9
        // show both, with the original struck through. Current -1 and original 19.9 show 19.9 as
        // the current price with no strike. Equal prices show only the current one.
        if (bean.isChargeGroup()) {
            if (bean.getCurrentPrice() >= 0) {
                holder.currentPriceView.visibility = View.VISIBLE;
                holder.currentPriceView.setText(createCurrentPriceText(bean.getCurrentPrice()));
                if (bean.getOriginalPrice() >= 0) {
                    if (bean.getCurrentPrice() == bean.getOriginalPrice()) {
                        holder.originalPriceView.visibility = View.GONE;
                    } else {
                        holder.originalPriceView.visibility = View.VISIBLE;
                        holder.originalPriceView.setText(createOriginalPriceText(bean.getOriginalPrice()));
                    }
                } else {
                    holder.originalPriceView.visibility = View.GONE;
                }
            } else {
                holder.originalPriceView.visibility = View.GONE;

                if (bean.getOriginalPrice() >= 0) {
                    holder.currentPriceView.visibility = View.VISIBLE;
                    holder.currentPriceView.setText(createCurrentPriceText(bean.getOriginalPrice()));
                } else {
                    holder.currentPriceView.visibility = View.GONE;
                }
            }
            if(style==1){
                // setTextSize(float) uses sp units; style 1 uses 18/16 sp and the other style
                // 20/18 sp for paid and free items.
                holder.currentPriceView.setTextSize(18f);
            } else {
                holder.currentPriceView.setTextSize(20f);
            }
        } else {
            // Items that are not in a charge group always show the free label, with no original
            // price.
            holder.currentPriceView.visibility = View.VISIBLE;
            holder.originalPriceView.visibility = View.GONE;
            holder.currentPriceView.setText(context.resources.getString(R.string.cc_content_free));
            if(style==1) {
                holder.currentPriceView.setTextSize(16f);
            } else{
                holder.currentPriceView.setTextSize(18f);
            }
        }


        // The custom tag text is shown only for activity items; otherwise the view is hidden and
        // keeps whatever text it had.
        if (bean.isActivity()) {
            holder.activityTagView.visibility = View.VISIBLE;
            holder.activityTagView.setText(bean.getCustomTag());
        } else {
            holder.activityTagView.visibility = View.GONE;
        }
    }

    /**
     * The price is formatted through the shared price string. Only its first character gets a 15
     * sp size; AbsoluteSizeSpan takes pixels here, hence the spToPx conversion.
     */
    private fun createCurrentPriceText(d: Double): SpannableString {
        val currentPriceView = SpannableString(context.resources.getString(R.string.promote_commission_price, NumberFormats.truncateToOneDecimal(d)));
        currentPriceView.setSpan(AbsoluteSizeSpan(DensityUtils.spToPx(context, 15f)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return currentPriceView;
    }

    /**
     * Uses the same format as the current price but strikes through the whole string.
     */
    private fun createOriginalPriceText(d: Double): SpannableString {
        val originalPriceView = SpannableString(context.resources.getString(R.string.promote_commission_price, NumberFormats.truncateToOneDecimal(d)));
        originalPriceView.setSpan(StrikethroughSpan(), 0, originalPriceView.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return originalPriceView;
    }

    /**
     * Each view is looked up once. The `!!` throws if a layout lacks one of these ids, so both row
     * layouts must contain all of them.
     */
    class GiftViewHolder(view: View) : BaseViewHolder(view) {
        var coverView: ImageView = view.findViewById<ImageView>(R.id.content_image)!!;
        var newTagView: ImageView = view.findViewById<ImageView>(R.id.content_new_tag)!!;
        /**
         * The layout's original badge drawable is captured at construction so reset can restore
         * it.
         */
        private val newTagDrawable = newTagView.drawable;
        var remindTagView:ImageView = view.findViewById<ImageView>(R.id.content_remind_tag)!!;
        var infoTagView: TextView = view.findViewById<TextView>(R.id.content_info_tag)!!;
        var titleView: TextView  = view.findViewById<TextView>(R.id.content_title)!!;
        var subtextView: TextView = view.findViewById<TextView>(R.id.content_subtext)!!;
        var originalPriceView:TextView  = view.findViewById<TextView>(R.id.content_original_price)!!;
        var currentPriceView: TextView = view.findViewById<TextView>(R.id.content_current_price)!!;
        var activityTagView: TextView = view.findViewById<TextView>(R.id.content_activity_tag)!!;
        var buttonTextView: TextView = view.findViewById<TextView>(R.id.content_btn_txt)!!;
        var buttonView: FrameLayout = view.findViewById<FrameLayout>(R.id.content_btn)!!;

        /**
         * Only images and text are cleared; visibility, alpha, colours and click listeners are set
         * again on every bind.
         */
        override fun reset() {
            coverView.setImageDrawable(null);
            newTagView.setImageDrawable(newTagDrawable);
            infoTagView.setText("");
            titleView.setText("");
            subtextView.setText("");
            originalPriceView.setText("");
            currentPriceView.setText("");
            activityTagView.setText("");
            buttonTextView.setText("");
        }
    }
    /**
     * Each callback receives the adapter position that was captured when the row was bound.
     */
    interface OnGiftActionListener{
        fun onItemClick(position: Int)
        fun onSaleClick(position: Int)
        fun onAlreadySaleClick(position: Int)
        fun onRemindClick(position: Int,hasRemind:Boolean)
    }
}
