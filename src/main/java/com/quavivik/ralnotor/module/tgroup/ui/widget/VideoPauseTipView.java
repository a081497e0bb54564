/*
 * Shows a pause tip whose text and size depend on how wide the view is compared with the screen's
 * portrait width. On every layout pass it chooses between a big and a small message.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;

public class VideoPauseTipView extends RelativeLayout
{

    private TextView pauseText;

    /**
     * Defaults come from string resources in initView and can be replaced through setTipTexts.
     */
    private String bigText;

    private String smallText;

    private int screenWidth;

    public VideoPauseTipView(Context context)
    {
        super(context);
        initView(context);
    }

    public VideoPauseTipView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public VideoPauseTipView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setTipTexts(String bigText, String smallText)
    {
        // New texts take effect on the next layout pass, since only onLayout writes them to the
        // label.
        this.bigText = bigText;
        this.smallText = smallText;
    }

    private void initView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.live_video_pause_tip_view, null);
        pauseText = (TextView) view.findViewById(R.id.text_pause);
        bigText = getResources().getString(R.string.live_teacher_leave_pause_big);
        smallText = getResources().getString(R.string.live_teacher_leave_pause_small);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Takes widthPixels in portrait and heightPixels in landscape, so screenWidth stands for
        // the portrait width whichever orientation the view is built in.
        screenWidth = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? getResources().getDisplayMetrics().widthPixels
                : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        float textSize;
        String showText;
        // right is the right edge relative to the parent; with screenWidth 1080, a right edge of
        // 1920 gives the big text at 32, exactly 1080 gives the big text at 20, and 540 gives the
        // small text at 10.
        if(right > screenWidth)
        {
            showText = bigText;
            textSize = 32;
        }
        else if(right == screenWidth)
        {
            showText = bigText;
            textSize = 20;
        }
        else
        {
            showText = smallText;
            textSize = 10;
        }
        // setTextSize with no unit takes scaled pixels.
        pauseText.setTextSize(textSize);
        pauseText.setText(showText);
    }
}
