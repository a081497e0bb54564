/*
 * Serializable holder whose cardList field, despite its name, holds SensitiveWordVo entries rather
 * than CardVo items.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;
import java.util.List;

public class CreateCardResultVo implements Serializable {

    private List<SensitiveWordVo> cardList;

    public List<SensitiveWordVo> getCardList() {
        return cardList;
    }

    public void setCardList(List<SensitiveWordVo> cardList) {
        this.cardList = cardList;
    }
}
