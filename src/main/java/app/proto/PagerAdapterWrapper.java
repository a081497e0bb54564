/*
 * Wraps a list adapter so it can drive a pager, and passes payload binds straight to the wrapped
 * adapter.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;

import com.quavivik.ralnotor.widget.recyclerviewpager.RecyclerViewPager;
import com.quavivik.ralnotor.widget.recyclerviewpager.RecyclerViewPagerAdapter;

import java.util.List;

public class PagerAdapterWrapper extends RecyclerViewPagerAdapter
{

    RecyclerView.Adapter wrappedAdapter;

    public PagerAdapterWrapper(RecyclerViewPager recyclerViewPager, RecyclerView.Adapter adapter)
    {
        super(recyclerViewPager, adapter);
        this.wrappedAdapter = adapter;
    }

    /**
     * Forwarding the three-argument bind keeps partial updates such as selection payloads reaching
     * the wrapped adapter's own logic.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
    {
        wrappedAdapter.onBindViewHolder(holder, position, payloads);
    }
}
