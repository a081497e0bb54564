/*
 * Shows the user's subscribed courses as a RecyclerView list. Each CourseInfo binds cover image,
 * names, a red-dot flag and a time-ago label into a SubscribeViewHolder, which is reset before
 * every bind. Item clicks are detected by a touch listener added on attach and removed on detach.
 * They are forwarded to the optional ItemClickCallback with the position stored in the clicked
 * view's tag.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.widget.RecyclerItemClickListener;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 我的直播课
 */
public class MySubscribeAdapter extends HFRecyclerViewAdapter<CourseInfo> {

    private Context context;
    /**
     * Same list object passed to the superclass; bindView reads it directly by position.
     */
    private List<CourseInfo> items;
    private DisplayImageOptions displayOptions;
    private RecyclerItemClickListener touchListener;
    public MySubscribeAdapter(Context context, List<CourseInfo> data) {
        super(data);
        this.context = context;
        items = data;
        // The placeholder matches the drawable reset() puts on the cover, so a loading image looks
        // the same as a cleared one.
        displayOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_default_holder_square);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A single touch listener per attach; it is removed again on detach.
        touchListener = new RecyclerItemClickListener(context) {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks are dropped while no callback is set.
                if (itemClickListener != null){
                    // The callback receives only the view, so the position travels in its tag and
                    // must be read back with getTag().
                    view.setTag(position);
                    itemClickListener.onItemClick3(view);
                }
            }
        };
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (touchListener != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            touchListener = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_my_subscribe, null);
        return new SubscribeViewHolder(view);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position) {
        CourseInfo subscribeInfo = items.get(position);

        ((SubscribeViewHolder)holder).reset();

        ImageLoaderHelper.getInstance().displayImage(
                subscribeInfo.getCoverUrl(), ((SubscribeViewHolder)holder).cover, displayOptions);

        ((SubscribeViewHolder)holder).contentName.setText(subscribeInfo.getContentName());
        ((SubscribeViewHolder)holder).name.setText(subscribeInfo.getName());
        ((SubscribeViewHolder)holder).redDot.setVisibility(subscribeInfo.hasRedDot() ? View.VISIBLE : View.GONE);

        // The age is measured from the stored server time, not the device clock, so a wrong local
        // clock does not skew the label.
        String date = DateTimeUtils.formatTimeAgo(
                AppPreferences.getInstance().getServerTime(), subscribeInfo.getUpdateTime());
        ((SubscribeViewHolder)holder).updateDate.setText(date);
    }

    @Override
    public int getViewType(int position) {
        // Every row uses the one layout that generateViewHolder inflates, so viewType is not
        // checked there.
        return 0;
    }

    private ItemClickCallback itemClickListener = null;

    public void setItemClickListener(ItemClickCallback callback) {
        itemClickListener = callback;
    }

    public interface ItemClickCallback {
        void onItemClick3(View view);
    }

    static class SubscribeViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView name;
        TextView updateDate;
        TextView contentName;
        View redDot;

        SubscribeViewHolder(View view) {
            super(view);

            cover = (ImageView) view.findViewById(R.id.programme_cover);
            name = (TextView) view.findViewById(R.id.programme_name);
            updateDate = (TextView) view.findViewById(R.id.update_date);
            contentName = (TextView) view.findViewById(R.id.content_name);
            redDot = view.findViewById(R.id.red_dot);
        }

        /**
         * The red dot starts visible here; bindView then sets its real visibility from
         * hasRedDot().
         */
        public void reset() {
            cover.setImageResource(R.drawable.cc_core_default_holder_square);
            name.setText("");
            updateDate.setText("");
            contentName.setText("");
            redDot.setVisibility(View.VISIBLE);
        }

    }
}
