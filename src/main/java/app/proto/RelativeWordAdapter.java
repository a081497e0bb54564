/*
 * Shows related words in a RecyclerView through the HFRecyclerViewAdapter base, which holds the
 * words in mDataList and calls generateViewHolder and bindView. Every word uses one layout, and
 * the row at position 0 also shows a tag label. A tap on a word passes the word string to the
 * listener set through setWordClickListener.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.search.R;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

public class RelativeWordAdapter extends HFRecyclerViewAdapter<String> {

    /**
     * May be null, in which case taps are ignored. It is read at click time, so a listener set
     * after binding still receives clicks.
     */
    private RelativeWordClickListener listener;

    public RelativeWordAdapter(List<String> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cc_search_relative_word_item, parent, false);
        return new WordViewHolder(item);
    }

    @Override
    public int getViewType(int position) {
        // A single view type, so every holder created by generateViewHolder is a WordViewHolder.
        return 0;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left untouched.
        if (holder instanceof WordViewHolder) {
            WordViewHolder h = (WordViewHolder) holder;
            // Both branches set visibility because the holder may be reused from another position.
            if (position == 0) {
                h.tagText.setVisibility(View.VISIBLE);
            } else {
                h.tagText.setVisibility(View.GONE);
            }
            // Captured as final, so the click listener sends the word bound at this moment, not
            // one read again from the list later.
            final String word = mDataList.get(position);
            h.wordText.setText(word);
            h.wordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onWordClick(word);
                    }
                }
            });
        }
    }

    public void setWordClickListener(RelativeWordClickListener listener) {
        this.listener = listener;
    }

    public interface RelativeWordClickListener {

        void onWordClick(String word);
    }

    static class WordViewHolder extends RecyclerView.ViewHolder {

        TextView wordText;
        TextView tagText;

        WordViewHolder(View itemView) {
            super(itemView);
            wordText = (TextView) itemView.findViewById(R.id.tv_relative_word);
            tagText = (TextView) itemView.findViewById(R.id.tv_word_tag);
        }
    }
}
