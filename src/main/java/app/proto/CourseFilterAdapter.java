/*
 * Renders the rows of a list pop-up for filter options, using the context and item list held by
 * the ListPopWindowAdapter base class. Each row shows the item's label. When the item is checked
 * it also shows a dot and marks the text selected. A separator line appears under every row except
 * the last.
 */
package app.proto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.widget.popwindow.ListPopWindowAdapter;

public class CourseFilterAdapter extends ListPopWindowAdapter {
    static class FilterItemViewHolder {
        TextView itemCountView = null;
        ImageView dotView = null;
        View lineView = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItemViewHolder holder;
        if (convertView == null) {
            holder = new FilterItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_course_filter, null);
            holder.itemCountView = convertView.findViewById(R.id.course_filter_item_count);
            holder.dotView = convertView.findViewById(R.id.course_filter_item_dot);
            holder.lineView = convertView.findViewById(R.id.course_filter_item_line);
            convertView.setTag(holder);
        } else {
            holder = (FilterItemViewHolder) convertView.getTag();
        }

        // Every item in the base list must be a ConversationFilterItem, or this cast throws
        // ClassCastException.
        ConversationFilterItem filterItem = (ConversationFilterItem)popWindowItemList.get(position);
        // The dot and the text's selected state both follow isChecked and are set on every bind,
        // so a recycled row never keeps the previous item's state.
        holder.dotView.setVisibility(filterItem.isChecked() ? View.VISIBLE : View.GONE);
        holder.itemCountView.setSelected(filterItem.isChecked());
        holder.itemCountView.setText(filterItem.getLabel(context));
        // The separator is hidden only on the last row: with 4 items, position 3 has none.
        holder.lineView.setVisibility(position == popWindowItemList.size() - 1 ? View.GONE : View.VISIBLE);

        return convertView;
    }
}
