/*
 * Abstract RecyclerView adapter base that holds a list of items and reports zero items when the
 * list is null, leaving view creation and binding to subclasses.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter2<T>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> items;

    public BaseListAdapter2(List<T> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

}
