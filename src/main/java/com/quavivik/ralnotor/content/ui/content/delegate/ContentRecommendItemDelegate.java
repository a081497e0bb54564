/*
 * Renders recommended content rows in a RecyclerView list and reports their clicks and exposures
 * to statistics. isForViewType claims only RecommendEntry items, onCreateViewHolder inflates the
 * row and caches its views in RecommendViewHolder, and onBindViewHolder hands the work to
 * bindRecommendItem. That method branches on the content type string to choose the tag icon,
 * description and creator line, then fills the title, tag text and cover. It also installs a click
 * listener that opens the matching screen through ServiceLocator2 and logs a click. Last, it
 * records an exposure with a JSON attribute string.
 */
package com.quavivik.ralnotor.content.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import app.proto.ContentResponse;
import app.proto.ContentEntry;
import app.proto.ContentStatistics;
import app.proto.FastClickChecker;
import app.proto.Logger;
import app.proto.BiEventBuilder;
import app.proto.ImageLoaderHelper;
import app.proto.NumberFormats;
import app.proto.ServiceLocator2;
import app.proto.ChatService;
import app.proto.RecommendEntry;
import app.proto.GroupLauncher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐内容Delegate
 */
public class ContentRecommendItemDelegate extends ContentBaseItemDelegate {

    public ContentRecommendItemDelegate(Context context) {
        super(context);
    }

    /**
     * Built once per delegate and reused for every bound row, so the cover placeholder options are
     * not recreated on each bind.
     */
    private DisplayImageOptions placeholderOptions = ImageLoaderHelper.getHeadPicLoader().createRoundedDualOptions(
            R.drawable.cc_content_program_placeholder, 5
    );

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        // The cast assumes every item given to this delegate is a ContentEntry; the actual check
        // is left to isRecommendType so a subclass can override it.
        return isRecommendType((ContentEntry) items, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        bindRecommendItem((ContentEntry) items, position, holder, payloads);
    }

    /**
     * Matches by runtime class only and ignores position; the parameter, whatever its name, is the
     * list item.
     */
    protected boolean isRecommendType(@NonNull ContentEntry imageUrl, int position) {
        return imageUrl instanceof RecommendEntry;
    }

