/*
 * Abstract popup menu that shows a list of items of type T inside a PopupWindow. Subclasses build
 * each row through getItemView and may swap the content view through initContentView. Items are
 * held in mList and rendered by the inner adapter. Tapping a row dismisses the popup as a
 * non-cancel and then forwards the tap to the external listener. The cancel listener fires only
 * when the window closes while mIsCancel is still true, which each show call sets, so outside
 * touches or Back count as a cancel but a selection does not.
 */
package com.quavivik.browser.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavivik.commbrowser.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PopupList<T> implements AdapterView.OnItemClickListener{

    private static final String TAG = "PopupList";
    private PopupWindow mPopupWindow; 
    private ListView mListView;    
    protected List<T> mList;
    private PopupListAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;
    private PopOnCancelListener mPopOnCancelListener;
    private Context mContext;
    private int mLayoutWidth;
    private int mLayoutHeight;
    private boolean mIsCancel;
    /**菜单消失的监听器*/
    public static interface PopOnCancelListener {
        public void onCancel();
    }
    
    public PopupList(Context context) {
        this(context,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    public PopupList(Context context,int width,int height){
    	// mContext must be assigned before initContentView runs, because the default
    	// implementation inflates through getContext().
    	mContext = context;
    	mLayoutWidth = width;
    	mLayoutHeight = height;
        mList = new ArrayList<T>();
        // This is called from the constructor, so a subclass override runs before the subclass's
        // own field initializers and constructor body.
        View view = initContentView();
        if (view == null){
            mListView = new ListView(context);
            mPopupWindow = new PopupWindow(mListView,width,height);
        }else{
            // A custom content view must contain a ListView with id listView, or the adapter setup
            // below fails.
            mListView = (ListView)view.findViewById(R.id.listView);
            mPopupWindow = new PopupWindow(view, width, height);
        }
        mPopupWindow.setFocusable(true);
        // A zero color gives a fully transparent window background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mAdapter = new PopupListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);  

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // mIsCancel tells a user cancel apart from a programmatic close, because
                // dismiss(false) clears it before the window closes.
                if (mPopOnCancelListener != null && mIsCancel) {
                    mPopOnCancelListener.onCancel();
                }
            }
        });
    }
    

    // subclass can override this metod to replace the list view.
    protected View initContentView(){
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        return layoutInflater.inflate(R.layout.web_popup_list, null);
    }

    /*
     * 显示菜单
     */
    public void showAsDropDown(View anchor){
        mIsCancel = true;
        showAsDropDown(anchor,0,0);
    }
    
    public void showAsDropDown(View anchor,int xoff,int yoff){
        mIsCancel = true;
        mPopupWindow.showAsDropDown(anchor,xoff,yoff); 
    }
    
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mIsCancel = true;
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }
    
    /*
     * 设置背景色
     */
    public void setBackgroundDrawable(Drawable background){
        mPopupWindow.setBackgroundDrawable(background);
    }   
    
    /*
     * 设置外部可以点击
     */
    public void setOutsideTouchable(boolean outside){   
        mPopupWindow.setOutsideTouchable(outside);   
    }   
    
    /**
     * 设置是否可以点击
     * @param touch
     */
    public void setTouchable(boolean touch) {
        mPopupWindow.setTouchable(touch);
    }
    
    /**
     * 设置菜单是否可以获得焦点， 可获取焦点的情况下会拦截Back键
     * @param focus
     */
    public void setFocusable(boolean focus) {
        mPopupWindow.setFocusable(focus);
    }
    
    public void setCancleListener(PopOnCancelListener listener) {
        mPopOnCancelListener = listener;
    }
    
    public boolean isShowing(){
        return mPopupWindow.isShowing();
    }
    /*
     * 隐藏菜单
     */
    public void dismiss(){
        dismiss(false);
    }
    
    public void dismiss(boolean isCancel){
        mIsCancel = isCancel;
        mPopupWindow.dismiss();
    }


    /*
     * 添加菜单
     */
    public void addItems(T[] items){    
        // Neither addItems overload nor addItem notifies the adapter or resizes the window.
        // Callers must call notifiDataChanged, or use setData, to refresh.
        for (T item : items){
            mList.add(item);
        }
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick position = " + position);
        // The no-argument dismiss passes false, so picking an item never triggers the cancel
        // listener. The popup closes before the listener runs.
        dismiss();
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
    }
    
    /**
     * 添加数据
     * @param dataList
     */
    public void addItems(List<T> dataList) {
    	mList.addAll(dataList);
    }
    
    public void addItem(T item) {
    	mList.add(item);
    }
    
    /**
     * 根据给定的位置返回item项
     * 
     * @param position
     */
    public T getItem(int position) {
        // This delegates to the adapter, so an out-of-range position throws from the list.
        return (T) mAdapter.getItem(position);
    }
    
    /**
     * 设置填充内容
     * @param pList
     */
    public void setData(List<T> pList) {
    	// A null list is ignored and the current items stay.
    	if (null == pList) {
    		return;
    	}
    	// The caller's list is adopted by reference rather than copied, so later changes to it
    	// show after notifiDataChanged.
    	mList = pList;
    	mAdapter.notifyDataSetChanged();
    	resetPopupWindowSize();
    }
    
    /**
     * 刷新列表
     */
    public void notifiDataChanged() {
    	mAdapter.notifyDataSetChanged();
    }
    
    public int getHeight() {
        return mPopupWindow.getHeight();
    }

    public int getWidth() {
        return mPopupWindow.getWidth();
    }
    
    private void resetPopupWindowSize() {
	    if(mAdapter == null) {
	    	return;
	    }
	    
	    int height = 0;
	    int width = 0;
	    // Every row is built fresh with no recycled view and measured, so the cost grows with the
	    // number of items.
	    for (int index = 0; index < mAdapter.getCount(); index++) {
	        View child = mAdapter.getView(index, null, mListView);
	        measureView(child);
	        height += child.getMeasuredHeight();
	        width = Math.max(width, child.getMeasuredWidth());
	    }
	    
	    width +=  mListView.getPaddingLeft() + mListView.getPaddingRight();
	    // Example: three rows of 40 px, a 1 px divider and 8 px top and bottom padding give 120 +
	    // 2 + 16 = 138. The Math.max keeps an empty list from subtracting a divider.
	    height += (mListView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1))
	                    + mListView.getPaddingBottom() + mListView.getPaddingTop();

	    // Only dimensions given as WRAP_CONTENT are resized. The default constructor wraps only
	    // the height, so only the height changes there.
	    if(mLayoutWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
	    	 mPopupWindow.setWidth(width);
	    }
	    if(mLayoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
	    	mPopupWindow.setHeight(height);
	    }
    }
    
    public Context getContext() {

        return mContext;
    }
    
    
   /**
    * Measures a row without a real parent. With a parent spec of 0 (UNSPECIFIED), width is exact
    * only for an explicit pixel size and unconstrained otherwise. Height is exact only when it is
    * positive, so a height of 0 is also measured unconstrained.
    */
   private void measureView(View child) {
       ViewGroup.LayoutParams params = child.getLayoutParams();

       if (params == null) {
           params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                   ViewGroup.LayoutParams.WRAP_CONTENT);
       }

       int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
       int lpHeight = params.height;
       int childHeightSpec;
       if (lpHeight > 0) {
           childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
       } else {
           childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
       }
       child.measure(childWidthSpec, childHeightSpec);
   }

   public ListView getListView() {
       return mListView;
   }
 
   public abstract View getItemView(int position, T item, View view, ViewGroup parent);

   /**
    * The adapter of PopupList.
    */
    final class PopupListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Guards against a null list so that the count falls back to 0.
            return mList == null ? 0 : mList.size();
        }

        @SuppressWarnings("unchecked")
        @Override
        public T getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The recycled view is passed straight through. getItemView must return a non-null
            // view, because a listener is attached to it next.
            View view = PopupList.this.getItemView(position, getItem(position), convertView,
                    parent);
            // Row taps are routed through onItemClick with the position as both position and id,
            // so they dismiss the popup and reach mListener the same way list clicks do.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClick(mListView, v, position, position);
                }
            });
            return view;
        }
        
    }
    
}
