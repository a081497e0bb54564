/*
 * Shows series as fixed-width cards in a horizontal list built on HFRecyclerViewAdapter, with a
 * single view type. A card shows the creator's avatar and name, the title, the stick mark, and a
 * cover loaded through Glide. The cover's dominant Palette color, with a mask color composited
 * over it, fills a background with rounded left corners that pairs with the cover's rounded right
 * corners. seriesId, taken from the first item or set later, decides what a tap does. A card of
 * another series reports its position to OnSeriesItemClickListener. The card of the current series
 * logs a BI event and opens the programme through ChatService.
 */
package app.proto;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.business.content.vo.GroupProgramItemVo;
import com.quavivik.ralnotor.business.content.vo.UserInfoVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;

/**
 * 课程横向Adapter
 */
public class GroupSeriesHorizontalAdapter extends HFRecyclerViewAdapter<GroupProgramItemVo> {

    private Context context;
    /**
     * Width in pixels given to each card's layout on bind.
     */
    private int itemWidth;
    /**
     * The only view type; getViewType returns it for every position.
     */
    private final int viewTypeCode = 0;
    /**
     * The series treated as current; stays 0 when the list is null, empty, or starts with null.
     */
    private long seriesId;
    private OnSeriesItemClickListener listener;

    public GroupSeriesHorizontalAdapter(Context context, List<GroupProgramItemVo> list, int itemWidth) {
        super(list);
        this.context = context;
        this.itemWidth = itemWidth;
        if (!CollectionUtils.isEmpty(list) && null != list.get(0)) {
            seriesId = list.get(0).getSeriesId();
        }
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        // Any other type returns null, a type that getViewType never produces.
        if (viewType == viewTypeCode) {
            return new SeriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_group_item_content_series_horizontal_item, parent, false));
        }
        return null;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SeriesViewHolder) {
            final SeriesViewHolder viewHolder = (SeriesViewHolder) holder;
            final GroupProgramItemVo item = mDataList.get(position);
            if (null != item) {
                // A leading spacer, shown only on the first card.
                viewHolder.firstHolderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                if (item.getCreateUserInfo() != null) {
                    UserInfoVo userVo = item.getCreateUserInfo();
                    ImageBinder.loadObject(viewHolder.creatorAvatarView, userVo.getAvatar());
                    // Shows the nickname when it is set, otherwise the user name.
                    viewHolder.creatorNameView.setText(TextUtils.isEmpty(userVo.getNickName()) ?
                            userVo.getUserName() :
                            userVo.getNickName());
                } else {
                    // Clears a recycled card's creator when this item has none.
                    viewHolder.creatorAvatarView.setImageDrawable(null);
                    viewHolder.creatorNameView.setText("");
                }
                viewHolder.titleView.setText(item.getSeriesName());
                // INVISIBLE rather than GONE keeps the mark's space in the layout.
                viewHolder.stickView.setVisibility(item.isStick() ? View.VISIBLE : View.INVISIBLE);
                // The cover URL is remembered in a tag on the avatar view; a recycled holder
                // already showing the same URL skips the reload. An empty URL shows the default
                // cover and background.
                if (!TextUtils.isEmpty(item.getCoverUrl()) && !item.getCoverUrl().equals(viewHolder.creatorAvatarView.getTag(R.id.cc_group_content_series_image_tag))) {
                    // The tag is set before loading, so a rebind with the same URL skips the load
                    // even while it is still running.
                    viewHolder.creatorAvatarView.setTag(R.id.cc_group_content_series_image_tag, item.getCoverUrl());
                    // Without a provider or request manager, the card shows the default cover and
                    // plain background; the tag stays set, so a rebind with the same URL does not
                    // try again.
                    if (null != ImageLoaderHolder2.ImageLoaderCompanion.getProvider() && ImageLoaderHolder2.ImageLoaderCompanion.getProvider().getRequestManager(context) != null) {
                        // The cover is center-cropped, then its right corners are rounded by 6dp;
                        // the same default image serves as placeholder and error image.
                        ImageLoaderHolder2.ImageLoaderCompanion.getProvider()
                                .getRequestManager(context)
                                .load(item.getCoverUrl())
                                .apply(new RequestOptions()
                                        .transforms(new Transformation[]{
                                                new CenterCrop(),
                                                new RoundedCornersTransformation(DensityUtils.dp2px(context, 6.0F), 0, RoundedCornersTransformation.CornerType.RIGHT),
                                        })
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .placeholder(R.drawable.cc_group_content_series_default_cover)
                                        .error(R.drawable.cc_group_content_series_default_cover))
                                .listener(PaletteLoader
                                        .load(item.getCoverUrl())
                                        .createListener(new PaletteCallbacks.Listener() {
                                            @Override
                                            public void onGenerated(@Nullable Palette palette) {
                                                // The palette may be null here;
                                                // createCoverBackground then falls back to the plain
                                                // background color.
                                                viewHolder.backgroundView.setBackground(createCoverBackground(palette));
                                            }
                                        }))
                                .into(viewHolder.coverView);
                    } else {
                        viewHolder.coverView.setImageResource(R.drawable.cc_course_default_cover);
                        viewHolder.backgroundView.setBackground(createCoverBackground(null));
                    }
                } else if (TextUtils.isEmpty(item.getCoverUrl())) {
                    // Clearing the tag means a later non-empty URL on this holder always loads.
                    viewHolder.creatorAvatarView.setTag(R.id.cc_group_content_series_image_tag, null);
                    viewHolder.coverView.setImageResource(R.drawable.cc_course_default_cover);
                    viewHolder.backgroundView.setBackground(createCoverBackground(null));
                }
                // The cast needs layoutView's parent to be a LinearLayout; the width is set on
                // every bind because holders are reused.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.layoutView.getLayoutParams();
                params.width = itemWidth;
                viewHolder.layoutView.setLayoutParams(params);
                // A new listener on each bind captures this item and its bind-time position.
                viewHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps inside FastClickChecker's window are ignored.
                        if (FastClickChecker.isFastClick()) return;
                        // With seriesId 7, tapping a card of series 9 sends its position to the
                        // listener, while tapping the card of series 7 logs the event and opens
                        // programme 7.
                        if (seriesId != item.getSeriesId()) {
                            if (listener != null) {
                                listener.onItemClick(position);
                            }
                        } else {
                            reportGroupCourseClick(item.getGroupId(), item.getSeriesId());
                            // The event is reported before this lookup, so it is logged even when
                            // no ChatService is registered.
                            ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
                            if (chatService != null) {
                                chatService.openProgramme(context, item.getSeriesId());
                            }
                        }
                    }
                });
            }
        }
    }

    private Drawable createCoverBackground(Palette palette) {
        // Both colors come from resources on each call; bgColor is the fallback when there is no
        // usable palette.
        int bgColor = context.getResources().getColor(R.color.cc_group_content_series_bg_color);
        int maskColor = context.getResources().getColor(R.color.cc_group_content_programme_mask_color);
        // getDominantColor returns bgColor when the palette has no dominant swatch.
        int domainColor = (palette == null) ? bgColor : palette.getDominantColor(bgColor);
        // The mask color is composited over the dominant color, so the mask's alpha sets how much
        // of the cover color shows.
        int backgroundColor = ColorUtils.compositeColors(maskColor, domainColor);
        float radius = DensityUtils.dp2px(context, 6.0F);
        // Radii are x,y pairs in RoundRectShape order (top-left, top-right, bottom-right,
        // bottom-left), so only the left corners are rounded, matching the cover's rounded right
        // side.
        float[] roundCorner = {radius, radius, 0f, 0f, 0f, 0f, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(roundCorner, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        Paint paint = shapeDrawable.getPaint();
        if (paint != null) {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
        }
        return shapeDrawable;
    }

    /**
     * Holder for a card; all views come from the single card layout.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private ImageView backgroundView;
        private TextView titleView;
        private ImageView creatorAvatarView;
        private TextView creatorNameView;
        private View layoutView;
        private ImageView stickView;
        private View firstHolderView;

        SeriesViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.cc_group_content_programme_cover);
            backgroundView = (ImageView) itemView.findViewById(R.id.cc_group_content_programme_bg);
            titleView = (TextView) itemView.findViewById(R.id.cc_group_content_programme_title);
            creatorAvatarView = (ImageView) itemView.findViewById(R.id.cc_group_content_programme_creator_cover);
            creatorNameView = (TextView) itemView.findViewById(R.id.cc_group_content_programme_creator_name);
            layoutView = itemView.findViewById(R.id.cc_group_content_programme_layout);
            stickView = (ImageView) itemView.findViewById(R.id.cc_group_content_programme_stick);
            firstHolderView = itemView.findViewById(R.id.cc_group_content_programme_first_holder);
        }
    }

    @Override
    public int getViewType(int position) {
        return viewTypeCode;
    }

    /**
     * Click listeners read this field when tapped, so a new value applies without a rebind.
     */
    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public void setItemClickListener(OnSeriesItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSeriesItemClickListener {
        void onItemClick(int position);
    }

    /**
     * menuid carries the series id, and userid is the current user from UserManager.
     */
    private void reportGroupCourseClick(long groupId, long menuId) {
        BiEventBuilder.getInstance()
                .begin(context, "group_course_lists_click")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .addParam("source", "android")
                .addParam("groupid", groupId)
                .addParam("menuid", menuId)
                .commit();
    }
}
