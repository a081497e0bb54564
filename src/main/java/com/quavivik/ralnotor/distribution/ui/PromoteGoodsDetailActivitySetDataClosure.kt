/*
 * Exposes a list of promoter levels as an index-to-element function; an index outside the list
 * throws.
 */
package com.quavivik.ralnotor.distribution.ui

import com.quavivik.ralnotor.model.business.PromotersLevelVo

internal class PromoteGoodsDetailActivitySetDataClosure(private val promoterLevelList:List<PromotersLevelVo>) : Function1<Int, PromotersLevelVo>{
    override fun invoke(index: Int): PromotersLevelVo = promoterLevelList[index]

}
