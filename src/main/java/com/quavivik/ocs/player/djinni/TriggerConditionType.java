/*
 * Lists the event kinds a TriggerCondition can name; ordinal values follow this declaration order.
 */
package com.quavivik.ocs.player.djinni;

public enum TriggerConditionType {
    NONE,
    CLICK,
    DRAG_DROP,
    HOVER,
    CLICK_HOVER,
    CHECKED,
    UNCHECKED,
    FOCUSIN,
    FOCUSOUT,
}
