/*
 * Base page object for the paged panel: it holds a view and, as a ViewProvider, either returns
 * that view or asks a delegate to build one.
 */
package app.proto;

import android.view.View;
import android.view.ViewGroup;

/**
 * 标签-翻页表情页面数据基类
 */
public class PageItem<T extends PageItem> implements ViewProvider<T> {

    /**
     * Shared page with no view and no delegate.
     */
    public static PageItem DEFAULT = new PageItem();

    protected View view;

    /** 创建视图的代理 */
    public ViewProvider delegate;

    public void setDelegate(ViewProvider delegate) {
        this.delegate = delegate;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public PageItem(){
    }

    public PageItem(View view){
        this.view = view;
    }

    /**
     * The delegate receives this page, not the item argument; without a delegate the stored view
     * is returned, which is null if none was set.
     */
    @Override
    public View createView(ViewGroup container, int position, T item) {
        if(delegate != null){
            return delegate.createView(container, position, this);
        }
        return getView();
    }
}
