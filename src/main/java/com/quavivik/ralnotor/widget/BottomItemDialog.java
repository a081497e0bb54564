/*
 * Shows a full-width dialog at the bottom of the screen that lists text items and reports which
 * one was tapped. Builder gathers the title, items, colors and sizes; build hands it to the
 * constructor, which copies the values and calls init. init inflates the layout, makes one tagged
 * TextView per item with dividers between them, and sets up the window. A shared click listener
 * turns a tap back into the item index, calls the OnItemClickListener and dismisses.
 */
package com.quavivik.ralnotor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.proto.DensityUtils;

public class BottomItemDialog extends Dialog {

    private TextView tvTitle;
    private View mLineView;
    private LinearLayout mItemContainer;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    private String mTitle;
    private List<Item> mItems;
    private int mItemTextSize;

    private int mTitleColor;
    private int mItemColor;
    private int mLineColor;
    private int mLineHeight;

    /**
     * Height in raw pixels for the ordinary dividers; unlike mLineHeight, it is not converted from
     * dp.
     */
    private static final int mDivideHeight = 1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class Item {
        String text;
        /**
         * Zero, the default from the one-argument constructor, means no text appearance is
         * applied.
         */
        int style;

        public Item(String text, int style) {
            this.style = style;
            this.text = text;
        }

        public Item(String text) {
            this.text = text;
        }
    }

    public static class Builder {

        private Context mContext;
        private String mTitle;
        private List<Item> mItems = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener;
        /**
         * Item text size in dp; makeItem converts it to pixels.
         */
        private int mItemTextSize = 16;
        private int mTitleColor = 0xff999999;
        private int mItemColor = 0xff333333;
        /**
         * In dp, and used only for the divider above the last item.
         */
        private int mLineHeight = 1;
        private int mLineColor = 0xffdfdfdf;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * A null array keeps the current items; otherwise the list is replaced.
         */
        public Builder setItems(String[] items) {
            if (null != items) {
                mItems.clear();
                for (String item : items) {
                    mItems.add(new Item(item));
                }
            }
            return this;
        }

        public Builder setItems(String[] items, int[] style) {
            // The lengths must match pairwise; unlike the other overloads, a null array is not
            // skipped and fails on length.
            if (items.length != style.length) {
                throw new IllegalArgumentException("string not format style");
            }
            mItems.clear();
            for (int i = 0; i < items.length; i++) {
                mItems.add(new Item(items[i], style[i]));
            }
            return this;
        }

        public Builder setItems(Item[] items) {
            if (null != items) {
                mItems.clear();
                // Item objects are added as given, not copied.
                for (Item item : items) {
                    mItems.add(item);
                }
            }
            return this;
        }

        /**
         * A null list keeps the current items; otherwise they are replaced through the iterator
         * overload.
         */
        public Builder setItems(List<String> items) {
            if (null != items) {
                setItems(items.iterator());
            }
            return this;
        }

        private Builder setItems(Iterator<String> itemIterator) {
            if (null != itemIterator) {
                mItems.clear();
                while (itemIterator.hasNext()) {
                    String item = itemIterator.next();
                    mItems.add(new Item(item));
                }
            }
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
            return this;
        }

        public Builder setItemTextSize(int textSize) {
            mItemTextSize = textSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            mTitleColor = titleColor;
            return this;
        }

        public Builder setItemColor(int color) {
            mItemColor = color;
            return this;
        }

        public Builder setLineHeight(int height) {
            mLineHeight = height;
            return this;
        }

        public Builder setLineColor(int color) {
            mLineColor = color;
            return this;
        }

        public BottomItemDialog build() {
            return new BottomItemDialog(this);
        }
    }

    public BottomItemDialog(Builder builder) {
        super(builder.mContext);
        mContext = builder.mContext;
        mTitle = builder.mTitle;

        // Keeps the Builder's own list rather than a copy; item views are created from it once in
        // init.
        mItems = builder.mItems;
        mOnItemClickListener = builder.mOnItemClickListener;
        mItemTextSize = builder.mItemTextSize;
        mTitleColor = builder.mTitleColor;
        mItemColor = builder.mItemColor;

        mLineHeight = builder.mLineHeight;
        mLineColor = builder.mLineColor;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent; setContentView later places it in the dialog window.
        View view = inflater.inflate(R.layout.cc_uikit_popwindow_bottom_layout, null);
        tvTitle = view.findViewById(R.id.title);
        mLineView = view.findViewById(R.id.view_line);
        mItemContainer = view.findViewById(R.id.items);

        // A null or empty title hides both the title and the line view under it.
        if (TextUtils.isEmpty(mTitle)) {
            setTitleVisibility(false);
        } else {
            setTitleVisibility(true);
            tvTitle.setText(mTitle);
            tvTitle.setTextColor(mTitleColor);
        }

        int size = mItems.size();
        for (int i = 0; i < size; i++) {
            Item item = mItems.get(i);
            TextView tv = makeItem(item, mItemColor, mItemTextSize);
            // The index stored here is what mClickListener reads back and reports.
            tv.setTag(i);
            mItemContainer.addView(tv);
            // Dividers go after every item but the last, and the one after the next-to-last item
            // uses mLineHeight in dp. With 4 items: 1 px after items 0 and 1, mLineHeight dp after
            // item 2, and none after item 3. A single item gets no divider.
            if (size >= 2 && i < size) {
                if (i == size - 2) {
                    mItemContainer.addView(makeLine(DensityUtils.dp2px(mContext, mLineHeight)));
                } else if (i < size - 1) {
                    mItemContainer.addView(makeLine(mDivideHeight));
                }
            }
        }

        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.cc_uikit_popup_window_from_bottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Full width and content height, so the bottom-gravity window spans the screen edge to
        // edge.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    private void setTitleVisibility(boolean visibility) {
        if (visibility) {
            tvTitle.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }
    }

    private TextView makeItem(Item item, int color, int textSize) {
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(mContext, 50)));
        tv.setText(item.text);
        tv.setTextColor(color);
        // The size is converted to pixels here and set with the pixel unit so it is not scaled
        // again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(mContext, textSize));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(mClickListener);
        tv.setBackgroundResource(R.drawable.cc_uikit_item_bottom_dialog_selecter);
        // Applied after color and size, so a style that sets them overrides the values above; the
        // Context overload covers versions before M.
        if (item.style != 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                tv.setTextAppearance(mContext, item.style);
            } else {
                tv.setTextAppearance(item.style);
            }
        }
        return tv;
    }

    /**
     * item间的分割线
     *
     * @param height 分割线height
     */
    private View makeLine(int height) {
        View view = new View(mContext);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setBackgroundColor(mLineColor);
        return view;
    }

    /**
     * A field initializer, so it is assigned before the constructor body runs init and makeItem
     * attaches it to each item.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            // Dismisses only when a listener is set; without one, a tap leaves the dialog open.
            if (position!=null && null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(position);
                dismiss();
            }
        }
    };
}
