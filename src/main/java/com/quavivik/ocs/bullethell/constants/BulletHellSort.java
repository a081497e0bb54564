package com.quavivik.ocs.bullethell.constants;

/**
 * 弹幕排序方式，按出现时间和创建时间排序
 * Bullet hell sorting way
 */

public enum BulletHellSort {
    /**
     * 按弹幕出现时间排序
     * sort by bullet hell appearance time
     */
    APPEARANCE_AT,
    /**
     * 按创建时间排序
     * sort by creating time
     */
    CREATE_AT,
    ;

    @Override
    public String toString() {
        if (APPEARANCE_AT == this) {
            return "appearanceAt";
        } else if (CREATE_AT == this) {
            return "createAt";
        } else {
            return super.toString();
        }
    }
}
