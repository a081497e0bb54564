/*
 * A checkable row with a check image and a label, used for the bind-install opt-in. It starts
 * checked, and tapping the image toggles the state. updateView redraws the image and the text
 * color from the current state and the configured resources whenever the state or the styling
 * changes.
 */
package com.quavivik.dsp.views.bindinstall;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.dsp.R;

import app.proto.AdInfo;

public class BindInstallViewItem extends FrameLayout implements Checkable, View.OnClickListener {
    private ImageView checkImage;
    private TextView textView;
    /**
     * Defaults to checked, so the opt-in stays on until the user taps the image.
     */
    private boolean checked = true;
    private int unselectedRes = R.drawable.dsp_icon_unselect;
    private int selectedRes = R.drawable.dsp_icon_select;
    /**
     * Color resource ids, resolved through getResources in updateView.
     */
    private int checkedTextColor = R.color.dark_grey;
    private int uncheckedTextColor = R.color.dark_grey;
    private int textSize = 16;

    private AdInfo info;

    /**
     * This constructor sets no AdInfo, so the label keeps the text from the layout.
     */
    public BindInstallViewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BindInstallViewItem(Context context, AdInfo info) {
        super(context);
        // info is assigned before initView so that the label can show its subtitle.
        this.info = info;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dsp_layout_bind_install_checkbox_item, this);
        checkImage = (ImageView) findViewById(R.id.bind_select);
        textView = (TextView) findViewById(R.id.bind_text);

        if (info != null) {
            textView.setText(info.getSubtitle());
        }
        // Applies the default size; a later setTextSize call replaces it directly on the label.
        textView.setTextSize(textSize);
        updateView();

        // Only the image listens for taps, not the whole row.
        checkImage.setOnClickListener(this);
    }

    public void setCheckImageResource(int unselect, int select) {
        this.unselectedRes = unselect;
        this.selectedRes = select;
        updateView();
    }

    public void setTextColor(int check, int unchecked) {
        this.checkedTextColor = check;
        this.uncheckedTextColor = unchecked;
        updateView();
    }

    @Override
    public void setChecked(boolean b) {
        this.checked = b;
        updateView();
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        this.checked = !checked;
        updateView();
    }

    private void updateView() {
        checkImage.setVisibility(VISIBLE);
        checkImage.setImageResource(checked ? selectedRes : unselectedRes);
        int color = checked ? checkedTextColor : uncheckedTextColor;
        // The stored value is a resource id, so it is converted to an actual color here.
        textView.setTextColor(getResources().getColor(color));
    }

    @Override
    public void onClick(View view) {
        toggle();
    }

    public ImageView getCheckImage() {
        return checkImage;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textView.setTextSize(textSize);
    }
}
