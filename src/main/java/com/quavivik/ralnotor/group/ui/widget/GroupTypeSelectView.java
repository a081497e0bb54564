/*
 * A LinearLayout compound view showing one group-type option, with its title and description read
 * from XML attributes into an inflated cell layout. updateType then picks the cell background and
 * decides whether a fee prompt with an action link is shown. When the prompt is shown,
 * updateFeeText sets its text from the authority code and routes clicks on the action to the
 * registered GroupTypeClickListener. Only the two constructors that take attributes inflate the
 * layout; after the single-argument constructor the child views stay null, so updateType and the
 * setters rely on one of the other constructors.
 */
package com.quavivik.ralnotor.group.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;

public class GroupTypeSelectView extends LinearLayout {

    /**
     * 权限已冻结
     */
    public static final int AUTHORITY_FROZEN = 1;
    /**
     * updateFeeText compares only against AUTHORITY_FROZEN and AUTHORITY_OPEN; any other code
     * keeps the previous prompt text and makes the action click do nothing.
     */
    public static final int AUTHORITY_OPEN = 2;

    private static final int LEGACY_AUTHORITY_OPEN = 2;


    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String description;

    /**
     * 群类型标题
     */
    private ColorTextView titleView;

    /**
     * 群类型描述
     */
    private ColorTextView descriptionView;

    /**
     * 开通付费提示
     */
    private TextView openFeeView;

    /**
     * 开通付费动作
     */
    private TextView openFeeActionView;

    /**
     * 群类型背景
     */
    private View cellBackground;

    /**
     * Kept so updateFeeText can resolve string resources after construction.
     */
    private Context context;

    /**
     * May stay null; the action click handler checks it before calling.
     */
    private GroupTypeClickListener listener;

    public interface GroupTypeClickListener {

        /**
         * 权限已开通时点击动作
         */
        void onOpenAuthority();


        /**
         * 权限已冻结时点击动作
         */
        void onFrozenAuthority();
    }


    /**
     * Takes effect even for a click handler already bound, because that handler reads this field
     * at click time.
     */
    public void setGroupTypeClickListener(GroupTypeClickListener l) {

        listener = l;
    }

    /**
     * 属性加载
     *
     * @param context
     * @param attrs
     */
    private void loadAttributes(Context context, AttributeSet attrs) {

        // An attribute missing from the XML gives a null string, which initView passes to setText
        // and so shows as empty text.
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.GroupTypeView);
        title = typed.getString(R.styleable.GroupTypeView_group_type_title);
        description = typed.getString(R.styleable.GroupTypeView_group_type_description);

        // Released only after both values are copied into fields.
        typed.recycle();

    }


    public GroupTypeSelectView(Context context) {

        super(context);
        this.context = context;
    }

    public GroupTypeSelectView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;
        loadAttributes(context, attrs);
        // Attributes must load first because initView writes title and description into the
        // inflated text views.
        initView(context);
    }

    public GroupTypeSelectView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        loadAttributes(context, attrs);
        initView(context);
    }


    /**
     * 初始化界面
     */
    private void initView(Context context) {

        // Passing this as root attaches the inflated children to this layout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.cc_group_item_select_group_type, this);

        cellBackground = findViewById(R.id.cell_background);

        titleView = (ColorTextView) findViewById(R.id.tv_group_type_title);

        descriptionView = (ColorTextView) findViewById(R.id.tv_group_type_description);

        openFeeView = (TextView) findViewById(R.id.tv_group_type_open_fee);

        openFeeActionView = (TextView) findViewById(R.id.tv_group_type_open_fee_action);

        titleView.setText(title);

        descriptionView.setText(description);
    }

    /**
     * 显示群类型
     *
     * @param enableModifyKick
     */
    public void updateType(boolean enableModifyKick, boolean isAuthority, int authority) {

        // For example, enableModifyKick true, isAuthority false and authority 1 give the disabled
        // fee background and a visible prompt with the frozen texts. With enableModifyKick false,
        // isAuthority and authority are ignored and the public background is used.
        if (enableModifyKick) {
            if (isAuthority) {
                cellBackground.setBackgroundResource(R.drawable.cc_group_type_fee);
                setFeeVisible(false);
            } else {
                cellBackground.setBackgroundResource(R.drawable.cc_group_type_fee_disable);
                setFeeVisible(true);
                // Runs after the prompt is made visible; each call replaces the action's click
                // handler with one bound to this authority.
                updateFeeText(authority);
            }
        } else {
            setFeeVisible(false);
            cellBackground.setBackgroundResource(R.drawable.cc_group_type_public);
        }
    }

    public void setTitle(String  title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setCellBackground(int resId) {
        cellBackground.setBackgroundResource(resId);
    }

    /**
     * 用类型设置文本
     *
     * @param type
     */
    private void updateFeeText(final int type) {

        if (type == AUTHORITY_FROZEN) {
            openFeeView.setText(context.getResources().getString(R.string.cc_group_fee_frozen_authority));
            openFeeActionView.setText(context.getResources().getString(R.string.cc_group_fee_frozen_authority_action));
        } else if (type == AUTHORITY_OPEN) {
            openFeeView.setText(context.getResources().getString(R.string.cc_group_fee_open_authority));
            openFeeActionView.setText(context.getResources().getString(R.string.cc_group_fee_open_authority_action));
        }

        // The handler captures type, so a click dispatches on the authority from the latest
        // updateFeeText call, not on the value shown at layout time.
        openFeeActionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (type == AUTHORITY_FROZEN) {
                        listener.onFrozenAuthority();
                    } else if (type == AUTHORITY_OPEN) {
                        listener.onOpenAuthority();
                    }
                }
            }
        });

    }

    /**
     * 设置费用可见性
     *
     * @param visibile
     */
    private void setFeeVisible(boolean visibile) {

        // The description stays visible in both branches; only the two fee views are toggled
        // between VISIBLE and GONE.
        if (visibile) {
            descriptionView.setVisibility(VISIBLE);
            openFeeView.setVisibility(VISIBLE);
            openFeeActionView.setVisibility(VISIBLE);
        } else {
            openFeeView.setVisibility(GONE);
            openFeeActionView.setVisibility(GONE);
            descriptionView.setVisibility(VISIBLE);
        }
    }
}
