/*
 * Lists saved search history, one SearchHistoryVo per row showing its content text. A view holder
 * kept in the tag lets reused rows skip findViewById. Only the final row shows the margin line
 * view.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.ralnotor.model.business.SearchHistoryVo;
import com.quavivik.ralnotor.search.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private List<SearchHistoryVo> historyList;
    private LayoutInflater inflater;

    public SearchHistoryAdapter(Context context, List<SearchHistoryVo> historyList) {
        inflater = LayoutInflater.from(context);
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        // historyList must be non-null and is read directly, so changes made to it by its owner
        // appear after notifyDataSetChanged is called.
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;
        if (convertView == null) {
            holder = new HistoryViewHolder();
            convertView = inflater.inflate(R.layout.cc_search_history_item, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.search_history_text);
            holder.lineView = convertView.findViewById(R.id.search_history_line_margin);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        holder.contentText.setText(historyList.get(position).getContent());
        // With four entries, position 3 shows the line and positions 0 to 2 hide it. Both states
        // are set because rows are recycled.
        if (historyList.size() - 1 == position) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class HistoryViewHolder {

        TextView contentText;
        View lineView;
    }
}
