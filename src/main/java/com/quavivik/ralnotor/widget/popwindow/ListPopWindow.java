/*
 * Builds a popup window whose content is a ListView of items drawn by a pluggable
 * ListPopWindowAdapter. Callers set options on a Builder, whose defaults fill in anything left
 * unset, and build() hands it to the private constructor. The constructor copies every setting,
 * pushes the context, ItemConfiguration and item list into the adapter, and runs init to size the
 * window, set the background and animation, and inflate the list layout with an optional mask. A
 * tap on a row first dismisses the window, then forwards the click to the listener held in
 * ItemConfiguration, which also tells the adapter the row layout and colors.
 */
package com.quavivik.ralnotor.widget.popwindow;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavivik.ralnotor.uikit.R;

import java.util.ArrayList;
import java.util.List;

import app.proto.DensityUtils;

public class ListPopWindow extends PopupWindow {

    /**
     * Raw width value that init passes through DensityUtils.dp2px; the constructor always replaces
     * this initializer with the Builder's value.
     */
    private int windowWidth = 125;
    /**
     * A value above zero is used as a pixel height as is, with no dp2px step; zero or less gives
     * WRAP_CONTENT.
     */
    private int windowHeight = 0;
    @StyleRes
    private int animationStyleResId;
    @DrawableRes
    private int backgroundResId;
    /**
     * The value -1 (the Builder default) keeps the ListView's own divider drawable; dividerHeight
     * -1 likewise keeps its own height.
     */
    @DrawableRes
    private int dividerDrawableResId;
    private int dividerHeight;
    private ItemConfiguration itemConfiguration = null;
    /**
     * When true, the layout's mask view is shown with maskResId as its background and dismisses
     * the window on a tap.
     */
    private boolean showMaskView;
    @DrawableRes
    private int maskResId;

    private ListPopWindowAdapter popWindowAdapter;
    private List<PopWindowItem> popWindowItemList;
    private Context context;
    private ListView listView;

    /**
     * Reachable only through Builder.build. A popWindowAdapter must have been set on the builder,
     * or the setContext call below throws NullPointerException.
     */
    private ListPopWindow(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.popWindowAdapter = builder.popWindowAdapter;
        this.popWindowItemList = builder.popWindowItemList;
        this.windowWidth = builder.windowWidth;
        this.windowHeight = builder.windowHeight;
        this.animationStyleResId = builder.animationStyleResId;
        this.backgroundResId = builder.backgroundResId;
        this.dividerDrawableResId = builder.dividerDrawableResId;
        this.dividerHeight = builder.dividerHeight;
        this.itemConfiguration = builder.itemConfiguration;
        this.showMaskView = builder.showMaskView;
        this.maskResId = builder.maskResId;
        // The adapter is filled before init attaches it to the ListView, so the first getView
        // already sees the layout, the colors and the items.
        this.popWindowAdapter.setContext(context);
        this.popWindowAdapter.setItemConfiguration(itemConfiguration);
        this.popWindowAdapter.setPopWindowItemList(popWindowItemList);
        init();
    }

    private void init() {
        //设置窗口宽度
        setWidth(DensityUtils.dp2px(context, windowWidth));
        if (windowHeight > 0) {
            setHeight(windowHeight);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(animationStyleResId);
        setBackgroundDrawable(context.getResources().getDrawable(backgroundResId));
        LayoutInflater inflater = LayoutInflater.from(context);
        // The shared layout must contain single_pop_listview and popup_mask_view; the rows
        // themselves come from the adapter's own layout.
        View view = inflater.inflate(R.layout.cc_uikit_single_pop_layout, null);
        listView = (ListView) view.findViewById(R.id.single_pop_listview);
        listView.setAdapter(popWindowAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is dismissed before the listener runs. itemConfiguration must be
                // non-null here, and the adapters need it as well.
                dismiss();
                if (itemConfiguration.getItemClickListener() != null) {
                    itemConfiguration.getItemClickListener().onPopWindowItemClick(parent, view, position, id);
                }
            }
        });
        // The value -1 is the Builder's marker for an unset divider.
        if (dividerDrawableResId != -1) {
            listView.setDivider(context.getResources().getDrawable(dividerDrawableResId));
        }
        if (dividerHeight != -1) {
            listView.setDividerHeight(dividerHeight);
        }

