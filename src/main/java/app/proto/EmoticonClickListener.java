/*
 * Callback the emoticon adapter calls on each tap, passing the slot's item and its emoticon,
 * delete or setting action.
 */
package app.proto;

import com.quavivik.ralnotor.emoticon.core.listener.EmoticonClickActionType;

public interface EmoticonClickListener<T extends Object> {
    /**
     * 点击表情或按钮
     *
     * @param object 如果被点击的是表情，则为表情model，否则为null
     * @param actionType
     */
    void onEmoticonClick(T object, EmoticonClickActionType actionType);
}
