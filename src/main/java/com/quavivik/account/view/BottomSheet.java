/*
 * Shows a horizontal strip of icon entries in a dialog pinned to the bottom of the screen. Callers
 * fill dataList and extendMap (display name to click listener), then call addContentView to run
 * initData, inflate the layout and set up the RecyclerView. They then call refreshContent to
 * attach an IconAdapter. The adapter binds each IconItem to a VH row, loads a remote image through
 * the optional ImageDisplayFunction when the item has a url, and picks the row's listener by the
 * item's name.
 */
package com.quavivik.account.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.account.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomSheet extends Dialog {

    protected Context mContext;
    protected List<IconItem> dataList = new ArrayList<>();
    /**
     * Keyed by IconItem.name, not by position, so two items with the same name share one listener.
     */
    protected Map<String, View.OnClickListener> extendMap = new HashMap<>();
    protected RecyclerView recyclerView;
    protected ImageDisplayFunction mImageFunction;

    public BottomSheet(Context context) {
        this(context, R.style.noTitleDialog);
    }

    public BottomSheet refreshContent() {
        // Must follow addContentView, because recyclerView is only assigned there. The adapter
        // receives this map itself, so later addIconExtend calls affect rows bound afterward.
        recyclerView.setAdapter(new IconAdapter(extendMap));
        return this;
    }

    /**
     * 设置显示网络图片的接口
     */
    public BottomSheet setImageDisplayFunction(ImageDisplayFunction function) {
        this.mImageFunction = function;
        return this;
    }

    public BottomSheet(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected BottomSheet(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public BottomSheet addIconData(IconItem icon) {
        dataList.add(icon);
        return this;
    }

    public BottomSheet addIconDataList(Collection<IconItem> icons) {
        dataList.addAll(icons);
        return this;
    }

    public BottomSheet addIconExtend(String tag, View.OnClickListener onClickListener) {
        extendMap.put(tag, onClickListener);
        return this;
    }

    public BottomSheet addIconExtendMap(Map<String, View.OnClickListener> extendMap) {
        this.extendMap.putAll(extendMap);
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BottomSheet addContentView() {
        // initData runs before the layout is set, so subclasses that add entries there have them
        // in dataList before any adapter exists.
        initData();
        setContentView(R.layout.dialog_bottom_sheet);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Full width and content height, so the sheet spans the bottom edge of the screen.
            dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        recyclerView = (RecyclerView) findViewById(R.id.bottom_sheet_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        return this;
    }

    protected void initData() {
    }


    /**
     * 自定义的 Item
     */
    public class IconItem {
        String name;
        @DrawableRes
        int iconRes;
        String url;

        /**
         * Two items are equal only when the other item's name is non-null and equal to this name,
         * so an item without a name never equals anything, itself included.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj instanceof IconItem) {
                String objName = ((IconItem) obj).name;
                if (objName != null) {
                    return objName.equals(name);
                }
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            // Requires a non-null name; hashing an unnamed item throws NullPointerException.
            return name.hashCode();
        }
    }

    protected class IconAdapter extends RecyclerView.Adapter<VH> {

        protected Map<String, View.OnClickListener> extendMap = new HashMap<>();

        public IconAdapter(Map<String, View.OnClickListener> extendMap) {
            // Replaces the empty map from the field initializer with the caller's map.
            this.extendMap = extendMap;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(View.inflate(getContext(), R.layout.dialog_bottom_item, null));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            if (null != dataList) {
                IconItem item = dataList.get(position);
                // A non-empty url takes precedence over iconRes; with a url but no
                // ImageDisplayFunction, the image view is left unchanged.
                if (TextUtils.isEmpty(item.url)) {
                    holder.mImageView.setImageResource(item.iconRes);
                } else if (mImageFunction != null) {
                    mImageFunction.show(holder.mImageView, item.url);
                }
                holder.mTextView.setText(item.name);
                // A name with no entry in the map yields null, so the row gets no listener.
                View.OnClickListener listener = extendMap.get(item.name);
                holder.itemView.setOnClickListener(listener);
            }
        }

        @Override
        public int getItemCount() {
            return null == dataList ? 0 : dataList.size();
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTextView;

        VH(View itemview) {
            super(itemview);
            mImageView = (ImageView) itemview.findViewById(R.id.icon);
            mTextView = (TextView) itemview.findViewById(R.id.icon_description);
        }
    }

    /**
     * Supplied by callers to load remote images, since the sheet itself only loads drawable
     * resources.
     */
    public interface ImageDisplayFunction {
        void show(ImageView imageView, String imageUrl);
    }
}
