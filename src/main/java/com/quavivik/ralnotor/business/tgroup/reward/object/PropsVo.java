/*
 * Read-only prop entry with an int price, image, id and name. Nothing in the class assigns any
 * field.
 */
package com.quavivik.ralnotor.business.tgroup.reward.object;

import java.io.Serializable;

public class PropsVo implements Serializable {
    private int price;
    private String img;
    private long propsId;
    private String name;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public long getPropsId() {
        return propsId;
    }
}
