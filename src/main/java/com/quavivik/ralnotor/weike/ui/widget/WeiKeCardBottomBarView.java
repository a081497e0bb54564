/*
 * Builds a bottom bar for card screens whose buttons and page and comment indicators change with a
 * display style, and slides a panel of add, delete, sort and preview buttons up and down. Every
 * click on its buttons or on the bar itself goes through onClick, which runs the panel animation
 * for the more, close and panel buttons and then forwards the same view to an optional outside
 * listener. The page number view's tag records whether the number should return once the panel
 * hides: setPageNumber writes it, the show animation sets it to true unless it is false, and the
 * hide animation reads it. The enable setters swap each button's icon and text colour.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.weike.R;

import app.proto.DensityUtils;
import app.proto.WeikeTextUtils;

/**
 * 微课卡片操作按钮集合
 */

public class WeiKeCardBottomBarView extends RelativeLayout implements View.OnClickListener {

    private TextView templateButton;
    private TextView pageNumberView;
    private ImageView moreButton;
    private ImageView closeButton;
    private TextView commentNumberView;
    private View moreLayout;
    private TextView addButton;
    private TextView deleteButton;
    private TextView sortButton;
    private TextView previewButton;
    /**
     * Both animators are created on the first relevant click, using moreLayout's height at that
     * moment, and are then reused, so later height changes are not picked up.
     */
    private ObjectAnimator showMoreAnimator;
    private ObjectAnimator hideMoreAnimator;
    /**
     * Gets every click after the bar's own handling, including clicks that start no animation.
     */
    private View.OnClickListener selfClickListener;
    private Context context;

    public WeiKeCardBottomBarView(Context context) {
        super(context);
        init(context);
    }

