/*
 * Immutable wrapper around one int expiry time. Per the field doc, 0 means either outside the
 * valid period or unlimited, so 0 alone cannot tell those two cases apart.
 */
package com.ralnotor.module.group;

/** 有效时间信息 */
public final class GroupSelfEffective {
    /**
     * 过期时间
     * 0 不在有效期 或 设置为无限期
     */
    /*package*/ final int expireTime;

    public GroupSelfEffective(
            int expireTime) {
        this.expireTime = expireTime;
    }

    public int getExpireTime() {
        return expireTime;
    }

    @Override
    public String toString() {
        return "GroupSelfEffective{" +
                "expireTime=" + expireTime +
                "}";
    }

}
