/*
 * Shows a list of strings as a full-width dialog that slides up from the bottom of the screen,
 * with an optional title, and reports which row was tapped. A Builder gathers the context, items,
 * listener, colour and size resources, and build() passes it to the constructor, which copies
 * every value and at once inflates and fills the layout in init(). Each row carries its list index
 * as a view tag, and one shared click listener turns that tag into the callback. Call setContext
 * and setItems before build(), because init() reads both.
 */
package com.quavivik.ralnotor.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用底部弹出列表
 */
public class BottomSelectItemDialog extends Dialog{

    /**
     * Colour and background fields hold resource IDs, not ARGB values; they are resolved through
     * getResources() or passed to setBackgroundResource.
     */
    private Context mContext;
    private String mTitle;
    private List<String> mItems;
    private OnItemClickListener mOnItemClickListener;

    private int mTitleColor;
    private int mTitleBg;
    private int mTitleDiliverColor;
    private int mItemColor;
    private int mItemSelectedColor;
    private int mItemTextSize;
    private int mLineHeight;
    private int mLineColor;

    /**
     * Rows whose text equals this string get the selected colour and the check icon, so duplicate
     * matching entries are all marked.
     */
    private String mSelectedItem;

    /**
     * In raw pixels, not converted from dp.
     */
    private static final int mDivideHeight=1;

    private TextView tvTitle;
    private View mLineView;

    public interface OnItemClickListener {
        public void onItemClick(final int position);
    }

    /**
     * If no listener was set, a tap does nothing and the dialog stays open; otherwise the callback
     * runs before dismiss().
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer index = (Integer) v.getTag();
            if (index != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index);
                dismiss();
            }
        }
    };

    public BottomSelectItemDialog(Builder builder) {
        super(builder.mContext);
        this.mContext=builder.mContext;
        this.mTitle=builder.mTitle;
        this.mItems=builder.mItems;
        this.mOnItemClickListener=builder.mOnItemClickListener;
        this.mTitleColor=builder.mTitleColor;
        this.mTitleBg=builder.mTitleBg;
        this.mTitleDiliverColor=builder.mTitleDiliverColor;
        this.mItemColor=builder.mItemColor;
        this.mItemSelectedColor=builder.mItemSelectedColor;
        this.mItemTextSize=builder.mItemTextSize;
        this.mLineHeight=builder.mLineHeight;
        this.mLineColor=builder.mLineColor;
        this.mSelectedItem=builder.mSelectedItem;

        init();
    }


    private void init(){
        View view= LayoutInflater.from(mContext).inflate(R.layout.common_layout_popup_select, null);

        tvTitle=(TextView)view.findViewById(R.id.common_title);
        LinearLayout container=(LinearLayout) view.findViewById(R.id.common_item_container);
        mLineView=view.findViewById(R.id.common_title_divide_line);

        //title
        if(TextUtils.isEmpty(mTitle)){
            setTitleVisibility(false);
        }else{
            setTitleVisibility(true);
            tvTitle.setText(mTitle);
            tvTitle.setTextColor(mContext.getResources().getColor(mTitleColor));
            tvTitle.setBackgroundResource(mTitleBg);
            mLineView.setBackgroundResource(mTitleDiliverColor);
        }

        // A null item list throws here, and an empty list gives a dialog with no rows.
        int count = mItems.size();
        for (int i = 0; i < count; i++) {
            int itemColor;
            boolean isSelected=false;
            if(!TextUtils.isEmpty(mSelectedItem) && mSelectedItem.equals(mItems.get(i))){
                itemColor=mItemSelectedColor;
                isSelected=true;
            }else{
                itemColor=mItemColor;
                isSelected=false;
            }
            View itemView = makeItem(mItems.get(i),itemColor, mItemTextSize, isSelected);
            itemView.setTag(i);
            itemView.setOnClickListener(mClickListener);
            container.addView(itemView);
            //分割线
            if (count >= 2) {
                if(i == count - 2){
                    container.addView(makeLine(dip2px(mContext,mLineHeight)));
                }else if(i < count - 1){
                    container.addView(makeLine(mDivideHeight));
                }
            }

        }

        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.common_popup_window); // 添加动画
        // A transparent window background lets the inflated layout's own background show, with no
        // default dialog frame around it.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /**
     *  设置title的显示与隐藏
     */
    private void setTitleVisibility(boolean show){
        if(show){
            tvTitle.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        }else{
            tvTitle.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 50dp at density 2.75 gives
     * 137.5 + 0.5 = 138.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Each row has a fixed height of 50dp and fills the width.
     */
    private View makeItem(final String itemName,  int itemColor, int itemTextSize, boolean isSelected) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.common_layout_popup_select_item,null);

        int h = dip2px(mContext,50);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, h);
        view.setLayoutParams(params);

