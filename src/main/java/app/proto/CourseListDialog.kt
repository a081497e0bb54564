/*
 * Shows a product list in a dialog placed at the bottom in portrait or the top right in landscape,
 * sized from the product count or the screen width. The constructor copies the products, loads the
 * tip animations and inflates the views. configureWindow then applies the orientation and builds a
 * ProductAdapter over the shared products list. Adapter clicks go to whatever callback is set at
 * click time. showTip plays an out animation, swaps the text when it ends, then plays an in
 * animation.
 */
package app.proto

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.quavivik.ralnotor.business.sales.`object`.ProductInfoVo
import com.quavivik.ralnotor.sale.R

/**
 * 增加销售列表
 *
 */
class CourseListDialog(private val mContext: Context, private val displayMode: Int, propsVoList: List<ProductInfoVo>, private var portrait: Boolean)
    : Dialog(mContext, R.style.live_dialog_cover_style) {

    private var rootView: View? = null                          // DialogView
    private var courseSaleView: View? = null                    // 销售内容View
    private var adapter: ProductAdapter? = null                 // 商品列表Adapter
    private var saleInfoView: View? = null                      // 提示性文字View
    private var headerView: View? = null                        // 头部
    private var salesList: RecyclerView? = null                 // 销售列表
    private var callback: CourseListDialogCallBack? = null      // 回调
    private var buyInfoText: TextView?=null                     // 购买提示信息

    /**
     * Pending tip; the out animation's listener copies it into buyInfoText only when that
     * animation ends, so the text changes while the view is out of sight.
     */
    private var tipText: String?=null//保存提示信息，当动画结束的时候改变
    private val products = ArrayList<ProductInfoVo>()           // 商品信息列表

    // 用于配置dialog形式下的高、宽、偏移、横屏
    private val portraitHeightDp = 338f
    private val landscapeHeightDp = 340f
    /**
     * Used only when displayMode is 0; every other mode subtracts 100dp instead.
     */
    private var landscapeOffsetDp = 60f

    private var inAnimation: Animation? = null

    private var outAnimation: Animation? = null

    private val animationListener = object: Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        // Attached only to outAnimation, so each tip change runs as out, text swap, then in.
        override fun onAnimationEnd(p0: Animation?) {
            buyInfoText?.text=tipText
            saleInfoView?.startAnimation(inAnimation);
        }

        override fun onAnimationStart(p0: Animation?) {
        }
    }

    init {
        products.addAll(propsVoList)
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.live_in_from_bottom)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.live_out_to_top)
        outAnimation?.setAnimationListener(animationListener)
        initViews()
    }

    /**
     * 设置是否为竖屏
     */
    fun setPortrait(portrait: Boolean) {
        // Re-applies the window layout and rebuilds the adapter for the new orientation.
        this.portrait = portrait
        configureWindow()
    }

    fun setCallback(callback: CourseListDialogCallBack) {
        this.callback = callback
    }

    /**
     * 初始化View
     */
    private fun initViews() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.live_dialog_course_sales_list, null)
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(rootView!!)
        setCanceledOnTouchOutside(true)
        courseSaleView = rootView?.findViewById(R.id.view_course_sale)
        headerView = rootView?.findViewById(R.id.view_header)
        buyInfoText = rootView?.findViewById<View>(R.id.tv_buy_info) as TextView
        salesList = rootView?.findViewById<View>(R.id.product_sales_list) as RecyclerView
        saleInfoView = rootView?.findViewById(R.id.view_sale_info)
        configureWindow()
    }

    /**
     * 配件Window 是否横竖屏
     */
    private fun configureWindow() {
        if (portrait) {
            window?.setGravity(Gravity.BOTTOM)
            window?.setWindowAnimations(R.style.cc_uikit_popup_window_from_bottom)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            // More than two products get a fixed 338dp height, and zero to two let the window wrap
            // its content. The height is chosen only here, so updateProducts alone does not resize
            // the window.
            if(products.size > 2){
                params?.height = DensityUtils.dpToPx(context, portraitHeightDp)
            }else{
                params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            window?.attributes = params
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            salesList?.layoutManager = linearLayoutManager
            courseSaleView?.setBackgroundResource(R.drawable.live_sale_bg_fillet)
        } else {
            window?.setGravity(Gravity.RIGHT or Gravity.TOP)
            window?.setWindowAnimations(R.style.live_sale_popup_window_land)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window?.attributes
            params?.width = DensityUtils.getScreenWidth(context)
            // Height is the screen width minus an offset in pixels: with a 1080px screen width and
            // an offset that converts to 180px, the height is 900px.
            params?.height = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, if (displayMode == 0) landscapeOffsetDp else 100f))
            window?.attributes = params
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            salesList?.layoutManager = linearLayoutManager
            courseSaleView?.setBackgroundResource(R.drawable.live_pop_goods)
        }

        // A new adapter is built on each call but reads the same products list, so updateProducts
        // reaches it. The lambdas read callback at click time, so setCallback works whether it is
        // called before or after this runs.
        adapter = ProductAdapter(products,displayMode,mContext,{product: ProductInfoVo -> callback?.onProductClick(product)},{product: ProductInfoVo -> callback?.onBuyClick(product)})
        salesList?.adapter = adapter
    }

    /**
     * 显示提示
     */
    fun showTip(tip: String?) {
        // Null or empty tips are ignored and leave the current text in place.
        if (tip!=null&&tip.length>0){//判断提示信息不为空的时候做动画
            tipText=tip
            saleInfoView?.startAnimation(outAnimation);
        }
    }

    fun updateProducts(list: List<ProductInfoVo>?) {
        products.clear()
        if (list != null) {
            products.addAll(list)
        }
        // Refreshes whichever adapter configureWindow installed last; a null list simply empties
        // the list.
        salesList?.adapter?.notifyDataSetChanged()
    }


    /**
     * Course List 回调
     */
    interface CourseListDialogCallBack {
        fun onBuyClick(product: ProductInfoVo)
        fun onProductClick(product: ProductInfoVo)
    }
}
