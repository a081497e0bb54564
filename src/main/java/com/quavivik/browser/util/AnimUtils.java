/*
 * Applies enter and exit animations to activity switches. Callers pass one of the
 * TRANSITION_ANIMATION_* codes to startActivityAnim directly after starting an activity, and to
 * finishActivityAnim directly after finishing one, because overridePendingTransition only affects
 * the transition that is pending at that moment.
 */
package com.quavivik.browser.util;

import android.app.Activity;

import com.quavivik.commbrowser.R;

public class AnimUtils {

    // 跳转Activity动画 无动画
    public static final int TRANSITION_ANIMATION_NONE = 0;
    // 跳转Activity动画 从右边进出
    public static final int TRANSITION_ANIMATION_RIGHT = 1;
    // 跳转Activity动画 从上边进出
    public static final int TRANSITION_ANIMATION_TOP = 2;
    // 跳转Activity动画 从下边进出
    public static final int TRANSITION_ANIMATION_BOTTOM = 3;
    //无动画进 右动画出
    public static final int TRANSITION_ANIMATION_NONE_RIGHT = 4;

    /**
     * Activity打开动画
     */
    public static void startActivityAnim(final Activity activity, final int type) {

        if (activity == null) {
            return;
        }
        // When opening, only the incoming activity animates and the outgoing one gets the
        // "nothing" animation. A code outside 0 to 4 overrides nothing, so the system default
        // transition plays.
        switch (type) {
            case TRANSITION_ANIMATION_NONE:// 无动画
                activity.overridePendingTransition(R.anim.nothing, R.anim.nothing);
                break;
            case TRANSITION_ANIMATION_RIGHT:// 从右边进出
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
                break;
            case TRANSITION_ANIMATION_TOP:// 从上边进出
                activity.overridePendingTransition(R.anim.translate_top_in, R.anim.nothing);
                break;
            case TRANSITION_ANIMATION_BOTTOM:// 从下边进出
                activity.overridePendingTransition(R.anim.translate_bottom_in, R.anim.nothing);
                break;
            // Opens with no animation, exactly like NONE; the two codes differ only when closing.
            case TRANSITION_ANIMATION_NONE_RIGHT:
                activity.overridePendingTransition(R.anim.nothing, R.anim.nothing);
                break;
            default:
                break;
        }
    }

    /**
     * Activity关闭动画
     */
    public static void finishActivityAnim(final Activity activity, final int type) {

        if (activity == null) {
            return;
        }

        // When closing, the revealed activity gets "nothing" and the leaving one slides out; e.g.
        // RIGHT pairs push_left_in on open with push_right_out on close.
        switch (type) {
            case TRANSITION_ANIMATION_NONE:// 无动画
                activity.overridePendingTransition(R.anim.nothing, R.anim.nothing);
                break;
            case TRANSITION_ANIMATION_RIGHT:// 从右边退出
                activity.overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
                break;
            case TRANSITION_ANIMATION_TOP:// 顶部退出
                activity.overridePendingTransition(R.anim.nothing, R.anim.translate_top_out);
                break;
            case TRANSITION_ANIMATION_BOTTOM:// 底部退出
                activity.overridePendingTransition(R.anim.nothing, R.anim.translate_bottom_out);
                break;
            // Uses the same exit as RIGHT, so this screen appears without animation but leaves
            // toward the right.
            case TRANSITION_ANIMATION_NONE_RIGHT:
                activity.overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }
}
