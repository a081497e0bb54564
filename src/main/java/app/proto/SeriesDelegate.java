/*
 * Binds SeriesEntry items of a RecyclerView list into the programme block. onCreateViewHolder
 * inflates the row and caches its four views in SeriesViewHolder. onBindViewHolder fills the name
 * and subscriber count from the entry's ProgrammeItem2Vo and sets both click handlers. The clicks
 * go to the SeriesListener set on the delegate: the subscribe area chooses by the entry's lock
 * state, and the all-contents link always asks for the panel.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegate;

import java.util.List;

/**
 * The programme (series) block of the content page (SeriesEntry): the programme's name and
 * subscribers; subscribing pays for a locked programme, "all contents" opens the programme panel.
 */
public class SeriesDelegate extends AdapterDelegate<ContentEntry> {

    /** What the content page does on the programme block. */
    public interface SeriesListener {
        void onSubscribeClick(ProgrammeItem2Vo programmeItem2Vo);

        void onSubscribeClickFragment(ProgrammeItem2Vo programmeItem2Vo);

        void onContentListLoaded(List<ContentUnitListVo> contentIds, int seriesCount);
    }

    /**
     * This may be null; the click handlers read it when clicked, so a listener set after binding
     * still receives clicks.
     */
    private SeriesListener listener;

    public void setListener(SeriesListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // Only SeriesEntry items use this layout; any other item goes to other delegates.
        return item instanceof SeriesEntry;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The parent is passed only for layout params; RecyclerView attaches the view itself.
        return new SeriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_programme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<Object> payloads) {
        final SeriesEntry entry = (SeriesEntry) item;
        final ProgrammeItem2Vo programme = entry.getProgrammeItem();
        SeriesViewHolder seriesHolder = (SeriesViewHolder) holder;
        // A missing programme shows empty text, but the clicks still pass that null programme to
        // the listener.
        seriesHolder.nameView.setText(programme == null ? "" : programme.getSeriesName());
        seriesHolder.subscribeCountView.setText(programme == null ? "" : String.valueOf(programme.getSubscribeCount()));
        // A new handler is set on each bind, replacing the one left by the holder's earlier entry,
        // so the click uses the entry bound last.
        seriesHolder.subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // A locked programme is paid for first; an open one shows its panel.
                if (entry.isLocked()) {
                    listener.onSubscribeClick(programme);
                } else {
                    listener.onSubscribeClickFragment(programme);
                }
            }
        });
        // Unlike the subscribe area, this ignores the lock state and always asks for the panel.
        seriesHolder.allContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubscribeClickFragment(programme);
                }
            }
        });
    }

    /**
     * Finds the four views once per holder so that binding does no lookups.
     */
    static class SeriesViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView subscribeCountView;
        final View subscribeView;
        final View allContentView;

        SeriesViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.content_programme_name_tv);
            subscribeCountView = itemView.findViewById(R.id.content_subscribe_count_tv);
            subscribeView = itemView.findViewById(R.id.content_program_subscribe_layout);
            allContentView = itemView.findViewById(R.id.content_programme_all_content);
        }
    }
}
