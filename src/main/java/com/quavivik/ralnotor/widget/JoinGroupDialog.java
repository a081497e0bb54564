/*
 * Bottom-anchored dialog offering to join a group. It is built only through Builder, whose values
 * the private constructor copies before init inflates the layout. init picks the name tip by
 * business type, the price tip by charge type, and the button text and enabled state by button
 * status, then sets up the window. The clickable group name and the join button both report to
 * JoinGroupClickListener and then dismiss; the close image only dismisses.
 */
package com.quavivik.ralnotor.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.R;

import app.proto.DensityUtils;

public class JoinGroupDialog extends Dialog implements View.OnClickListener{

    /**
     * Business types choose which name tip and paid price tip strings are used.
     */
    public static final int BUSINESS_GROUP_SPACE = 1000;
    public static final int BUSINESS_PROGRAM_LIST = 1001;

    /**
     * GROUP_CHARGE adds the price span, switches the button background, and turns NOT_JOIN into
     * the stop-sale text.
     */
    public static final int GROUP_FREE = 3000;
    public static final int GROUP_CHARGE = 3001;

    /**
     * Button status codes, passed back unchanged through onJoinClick.
     */
    public static final int GROUP_IS_FULL = 2000;
    public static final int APPLY_JOIN = 2001;
    public static final int FREE_JOIN = 2002;
    public static final int PAY_JOIN = 2003;
    public static final int NOT_JOIN = 2005;

    private Context mContext;

    private String mGroupName;
    private TextView mLiveContentGroupName;
    private String mGroupPrice;
    private TextView mLiveContentGroupPrice;
    private int mBtnStatus;
    private TextView mLiveContentBtnText;
    private ImageView mLiveContentBtnClose;

    private int mBusinessType;
    private int mGroupChargeType;
    private int mGroupId;


    /** 按钮与班级名称的点击事件 监听 */
    private JoinGroupClickListener mListener;

    private JoinGroupDialog(Builder builder){
        // builder.context goes straight to Dialog, so setContext must be called on the Builder
        // before build.
        super(builder.context);

        mContext = builder.context;
        mGroupName = builder.groupName;
        mGroupPrice = builder.groupPrice;
        mBtnStatus = builder.btnStatus;
        mListener = builder.listener;
        mBusinessType = builder.businessType;
        mGroupChargeType = builder.groupChargeType;
        mGroupId = builder.groupId;

        init();
    }

