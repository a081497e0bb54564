/*
 * Lists programmes in a RecyclerView through HFRecyclerViewAdapter, with one layout for all rows.
 * Clicks are not wired per view: on attach, the adapter adds a RecyclerItemClickListener that tags
 * the touched view with its position and hands the view to the ProgrammeClickListener. Detaching
 * removes that listener again through the touchListeners map. bindView resets each recycled
 * holder, then fills the cover and the name (prefixed with a charge icon when charged). It also
 * fills the latest video name, a relative update time and the red dot.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.business.content.vo.ProgrammeItemVo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.widget.RecyclerItemClickListener;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgrammeListAdapter extends HFRecyclerViewAdapter<ProgrammeItemVo> {

    private SpannableString chargeTag;
    private List<ProgrammeItemVo> programmes = null;
    private ProgrammeClickListener clickListener = null;
    private Context context;
    private DisplayImageOptions imageOptions;
    /**
     * Keyed by RecyclerView, so an adapter attached to several views removes exactly the listener
     * it added to each one.
     */
    private final Map<RecyclerView, RecyclerView.OnItemTouchListener> touchListeners = new HashMap<>();

    public ProgrammeListAdapter(Context context, List<ProgrammeItemVo> programmes) {
        super(programmes);
        this.context = context;
        this.programmes = programmes;
        // The charge icon span is built once and appended to the name of every charged row.
        chargeTag = TagSpanFactory.createIconSpan(context, R.drawable.cc_content_tag_programme_charge);
        imageOptions = ImageLoaderHelper.getHeadPicLoader()
                .createPlaceholderOptions(R.drawable.cc_core_default_holder_square);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.OnItemTouchListener touchListener = new RecyclerItemClickListener(context) {
            @Override
            public void onItemClick(View view, int position) {
                if(clickListener != null){
                    // The listener receives only the view, so the position travels in its tag for
                    // the receiver to read back.
                    view.setTag(position);
                    clickListener.onProgrammeClicked(view);
                }
            }
        };
        touchListeners.put(recyclerView, touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // remove returns null for a view this adapter never registered, and then nothing is
        // detached.
        RecyclerView.OnItemTouchListener touchListener = touchListeners.remove(recyclerView);
        if (touchListener != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the XML root are not applied and the
        // RecyclerView supplies defaults.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_my_subscribe, null);
        return new ProgrammeViewHolder(itemView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position) {
        // Reads the programmes field, the same list passed to the base constructor, using position
        // as a direct index.
        ProgrammeItemVo item = programmes.get(position);
        ProgrammeViewHolder programmeViewHolder = (ProgrammeViewHolder) holder;
        // The name is built below with append, so without this reset the text from a previously
        // bound row would remain in front of it.
        programmeViewHolder.reset();

        ImageLoaderHelper.getInstance().displayImage(item.getSmallCoverUrl(), programmeViewHolder.coverView, imageOptions);
        if (item.isCharge()) {
            // The icon and a space come before the name, so a charged programme named "Math" shows
            // as icon, space, "Math".
            programmeViewHolder.nameView.append(chargeTag);
            programmeViewHolder.nameView.append(" ");
        }
        String name = item.getProgrammeName();
        if (name != null) {
            programmeViewHolder.nameView.append(name);
        }
        programmeViewHolder.contentNameView.setText(item.getVideoName());
        // The relative time is measured against the server time kept in AppPreferences, not the
        // device clock.
        String timeAgo = DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), item.getAddVideoLastTime());
        programmeViewHolder.updateDateView.setText(timeAgo);
        // reset makes the dot visible; this line keeps it only for updated programmes.
        programmeViewHolder.redDotView.setVisibility(item.isUpdate() ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(ProgrammeClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public interface ProgrammeClickListener {
        void onProgrammeClicked(View view);
    }

    static class ProgrammeViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView updateDateView;
        TextView contentNameView;
        View redDotView;

        ProgrammeViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.programme_cover);
            nameView = (TextView) itemView.findViewById(R.id.programme_name);
            updateDateView = (TextView) itemView.findViewById(R.id.update_date);
            contentNameView = (TextView) itemView.findViewById(R.id.content_name);
            redDotView = itemView.findViewById(R.id.red_dot);
        }

        public void reset(){
            // Restores the placeholder right away, so a recycled row does not show the previous
            // cover before displayImage replaces it.
            coverView.setImageResource(R.drawable.cc_core_default_holder_square);
            nameView.setText("");
            updateDateView.setText("");
            contentNameView.setText("");
            redDotView.setVisibility(View.VISIBLE);
        }
    }
}
