/*
 * Binds a list of first-level replies to RecyclerView rows. Each row shows the author, floor
 * number and time, like state, brief text with its media layout, a visibility hint and up to two
 * second-level replies. bindView first resets the recycled ReplyViewHolder, then parses the item's
 * JSON brief once and caches it on the item, then fills every view. buildReplyText and
 * buildTopBadge supply the spanned text. Each clickable view carries its adapter position (or, for
 * reply lines, its ReplyItemVO) as a tag, and the shared click listeners and spans pass the view
 * to the single ArticleActionListener, which reads that tag.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.view.PostDetailStrategy;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;
import com.quavivik.ralnotor.widget.span.CenterAlignImageSpan;

import java.util.List;

public class ArticleReplyAdapter extends HFRecyclerViewAdapter<CommentReplyItemVO> {
    
    private static final int defaultHolderRes = R.drawable.cc_core_default_holder_square;
    /**
     * Shown in place of a remote avatar when the reply has no creating user.
     */
    private static final int defaultAvatarRes = R.drawable.cc_core_avatar_default_icon;
    
    /**
     * Sole view type. getViewType always returns it, and generateViewHolder inflates a row only
     * for this value.
     */
    private final int itemType = 0;
    private Context context;
    private PostDetailStrategy strategy;
    /**
     * Selects the hint text for replies with view status 1: 2 picks the alternate string, and any
     * other value (default 0) picks the standard one. Rows already bound keep their old text until
     * they are rebound.
     */
    private int viewMode;
    /**
     * Receives every click forwarded from rows; while it is null, every click is ignored.
     */
    private ArticleActionListener listener = null;

    public ArticleReplyAdapter(List<CommentReplyItemVO> dataList, Context context) {
        super(dataList);
        this.context = context;
        // One strategy instance, built from the adapter's context, is shared by the brief layouts
        // of all rows.
        strategy = new PostDetailStrategy(this.context);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        // Only the single item type is inflated; for any other viewType the holder stays null.
        if (viewType == itemType) {
            View view = inflater.inflate(R.layout.cc_group_space_article_detail_item_layout, parent, false);
            holder = new ReplyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ReplyViewHolder) {
            ReplyViewHolder viewHolder = (ReplyViewHolder) holder;
            // Clears what a previous row left in the recycled holder before any field is set, so
            // hidden sections and empty texts start from a known state.
            viewHolder.reset();

            CommentReplyItemVO item = mDataList.get(position);
            // The brief is parsed from the simple-content JSON only on first bind and cached on
            // the item. An empty BriefVO stands in when parsing yields null, so later
            // getBriefTopicVO() calls on this item return an object.
            if (item.getBriefTopicVO() == null) {
                BriefVO briefVO = JsonUtils2.fromJsonClass(item.getSimpleContent(), BriefVO.class);
                item.setBriefTopicVO(briefVO == null ? new BriefVO() : briefVO);
            }
            UserVO user = item.getCreatedUser();
            if (user != null) {
                ImageViewExtKt.loadImage(viewHolder.avatarView, user.getAvatar());
                viewHolder.authorView.setText(user.getDisplayName());
            } else {
                viewHolder.avatarView.setImageResource(defaultAvatarRes);
                viewHolder.authorView.setText("");
            }

            // A top-set value of 1 puts the badge image first and appends the floor and time with
            // two leading spaces. Otherwise the text starts at the sequence number: e.g. sequence
            // 5 gives "5", the floor suffix, two spaces and the formatted creation time.
            if (item.getTopSet() == 1) {
                SpannableString topString = buildTopBadge(R.drawable.cc_group_space_top_icon);
                viewHolder.timeView.setText(topString);
                String timeText = "  " + item.getSequence() + "楼  " + ZoneFormatUtils.convertWithSession(item.getCreatedTime());
                viewHolder.timeView.append(timeText);
            } else {
                String timeText = item.getSequence() + "楼  " + ZoneFormatUtils.convertWithSession(item.getCreatedTime());
                viewHolder.timeView.setText(timeText);
            }

            viewHolder.likeView.setVisibility(View.VISIBLE);
            // A zero count leaves only the icon; a count of 12 shows "12".
            viewHolder.likeView.setText(item.getLikeCount() == 0 ? "" : String.valueOf(item.getLikeCount()));

            int likeDrawableRes;
            int likeTextColor;
            // A viewer-liked value of 1 selects the active icon and the app colour; any other
            // value selects the plain icon and the tertiary text colour.
            if (item.getViewUserLiked() == 1) {
                likeDrawableRes = R.drawable.cc_group_space_like_list_active;
                likeTextColor = R.color.cc_richtext_business_base_app_color;
            } else {
                likeDrawableRes = R.drawable.cc_group_space_like_list;
                likeTextColor = R.color.cc_richtext_business_base_text_color_three;

            }
            Drawable d = context.getResources().getDrawable(likeDrawableRes);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first. The padding is 1 dp converted to pixels.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            int dp = DensityUtils.dpToPx(context, 1.0f);
            viewHolder.likeView.setCompoundDrawablePadding(dp);
            viewHolder.likeView.setCompoundDrawables(d, null, null, null);
            viewHolder.likeView.setTextColor(context.getResources().getColor(likeTextColor));

            String briefText = item.getBriefTopicVO().getText();
            // Textual media placeholders are stripped only when the brief actually holds images
            // (or audios), since the brief layout shows those. Zero-width spaces are also removed
            // and the rest trimmed; with no media the text is kept as parsed.
            if (!ListUtils2.isEmpty(item.getBriefTopicVO().getImages())) {
                briefText = briefText.replaceAll("\\[图片\\]", "");
                briefText = briefText.replaceAll("\\u200B", "").trim();
            }
            if (!ListUtils2.isEmpty(item.getBriefTopicVO().getAudios())) {
                briefText = briefText.replaceAll("\\[音频\\]", "");
                briefText = briefText.replaceAll("\\u200B", "").trim();
            }
            viewHolder.contentView.setText(briefText);
            // A blank result hides the content view instead of leaving an empty line.
            viewHolder.contentView.setVisibility(TextUtils.isEmpty(briefText.trim()) ? View.GONE : View.VISIBLE);
            int viewStatus = item.getViewStatus();
            // && binds tighter than ||, so the hint shows for status 1 regardless of content, or
            // for status 2 only when the simple content is empty. For example, status 2 with
            // content stays hidden.
            boolean isShowReplyLayout = viewStatus == 1 || viewStatus == 2
                    && TextUtils.isEmpty(item.getSimpleContent());
            viewHolder.replyLayout.setVisibility(isShowReplyLayout ? View.VISIBLE : View.GONE);
            
            final String replyText;
            // The hint string is set for every row, even when its layout is hidden. Status 1 uses
            // viewMode to pick between two strings, and every other status gets the assignment
            // reply string.
            if (viewStatus == 1) {
                final boolean topicCard = viewMode == 2;
                replyText = topicCard 
                        ? context.getResources().getString(R.string.cc_group_space_detail_replay_two_ter_visible_text) 
                        : context.getResources().getString(R.string.cc_group_space_detail_replay_two_visible_text);
            } else {
                replyText = context.getResources().getString(R.string.cc_group_space_assignment_reply_visible_text);
            }
            viewHolder.replyText.setText(replyText);
            // The brief layout carries the position tag and the row listener, so a tap on it also
            // reaches onItemClick.
            viewHolder.briefLayout.setData(item.getBriefTopicVO(), strategy, null);
            viewHolder.briefLayout.setTag(position);
            viewHolder.briefLayout.setOnClickListener(itemClickListener);
            List<ReplyItemVO> secondReplyList = item.getReplies();
            // A null or empty reply list hides the second-level block. Otherwise at most the first
            // two replies are rendered, whatever the list size.
            if (secondReplyList == null || secondReplyList.size() <= 0) {
                viewHolder.secondLevelLayout.setVisibility(View.GONE);
            } else {
                viewHolder.secondLevelLayout.setVisibility(View.VISIBLE);
                if (secondReplyList.size() >= 2) {
                    viewHolder.replyFirstView.setVisibility(View.VISIBLE);
                    viewHolder.replySecondView.setVisibility(View.VISIBLE);
                    viewHolder.replyFirstView.setText(buildReplyText(secondReplyList.get(0)));
                    viewHolder.replySecondView.setText(buildReplyText(secondReplyList.get(1)));
                    // LinkMovementMethod lets the ClickableSpans in the reply text receive
                    // touches, and the transparent highlight removes the press tint. Each line's
                    // tag is its ReplyItemVO, which the spans read back in onClick.
                    viewHolder.replyFirstView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    viewHolder.replySecondView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    viewHolder.replyFirstView.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.replySecondView.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.replyFirstView.setTag(secondReplyList.get(0));
                    viewHolder.replySecondView.setTag(secondReplyList.get(1));
                } else {
                    // With exactly one reply the second line is hidden; reset() does not change
                    // its visibility, so this keeps a previously bound second reply from showing.
                    viewHolder.replySecondView.setVisibility(View.GONE);
                    viewHolder.replyFirstView.setVisibility(View.VISIBLE);
                    viewHolder.replyFirstView.setText(buildReplyText(secondReplyList.get(0)));
                    viewHolder.replyFirstView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    viewHolder.replyFirstView.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.replyFirstView.setTag(secondReplyList.get(0));
                }
            }

            // Uses the reply count rather than the list size: a count of 3 shows the link with 3
            // even if only two replies were delivered, while 2 or fewer hides it.
            if (item.getReplyCount() > 2) {
                viewHolder.allRepliesView.setVisibility(View.VISIBLE);
                viewHolder.allRepliesView.setText(context.getString(R.string.cc_group_space_detail_item_look_all_text, item.getReplyCount()));
            } else {
                viewHolder.allRepliesView.setVisibility(View.GONE);
            }

            // Row, comment, more and like views carry the adapter position as their plain tag,
            // which the listener uses to map the view back to an item.
            viewHolder.rootView.setTag(position);
            viewHolder.rootView.setOnClickListener(itemClickListener);
            viewHolder.commentIcon.setTag(position);
            viewHolder.commentIcon.setOnClickListener(replyClickListener);
            viewHolder.moreIcon.setTag(position);
            viewHolder.moreIcon.setOnClickListener(moreClickListener);
            viewHolder.likeView.setTag(position);
            viewHolder.likeView.setOnClickListener(likeClickListener);
            // Avatar and name store the position under a keyed tag instead, so whatever handles
            // onAuatarAndNameClick must read it with that id.
            viewHolder.avatarView.setTag(R.id.cc_group_space_detail_image_tag, position);
            viewHolder.avatarView.setOnClickListener(avatarClickListener);
            viewHolder.authorView.setTag(R.id.cc_group_space_detail_image_tag, position);
            viewHolder.authorView.setOnClickListener(avatarClickListener);
        }
        // Runs for every bound holder, not only reply rows. The footer shows once the item count
        // reaches 20: 19 hides it and 20 shows it.
        getFooterView().setVisibility((getItemCount() >= 20) ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取二级回复文字 二级回复格式如下：
     * 昵称：回复的内容
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder buildReplyText(ReplyItemVO item) {

        // The sender name is the nickname, falling back to the user name when the nickname is
        // empty. With no user it stays "".
        UserVO user = item.getCreatedUser();
        String fromName = "";
        if (user != null) {
            fromName = user.getNickName();
            String fromUserName = user.getUserName();
            if (TextUtils.isEmpty(fromName)) {
                fromName = fromUserName;
            }
        }

        String toName;

        // A reply to another reply (positive parent id and a known parent author) yields sender
        // name, head-comment string, parent author name, colon and trimmed content, with both
        // names in clickable spans. Otherwise the result is just sender, colon and content.
        if (item.getParentId() > 0 && item.getParentCreatedUser() != null) {
            SpannableStringBuilder ssb ;
            UserVO toUser = item.getParentCreatedUser();
            String toNickName = toUser.getNickName();
            String toUserName = toUser.getUserName();

            if (!TextUtils.isEmpty(toNickName)) {
                toName = toNickName;
            } else {
                toName = toUserName;
            }
           // Both names sit at the start of their strings, so indexOf returns 0 and the span
           // covers exactly the name. For example, toName "Bo" with content " hi " gives "Bo:hi"
           // with the span over 0..2.
           String originText = toName + ":" + item.getContent().trim();
            ssb = new SpannableStringBuilder(originText);
            int dotIndex = originText.indexOf(toName);
            ssb.setSpan(new ParentNameSpan(), dotIndex, dotIndex + toName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String headStr = fromName + context.getResources().getString(R.string.cc_group_space_detail_head_comment);
            SpannableStringBuilder ssbHead = new SpannableStringBuilder(headStr);
            int headDotIndex = headStr.indexOf(fromName);
            // The sender span is set on its own builder before the append, so it keeps its range
            // while the appended parent span is shifted by the head length.
            ssbHead.setSpan(new UserNameSpan(), headDotIndex, headDotIndex + fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbHead = ssbHead.append(ssb);

            return ssbHead;
        } else {
            final String originText = fromName + ":" + item.getContent().trim();
            final SpannableStringBuilder ssb = new SpannableStringBuilder(originText);
            final int dotIndex = originText.indexOf(fromName);
            ssb.setSpan(new UserNameSpan(), dotIndex, dotIndex + fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }
    }

    /**
     * Each listener below passes the clicked view unchanged to the matching callback and does
     * nothing while no ArticleActionListener is set.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };

    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onReplyClick(v);
            }
        }
    };

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onMoreClick(v);
            }
        }
    };

    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onLikeClick(v);
            }
        }
    };

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Shared by the avatar and the name view, which both carry the keyed position tag.
                listener.onAuatarAndNameClick(v);
            }
        }
    };

    /**
     * The listeners read this field at click time, so rows already bound use a newly set listener
     * without rebinding.
     */
    public void setOnItemActionListener(ArticleActionListener listener) {
        this.listener = listener;
    }

    /**
     * Colours the sender name and reports its created-user id. The view's tag must be the
     * ReplyItemVO set in bindView.
     */
    private class UserNameSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                ReplyItemVO item = (ReplyItemVO) view.getTag();
                listener.onUserClick(view, item.getCreatedUserId());
            }
        }

        /**
         * Not calling super skips ClickableSpan's default underline and link colour, leaving only
         * the app colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.cc_richtext_business_base_app_color));
        }

    }

    /**
     * Same as UserNameSpan, but for the replied-to author; that author's user id is cast to int
     * for onUserClick.
     */
    private class ParentNameSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                ReplyItemVO item = (ReplyItemVO) view.getTag();
                listener.onUserClick(view, (int) item.getParentCreatedUser().getUserId());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.cc_richtext_business_base_app_color));
        }
    }

    /**
     * Covers the only character of a one-character string with a centre-aligned image span, so the
     * text shows the drawable at its intrinsic size in place of the dot.
     */
    private SpannableString buildTopBadge(@DrawableRes int resId) {
        SpannableString ss = new SpannableString(".");
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ss.setSpan(new CenterAlignImageSpan(drawable), 0, 1, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Holds the views of one reply row, looked up once at construction.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView avatarView;
        private ImageView commentIcon;
        private ImageView moreIcon;
        private TextView authorView;
        private TextView timeView;
        private TextView likeView;
        private TextView contentView;
        private View replyLayout;
        private TextView replyText;
        private BriefDisplayLayout briefLayout;
        private LinearLayout secondLevelLayout;
        private TextView replyFirstView;
        private TextView replySecondView;
        private TextView allRepliesView;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            findViews();
        }

        private void findViews() {
            rootView = itemView.findViewById(R.id.ll_root_group);
            avatarView = (ImageView) itemView.findViewById(R.id.image_avatar_icon);
            commentIcon = (ImageView) itemView.findViewById(R.id.image_comment);
            moreIcon = (ImageView) itemView.findViewById(R.id.image_reply_more);
            authorView = (TextView) itemView.findViewById(R.id.tv_reply_author);
            timeView = (TextView) itemView.findViewById(R.id.tv_date_time);
            likeView = (TextView) itemView.findViewById(R.id.tv_like);
            contentView = (TextView) itemView.findViewById(R.id.tv_reply_content);
            replyLayout = itemView.findViewById(R.id.rl_reply);
            replyText = (TextView) itemView.findViewById(R.id.tv_reply_text);
            briefLayout = (BriefDisplayLayout) itemView.findViewById(R.id.brief_layout);
            secondLevelLayout = (LinearLayout) itemView.findViewById(R.id.ll_second_level);
            replyFirstView = (TextView) itemView.findViewById(R.id.tv_second_one);
            replySecondView = (TextView) itemView.findViewById(R.id.tv_second_two);
            allRepliesView = (TextView) itemView.findViewById(R.id.tv_all_reply);
        }

        /**
         * Clears texts and hides optional sections. The like view becomes INVISIBLE rather than
         * GONE, so it keeps its space until bindView shows it; replySecondView's visibility and
         * all click listeners are left as they were.
         */
        public void reset() {
            secondLevelLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
            replyText.setText("");
            contentView.setText("");
            likeView.setVisibility(View.INVISIBLE);
            likeView.setText("");
            timeView.setText("");
            authorView.setText("");
            briefLayout.setVisibility(View.GONE);
            replyFirstView.setText("");
            replySecondView.setText("");
            allRepliesView.setText("");
        }
    }

    /**
     * Every position maps to the single item type, whatever is passed in.
     */
    @Override
    public int getViewType(int viewType) {
        return itemType;
    }

    /**
     * Callbacks for row interactions. Except onUserClick, they receive only the clicked view, so
     * the receiver recovers the position or item from that view's tag.
     */
    public interface ArticleActionListener {

        void onItemClick(View v);

        void onReplyClick(View v);

        void onLikeClick(View v);

        void onAuatarAndNameClick(View v);

        void onMoreClick(View v);

        void onUserClick(View v, int userId);

    }
}
