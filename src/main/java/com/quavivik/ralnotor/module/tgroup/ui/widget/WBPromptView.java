/*
 * Shows an inflated prompt with a looping loading animation and a description chosen by a numeric
 * type, using a portrait or landscape layout chosen by an orientation string. Both constructors
 * store the orientation before calling initView, and the first also stores the type and listener
 * first. This order matters because initView reads those fields to pick the layout and text, so
 * setting them later does not change what is already shown. stopLoading halts the animation that
 * initView starts.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;

public class WBPromptView extends LinearLayout implements View.OnClickListener {

    private int type;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private RelativeLayout container;
    private TextView descriptionView;
    private String orientation = PORTRAIT;
    private WBPromptView.OnPromptClickListener listener;

    public WBPromptView(Context context, WBPromptView.OnPromptClickListener onClickPromptListener, String nickName, int type, String orientation) {
        super(context);

        setOrientation(orientation);
        setTeacher(nickName);
        setType(type);
        setOnClickPromptListener(onClickPromptListener);
        initView(context);
    }
    public WBPromptView(Context context, String orientation) {

        super(context);

        setOrientation(orientation);

        initView(context);
    }

    private void initView(Context context) {
        View logoLayout = null;
        // Any value other than "portrait", including LANDSCAPE or null, selects the landscape
        // layout.
        if (PORTRAIT.equals(orientation)) {
            logoLayout = LayoutInflater.from(context).inflate(R.layout.live_wb_prompt_layout, null);
        } else {
            logoLayout = LayoutInflater.from(context).inflate(R.layout.live_wb_prompt_layout_land, null);
        }
        container = (RelativeLayout) logoLayout.findViewById(R.id.relative_container);
        descriptionView = (TextView) logoLayout.findViewById(R.id.write_description);
        loadingImage = (ImageView) logoLayout.findViewById(R.id.image_loading);
        // The cast requires the image_loading drawable to be an animation-list, and the animation
        // starts as soon as the view is built.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
        String description = context.getString(R.string.live_invite_write_board_text);
        // Type 2 picks the PPT text. Type 1 and every other value, including the default 0 left by
        // the two-argument constructor, keep the whiteboard text.
        if (type == 2) {
            description = context.getString(R.string.live_invite_ppt_text);
        } else if (type == 1) {
            description = context.getString(R.string.live_invite_write_board_text);
        }
        descriptionView.setText(description);
        container.setOnClickListener(this);

        // -1 is MATCH_PARENT for both width and height. Inflating with a null root drops the
        // layout's own root parameters, so they are supplied here.
        addView(logoLayout, -1, -1);
    }

    public void setOnClickPromptListener(WBPromptView.OnPromptClickListener onClickPromptListener) {

        listener = onClickPromptListener;
    }

    /**
     * This String overload leaves LinearLayout's int orientation unchanged and only selects which
     * layout file initView inflates.
     */
    public void setOrientation(String orientation) {

        this.orientation = orientation;
    }

    public void setTeacher(String nick) {

    }

    public void setType(int type) {

        this.type = type;
    }

    public void stopLoading() {

        loadingAnimation.stop();
        loadingAnimation = null;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.relative_container) {

        }
    }

    public interface OnPromptClickListener {

        void onPromptClick();
    }

    public static final String PORTRAIT = "portrait";
    public static final String LANDSCAPE = "land";
}
