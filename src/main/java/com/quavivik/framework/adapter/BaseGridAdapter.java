/*
 * Grid adapter that holds back binding the view for position 0: getView caches that view and binds
 * it only when the list has at most one item or when position 1 is next requested. Every other
 * position is bound immediately.
 */
package com.quavivik.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseGridAdapter<Data> extends BaseListAdapter<Data> {
    /**
     * The view most recently returned for position 0. It is bound late, by the position-1 branch,
     * so its binding uses the data present at that moment.
     */
    private View firstItemView;

    public BaseGridAdapter(final Context context) {
        super(context);
    }

    /**
     * 使用一个普通list来初始化Adapter
     */
    public BaseGridAdapter(final Context context, final List<Data> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, final View view, final ViewGroup parent) {
        // A recycled view is reused; otherwise a new one is inflated through onNewItemView with
        // the adapter's context.
        final View convertView = null == view ? onNewItemView(LayoutInflater.from(getContext()), parent) : view;
        if (0 == position) {
            // 如果是第一个元素的话，先缓存起来
            firstItemView = convertView;
            // 如果总数量只有一个，那么直接就显示到第一个view直接就行了
            if (getCount() <= 1) {
                // With zero or one item no position-1 call will follow, so the first view must be
                // bound here.
                onBindItemView(firstItemView, getItem(0), 0, parent);
            }
            return firstItemView;
        } else if (1 == position) {
            // 请求第二个元素时，先把缓存的第一个元素填充起来
            if (null != firstItemView) {
                // Stays null until position 0 has been requested at least once.
                onBindItemView(firstItemView, getItem(0), 0, parent);
            }
        }

        onBindItemView(convertView, getItem(position), position, parent);

        return convertView;
    }
}
