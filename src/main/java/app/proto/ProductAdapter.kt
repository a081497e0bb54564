/*
 * Binds sales product rows in a RecyclerView: each row gets an image, a title, a fire icon, prices
 * and a sales count. The type value decides which product fields feed the icon, the prices and the
 * count text. bindPrices handles the four combinations of empty and present prices and strikes
 * through the old one. Row and buy-button taps are handed back through the two lambdas.
 */
package app.proto

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavivik.ralnotor.business.sales.`object`.ProductInfoVo
import com.bumptech.glide.Glide
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig
import com.quavivik.ralnotor.sale.R

/**
 * Only type 0 and type 1 set the icon, prices and count; any other value leaves those views as a
 * recycled holder last had them.
 */
internal class ProductAdapter(private val productInfoList: ArrayList<ProductInfoVo>,
                              val type: Int,
                              val context: Context,
                              val itemClick: (ProductInfoVo) -> Unit,
                              val btnClick: (ProductInfoVo) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val imageRadius = 8

    override fun getItemCount(): Int {
        return productInfoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating against the parent without attaching gives the item the RecyclerView's layout
        // params.
        val view = LayoutInflater.from(context).inflate(R.layout.live_sales_course_item, parent, false)
        return SalesViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = this.productInfoList[position]
        // This cast holds because onCreateViewHolder only ever creates SalesViewHolder.
        bindProduct(holder as SalesViewHolder, info)
    }

    private fun bindProduct(holder: SalesViewHolder, product: ProductInfoVo) {
        // The same placeholder drawable is passed twice, and Glide ties the request to the image
        // view so a recycled row drops its previous load.
        Glide.with(holder.courseImage).load(product.img).apply(RequestOptionsConfig.createTransformOptions(imageRadius,
                R.drawable.live_icon_props_placeholder, R.drawable.live_icon_props_placeholder)).into(holder.courseImage)

        holder.courseName.text = product.title

        // Type 0 drives the icon from isActivity, shows price against oldPrice, and replaces the
        // count with a fire-sale text when isFireSale is set.
        if (type == 0) {
            if (product.isActivity) {
                holder.fireIcon.visibility = View.VISIBLE
            } else {
                holder.fireIcon.visibility = View.GONE
            }

            bindPrices(holder, product.price, product.oldPrice)

            if (!product.isFireSale) {
                holder.salesCount.text = context.getString(R.string.live_sale_count, CountFormatter.formatCount(context, product.saleCount))
            } else {
                holder.salesCount.text = context.getString(R.string.live_sale_fire)
            }
        }
        else if (type == 1) {
            // Type 1 uses isFireSale for the icon and shows activityPrice as current with the
            // regular price struck through as old.
            if (product.isFireSale) {
                holder.fireIcon.visibility = View.VISIBLE
            } else {
                holder.fireIcon.visibility = View.GONE
            }

            bindPrices(holder, product.activityPrice, product.price)
            // A count of zero shows a separate string instead of the formatted number.
            if (product.saleCount != 0) {
                holder.salesCount.text = context.getString(R.string.live_sale_count, CountFormatter.formatCount(context, product.saleCount))
            } else {
                holder.salesCount.text = context.getString(R.string.live_sale_fireing)
            }
        }

        // Listeners are replaced on every bind so a recycled row reports its current product.
        holder.buyButton.setOnClickListener {
            btnClick(product)
        }

        holder.rootView.setOnClickListener {
            itemClick(product)
        }
    }

    /**
     * If only one price is present it always appears in the currentPrice view; for example, an
     * empty current with an old price of 9.9 shows 9.9 unstruck and hides oldPrice.
     */
    private fun bindPrices(holder: SalesViewHolder, currentPrice: String?, oldPrice: String?) {
        if (currentPrice.isNullOrEmpty()) {
            if (oldPrice.isNullOrEmpty()) {
                holder.currentPrice.visibility = View.GONE
                holder.oldPrice.visibility = View.GONE
            } else {
                holder.currentPrice.visibility = View.VISIBLE
                holder.oldPrice.visibility = View.GONE
                holder.currentPrice.text = context.getString(R.string.live_sale_price, oldPrice)
            }
        } else {
            if (oldPrice.isNullOrEmpty()) {
                holder.currentPrice.visibility = View.VISIBLE
                holder.oldPrice.visibility = View.GONE
                holder.currentPrice.text = context.getString(R.string.live_sale_price, currentPrice)
            } else {
                holder.currentPrice.visibility = View.VISIBLE
                holder.oldPrice.visibility = View.VISIBLE
                holder.currentPrice.text = context.getString(R.string.live_sale_price, currentPrice)
                holder.oldPrice.text = context.getString(R.string.live_sale_price, oldPrice)
                // Setting flags replaces any earlier paint flags; other branches never clear them
                // but hide this view instead.
                holder.oldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
        }
    }

}