    public WeiKeCardBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeiKeCardBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation attaches the layout to this view, and binding must come before setClickListeners,
     * which uses the bound views.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_weike_card_bottombar_view, this);
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        templateButton = this.findViewById(R.id.weike_tv_btn_template);
        pageNumberView = this.findViewById(R.id.weike_tv_page_number);
        moreButton = this.findViewById(R.id.weike_iv_more);
        closeButton = this.findViewById(R.id.weike_iv_close);
        commentNumberView = this.findViewById(R.id.weike_tv_comment_number);
        moreLayout = this.findViewById(R.id.weike_ll_more);
        addButton = this.findViewById(R.id.weike_tv_btn_add);
        deleteButton = this.findViewById(R.id.weike_tv_btn_delete);
        sortButton = this.findViewById(R.id.weike_tv_btn_sort);
        previewButton = this.findViewById(R.id.weike_tv_btn_preview);
    }

    private void setClickListeners() {
        templateButton.setOnClickListener(this);
        commentNumberView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The bar registers itself too, so taps on its background also reach onClick and the
        // outside listener.
        this.setOnClickListener(this);
    }

    /**
     * 设置底部操作栏的样式，接口方式由外部控制按钮的显示和隐藏
     */
    public void setBarStyle(ShowStyle style) {
        // moreLayout becomes INVISIBLE rather than GONE, so it stays laid out and getHeight()
        // gives the animators a real distance, and a style outside the three values changes
        // nothing.
        if (style == ShowStyle.PREVIEW) {
            templateButton.setVisibility(GONE);
            pageNumberView.setVisibility(VISIBLE);
            moreButton.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            commentNumberView.setVisibility(GONE);
            moreLayout.setVisibility(INVISIBLE);
        } else if (style == ShowStyle.EDIT) {
            templateButton.setVisibility(VISIBLE);
            pageNumberView.setVisibility(VISIBLE);
            moreButton.setVisibility(VISIBLE);
            closeButton.setVisibility(GONE);
            commentNumberView.setVisibility(GONE);
            moreLayout.setVisibility(INVISIBLE);
        } else if (style == ShowStyle.STUDY) {
            templateButton.setVisibility(GONE);
            pageNumberView.setVisibility(VISIBLE);
            moreButton.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            commentNumberView.setVisibility(VISIBLE);
            moreLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置页码 为空字符串或者null时隐藏该控件
     */
    public void setPageNumber(String currentNumber, String totalNumber) {
        // Empty values hide the number but keep its space, and the false tag stops the hide
        // animation from bringing it back.
        if (TextUtils.isEmpty(currentNumber) || TextUtils.isEmpty(totalNumber)) {
            pageNumberView.setVisibility(INVISIBLE);
            pageNumberView.setTag(false);
        } else {
            // While the panel is up, the number stays hidden, and the true tag lets the hide
            // animation show it later, for example "3" and "10" appear as "3/10".
            if (moreLayout.getVisibility() == INVISIBLE) {
                pageNumberView.setVisibility(VISIBLE);
            }
            pageNumberView.setTag(true);
            String pageStr = currentNumber + "/" + totalNumber;
            pageNumberView.setText(pageStr);
        }
    }

    /**
     * 设置评论数，为空、非数字或者"0"时不显示数字
     */
    public void setCommentNumber(String number) {
        // Thanks to short-circuiting, Integer.valueOf only runs on strings that passed both
        // earlier checks, and a zero clears the text rather than hiding the view.
        if (TextUtils.isEmpty(number) || !WeikeTextUtils.isDigitsOnly(number) || Integer.valueOf(number) == 0) {
            commentNumberView.setText("");
        } else {
            // The trimmed value is parsed as a long and WeikeTextUtils.formatDuration turns it
            // into the shown text.
            long num = Long.valueOf(number.trim());
            commentNumberView.setText(WeikeTextUtils.formatDuration(context, num));
        }
    }


    /**
     * 设置模板按钮的可用性
     */
    public void setBtnTemplateEnabled(boolean enabled) {
        // This button puts its icon in the left slot with 7dp padding, and setCompoundDrawables
        // uses the drawable's bounds as given, so the bounds are set to its minimum size first.
        templateButton.setEnabled(enabled);
        int resId = enabled ? R.drawable.cc_weike_template_icon : R.drawable.cc_weike_template_disable_icon;
        int colorId = enabled ? R.color.cc_weike_text_color : R.color.cc_weike_disable_text_color;
        Drawable drawableTop = context.getResources().getDrawable(resId);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        int padding = DensityUtils.dpToPx(context, 7);
        templateButton.setCompoundDrawablePadding(padding);
        templateButton.setCompoundDrawables(drawableTop, null, null, null);
        templateButton.setTextColor(context.getResources().getColor(colorId));
    }

    /**
     * 设置更多按钮的可用性
     */
    public void setBtnMoreEnabled(boolean enabled) {
        // Only the image changes here, and the button has no text colour to update.
        moreButton.setEnabled(enabled);
        int resId = enabled ? R.drawable.cc_weike_more_icon : R.drawable.cc_weike_more_disable_icon;
        moreButton.setImageResource(resId);
    }

    /**
     * 设置添加卡片的可用性
     */
    public void setBtnAddCardEnabled(boolean enabled) {
        // The icon is placed above the text with 3dp padding, in the same pattern as the delete,
        // sort and preview setters below.
        addButton.setEnabled(enabled);
        int resId = enabled ? R.drawable.cc_weike_add_icon : R.drawable.cc_weike_add_disable_icon;
        int colorId = enabled ? R.color.cc_weike_text_color : R.color.cc_weike_disable_text_color;
        Drawable drawableTop = context.getResources().getDrawable(resId);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        int padding = DensityUtils.dpToPx(context, 3);
        addButton.setCompoundDrawablePadding(padding);
        addButton.setCompoundDrawables(null, drawableTop, null, null);
        addButton.setTextColor(context.getResources().getColor(colorId));
    }

    /**
     * 设置删除按钮的可用性
     */
    public void setBtnDeleteCardEnabled(boolean enabled) {
        // This follows the add setter, with delete's own pair of enabled and disabled icons.
        deleteButton.setEnabled(enabled);
        int resId = enabled ? R.drawable.cc_weike_delete_icon : R.drawable.cc_weike_delete_disable_icon;
        int colorId = enabled ? R.color.cc_weike_text_color : R.color.cc_weike_disable_text_color;
        Drawable drawableTop = context.getResources().getDrawable(resId);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        int padding = DensityUtils.dpToPx(context, 3);
        deleteButton.setCompoundDrawablePadding(padding);
        deleteButton.setCompoundDrawables(null, drawableTop, null, null);
        deleteButton.setTextColor(context.getResources().getColor(colorId));
    }

    /**
     * 设置排序按钮的可用性
     */
    public void setBtnSortEnabled(boolean enabled) {
        // This follows the add setter, with sort's own pair of enabled and disabled icons.
        sortButton.setEnabled(enabled);
        int resId = enabled ? R.drawable.cc_weike_sort_icon : R.drawable.cc_weike_sort_disable_icon;
        int colorId = enabled ? R.color.cc_weike_text_color : R.color.cc_weike_disable_text_color;
        Drawable drawableTop = context.getResources().getDrawable(resId);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        int padding = DensityUtils.dpToPx(context, 3);
        sortButton.setCompoundDrawablePadding(padding);
        sortButton.setCompoundDrawables(null, drawableTop, null, null);
        sortButton.setTextColor(context.getResources().getColor(colorId));
    }

    /**
     * 设置预览按钮的可用性
     */
    public void setBtnPreviewEnabled(boolean enabled) {
        // This follows the add setter, with preview's own pair of enabled and disabled icons.
        previewButton.setEnabled(enabled);
        int resId = enabled ? R.drawable.cc_weike_preview_icon : R.drawable.cc_weike_preview_disable_icon;
        int colorId = enabled ? R.color.cc_weike_text_color : R.color.cc_weike_disable_text_color;
        Drawable drawableTop = context.getResources().getDrawable(resId);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        int padding = DensityUtils.dpToPx(context, 3);
        previewButton.setCompoundDrawablePadding(padding);
        previewButton.setCompoundDrawables(null, drawableTop, null, null);
        previewButton.setTextColor(context.getResources().getColor(colorId));
    }

    public void setOnSelfClickListener(OnClickListener listener) {
        selfClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.weike_iv_more) {
            if (showMoreAnimator == null) {
                // This slides the panel from one full height below its place up to 0 over 300 ms,
                // so a 120 px panel moves from translationY 120 to 0.
                showMoreAnimator = ObjectAnimator.ofFloat(moreLayout, "translationY", moreLayout.getHeight(), 0).setDuration(300);
                showMoreAnimator.addListener(showAnimatorListener);
            }
            // A tap while the hide animation runs is ignored, so the two animators never run at
            // once.
            if (hideMoreAnimator == null || !hideMoreAnimator.isRunning()) {
                showMoreAnimator.start();
            }
        } else if (v.getId() == R.id.weike_iv_close ||
                v.getId() == R.id.weike_tv_btn_add ||
                v.getId() == R.id.weike_tv_btn_delete ||
                v.getId() == R.id.weike_tv_btn_sort ||
                v.getId() == R.id.weike_tv_btn_preview) {
            // Close and every panel button slide the panel back down by its height, so picking an
            // action also closes the panel.
            if (hideMoreAnimator == null) {
                hideMoreAnimator = ObjectAnimator.ofFloat(moreLayout, "translationY", 0, moreLayout.getHeight()).setDuration(300);
                hideMoreAnimator.addListener(hideAnimatorListener);
            }
            // While the show animation runs, the panel is not hidden, but the click is still
            // forwarded below.
            if (showMoreAnimator == null || !showMoreAnimator.isRunning()) {
                hideMoreAnimator.start();
            }
        }
        if (selfClickListener != null) {
            selfClickListener.onClick(v);
        }
    }

    private Animator.AnimatorListener showAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // As the panel starts to rise, the more button turns into close, and the template
            // button and page number make room.
            moreLayout.setVisibility(VISIBLE);
            moreButton.setVisibility(GONE);
            closeButton.setVisibility(VISIBLE);
            templateButton.setVisibility(GONE);
            pageNumberView.setVisibility(INVISIBLE);
            // Marks the page number as to be restored when the panel hides, unless setPageNumber
            // set it to false.
            if (!Boolean.FALSE.equals(pageNumberView.getTag())) {
                pageNumberView.setTag(true);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener hideAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // The more and close buttons swap back as soon as hiding starts, while the panel,
            // template button and page number change only once it has slid out.
            moreButton.setVisibility(VISIBLE);
            closeButton.setVisibility(GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // INVISIBLE keeps the panel's height, which the next show animation would need if the
            // animator were ever rebuilt.
            moreLayout.setVisibility(INVISIBLE);
            templateButton.setVisibility(VISIBLE);
            // Only a true tag brings the number back, so a missing or false tag leaves it hidden.
            if (pageNumberView.getTag() instanceof Boolean && (Boolean) pageNumberView.getTag()) {
                pageNumberView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Each value selects a fixed set of visibilities in setBarStyle.
     */
    public enum ShowStyle {
        PREVIEW, //预览模式
        EDIT,    //编辑模式
        STUDY    //学习模式
    }
}
