/*
 * Extends the player's top-right toolbar with three icon buttons, evaluate, edit and share, in
 * that order, and routes their clicks to one OnPlayerActionListener. onTopRightLayoutConfig builds
 * the icons and appends them to topRightLayout. The other public methods find each icon by its
 * child index (0, 1 or 2) to change its visibility, image or margin, or to report a horizontal
 * position. These lookups find nothing until onTopRightLayoutConfig has run. The listener can be
 * set before or after the icons are built, because each click reads the field when it happens.
 */
package com.quavivik.ralnotor.content.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ocs.OCSPlayerUIConfig;

import app.proto.DensityUtils;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;

public class ContentOCSPlayerUIConfig extends OCSPlayerUIConfig {
    /**
     * Receives the icon clicks; while it is null, clicks do nothing.
     */
    private OnPlayerActionListener mContentOCSPlayerUIAction;

    @Override
    public boolean showNextButton() {
        return true;
    }

    @Override
    public void onTopRightLayoutConfig(Context context, LinearLayout topRightLayout) {
        super.onTopRightLayoutConfig(context, topRightLayout);
        // One LayoutParams object is shared by all three icons, so its 5dp right margin applies to
        // each of them and a later change to it affects all of them.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int paddingRight = DensityUtils.dp(context, 5);
        viewParams.setMargins(0, 0, paddingRight, 0);

        ImageView evaluateView = new ImageView(context);
        evaluateView.setImageResource(R.drawable.cc_core_icon_evaluate);
        evaluateView.setLayoutParams(viewParams);
        evaluateView.setPadding(paddingRight, paddingRight, paddingRight, paddingRight);
        // The evaluate and edit icons start hidden and appear only through setEvaluateViewVisible
        // or setEditButtnVisible; the share icon is visible by default.
        evaluateView.setVisibility(View.GONE);
        evaluateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company and school product types never forward evaluate clicks, and
                // setEvaluateViewVisible also keeps the icon hidden for them.
                if (!ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                        && !ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    if (mContentOCSPlayerUIAction != null) {
                        mContentOCSPlayerUIAction.onEvaluateClick();
                    }
                }
            }
        });


        ImageView editView = new ImageView(context);
        editView.setImageResource(R.drawable.cc_content_btn_edit_for_ocs);
        editView.setLayoutParams(viewParams);
        editView.setPadding(paddingRight, paddingRight, paddingRight, paddingRight);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentOCSPlayerUIAction != null) {
                    mContentOCSPlayerUIAction.onEditClick();
                }
            }
        });
        editView.setVisibility(View.GONE);

        ImageView shareView = new ImageView(context);
        shareView.setImageResource(R.drawable.cc_xml_common_btn_share);
        shareView.setLayoutParams(viewParams);
        shareView.setPadding(paddingRight, paddingRight, paddingRight, paddingRight);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentOCSPlayerUIAction != null) {
                    mContentOCSPlayerUIAction.onShareClick();
                }
            }
        });

        // The order of these addView calls fixes the child indices 0, 1 and 2 that every getter
        // and setter below relies on.
        topRightLayout.addView(evaluateView);
        topRightLayout.addView(editView);
        topRightLayout.addView(shareView);
    }

    public void setContentOCSPlayerUIAction(OnPlayerActionListener contentOCSPlayerUIAction) {
        mContentOCSPlayerUIAction = contentOCSPlayerUIAction;
    }

    public void setEvaluateViewVisible(boolean visible) {
        // Returns early for company and school types, so there the evaluate icon keeps its initial
        // GONE state.
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        // getChildAt returns null for an index out of range, for example before
        // onTopRightLayoutConfig has added the icons, so the call then does nothing.
        View view = topRightLayout.getChildAt(0);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setEditButtnVisible(boolean visible) {
        View view = topRightLayout.getChildAt(1);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setShareViewVisible(boolean visible) {
        View view = topRightLayout.getChildAt(2);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public int getEvaluateViewPaddingRight() {
        View view = topRightLayout.getChildAt(0);
        if (view != null) {
            // Right edge plus half the width: an icon with right = 300 and width 40 gives 320.
            // Both values are 0 before layout, so the result is 0 until the view has been measured
            // and placed.
            int margin = view.getWidth() / 2;
            return view.getRight() + margin;
        }
        return 0;
    }

    public int getEditViewPaddingRight() {
        View view = topRightLayout.getChildAt(1);
        if (view != null) {
            int margin = view.getWidth() / 2;
            return view.getRight() + margin;
        }
        return 0;
    }

    public int getShareViewPaddingRight() {
        View view = topRightLayout.getChildAt(2);
        if (view != null) {
            int margin = view.getWidth() / 2;
            return view.getRight() + margin;
        }
        return 0;
    }

    public void setShareViewResource(int resId) {
        // Child 2 is the share ImageView added in onTopRightLayoutConfig.
        ImageView view = (ImageView) topRightLayout.getChildAt(2);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setEvaluateViewMarginRight(int paddingRight) {
        View view = topRightLayout.getChildAt(0);
        if (view != null) {
            // The returned params are the object shared by all three icons, so this right margin
            // also applies to the edit and share icons.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, paddingRight, 0);
            view.setLayoutParams(params);
        }
    }

    /**
     * Called from the three icons' click listeners; each call is skipped while no listener is set.
     */
    public interface OnPlayerActionListener {
        void onEvaluateClick();

        void onEditClick();

        void onShareClick();
    }
}
