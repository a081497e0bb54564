/*
 * Enumerates the booking types, each bound to a fixed int code (0, 1 or 2) that getType returns.
 */
package com.quavivik.ralnotor.business.logic.object;

public enum BookingType {
    /**
     * 为null表示客户端使用
     */
    BOOKING_TYPE_NULL(0),
    /**
     * 预约pc端正常播放列表
     */
    BOOKING_TYPE_PLIST(1),
    /**
     * 预约移动端正常播放列表
     */
    BOOKING_TYPE_MCLIST(2);
    
    private int type;

    private BookingType(int innervalue) {
        this.type = innervalue;
    }
    
    public int getType() {
        return type;
    }

}
