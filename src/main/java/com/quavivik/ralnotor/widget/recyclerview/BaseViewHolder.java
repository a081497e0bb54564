package com.quavivik.ralnotor.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of the app's adapters; reset clears what the last bind showed before a new bind.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void reset() {
    }
}
