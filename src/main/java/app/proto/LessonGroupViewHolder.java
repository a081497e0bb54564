/*
 * Group row holder that passes its view to the base holder and does nothing when its group is
 * expanded or collapsed.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.widget.expandablerecyclerview.BaseExpandableRecyclerViewAdapter;

public class LessonGroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder
{

    public LessonGroupViewHolder(View view)
    {
        super(view);
    }

    @Override
    public void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean flag)
    {
    }
}
