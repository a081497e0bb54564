/*
 * Supplies AbsAdapterWrapper's footer as a centred TextView built in code, and sets its text from
 * the load state each time the footer row is bound.
 */
package com.quavivik.ralnotor.widget.recyclerviewwrapper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The wrapper with a plain text footer: loading, failed, or everything loaded.
 */
public class BaseAdapterWrapper extends AbsAdapterWrapper {

    private final Context context;

    public BaseAdapterWrapper(Context context, RecyclerView.Adapter inner) {
        super(inner);
        this.context = context;
    }

    @Override
    protected View createFooterView(ViewGroup parent) {
        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // 12 dp turned into pixels: at density 3.0 that is 36 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        // Full width, so the centred text sits in the middle of the row.
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    @Override
    protected void bindFooterView(View footerView, int state) {
        TextView text = (TextView) footerView;
        switch (state) {
            case STATE_ERROR:
                text.setText("加载失败");
                break;
            case STATE_COMPLETE:
                text.setText("全部加载完成");
                break;
            // STATE_LOADING lands here. STATE_DISABLED never reaches binding, because the wrapper
            // then has no footer row.
            default:
                text.setText("加载中...");
                break;
        }
    }
}
