/*
 * Binds a list of categories to selectable rows and reports row taps by position to one registered
 * listener. A full bind fills each row from its item and marks it selected from the item's
 * isSelect flag. A bind that carries Boolean payloads only changes the selection look, so
 * selection can move without rebinding the text. The constructor flag chooses the selection style:
 * a white row background, or a blue name colour on a transparent row.
 */
package app.proto;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.CategoryVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class CategorySelectAdapter extends BaseRecyclerViewAdapter<CategoryVo>
{
    private OnItemClickListener onItemClickListener;
    /**
     * Fixed at construction; true highlights the selected row with a white background, false
     * leaves the background alone and colours the text instead.
     */
    private boolean useBackgroundHighlight;

    public CategorySelectAdapter(List<CategoryVo> dataList, boolean useBackgroundHighlight)
    {
        super(dataList);
        this.useBackgroundHighlight = useBackgroundHighlight;
    }

    /**
     * Only swaps the list reference the base adapter reads; the caller must trigger a refresh for
     * the rows to show the new data.
     */
    public void setDataList(List<CategoryVo> dataList)
    {
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_weike_category_select_item, parent, false);
        return new CategoryViewHolder(itemView);
    }

    /**
     * Partial bind path: a payload of Boolean true or false sets just the selection style, leaving
     * text, tag and click listener from the last full bind in place.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads)
    {
        // No payload means a full refresh, so the base class handles the bind.
        if (payloads.isEmpty() || payloads.size() == 0)
        {
            super.onBindViewHolder(holder, position, payloads);
        } else
        {
            for (Object payload : payloads)
            {
                // Payloads of any other type are ignored, so such a notify changes nothing on
                // screen.
                if (payload instanceof Boolean)
                {
                    boolean isSelect = (Boolean) payload;
                    if (useBackgroundHighlight)
                    {
                        int bgColor = isSelect ? holder.itemView.getContext().getResources().getColor(R.color.white) : Color.TRANSPARENT;
                        holder.itemView.setBackgroundColor(bgColor);
                    } else
                    {
                        int textColor = isSelect ? holder.itemView.getContext().getResources().getColor(R.color.cc_weike_blue_color) : holder.itemView.getContext().getResources().getColor(
                                R.color.cc_weike_title_color);
                        ((CategoryViewHolder) holder).nameView.setTextColor(textColor);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // The listener captures the position as it was at bind time, so the reported index is only
        // current until items are inserted or removed without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (onItemClickListener != null)
                {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        if (holder instanceof CategoryViewHolder)
        {
            CategoryVo vo = mDataList.get(position);
            CategoryViewHolder sViewHolder = (CategoryViewHolder) holder;
            // Clears colours and text left from the item this recycled row showed before, so no
            // stale highlight survives.
            sViewHolder.reset();
            sViewHolder.nameView.setText(vo.getCategoryName());
            // The category id rides on the name view as its tag, so code holding only the view can
            // find which category it shows.
            sViewHolder.nameView.setTag(vo.getCategoryId());
            if (useBackgroundHighlight)
            {
                int bgColor = (vo.isSelect) ? holder.itemView.getContext().getResources().getColor(R.color.white) : Color.TRANSPARENT;
                holder.itemView.setBackgroundColor(bgColor);
            } else
            {
                int textColor = (vo.isSelect) ? holder.itemView.getContext().getResources().getColor(R.color.cc_weike_blue_color) : holder.itemView.getContext().getResources().getColor(
                        R.color.cc_weike_title_color);
                sViewHolder.nameView.setTextColor(textColor);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener
    {

        void onItemClick(int position);
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder
    {

        TextView nameView;

        public CategoryViewHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.textview);
        }

        /**
         * Returns a row to the unselected default: transparent background, empty name and the
         * normal title colour.
         */
        public void reset()
        {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            nameView.setText("");
            nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.cc_weike_title_color));
        }
    }
}
