package app.proto;

import android.view.ViewGroup;

import com.quavivik.ralnotor.emoticon.core.listener.EmoticonAdapterItemType;

/**
 * 适配器项绑定器，用来设置列表项的样式
 */
public interface EmoticonItemRenderer<T extends Object> {

    /**
     * 绑定到每一项上
     * @param itemIndex 项在列表中的索引位置
     * @param parent 列表容器
     * @param holder 表情项容器
     * @param model 项对应的数据。可以强制转换为表情或文本等类型
     * @param itemType 项的类型
     */
    void onBindItem(int itemIndex, ViewGroup parent, EmoticonBaseAdapter.Companion holder, T model, EmoticonAdapterItemType itemType);
}
