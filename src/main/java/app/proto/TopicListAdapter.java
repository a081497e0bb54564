/*
 * Binds TopicListItemVO entries to rows showing a title, a description, brief attachments, a
 * creation time and view, reply and like counters. Items of type 2 are assignments: their title is
 * prefixed with an icon span built once in the constructor, their reply counter uses a different
 * label and their like counter is hidden. Each item's BriefVO is built from its simple content on
 * first bind and stored on the item. Row taps pass through one shared handler to the
 * TopicItemClickListener, with the position as the row's tag.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.StatisticsVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.TopicListItemVO;
import com.quavivik.ralnotor.group.space.view.ZoneStrategy;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.span.CenterAlignImageSpan;

import java.util.List;

/**
 * 话题列表适配器
 */
public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; getItemCount reads null as an empty list.
     */
    private List<TopicListItemVO> topics;
    private Context context;
    // 作业标题前的图标Span
    private SpannableString assignmentSpan;
    // 简讯的回调
    private BriefImageDisplayLayout.ExpandableBindListener imageCallback;
    // 点击回调
    private TopicItemClickListener itemClickListener = null;
    // 策略
    private ZoneStrategy zoneStrategy;

    public TopicListAdapter(Context context, List<TopicListItemVO> topics) {
        this.context = context;
        this.topics = topics;
        this.imageCallback = new BriefImageBinder();
        this.zoneStrategy = new ZoneStrategy(context);

        // Built after context is assigned, since buildAssignmentSpan reads context for density and
        // resources. The one span is then reused for every assignment row.
        assignmentSpan = buildAssignmentSpan();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // 创建View
        return new TopicViewHolder(layoutInflater.inflate(R.layout.cc_group_space_publish_item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount()-1, so a null topics list is never
        // indexed.
        TopicListItemVO topic = topics.get(position);

        TopicViewHolder topicHolder = (TopicViewHolder) holder;
        bindTopicContent(topicHolder, topic);
        // Only the container is tagged and clickable. It stores the bind-time position so the
        // listener can read it back from the view.
        topicHolder.containerView.setTag(position);
        topicHolder.containerView.setOnClickListener(itemClickHandler);
    }

    /**
     * 设置话题内容
     *
     * @param holder 视图
     * @param topic  话题
     */
    private void bindTopicContent(TopicViewHolder holder, TopicListItemVO topic) {
        // Caches the parsed brief on the item. A null parse result becomes an empty BriefVO, so
        // displayContent and setData below have an object.
        if (topic.getBriefTopicVO() == null) {
            BriefVO briefVO = JsonUtils2.fromJsonClass(topic.getSimpleContent(), BriefVO.class);
            if (briefVO == null) {
                briefVO = new BriefVO();
            }
            topic.setBriefTopicVO(briefVO);
        }

        // 类型2为作业
        if (topic.getType() == 2) {
            // Assignments always show the title view, even with an empty title. The icon span is
            // set first and the formatted title appended after it, so the icon leads the text.
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(assignmentSpan);
            holder.titleView.append(context.getString(R.string.cc_group_space_zone_span, topic.getTitle()));
        } else {
            if (!TextUtils.isEmpty(topic.getTitle())) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(topic.getTitle());
            } else {
                // Non-assignment rows with no title hide the view. Setting GONE here clears a
                // VISIBLE state left by a recycled holder.
                holder.titleView.setVisibility(View.GONE);
            }
        }
        // Every topic renders through displayContent with picture and audio placeholders. Only an
        // empty result hides the description, so whitespace-only text stays visible.
        String description = topic.getBriefTopicVO().displayContent(
                context.getString(R.string.cc_group_space_pic_replace),
                context.getString(R.string.cc_group_space_audio_replace));
        // 描述
        if (!TextUtils.isEmpty(description)) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(description);
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }
        holder.briefLayout.setData(topic.getBriefTopicVO(), zoneStrategy, imageCallback);

        // Made visible on every bind so no earlier state of the recycled view can leave the time
        // hidden.
        holder.timeView.setVisibility(View.VISIBLE);
        holder.timeView.setText(ZoneFormatUtils.convertWithSession(topic.getCreatedTime()));

        // Null statistics hide all three counters; otherwise each counter is shown only when its
        // count is non-zero.
        StatisticsVO statisticsVO = topic.getStatistics();
        if (statisticsVO == null) {
            holder.replyCountView.setVisibility(View.GONE);
            holder.likeCountView.setVisibility(View.GONE);
            holder.viewCountView.setVisibility(View.GONE);
        } else {
            if (statisticsVO.getViewCount() == 0) {
                holder.viewCountView.setVisibility(View.GONE);
            } else {
                holder.viewCountView.setVisibility(View.VISIBLE);
                holder.viewCountView.setText(context.getString(R.string.cc_group_space_zone_common_view,
                        ZoneFormatUtils.formatTime(context, statisticsVO.getViewCount())));
            }
            if (statisticsVO.getCommentCount() == 0) {
                holder.replyCountView.setVisibility(View.GONE);
            } else {
                holder.replyCountView.setVisibility(View.VISIBLE);
                // Assignments label the comment count with the temp_join string, other topics with
                // the reply string.
                int replyId = topic.getType() == 2 ? R.string.cc_group_space_zone_common_temp_join
                        : R.string.cc_group_space_zone_common_reply;
                holder.replyCountView.setText(context.getString(replyId,
                        ZoneFormatUtils.formatTime(context, statisticsVO.getCommentCount())));
            }
            // 作业没有点赞
            if (topic.getType() == 2 ||
                    statisticsVO.getLikeCount() == 0) {
                // Example: type 2 with viewCount 5, commentCount 3 and likeCount 7 shows the view
                // and join counters and hides this one. Type 1 with the same counts shows all
                // three.
                holder.likeCountView.setVisibility(View.GONE);
            } else {
                holder.likeCountView.setVisibility(View.VISIBLE);
                holder.likeCountView.setText(context.getString(R.string.cc_group_space_zone_common_like,
                        ZoneFormatUtils.formatTime(context, statisticsVO.getLikeCount())));
            }
        }
    }

    private SpannableString buildAssignmentSpan() {
        // 31×18 dp converted to pixels for this context's density; these fix the icon's on-screen
        // size.
        final int DRAWABLE_WIDTH = DensityUtils.dip2px(context, 31.0f);
        final int DRAWABLE_HEIGHT = DensityUtils.dip2px(context, 18.0f);
        // A one-character placeholder. The span over index 0 to 1 draws the drawable in place of
        // the dot, so the dot itself is not shown.
        SpannableString spannableString = new SpannableString(".");
        Drawable assignment = context.getResources().getDrawable(R.drawable.cc_group_space_topic_assignment);
        // These bounds give the drawable its drawn size inside the span.
        assignment.setBounds(0, 0, DRAWABLE_WIDTH, DRAWABLE_HEIGHT);

        CenterAlignImageSpan span = new CenterAlignImageSpan(assignment);
        // INCLUSIVE_EXCLUSIVE: text inserted at the start joins the span, but text appended at the
        // end does not. The title appended in bindTopicContent therefore stays plain text.
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return topics != null ? topics.size() : 0;
    }

    /**
     * 设置点击回调监听
     *
     * @param itemClickListener 监听
     */
    public void setOnItemClickListener(TopicItemClickListener itemClickListener) {
        // The handler reads this field on every tap, so a listener set after binding also applies
        // to rows already shown.
        this.itemClickListener = itemClickListener;
    }

    /**
     * 话题视图Holder
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {
        LinearLayout containerView;
        TextView titleView;
        TextView descriptionView;
        BriefDisplayLayout briefLayout;
        TextView timeView;
        TextView viewCountView;
        TextView replyCountView;
        TextView likeCountView;

        TopicViewHolder(View itemView) {
            super(itemView);

            // Looked up once per inflated row. descriptionView and briefLayout use the same ids as
            // in the reply item layout.
            containerView = itemView.findViewById(R.id.publish_item_container);
            titleView = itemView.findViewById(R.id.zone_common_content_text_title);
            descriptionView = itemView.findViewById(R.id.zone_common_content_text_description);
            briefLayout = itemView.findViewById(R.id.brief_layout);

            timeView = itemView.findViewById(R.id.zone_common_text_time);
            viewCountView = itemView.findViewById(R.id.zone_common_text_view);
            replyCountView = itemView.findViewById(R.id.zone_common_text_reply);
            likeCountView = itemView.findViewById(R.id.zone_common_text_like);
        }
    }

    /**
     * 条目监听
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by every row; the clicked container is passed on with its position tag.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    /**
     * 条目点击监听
     */
    public interface TopicItemClickListener {
        /**
         * 条目点击
         *
         * @param view 视图
         */
        void onItemClick(View view);
    }
}
