/*
 * Provides a disabled, centred text label with a rounded background and light gray text, which
 * swallows every touch that reaches it.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;

public class MuteView extends TextView
{
    private static final int SECONDS_PER_HOUR = 3600;

    private static final int SECONDS_PER_MINUTE = 60;

    private Context context;

    public MuteView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public MuteView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MuteView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView()
    {
        setBackground(getResources().getDrawable(R.drawable.live_xml_voice_input_corner));
        setEnabled(false);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.live_light_gray));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning true without calling super consumes every event, so taps reach neither
        // TextView's own handling nor the views underneath.
        return true;
    }
}
