/*
 * Binds BriefImageItemVO pictures into rows that share one layout, each with an image and a
 * loading spinner. The spinner shows while loadObjectWithCallbacks fetches the image and is hidden
 * by either callback. Very wide images load from their source URL; other images load from a
 * width-based URL.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class GroupSummaryPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<BriefImageItemVO> items = null;
    private LayoutInflater inflater;

    public GroupSummaryPictureAdapter(Context context, List<BriefImageItemVO> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every row gets this layout.
        return new PictureViewHolder(inflater.inflate(R.layout.cc_group_item_group_summary_picutre, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item is skipped for loading; its recycled holder is cleared of the previous
        // picture and spinner.
        BriefImageItemVO item = items.get(position);
        // The cast holds because onCreateViewHolder only builds PictureViewHolder.
        final PictureViewHolder pictureHolder = (PictureViewHolder) holder;
        final ProgressBar loading = pictureHolder.loadingView;
        if (item != null) {
            loading.setVisibility(View.VISIBLE);
            String thumbUrl = ImageUrlUtils3.toWidthUrl(item.getSrc(), false);
            // An image counts as long when its width exceeds four times its height: 2000x400 loads
            // the source, since 2000 > 1600, while 1200x400 loads the width-based URL.
            boolean isLongImage = item.getWidth() > item.getHeight() * 4;
            String imageUrl = isLongImage ? item.getSrc() : thumbUrl;
            // The avatar placeholder serves as both the loading image and the error image.
            ImageViewExtKt.loadObjectWithCallbacks(pictureHolder.pictureView, imageUrl,
                    RequestOptionsConfig.Companion.getPlaceholderAvatar(),
                    RequestOptionsConfig.Companion.getPlaceholderAvatar(),
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Both callbacks hide the spinner, so it goes away whichever one the
                            // loader calls.
                            loading.setVisibility(View.GONE);
                            return null;
                        }
                    },
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            loading.setVisibility(View.GONE);
                            return null;
                        }
                    });
        } else {
            pictureHolder.pictureView.setImageDrawable(null);
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureView;
        public ProgressBar loadingView;

        public PictureViewHolder(View view) {
            super(view);
            pictureView = (ImageView) view.findViewById(R.id.iv_summary_picture);
            loadingView = (ProgressBar) view.findViewById(R.id.pb_loading);
        }
    }
}
