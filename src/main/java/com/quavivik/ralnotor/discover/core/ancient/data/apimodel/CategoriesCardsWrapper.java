/*
 * Serializable holder for a single JSONArray of cards; the no-argument constructor leaves cards
 * null until setCards or the one-argument constructor supplies it.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.apimodel;

import java.io.Serializable;

import org.json.JSONArray;

public class CategoriesCardsWrapper implements Serializable {
    private JSONArray cards;

    public CategoriesCardsWrapper() {
    }

    public CategoriesCardsWrapper(JSONArray cards) {
        this.cards = cards;
    }

    public JSONArray getCards() {
        return cards;
    }

    public void setCards(JSONArray cards) {
        this.cards = cards;
    }
}
