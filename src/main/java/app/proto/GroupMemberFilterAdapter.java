/*
 * Fills a single-choice list of filter names. The row at selectedPosition gets the app color and a
 * check icon; other rows get a fixed color and no icon. Only the last row shows the bottom divider
 * in place of the middle one. Rows reuse convertView, with a FilterViewHolder stored in its tag.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;

import java.util.List;

public class GroupMemberFilterAdapter extends BaseAdapter {
    /**
     * Starts on the first row; setSelectedPosition only stores the value, so the highlight moves
     * when rows are next drawn.
     */
    private int selectedPosition = 0;
    private List<String> filterNames;
    private Context context;
    private int unselectedTextColor = 0xff333333;
    /**
     * Read from resources in the constructor.
     */
    private int selectedTextColor = 0;

    public GroupMemberFilterAdapter(Context context, List<String> categories) {
        this.context = context;
        this.filterNames = categories;
        this.selectedTextColor = this.context.getResources().getColor(R.color.cc_core_app_color);
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return filterNames == null ? 0 : filterNames.size();
    }

    @Override
    public Object getItem(int position) {
        return filterNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag.
        if (convertView == null) {
            holder = new FilterViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cc_group_item_member_filter, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_filter_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_choose);
            holder.middleLineView = convertView.findViewById(R.id.group_member_middle_line);
            holder.bottomLineView = convertView.findViewById(R.id.group_member_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        holder.nameView.setText(filterNames.get(position));
        // Both branches set the color and the icon, so a reused row never keeps its old selection
        // state.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(selectedTextColor);
            holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_group_category_choose));
        } else {
            holder.nameView.setTextColor(unselectedTextColor);
            holder.checkView.setImageDrawable(null);
        }
        // With 4 names, row 3 shows the bottom line and rows 0 to 2 show the middle line.
        if (position == filterNames.size() - 1) {
            holder.bottomLineView.setVisibility(View.VISIBLE);
            holder.middleLineView.setVisibility(View.GONE);
        } else {
            holder.middleLineView.setVisibility(View.VISIBLE);
            holder.bottomLineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class FilterViewHolder {
        TextView nameView;
        ImageView checkView;
        View middleLineView;
        View bottomLineView;
    }
}
