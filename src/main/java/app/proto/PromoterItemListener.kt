/*
 * Callback for a promoter item being clicked or having its check changed.
 */
package app.proto

import com.quavivik.ralnotor.model.business.PromotersItemVo

/**
 * Description: 推广通item监听器
 *
 */
interface PromoterItemListener {

    fun onItemClick(pItem: PromotersItemVo)

    fun onItemCheckChanged(pItem: PromotersItemVo, pChecked: Boolean)
}
