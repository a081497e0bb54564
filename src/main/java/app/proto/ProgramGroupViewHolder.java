/*
 * Group row holder for the expandable adapter; it only passes its view to the base class and
 * ignores expand and collapse changes.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.widget.expandablerecyclerview.BaseExpandableRecyclerViewAdapter;

public class ProgramGroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
    public ProgramGroupViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {

    }
}