        TextView tvText=(TextView)view.findViewById(R.id.tv_content);
        tvText.setText(itemName);

        tvText.setTextColor(mContext.getResources().getColor(itemColor));
        // The text size is treated as dp and converted to pixels, so it scales with screen density
        // but not with the user's font scale.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(mContext,itemTextSize));

        view.setBackgroundResource(R.drawable.common_list_item_normal_selecter);

        ImageView ivSelected=(ImageView) view.findViewById(R.id.iv_select);
        if(isSelected){
            ivSelected.setVisibility(View.VISIBLE);
        }else{
            ivSelected.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Takes a height already in pixels; callers convert dp themselves.
     */
    private View makeLine(int height) {
        View lineView=new View(mContext);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        lineView.setLayoutParams(params);
        lineView.setBackgroundResource(mLineColor);
        return lineView;
    }



    /**
     * Defaults apply to any setter that is not called; the title stays hidden unless setTitle gets
     * a non-empty string.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private List<String> mItems;
        private OnItemClickListener mOnItemClickListener;

        private int mTitleColor=R.color.common_grey_color_99;
        private int mTitleBg=android.R.color.white;
        private int mTitleDiliverColor=R.color.common_divide_line;
        private int mItemColor=R.color.common_dark_color_33;
        private int mItemSelectedColor=R.color.common_dialog_item_selected_color;
        private int mItemTextSize=16;
        private int mLineHeight=1;
        private int mLineColor=R.color.common_divide_line;

        private String mSelectedItem;

        public Builder setContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        /**
         * Copies the array into a new list, and a null array gives an empty list rather than null.
         */
        public Builder setItems(String[] mItems) {
            this.mItems = new ArrayList<String>();
            if(mItems!=null){
                for(int i=0; i<mItems.length; i++){
                    this.mItems.add(mItems[i]);
                }
            }
            return this;
        }

        /**
         * Keeps the caller's list reference, so changes made to it before build() show up in the
         * dialog.
         */
        public Builder setItems(List<String> mItems) {
            this.mItems = mItems;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
            return this;
        }

        public Builder setTitleColor(int mTitleColor) {
            this.mTitleColor = mTitleColor;
            return this;
        }

        public Builder setTitleBg(int mTitleBg) {
            this.mTitleBg = mTitleBg;
            return this;
        }

        public Builder setTitleDiliverColor(int mTitleDiliverColor) {
            this.mTitleDiliverColor = mTitleDiliverColor;
            return this;
        }

        public Builder setItemColor(int mItemColor) {
            this.mItemColor = mItemColor;
            return this;
        }

        public Builder setItemSelectedColor(int mItemSelectedColor) {
            this.mItemSelectedColor = mItemSelectedColor;
            return this;
        }

        public Builder setItemTextSize(int mItemTextSize) {
            this.mItemTextSize = mItemTextSize;
            return this;
        }

        public Builder setLineHeight(int mLineHeight) {
            this.mLineHeight = mLineHeight;
            return this;
        }

        public Builder setLineColor(int mLineColor) {
            this.mLineColor = mLineColor;
            return this;
        }

        public Builder setSelectedItem(String mSelectedItem) {
            this.mSelectedItem = mSelectedItem;
            return this;
        }

        public BottomSelectItemDialog build(){
            return new BottomSelectItemDialog(this);
        }
    }
}
