/*
 * Generic drop-down list shown in a PopupWindow. Subclasses supply each row view through
 * getItemView and may supply a whole custom content view through initContentView. Items live in
 * mList and are served by the inner PopupListAdapter, and callers refresh the rows with
 * notifiDataChanged or setData. A row tap, whether it arrives through the ListView or through the
 * click listener set on each row view, goes to onItemClick, which dismisses the popup and then
 * forwards to the optional external listener.
 */
package com.quavivik.account.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavivik.account.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PopupList<T> implements AdapterView.OnItemClickListener {

    private static final String TAG = "PopupList";
    private ListView mListView;
    private BaseAdapter mAdapter;
    private List<T> mList;
    private PopupWindow mPopupWindow;
    private AdapterView.OnItemClickListener mListener;
    private Context mContext;


    /**
     * Full-width popup whose height wraps its content.
     */
    public PopupList(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 自定义popup布局，需要在initContentView中返回自定义的布局view
     */
    public PopupList(Context context, int width, int height) {
        // initContentView is called from this constructor, so an override runs before any subclass
        // field initialisers and must not rely on them. A non-null result must contain a ListView
        // with id listView.
        mContext = context;

        mList = new ArrayList<T>();

        View view = initContentView();
        if (view == null) {
            mListView = new ListView(context);
            mPopupWindow = new PopupWindow(mListView, width, height);
        } else {
            mListView = (ListView) view.findViewById(R.id.listView);
            mPopupWindow = new PopupWindow(view, width, height);
        }

        // Focusable with a transparent background drawable; INPUT_METHOD_NEEDED lets the popup
        // work alongside the soft keyboard.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mAdapter = new PopupListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void setBackgroundDrawable(Drawable background) {
        mPopupWindow.setBackgroundDrawable(background);
    }

    public void setOutsideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
    }

    public void setTouchable(boolean touchable) {
        mPopupWindow.setTouchable(touchable);
    }

    public void setFocusable(boolean focusable) {
        mPopupWindow.setFocusable(focusable);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * The add methods change the list without notifying the adapter, so call notifiDataChanged
     * afterwards for the rows to update.
     */
    public void addItems(T[] items) {
        Collections.addAll(mList, items);
    }

    public void addItems(List<T> items) {
        mList.addAll(items);
    }

    public void addItem(T item) {
        mList.add(item);
    }

    /**
     * A null list is ignored and the old items stay. Otherwise the given list is kept by
     * reference, so later changes to it show up after the next notify.
     */
    public void setData(List<T> list) {
        if (list == null) {
            return;
        }
        mList = list;
        mAdapter.notifyDataSetChanged();
    }

    public void notifiDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick position = " + position);
        dismiss();
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
    }

    public int getHeight() {
        measureView(mPopupWindow.getContentView());
        return mPopupWindow.getContentView().getMeasuredHeight();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Builds measure specs from the view's layout params, defaulting to match-parent width and
     * wrap-content height. A positive height is measured exactly; anything else, such as
     * WRAP_CONTENT (-2), is measured unconstrained, giving the content's natural height.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is unspecified mode with size 0, so only a positive p.width fixes the
        // width.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int heightSpec;
        if (lpHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }

    public abstract View getItemView(int position, T bean, View convertView, ViewGroup parent);

    protected View initContentView() {
        return null;
    }

    final class PopupListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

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
            // Each row gets its own click listener, which passes the row's position as both
            // position and id to onItemClick.
            View view = PopupList.this.getItemView(position, getItem(position), convertView, parent);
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