    private void init(){
        // Inflated without a parent, so the root's own layout size is dropped. Width and height
        // come from the window attributes set at the end of init.
        View dialogContainer = LayoutInflater.from(mContext).inflate(R.layout.cc_uikit_join_group_dialog, null);
        mLiveContentBtnClose = (ImageView)dialogContainer.findViewById(R.id.image_close);
        mLiveContentGroupName = (TextView)dialogContainer.findViewById(R.id.tv_group_name);
        mLiveContentGroupPrice = (TextView)dialogContainer.findViewById(R.id.tv_group_price);
        mLiveContentBtnText = (TextView)dialogContainer.findViewById(R.id.tv_btn_text);

        // The group name is wrapped in its own format string, placed into the business-type tip,
        // and then searched for again to place the span.
        String nameFormat = getContext().getResources().getString(R.string.cc_uikit_group_name_format, mGroupName);
        int tipResNameId = -1;
        switch (mBusinessType){
            case BUSINESS_GROUP_SPACE:
                tipResNameId = R.string.cc_uikit_content_group_name;
                break;
            case BUSINESS_PROGRAM_LIST:
                tipResNameId = R.string.cc_uikit_program_group_name;
                break;
        }
        String nameTip = getContext().getString(tipResNameId, nameFormat);


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nameTip);
        GroupNameClick groupNameClick = new GroupNameClick();
        // The span covers the first occurrence of nameFormat in the finished tip.
        int nameStart = nameTip.indexOf(nameFormat);
        spannableStringBuilder.setSpan(groupNameClick, nameStart, nameStart + nameFormat.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the colour the TextView would otherwise draw behind a
        // pressed span.
        mLiveContentGroupName.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        mLiveContentGroupName.setText(spannableStringBuilder);// 配置span与Textview
        //TextView需要调用这个方法，否则点击事件不会生效
        mLiveContentGroupName.setMovementMethod(LinkMovementMethod.getInstance());

        int resId = -1;
        switch (mGroupChargeType){
            case GROUP_FREE:
                resId = R.string.cc_uikit_content_free_join_group;

                break;
            case GROUP_CHARGE:
                switch (mBusinessType){
                    case BUSINESS_GROUP_SPACE:
                        resId = R.string.cc_uikit_content_pay_join_group;
                        break;
                    case BUSINESS_PROGRAM_LIST:
                        resId = R.string.cc_uikit_program_pay_join_group;
                        break;
                }
                break;
        }

        String priceTip = getContext().getString(resId,mGroupPrice);
        SpannableStringBuilder priceSpanBuilder = new SpannableStringBuilder(priceTip);
        // Only a charged group gets the price span, placed on the first occurrence of mGroupPrice
        // in the tip.
        if (mGroupChargeType == GROUP_CHARGE) {
            GroupPriceClick groupPriceClick = new GroupPriceClick();
            int priceStart = priceTip.indexOf(mGroupPrice);
            priceSpanBuilder.setSpan(groupPriceClick, priceStart, priceStart + mGroupPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mLiveContentGroupPrice.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        mLiveContentGroupPrice.setText(priceSpanBuilder);

        int btnTextId = -1;
        // The button stays disabled unless the status is FREE_JOIN, PAY_JOIN or APPLY_JOIN.
        boolean enable = false;
        switch (mBtnStatus){
            case FREE_JOIN:
                btnTextId = R.string.cc_uikit_btn_text_free_join;
                enable = true;
                break;
            case PAY_JOIN:
                btnTextId = R.string.cc_uikit_btn_text_pay_join;
                enable = true;
                break;
            case APPLY_JOIN:
                btnTextId = R.string.cc_uikit_btn_text_apply_join;
                enable = true;
                break;
            case GROUP_IS_FULL:
                btnTextId = R.string.cc_uikit_btn_text_group_is_full;
                break;
            case NOT_JOIN:
                if (mGroupChargeType == GROUP_CHARGE) {
                    btnTextId = R.string.cc_uikit_btn_text_stop_sale;
                } else {
                    btnTextId = R.string.cc_uikit_btn_text_not_join;
                }
                break;
        }
        mLiveContentBtnText.setText(getContext().getResources().getString(btnTextId));
        mLiveContentBtnText.setEnabled(enable);
        mLiveContentBtnClose.setOnClickListener(this);
        mLiveContentBtnText.setOnClickListener(this);
        if (mGroupChargeType == GROUP_CHARGE) {
            mLiveContentBtnText.setBackgroundResource(R.drawable.cc_uikit_join_group_charge_btn_selector);

        } else {
            mLiveContentBtnText.setBackgroundResource(R.drawable.cc_uikit_join_group_btn_selector);
        }
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogContainer);
        Window window = getWindow();
        // The window sits at the bottom, slides in with the popup style, spans the full width and
        // wraps its height. Its transparent background lets only the layout's own drawing show.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.cc_uikit_popup_window_from_bottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Close just dismisses. The join button reports mBtnStatus and mGroupId when a listener is
        // set, then dismisses either way; a disabled button gets no clicks.
        if (v.getId() == R.id.image_close){
            dismiss();
        }else if (v.getId() == R.id.tv_btn_text){
            if (mListener != null){
                mListener.onJoinClick(mBtnStatus, mGroupId);
            }
            dismiss();
        }
    }

    /**
     * Every setter returns the Builder for chaining, and build hands it to the private
     * constructor.
     */
    public static class Builder{

        /** 按钮状态：已满 申请加入 免费加入 收费加入 不可加入 */
        private int btnStatus;
        private Context context;
        /** 班级名称 */
        private String groupName;;
        /** 班级标价 */
        private String groupPrice;

        /** 业务类型 来自课程表的加入班级的cell点击时弹出 ，  空间加入内容*/
        private int businessType;

        /** 收费类型 */
        private int groupChargeType;

        public Builder setContext(Context context){
            this.context = context;
            return this;
        }

        public Builder setGroupId(int groupId){
            this.groupId = groupId;
            return this;
        }

        private int groupId;

        public Builder setGroupName(String name){
            groupName = name;
            return this;
        }

        public Builder setGroupPrice(String price){
            groupPrice = price;
            return this;
        }

        /**
         * Stores a button status code (GROUP_IS_FULL, APPLY_JOIN, FREE_JOIN, PAY_JOIN or
         * NOT_JOIN), which init maps to text and enabled state.
         */
        public Builder setBtnText(int status){
            btnStatus = status;
            return this;
        }

        public Builder setBusinessType(int type){
            businessType = type;
            return this;
        }

        public Builder setGroupChargeType(int chargeType){
            groupChargeType = chargeType;
            return this;
        }

        /**
         * May be left unset; both click paths check for null before calling it.
         */
        public Builder setBtnClickLister(JoinGroupClickListener listener){
            this.listener = listener;
            return this;
        }

        private JoinGroupClickListener listener;

        public JoinGroupDialog build(){
            return new JoinGroupDialog(this);
        }
    }

    /**
     * 班级名称点击的span
     */
    class GroupNameClick extends ClickableSpan {

        private GroupNameClick() {
        }

        @Override
        public void onClick(View v) {
            // Tapping the name reports the group id and name, then always closes the dialog.
            if(mListener != null ){
                mListener.onGroupNameClick(mGroupId, mGroupName);
            }

            dismiss();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set, so the default link underline is not applied.
            ds.setColor(getContext().getResources().getColor(R.color.cc_uikit_tip_name_color));
        }
    }

    /**
     * 价格的span
     *
     */
    class GroupPriceClick extends ClickableSpan {

        private GroupPriceClick() {
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * The span only changes appearance: it sets the price colour and a text size from
         * DensityUtils.dp2px for 16. Its onClick is empty.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getContext().getResources().getColor(R.color.cc_uikit_tip_price_color));
            ds.setTextSize(DensityUtils.dp2px(mContext,16));
        }
    }

    /**
     * onJoinClick receives the button status, so the caller can tell free, paid and apply joins
     * apart.
     */
    public interface JoinGroupClickListener {
        void onJoinClick(int btnStatus, int groupId);
        void onGroupNameClick(int groupId, String groupName);
    }
}
