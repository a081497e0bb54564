/*
 * Gives SellerSignInfoDataVo data its own type. The copy constructor carries over the business
 * type, seller status, auth and sign values through the inherited setters.
 */
package com.quavivik.ralnotor.business.person.object;

import com.quavivik.ralnotor.model.personal.SellerSignInfoDataVo;
import android.support.annotation.Keep;


@Keep
public class IsSellerResVo extends SellerSignInfoDataVo {
    public IsSellerResVo() {
    }

    /**
     * Copies only these four values and leaves any other inherited state at its defaults; a null
     * argument throws NullPointerException.
     */
    public IsSellerResVo(SellerSignInfoDataVo sellerSignInfoDataVo) {
        setBusinessType(sellerSignInfoDataVo.getBusinessType());
        setSellerStatus(sellerSignInfoDataVo.getSellerStatus());
        setAuth(sellerSignInfoDataVo.isAuth());
        setSign(sellerSignInfoDataVo.isSign());
    }
}
