package app.proto

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.distribution.R

/**
 * disc 推广商品item view holder
 *
 */
class PromoteGoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * ralnotor 商品 item 布局
     */
    var llParent = itemView.findViewById<View>(R.id.ll_parent_view) as RelativeLayout
    /**
     * ralnotor 商品状态 正在销售或已下架
     */
    var ivGoodsState = itemView.findViewById<View>(R.id.iv_goods_status) as TextView
    /**
     * 商品图片
     */
    var ivGoods = itemView.findViewById<View>(R.id.iv_goods) as ImageView
    /**
     * 商品名字
     */
    var tvProductName = itemView.findViewById<View>(R.id.tv_product_name) as TextView
    /**
     * 商品信息,例如 vip 学费 学年
     */
    var tvGoodsInfo = itemView.findViewById<View>(R.id.tv_goods_base_info) as TextView
    /**
     * 推广者信息
     */
    var llPromoterInfo = itemView.findViewById<View>(R.id.ll_promoter_info) as View

    /**
     * 商品 引导时间,售卖 日期
     */
    var tvTime = itemView.findViewById<View>(R.id.tv_goods_begin_end_time) as TextView
    /**
     * 商品 佣金
     */
    var llPromoteBank = itemView.findViewById<View>(R.id.ll_promote_bank) as LinearLayout
    /**
     * vip 商品 佣金显示
     */
    var tvPromoteMember = itemView.findViewById<View>(R.id.tv_goods_promote_member) as TextView
    /**
     * 整个商品信息
     */
    var rlGoodsInfo = itemView.findViewById<View>(R.id.rl_goods_info) as RelativeLayout
    /**
     * 编辑 按钮
     */
    var tvEdit = itemView.findViewById<View>(R.id.promote_edit) as TextView
    /**
     * 生成海报 按钮
     */
    var tvGeneratePoster = itemView.findViewById<View>(R.id.poster_operation) as TextView
    /**
     * 生成链接 按钮
     */
    var tvGenerateLink = itemView.findViewById<View>(R.id.promote_operation) as TextView
    /**
     * 分享按钮
     */
    var tvShare = itemView.findViewById<View>(R.id.promote_share) as TextView
}