    protected void bindRecommendItem(@NonNull final ContentEntry items, int position, @NonNull RecyclerView.ViewHolder holder,
                                     @NonNull List<Object> payloads) {
        // The cast relies on the item having already passed isRecommendType for this delegate.
        final RecommendEntry recommendEntry = (RecommendEntry) items;

        Logger.info(ContentRecommendItemDelegate.class.getSimpleName(), "onBindViewHolder --> name :: " + recommendEntry.getInfo().getTitle());

        RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;

        final ContentResponse.ContentInfo2 contentInfo = recommendEntry.getInfo();
        final String contentType = contentInfo.getContentType();
        // Both start empty and stay empty for content types not handled below; because setText is
        // always called later, a recycled row never keeps text from its previous item.
        String desc = "";
        String creatorName = "";

        // Each branch sets the tag icon's visibility as well as its image, because a reused holder
        // may still carry the state of another content type.
        if ("IT02".equals(contentType)) {
            // 专辑
            recommendHolder.tagImage.setVisibility(View.VISIBLE);
            recommendHolder.tagImage.setImageResource(R.drawable.cc_content_recommend_tag_programme);
            desc = String.format(context.getString(R.string.cc_content_subscribe_and_program_count_format),
                    NumberFormats.formatWanCount(context, contentInfo.getSubscribeCount()), contentInfo.getItemCount() + "");
            // Album rows take the creator line from the content description, while the other two
            // types look up the teacher.
            creatorName = contentInfo.getDesc();
        } else if ("IT06".equals(contentType)) {
            // 微课
            recommendHolder.tagImage.setVisibility(View.VISIBLE);
            recommendHolder.tagImage.setImageResource(R.drawable.cc_content_recommend_tag_weike);
            desc = String.format(context.getString(R.string.cc_content_study_and_weike_count_format),
                    NumberFormats.formatWanCount(context, contentInfo.getStudyCount()), contentInfo.getItemCount() + "");

            // Prefers the teacher's display name and falls back to the plain name when it is
            // empty; with no teacher the creator line stays empty.
            final ContentResponse.ContentInfo2.ContentTeacher teacher = contentInfo.getTeacher();
            if (teacher != null) {
                if (!TextUtils.isEmpty(teacher.getDisplayName())) {
                    creatorName = teacher.getDisplayName();
                } else {
                    creatorName = teacher.getName();
                }
            }
        } else if ("IT01".equals(contentType)) {
            // 单期回顾
            recommendHolder.tagImage.setVisibility(View.GONE);
            // Single-episode rows show only the play count, with no item count.
            desc = String.format(context.getString(R.string.cc_content_program_play_count_format),
                    NumberFormats.formatWanCount(context, contentInfo.getPlayCount()));

            final ContentResponse.ContentInfo2.ContentTeacher teacher = contentInfo.getTeacher();
            if (teacher != null) {
                if (!TextUtils.isEmpty(teacher.getDisplayName())) {
                    creatorName = teacher.getDisplayName();
                } else {
                    creatorName = teacher.getName();
                }
            }
        } else {
            // Unknown or null types hide the tag icon and keep the empty description and creator.
            recommendHolder.tagImage.setVisibility(View.GONE);
        }

        // 描述
        recommendHolder.descText.setText(desc);
        // 创建人
        recommendHolder.creatorNameText.setText(creatorName);
        // 节目或专辑名称
        recommendHolder.nameText.setText(contentInfo.getTitle());
        // 标签文字
        if (!TextUtils.isEmpty(contentInfo.getTagText())) {
            // Visibility is set in both branches so a reused holder does not show a stale tag.
            recommendHolder.tagText.setVisibility(View.VISIBLE);
            recommendHolder.tagText.setText(contentInfo.getTagText());
        } else {
            recommendHolder.tagText.setVisibility(View.GONE);
        }

        // 封面图
        ImageLoaderHelper.getHeadPicLoader().displayImage(contentInfo.getCoverUrl(), recommendHolder.coverImage, placeholderOptions);

        // A new listener is attached on every bind, replacing the one from the holder's previous
        // item, and it reads the entry again when the click happens.
        recommendHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps return here, so neither navigation nor the click statistic
                // happens.
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                if (recommendEntry.getInfo() == null) {
                    return;
                }

                // Uses the same type codes as binding: single episodes open through
                // ChatService.openContent with the id as a string, albums through openProgramme,
                // micro-lessons through GroupLauncher. If the service is not found, nothing opens,
                // but the click is still tracked below.
                if ("IT01".equals(recommendEntry.getInfo().getContentType())) {
                    // 单期回顾
                    ChatService programme = ServiceLocator2.getInstance().getService(ChatService.class);
                    if (programme != null) {
                        programme.openContent(context, recommendEntry.getInfo().getId() + "");
                        // This extra event is sent only for single-episode clicks, and only when
                        // ChatService was found.
                        BiEventBuilder.getInstance()
                                .begin(context, "undefined_contentId_verify_ContentProgramFragment")
                                .addParam("contentId", (Object) (recommendEntry.getInfo().getId() + "")).commit();
                    }
                } else if ("IT02".equals(recommendEntry.getInfo().getContentType())) {
                    // 专辑
                    ChatService programme = ServiceLocator2.getInstance().getService(ChatService.class);
                    if (programme != null) {
                        programme.openProgramme(context, recommendEntry.getInfo().getId());
                    }
                } else if ("IT06".equals(recommendEntry.getInfo().getContentType())) {
                    // 微课
                    GroupLauncher weikeNavigator = ServiceLocator2.getInstance().getService(GroupLauncher.class);
                    if (weikeNavigator != null) {
                        weikeNavigator.openGroupDetail(context, recommendEntry.getInfo().getId());
                    }
                }

                // 点击事件统计
                String pageType = "";
                // Maps the entry type to a page type label; for example type 10 gives "live". Any
                // other value leaves it empty.
                switch (recommendEntry.getType()) {
                    case 0: {
                        pageType = "announce";
                        break;
                    }
                    case 10: {
                        pageType = "live";
                        break;
                    }
                    case 11: {
                        pageType = "review";
                        break;
                    }
                }

                // Example: a clicked album of type IT02 gets the label "menulist".
                String labelName = "";
                // A null content type gets no label, like the equals checks above, which only
                // fall through.
                String clickedType = recommendEntry.getInfo().getContentType();
                switch (clickedType == null ? "" : clickedType) {
                    case "IT02": {
                        // 专辑
                        labelName = "menulist";
                        break;
                    }

                    case "IT06": {
                        // 微课
                        labelName = "weike";
                        break;
                    }

                    case "IT01": {
                        // 单期回顾
                        labelName = "review";
                        break;
                    }
                }

                // Sent for every click that got past the early returns, including types for which
                // nothing opened.
                ContentStatistics.trackContentClick(context, recommendEntry.getSourceId(), pageType, labelName,
                        recommendEntry.getInfo().getId() + "", recommendEntry.getIndex(),
                        recommendEntry.getTeacherId(), recommendEntry.getInfo().getTagText());
            }
        });

        // 曝光事件统计
        String pageType = "";
        // Same mapping as in the click handler, computed again here for the exposure.
        switch (recommendEntry.getType()) {
            case 0: {
                pageType = "announce";
                break;
            }
            case 10: {
                pageType = "live";
                break;
            }
            case 11: {
                pageType = "review";
                break;
            }
        }
        // Created outside the try so that, if a put throws, the keys already added are still sent.
        final JSONObject jsonAttr = new JSONObject();
        String typeName = "";
        try {
            // A switch on a null String throws, so null becomes the empty string and the type name
            // stays empty.
            switch (contentType == null ? "" : contentType) {
                case "IT02": {
                    // 专辑
                    typeName = "menulist";
                    break;
                }

                case "IT06": {
                    // 微课
                    typeName = "weike";
                    break;
                }

                case "IT01": {
                    // 单期回顾
                    typeName = "review";
                    break;
                }
            }

            jsonAttr.put("type", typeName);
            jsonAttr.put("contentid", recommendEntry.getInfo().getId());
            jsonAttr.put("serial_no", recommendEntry.getIndex());
            jsonAttr.put("teacherid", recommendEntry.getTeacherId());
            jsonAttr.put("contentlabel", recommendEntry.getInfo().getTagText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every bind, so a row that scrolls back into view and is bound again reports
        // another exposure.
        ContentStatistics.trackExposure(context, recommendEntry.getSourceId(), pageType, "推荐", jsonAttr.toString());
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets their
     * contents.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {

        private View layout;
        private ImageView coverImage;
        private ImageView tagImage;
        private TextView nameText;
        private TextView descText;
        private TextView tagText;
        private TextView creatorNameText;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.content_recommend_item_layout);
            coverImage = itemView.findViewById(R.id.content_recommend_cover_iv);
            tagImage = itemView.findViewById(R.id.content_recommend_tag_iv);
            nameText = itemView.findViewById(R.id.content_recommend_name);
            descText = itemView.findViewById(R.id.content_recommend_desc);
            tagText = itemView.findViewById(R.id.content_recommend_tag);
            creatorNameText = itemView.findViewById(R.id.content_recommend_creator_name);
        }
    }
}