        View maskView = view.findViewById(R.id.popup_mask_view);
        if (showMaskView) {
            maskView.setVisibility(View.VISIBLE);
            // maskResId defaults to a color resource, which setBackgroundResource accepts like a
            // drawable.
            maskView.setBackgroundResource(maskResId);
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            // Hidden, so without a mask the popup shows only the list.
            maskView.setVisibility(View.GONE);
        }
        // Set last, once the list and the mask are wired.
        setContentView(view);
    }

    /**
     * Returns the list object the adapter reads, so edits to it change what the popup shows once
     * the adapter is notified or the ListView redraws.
     */
    public List<PopWindowItem> getPopWindowItemList() {
        return popWindowItemList;
    }

    /**
     * Row settings shared between the window and its adapter. A new instance has every id at 0 and
     * no listener. The text and line color ids treat 0 as unset, but the layout id must be set
     * before any row is drawn, because the adapters inflate it.
     */
    public static class ItemConfiguration {
        @LayoutRes
        private int layoutResId;
        @ColorRes
        private int textColorResId;
        @ColorRes
        private int lineColorResId;
        @ColorRes
        private int pointColorResId;

        @ColorRes
        private int selectedColorIdResTd;



        @DrawableRes
        private int upDrawableIdResId;

        @DrawableRes
        private int centerDrawableIdResId;

        @DrawableRes
        private int downDrawableIdResId;

        /**
         * Called by the row click handler after the window dismisses; when null, a click only
         * closes the popup.
         */
        private OnPopWindowItemClickListener itemClickListener;

        @ColorRes
        private int parentView;

        public ItemConfiguration() {
        }

        public int getLayoutResId() {
            return layoutResId;
        }

        public void setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        public int getTextColorResId() {
            return textColorResId;
        }

        public void setTextColorResId(int textColorResId) {
            this.textColorResId = textColorResId;
        }

        public int getLineColorResId() {
            return lineColorResId;
        }

        public void setLineColorResId(int lineColorResId) {
            this.lineColorResId = lineColorResId;
        }

        public int getPointColorResId() {
            return pointColorResId;
        }

        public void setPointColorResId(int pointColorResId) {
            this.pointColorResId = pointColorResId;
        }

        public int getSelectedColorIdResTd() {
            return selectedColorIdResTd;
        }

        public void setSelectedColorIdResTd(int selectedColorIdResTd) {
            this.selectedColorIdResTd = selectedColorIdResTd;
        }

        public int getUpDrawableIdResId() {
            return upDrawableIdResId;
        }

        public void setUpDrawableIdResId(int upDrawableIdResId) {
            this.upDrawableIdResId = upDrawableIdResId;
        }

        public int getCenterDrawableIdResId() {
            return centerDrawableIdResId;
        }

        public void setCenterDrawableIdResId(int centerDrawableIdResId) {
            this.centerDrawableIdResId = centerDrawableIdResId;
        }

        public int getDownDrawableIdResId() {
            return downDrawableIdResId;
        }

        public void setDownDrawableIdResId(int downDrawableIdResId) {
            this.downDrawableIdResId = downDrawableIdResId;
        }

        public OnPopWindowItemClickListener getItemClickListener() {
            return itemClickListener;
        }

        public void setItemClickListener(OnPopWindowItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public int getParentView() {
            return parentView;
        }

        public void setParentView(int parentView) {
            this.parentView = parentView;
        }
    }

    /**
     * Collects options with defaults: width 125 through dp2px, height 0 for wrap content, the
     * platform dialog animation, the cc_uikit_pop_down background, -1 for both divider settings,
     * and no mask.
     */
    public static class Builder {

        private int windowWidth = 125;
        private int windowHeight = 0;
        @StyleRes
        private int animationStyleResId = android.R.style.Animation_Dialog;
        @DrawableRes
        private int backgroundResId = R.drawable.cc_uikit_pop_down;
        @DrawableRes
        private int dividerDrawableResId = -1;
        private int dividerHeight = -1;
        private ItemConfiguration itemConfiguration = null;
        private boolean showMaskView = false;
        @DrawableRes
        private int maskResId = R.color.common_popup_mask_color;

        private ListPopWindowAdapter popWindowAdapter;
        private List<PopWindowItem> popWindowItemList;
        private Context context;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in, so the window, the
            // adapter and the inflated views all use the application's context and theme.
            this.context = context.getApplicationContext();
        }

        public Builder popWindowAdapter(ListPopWindowAdapter popWindowAdapter) {
            this.popWindowAdapter = popWindowAdapter;
            return this;
        }

        /**
         * Replaces the whole list and keeps the caller's object: items appended before this call
         * are dropped, and later appendListItem calls add to the caller's list.
         */
        public Builder listItems(List<PopWindowItem> item) {
            this.popWindowItemList = item;
            return this;
        }

        /**
         * Creates an ArrayList on first use. If neither item method is called, the list stays null
         * and the adapter reports zero rows.
         */
        public Builder appendListItem(PopWindowItem item) {
            if (popWindowItemList == null) {
                popWindowItemList = new ArrayList<>();
            }
            popWindowItemList.add(item);
            return this;
        }

        public Builder windowWidth(int width) {
            this.windowWidth = width;
            return this;
        }

        /**
         * Taken as pixels with no conversion, unlike windowWidth.
         */
        public Builder windowHeight(int height) {
            this.windowHeight = height;
            return this;
        }

        public Builder animationStyleResId(@StyleRes int resId) {
            this.animationStyleResId = resId;
            return this;
        }

        public Builder backgroundResId(@DrawableRes int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        public Builder dividerDrawableResId(@DrawableRes int dividerDrawableResId) {
            this.dividerDrawableResId = dividerDrawableResId;
            return this;
        }

        public Builder dividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder itemConfiguration(ItemConfiguration itemConfiguration) {
            this.itemConfiguration = itemConfiguration;
            return this;
        }

        public Builder showMaskView(boolean showMaskView) {
            this.showMaskView = showMaskView;
            return this;
        }

        public Builder maskResId(@DrawableRes int maskResId) {
            this.maskResId = maskResId;
            return this;
        }


        /**
         * Each call makes a new window but reconfigures the same adapter instance, so windows
         * built from one builder share that adapter.
         */
        public ListPopWindow build() {
            return new ListPopWindow(this);
        }

    }
}
