/*
 * Program list item built on ListItemContentProgramBase that supplies its own live-trailer layout
 * through inflateLayout. In initViews it turns the action on and hides the divider and time views.
 * bindSubContentTitle is left empty, so sub-content titles are ignored.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.discover.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预告数据列表
 */
public class TrendLiveTrailerBaseView extends ListItemContentProgramBase {

    View divider;
    TextView timeView;

    public TrendLiveTrailerBaseView(Context context) {
        super(context);
    }

    public TrendLiveTrailerBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrendLiveTrailerBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.discover_item_list_content_livetrailer, this);
    }

    @Override
    protected void initViews() {
        // The base setup runs first, and then the divider and time views are looked up in the
        // layout inflated by inflateLayout.
        super.initViews();
        setActionVisible(true);
        divider = findViewById(R.id.list_item_div);
        timeView = (TextView) findViewById(R.id.list_item_time);
        // Nothing in this class shows these two views again, so they stay hidden.
        divider.setVisibility(GONE);
        timeView.setVisibility(GONE);
    }

    @Override
    public void bindSubContentTitle(JSONObject jsonTitle) throws JSONException {
    }

}
