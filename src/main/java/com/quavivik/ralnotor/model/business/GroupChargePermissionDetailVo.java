/*
 * Describes a group's charge permission: a charge type code, an int maximum price and a frozen
 * flag, all read-only here.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class GroupChargePermissionDetailVo implements Serializable {
    private int chargeType;
    private int maxPrice;
    private boolean frozen;

    public int getChargeType() {
        return chargeType;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public boolean isFrozen() {
        return frozen;
    }
}
