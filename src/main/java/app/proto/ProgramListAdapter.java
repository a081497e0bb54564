/*
 * Adapter for a program list in which a null entry becomes a read-more row and every other entry a
 * program card with a cover, a status icon and a reserve control. The constructor picks the cover
 * size from the screen width once. Each full bind strips the query from the cover URL and appends
 * a fixed image suffix. Binds that carry a payload refresh only the reserve state. Every click
 * goes through this adapter's own onClick, which takes the item from the view tag and dispatches
 * by view id. After release(), getItemCount reports 0 and clicks reach no listener.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;
import com.quavivik.ralnotor.live.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ProgramListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int COVER_CORNER_RADIUS = 8;
    private static final int TYPE_PROGRAM = 0;
    private static final int TYPE_MORE = 1;
    /**
     * Appended after stripUrlParams: LARGE when imageWidthParam is "w650", SMALL otherwise.
     */
    private static final String COVER_SUFFIX_SMALL = "?imageMogr2/auto-orient/thumbnail/!480x270r/gravity/Center/crop/480x270/format/jpg";
    private static final String COVER_SUFFIX_LARGE = "?imageMogr2/auto-orient/thumbnail/!640x360r/gravity/Center/crop/640x360/format/jpg";

    private LayoutInflater inflater;
    private List<GroupProgramListItemVo> items;
    private ProgramActionListener listener;
    private DisplayImageOptions displayOptions = null;
    /**
     * Read only by onBindViewHolder, which compares it with "w650" to pick the cover suffix.
     */
    private String imageWidthParam;

    public ProgramListAdapter(Context context, List<GroupProgramListItemVo> items, ProgramActionListener listener) {
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = ImageLoaderHelper.getHeadPicLoader().createRoundedDualOptions(R.drawable.live_program_placeholder_bigger, COVER_CORNER_RADIUS);
        int screenWidth = DensityUtils.getScreenWidth(context);
        
        // A 1080-pixel-wide screen gets "w650" and the large suffix; 720 gets "w500" and the small
        // one.
        if(screenWidth >= 1080){
            imageWidthParam = "w650";
        } else {
            imageWidthParam = "w500";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_PROGRAM){
            return new ProgramViewHolder(inflater.inflate(R.layout.live_item_program_review, parent, false));
        } else if(viewType == TYPE_MORE) {
            return new ReadMoreViewHolder(inflater.inflate(R.layout.live_item_program_more, parent, false));
        } else {
            // getItemViewType returns only TYPE_PROGRAM or TYPE_MORE, so this branch is not
            // reached through it.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise the first payload must be a
        // GroupProgramListItemVo, and only its reserve state is applied to program rows.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ProgramViewHolder) {
                ProgramViewHolder viewHolder = (ProgramViewHolder)holder;
                GroupProgramListItemVo item = (GroupProgramListItemVo) payloads.get(0);
                if (item != null) {
                    updateReserveState(item, viewHolder);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupProgramListItemVo item = items.get(position);
        if(holder instanceof ProgramViewHolder){
            ProgramViewHolder viewHolder = (ProgramViewHolder)holder;
            // Status 0 shows the reservation icon and the reserve control. Status 11 shows the
            // history icon unless the content type is 2. Any other status hides both.
            if(item.getLiveStatus() == 0){
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                viewHolder.typeIcon.setBackgroundResource(R.drawable.live_icon_playlist_reservation);
                viewHolder.forecastView.setVisibility(View.VISIBLE);
                updateReserveState(item, viewHolder);
            }
            else if(item.getLiveStatus() == 11){
                viewHolder.forecastView.setVisibility(View.GONE);
                viewHolder.typeIcon.setBackgroundResource(R.drawable.live_icon_playlist_history);
                viewHolder.typeIcon.setVisibility( item.getContentType() == 2 ? View.GONE : View.VISIBLE);
            }
            else {
                viewHolder.typeIcon.setVisibility(View.GONE);
                viewHolder.forecastView.setVisibility(View.GONE);
            }
            // Tags are reset on every bind because holders are recycled. onClick reads the item
            // back from them.
            viewHolder.forecastView.setOnClickListener(this);
            viewHolder.forecastView.setTag(item);
            viewHolder.coverImage.setOnClickListener(this);
            viewHolder.coverImage.setTag(item);

            if(imageWidthParam.equals("w650")) {
                ImageLoaderHelper.getInstance().displayImage(stripUrlParams(item.getCoverUrl())+COVER_SUFFIX_LARGE, viewHolder.coverImage, displayOptions);
            } else {
                ImageLoaderHelper.getInstance().displayImage(stripUrlParams(item.getCoverUrl())+COVER_SUFFIX_SMALL, viewHolder.coverImage, displayOptions);
            }

        } else if(holder instanceof ReadMoreViewHolder){
            ReadMoreViewHolder viewHolder = (ReadMoreViewHolder)holder;
            viewHolder.readMoreView.setOnClickListener(this);
            // The tag here is the null entry that marks the read-more slot. onClick's read-more
            // branch never uses it.
            viewHolder.readMoreView.setTag(item);
        }
    }

    /**
     * Drops everything from the first "?" on: "a.jpg?x=1" becomes "a.jpg". Null or empty input is
     * returned unchanged. A lone "?" splits to an empty array, which the length check also leaves
     * unchanged.
     */
    private String stripUrlParams(String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl)) {
            String[] strs = coverUrl.split("\\?");
            if(strs.length > 0){
                coverUrl = strs[0];
            }
        }
        return coverUrl;
    }

    private void updateReserveState(GroupProgramListItemVo item, ProgramViewHolder viewHolder) {
        if (item.isReserve()) {
            viewHolder.forecastImage.setVisibility(View.GONE);
            viewHolder.forecastText.setText(R.string.live_content_ordered);
        } else {
            viewHolder.forecastImage.setVisibility(View.VISIBLE);
            viewHolder.forecastText.setText(R.string.live_content_btn_order);
            // Alpha is set only on this path because the reserved path hides the image.
            viewHolder.forecastImage.setAlpha(0.95F);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GroupProgramListItemVo vo = items.get(position);
        // A null entry marks the read-more slot.
        if(vo == null){
            return TYPE_MORE;
        }
        return TYPE_PROGRAM;
    }

    @Override
    public int getItemCount() {
        if(items == null)
            return 0;
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // For the read-more row the tag is null, but that branch never reads the item.
        GroupProgramListItemVo item = (GroupProgramListItemVo)view.getTag();
        int id = view.getId();
        if (id == R.id.iv_content_bg) {
            if(listener != null){
                listener.onItemClick(item);
            }
        } else if (id == R.id.forecastView) {
            if(listener != null){
                // Passes the reserve state the item has before the click, so the listener decides
                // the toggle.
                listener.onReserveClick(item, item.isReserve());
            }
        } else if (id == R.id.ll_read_more) {
            if(listener != null){
                listener.onReadMoreClick();
            }
        }
    }

    /**
     * Clears both references. Afterwards getItemCount returns 0 and clicks are dropped because
     * every branch checks the listener.
     */
    public void release(){
        listener = null;
        items = null;
    }

    public interface ProgramActionListener {
        void onItemClick(GroupProgramListItemVo item);
        void onReserveClick(GroupProgramListItemVo item, boolean isReserved);
        void onReadMoreClick();
    }

    static class ProgramViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public ImageView typeIcon;
        public View forecastView;
        public ImageView forecastImage;
        public TextView forecastText;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView)itemView.findViewById(R.id.iv_content_bg);
            typeIcon = (ImageView)itemView.findViewById(R.id.iv_content_type);
            forecastView = itemView.findViewById(R.id.forecastView);
            forecastImage = (ImageView)itemView.findViewById(R.id.forecastImageView);
            forecastText = (TextView)itemView.findViewById(R.id.forecastTextView);
        }
    }

    static class ReadMoreViewHolder extends RecyclerView.ViewHolder {
        public View readMoreView;

        public ReadMoreViewHolder(View itemView) {
            super(itemView);
            readMoreView = itemView.findViewById(R.id.ll_read_more);
        }
    }
}
