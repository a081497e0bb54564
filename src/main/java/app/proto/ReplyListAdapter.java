/*
 * Binds a list of ReplyListItemVO entries to rows inflated from one layout. Each row shows reply
 * text, a source label, brief attachments and a creation time. On first bind, each item's BriefVO
 * is built from its simple content and stored back on the item, so later binds reuse it. Taps on
 * the row, its delete label and its source label go through three shared handlers. These forward
 * the clicked view to the ReplyActionListener set with setOnReplyActionListener, and the row
 * position travels as the view's tag.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.ReplyListItemVO;
import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.view.ZoneStrategy;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;

import java.util.List;

/**
 * 回复列表适配器
 */
public class ReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes to the caller's list show up here. getItemCount
     * reads null as an empty list.
     */
    private List<ReplyListItemVO> replies;
    private Context context;
    // 简讯的回调
    private BriefImageDisplayLayout.ExpandableBindListener imageCallback;
    // 回复动作
    private ReplyActionListener replyActionListener = null;
    // 策略
    private ZoneStrategy zoneStrategy;

    public ReplyListAdapter(Context context, List<ReplyListItemVO> replies) {
        this.context = context;
        this.replies = replies;
        this.imageCallback = new BriefImageBinder();
        this.zoneStrategy = new ZoneStrategy(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored and every holder is a
        // ReplyViewHolder, which keeps the cast in onBindViewHolder valid. attachToRoot is false
        // because RecyclerView adds the row itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // 创建View
        return new ReplyViewHolder(layoutInflater.inflate(R.layout.cc_group_space_reply_item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReplyListItemVO reply = replies.get(position);

        ReplyViewHolder replyHolder = (ReplyViewHolder) holder;
        bindReplyContent(replyHolder, reply);
        // The listener only receives the view, so each clickable view carries the bind-time
        // position as an Integer tag to be read back with getTag. Tags and listeners are reset on
        // every bind because holders are recycled across positions.
        replyHolder.containerView.setTag(position);
        replyHolder.containerView.setOnClickListener(containerClickHandler);
        replyHolder.deleteView.setTag(position);
        replyHolder.deleteView.setOnClickListener(deleteClickHandler);
        replyHolder.topicView.setTag(position);
        replyHolder.topicView.setOnClickListener(topicClickHandler);
    }

    /**
     * 设置回复内容
     *
     * @param holder 视图
     * @param reply  回复
     */
    private void bindReplyContent(ReplyViewHolder holder, ReplyListItemVO reply) {
        // The parsed brief is cached on the item, so parsing runs only on the first bind. A null
        // parse result is replaced by an empty BriefVO, so the reads below always have an object.
        if (reply.getBriefTopicVO() == null) {
            BriefVO briefVO = JsonUtils2.fromJsonClass(reply.getSimpleContent(), BriefVO.class);
            if (briefVO == null) {
                briefVO = new BriefVO();
            }
            reply.setBriefTopicVO(briefVO);
        }
        String description;
        // Reply type 1 renders the brief through displayContent with the picture and audio
        // placeholder strings; every other type shows simpleContent unchanged.
        if (reply.getReplyType() == 1) {
            description = reply.getBriefTopicVO().displayContent(
                    context.getString(R.string.cc_group_space_pic_replace),
                    context.getString(R.string.cc_group_space_audio_replace));
        } else {
            description = reply.getSimpleContent();
        }
        // 内容（去掉零宽空格后为空则隐藏）
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(description.trim().replaceAll("\\u200B", ""))) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(description);
        } else {
            // Set in both branches because a recycled holder keeps the previous row's visibility.
            holder.contentView.setVisibility(View.GONE);
        }
        // 设置来源
        holder.topicView.setText(context.getString(getReplyTitleResId(reply), reply.getFromSource()));
        holder.briefLayout.setData(reply.getBriefTopicVO(), zoneStrategy, imageCallback);
        // 设置时间
        holder.timeView.setText(ZoneFormatUtils.convertWithSession(reply.getCreatedTime()));
    }

    /**
     * 获取标题资源Id
     *
     * @param reply 回复
     * @return 资源id
     */
    private int getReplyTitleResId(ReplyListItemVO reply) {
        // Reply type 2 wins over threadType. Otherwise threadType 2 picks the assignment label and
        // any other value the topic label. For example, replyType 1 with threadType 2 gives
        // reply_from_assignment, while replyType 2 with threadType 2 gives reply_from_comment.
        if (reply.getReplyType() == 2) {
            return R.string.cc_group_space_reply_from_comment;
        }
        return reply.getThreadType() == 2 ? R.string.cc_group_space_reply_from_assignment
                : R.string.cc_group_space_reply_from_topic;
    }

    @Override
    public int getItemCount() {
        // RecyclerView only binds positions below this count, so a null list is never indexed.
        return replies != null ? replies.size() : 0;
    }

    /**
     * 设置回复动作监听
     *
     * @param replyActionListener 监听
     */
    public void setOnReplyActionListener(ReplyActionListener replyActionListener) {
        // The handlers read this field on every tap, so a listener set or replaced after binding
        // also applies to rows already on screen.
        this.replyActionListener = replyActionListener;
    }

    /**
     * 回复视图Holder
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so binding does not repeat findViewById.
         */
        LinearLayout containerView;
        TextView contentView;
        BriefDisplayLayout briefLayout;
        TextView topicView;
        TextView timeView;
        TextView deleteView;

        ReplyViewHolder(View itemView) {
            super(itemView);

            containerView = itemView.findViewById(R.id.reply_item_container);
            contentView = itemView.findViewById(R.id.zone_common_content_text_description);
            briefLayout = itemView.findViewById(R.id.brief_layout);
            topicView = itemView.findViewById(R.id.reply_item_text_topic);
            timeView = itemView.findViewById(R.id.reply_item_text_time);
            deleteView = itemView.findViewById(R.id.reply_item_text_delete);
        }
    }

    /**
     * One instance is shared by all rows; the position is recovered from the view's tag, not
     * captured here.
     */
    private View.OnClickListener containerClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (replyActionListener != null) {
                replyActionListener.onItemClick(v);
            }
        }
    };

    private View.OnClickListener deleteClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (replyActionListener != null) {
                replyActionListener.onDeleteClick(v);
            }
        }
    };

    /**
     * Fires for taps on the source label filled by bindReplyContent.
     */
    private View.OnClickListener topicClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (replyActionListener != null) {
                replyActionListener.onTopicClick(v);
            }
        }
    };

    /**
     * 回复动作
     */
    public interface ReplyActionListener {
        /**
         * 条目点击
         *
         * @param view 视图
         */
        void onItemClick(View view);

        /**
         * 删除回复
         *
         * @param view 视图
         */
        void onDeleteClick(View view);

        /**
         * 来源点击
         *
         * @param view 视图
         */
        void onTopicClick(View view);
    }
}
