/*
 * Shows one series card in a grouped content list and opens that series when tapped. isForViewType
 * claims ProgramDataGroup items and onCreateViewHolder inflates the card, caching its child views.
 * bindSeriesItem fills the cover, title, stick badge, creator name and video count from the item's
 * GroupProgramItemVo, then installs a click handler. A tap that passes the fast-click check first
 * sends an analytics event through logSeriesClick and then asks a ChatService from ServiceLocator2
 * to open the series.
 */
package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.business.content.vo.GroupProgramItemVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig;

import java.util.List;

import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.ChatService;
import app.proto.FastClickChecker;
import app.proto.DensityUtils;
import app.proto.ImageViewExtKt;
import app.proto.NumberFormats;
import app.proto.ProgramDataGroup;
import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;
import app.proto.ServiceLocator2;

public class GroupContentItemSeriesDelegate extends GroupContentBaseItemDelegate {

    public GroupContentItemSeriesDelegate(Context context) {
        super(context);
    }

    /**
     * Matches on runtime type only; position is ignored.
     */
    protected boolean isSeriesItem(@NonNull ProgramGroupBean item, int position) {
        return item instanceof ProgramDataGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // Inflated without attaching; the holder looks up all six child views once.
        return new SeriesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_group_item_content_series, viewGroup, false));
    }

    /**
     * Requires a ProgramDataGroup and a SeriesViewHolder from this delegate, or the casts throw;
     * payloads are not used.
     */
    protected void bindSeriesItem(@NonNull ProgramGroupBean items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ProgramDataGroup program = (ProgramDataGroup) items;
        final GroupProgramItemVo groupProgramItem = program.getItem();
        // When the item is null, nothing in the holder is set, so a recycled row keeps the cover,
        // texts and click handler from its previous bind.
        if(groupProgramItem != null) {
            SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;
            // Rounds all four corners by 4dp converted to pixels; the same square placeholder
            // drawable is passed for both drawable arguments.
            ImageViewExtKt.loadRoundedStringSized(
                    seriesViewHolder.coverView,
                    groupProgramItem.getCoverUrl(),
                    DensityUtils.dp2px(context, 4.0F),
                    RequestOptionsConfig.CCCornerType.ALL,
                    R.drawable.cc_core_default_holder_square_corner,
                    R.drawable.cc_core_default_holder_square_corner
            );

            seriesViewHolder.titleView.setText(groupProgramItem.getSeriesName());
            // INVISIBLE rather than GONE keeps the badge's space, so the rest of the card does not
            // move between stuck and unstuck series.
            seriesViewHolder.stickView.setVisibility(groupProgramItem.isStick() ? View.VISIBLE : View.INVISIBLE);

            // Starts empty, so a series with no creator info shows a blank name instead of the
            // previous item's name.
            String name = "";
            if(groupProgramItem.getCreateUserInfo() != null) {
                // Prefers the nick name; the user name is used whenever the nick name is null or
                // empty, even if the user name is empty too.
                if(!TextUtils.isEmpty(groupProgramItem.getCreateUserInfo().getNickName())) {
                    name = groupProgramItem.getCreateUserInfo().getNickName();
                } else {
                    name = groupProgramItem.getCreateUserInfo().getUserName();
                }
            }
            seriesViewHolder.nameView.setText(name);

            // A positive count is formatted by NumberFormats.formatWanCount and placed into the
            // count format string; zero or a negative count shows the no-video string instead.
            if(groupProgramItem.getVideoCount() > 0) {
                seriesViewHolder.countView.setText(getResources().getString(R.string.cc_group_content_program_count_format, NumberFormats.formatWanCount(context, groupProgramItem.getVideoCount())));
            } else {
                seriesViewHolder.countView.setText(R.string.cc_group_content_series_no_video);
            }

            // The handler captures the final groupProgramItem, so each tap acts on the item bound
            // at that moment; rebinding replaces the handler.
            seriesViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that FastClickChecker reports as too quick are dropped before logging,
                    // so a double tap neither logs nor opens the series twice.
                    if (FastClickChecker.isFastClick()) {
                        return;
                    }
                    // Logging happens before the service lookup, so the click is recorded even if
                    // no ChatService is available.
                    logSeriesClick(groupProgramItem.getGroupId(), groupProgramItem.getSeriesId());
                    // Looked up on every tap; if the locator returns null, the tap only logs.
                    ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
                    if(chatService != null) {
                        chatService.openProgramme(context, groupProgramItem.getSeriesId());
                    }
                }
            });
        }
    }

    /**
     * Commits one analytics event with the current user id, a fixed android source, the group id
     * and the series id sent under the menuid key.
     */
    private void logSeriesClick(long groupId, long seriesId) {
        BiEventBuilder.getInstance()
                .begin(context, "group_course_lists_click")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .addParam("source", "android")
                .addParam("groupid", groupId)
                .addParam("menuid", seriesId)
                .commit();
    }

    /**
     * Caches the views that bindSeriesItem fills, plus the clickable root layout.
     */
    class SeriesViewHolder extends ProgramGroupViewHolder {
        private ImageView coverView;

        private TextView titleView;

        private TextView countView;

        private TextView nameView;

        private RelativeLayout layout;

        private ImageView stickView;

        SeriesViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.cc_group_content_programme_cover);
            titleView = (TextView) itemView.findViewById(R.id.cc_group_content_programme_title);
            countView = (TextView) itemView.findViewById(R.id.cc_group_content_programme_count);
            nameView = (TextView) itemView.findViewById(R.id.cc_group_content_programme_name);
            layout = (RelativeLayout) itemView.findViewById(R.id.cc_group_content_programme_layout);
            stickView = (ImageView) itemView.findViewById(R.id.cc_group_content_programme_stick);
        }
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // Casts unchecked, so a non-ProgramGroupBean item throws ClassCastException.
        return isSeriesItem((ProgramGroupBean) item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindSeriesItem((ProgramGroupBean)item, position, holder, payloads);
    }
}
