/*
 * Adapter that binds comment items into list rows that all share one layout. bindView first resets
 * a recycled holder, then fills it in order: the avatar and author name, a floor-and-time line,
 * the like state, the text with placeholder markers removed, the brief layout, up to two reply
 * previews and an "all replies" line. Each reply preview is a spannable whose user names are
 * clickable and which carry the ReplyItemVO as the view's tag. Each tappable view stores the row
 * index in a tag, and a shared click listener forwards the view to the CommentActionListener given
 * through setListener.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.CommentListStrategy;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

public class CommentReplyAdapter extends HFRecyclerViewAdapter<CommentReplyItemVO> {

    /**
     * Avatar shown when an item has no created user, so a recycled row never keeps the previous
     * row's picture.
     */
    private static final int defaultAvatarRes = R.drawable.cc_core_avatar_default_icon;

    private Context context;

    /**
     * Stays null until setListener is called; every click listener and span checks for null, so
     * clicks before then are ignored.
     */
    private CommentActionListener listener = null;

    /**
     * Built once from the context and passed to every row's brief layout in bindView.
     */
    private CommentListStrategy listStrategy;

    /**
     * The list goes to the base adapter, and bindView reads items back from mDataList; the context
     * supplies resources and the list strategy.
     */
    public CommentReplyAdapter(List<CommentReplyItemVO> list, Context context) {
        super(list);
        this.context = context;
        this.listStrategy = new CommentListStrategy(this.context);
    }

    /**
     * Callbacks receive the clicked view, and the row index is in that view's tag. Item, reply,
     * more and like clicks use the plain tag; avatar and name clicks use the tag keyed by
     * cc_commend_detail_image_tag. Only onUserIdClick gets an id, read from the reply preview's
     * ReplyItemVO.
     */
    public interface CommentActionListener {

        void onItemClick(View view);

        void onReplyClick(View view);

        void onMoreClick(View view);

        void onLikeClick(View view);

        void onAuatarAndNameClick(View view);

        void onUserIdClick(View view, long userId);
    }

    private final int viewType = 0;

    /**
     * Every position reports type 0, so generateViewHolder always takes its single inflating
     * branch.
     */
    @Override
    public int getViewType(int index) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = null;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            itemView = inflater.inflate(R.layout.cc_comment_list_item_layout, parent, false);
            viewHolder = new CommentViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, int index) {
        if (viewHolder instanceof CommentViewHolder) {
            CommentViewHolder holder = (CommentViewHolder)viewHolder;
            // Holders are recycled, so the previous row's text and visibility are cleared before
            // anything is bound.
            holder.reset();
            CommentReplyItemVO itemVO = mDataList.get(index);
            // The brief is parsed from the simple content only once and then cached on the item.
            // An empty BriefVO stands in when parsing gives null, so the later getBriefTopicVO()
            // calls always find an object.
            if (itemVO.getBriefTopicVO() == null) {
                BriefVO briefTopicVO = JsonUtils2.fromJsonClass(itemVO.getSimpleContent(), BriefVO.class);
                if (briefTopicVO == null) {
                    briefTopicVO = new BriefVO();
                }
                itemVO.setBriefTopicVO(briefTopicVO);
            }
            UserVO userVO = itemVO.getCreatedUser();
            if (userVO != null) {
                String avatar = userVO.getAvatar();
                ImageViewExtKt.loadImage(holder.avatarView, avatar);
                holder.authorView.setText(userVO.getDisplayName());
            } else {
                holder.avatarView.setImageResource(defaultAvatarRes);
                holder.authorView.setText("");
            }

            // For example, sequence 5 shows "5楼" with two spaces after it and then the formatted
            // creation time.
            holder.dateTimeView.setText(itemVO.getSequence() + "楼" + "  " + ZoneFormatUtils.convertWithSession(itemVO.getCreatedTime()));

            holder.likeView.setVisibility(View.VISIBLE);
            // A like count of 0 shows only the icon, with no number.
            holder.likeView.setText(itemVO.getLikeCount() == 0 ? "" : String.valueOf(itemVO.getLikeCount()));
            int drawableId = 0;
            int colorId = 0;
            // Only the value 1 counts as liked and gets the highlighted icon and the app colour;
            // any other value gets the normal icon and text colour.
            if (itemVO.getViewUserLiked() == 1) {
                drawableId = R.drawable.cc_comment_detail_like_highlight;
                colorId = R.color.cc_richtext_business_base_app_color;
            } else {
                drawableId = R.drawable.cc_comment_detail_like_normal;
                colorId = R.color.cc_richtext_business_base_text_color_three;
            }
            Drawable right = context.getResources().getDrawable(drawableId);
            // setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
            // drawable's minimum width and height. The icon is placed to the left of the count.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            int padding = DensityUtils.dipToPx(context, 1.0f);
            holder.likeView.setCompoundDrawablePadding(padding);
            holder.likeView.setCompoundDrawables(right, null, null, null);
            holder.likeView.setTextColor(context.getResources().getColor(colorId));

            String text = itemVO.getBriefTopicVO().getText();
            // Image and audio markers, and the zero-width spaces, are removed only when the brief
            // really holds images or audio, because those are passed to briefLayout separately. If
            // there are none, the literal text is kept as it is.
            if (!ListUtils2.isEmpty(itemVO.getBriefTopicVO().getImages())) {
                text = text.replaceAll("\\[图片\\]", "").replaceAll("\\u200B", "").trim();
            }
            if (!ListUtils2.isEmpty(itemVO.getBriefTopicVO().getAudios())) {
                text = text.replaceAll("\\[音频\\]", "").replaceAll("\\u200B", "").trim();
            }
            holder.contentView.setText(text);

            // Hides the text row when nothing but whitespace is left after the markers are
            // stripped.
            if (TextUtils.isEmpty(text.trim())) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
            }

            holder.briefLayout.setData(itemVO.getBriefTopicVO(), listStrategy, null);


            List<ReplyItemVO> replyItemVOList = itemVO.getReplies();
            // At most the first two replies are previewed, however many the list holds; an empty
            // or null list hides the whole second-level block.
            if (replyItemVOList != null && replyItemVOList.size() > 0) {
                holder.secondLevelLayout.setVisibility(View.VISIBLE);
                if (replyItemVOList.size() >= 2) {
                    holder.secondReplyOneView.setVisibility(View.VISIBLE);
                    holder.secondTwoView.setVisibility(View.VISIBLE);
                    holder.secondReplyOneView.setText(buildReplyText(replyItemVOList.get(0)));
                    holder.secondTwoView.setText(buildReplyText(replyItemVOList.get(1)));
                    // A transparent highlight removes the tap flash on the spans.
                    // LinkMovementMethod is needed so that the ClickableSpans in the reply text
                    // receive clicks.
                    holder.secondReplyOneView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    holder.secondTwoView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    holder.secondReplyOneView.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.secondTwoView.setMovementMethod(LinkMovementMethod.getInstance());

                    // The spans read this ReplyItemVO back through widget.getTag() to find which
                    // user was tapped.
                    holder.secondReplyOneView.setTag(replyItemVOList.get(0));
                    holder.secondTwoView.setTag(replyItemVOList.get(1));
                } else {
                    // With exactly one reply, the second line is hidden and its old text stays
                    // cleared by reset.
                    holder.secondTwoView.setVisibility(View.GONE);
                    holder.secondReplyOneView.setVisibility(View.VISIBLE);
                    holder.secondReplyOneView.setText(buildReplyText(replyItemVOList.get(0)));
                    holder.secondReplyOneView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    holder.secondReplyOneView.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.secondReplyOneView.setTag(replyItemVOList.get(0));
                }

            } else {
                holder.secondLevelLayout.setVisibility(View.GONE);
            }

            // Uses the item's reply count rather than the size of the preview list. For example, a
            // reply count of 5 shows the "look all" text formatted with 5, and counts of 2 or less
            // hide it.
            if (itemVO.getReplyCount() > 2) {
                holder.allRepliesView.setVisibility(View.VISIBLE);
                holder.allRepliesView.setText(context.getString(R.string.cc_comment_detail_item_look_all_text, itemVO.getReplyCount()));
            } else {
                holder.allRepliesView.setVisibility(View.GONE);
            }

            // Each tappable view carries the row index, so the listener can look up the item from
            // the view it is given.
            holder.rootGroup.setTag(Integer.valueOf(index));
            holder.rootGroup.setOnClickListener(itemClickListener);

            holder.commentView.setTag(Integer.valueOf(index));
            holder.commentView.setOnClickListener(replyClickListener);

            holder.replyMoreView.setTag(Integer.valueOf(index));
            holder.replyMoreView.setOnClickListener(moreClickListener);

            holder.likeView.setTag(Integer.valueOf(index));
            holder.likeView.setOnClickListener(likeClickListener);

            // Avatar and name share one listener and use a keyed tag instead of the plain tag for
            // the index.
            holder.avatarView.setTag(R.id.cc_commend_detail_image_tag, Integer.valueOf(index));
            holder.avatarView.setOnClickListener(avatarClickListener);

            holder.authorView.setTag(R.id.cc_commend_detail_image_tag, Integer.valueOf(index));
            holder.authorView.setOnClickListener(avatarClickListener);
        }
    }

    /**
     * Reads the ReplyItemVO that bindView set as the TextView's tag and reports its created user
     * id. updateDrawState sets only the app colour and does not call super, so the name is not
     * underlined.
     */
    class AuthorSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                ReplyItemVO tag = (ReplyItemVO)widget.getTag();
                listener.onUserIdClick(widget, tag.getCreatedUserId());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.cc_richtext_business_base_app_color));
        }

    }

    /**
     * Same as AuthorSpan, but it reports the id of the user being replied to.
     */
    class ParentUserSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                ReplyItemVO tag = (ReplyItemVO)widget.getTag();
                listener.onUserIdClick(widget, tag.getParentCreatedUser().getUserId());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.cc_richtext_business_base_app_color));
        }

    }

    /**
     * Builds one of two shapes. If the reply has a parent (parentId > 0 and a parent user), the
     * text is author name, then the string resource, then "parent:content", with spans on both
     * names. Otherwise it is "author:content", for example "Ann" and " hi " give "Ann:hi" with the
     * span over 0..3. A missing created user gives an empty name and a zero-length span at 0.
     */
    private SpannableStringBuilder buildReplyText(ReplyItemVO itemVO) {
        UserVO createdUser = itemVO.getCreatedUser();
        String userDisplayName = "";
        if (createdUser != null) {
            userDisplayName = createdUser.getDisplayName();
        }
        if (itemVO.getParentId() > 0 && itemVO.getParentCreatedUser() != null) {
            String parentDisplayName = itemVO.getParentCreatedUser().getDisplayName();
            String text = parentDisplayName + ":" + itemVO.getContent().trim();
            SpannableStringBuilder parentBuilder = new SpannableStringBuilder(text);
            int startIndex = text.indexOf(parentDisplayName);
            parentBuilder.setSpan(new ParentUserSpan(), startIndex, startIndex + parentDisplayName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Because the name starts the string, indexOf returns 0 unless the name is empty, so
            // the span covers exactly the author's name.
            String resultText = userDisplayName + context.getResources().getString(R.string.cc_comment_bottom_bar_comment_zero_text);
            SpannableStringBuilder authorBuilder = new SpannableStringBuilder(resultText);
            int authorIndex = resultText.indexOf(userDisplayName);
            authorBuilder.setSpan(new AuthorSpan(), authorIndex, authorIndex + userDisplayName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append keeps the parent span, shifting it to follow the author part.
            return authorBuilder.append(parentBuilder);
        } else {
            String text = userDisplayName + ":" + itemVO.getContent().trim();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int startIndex = text.indexOf(userDisplayName);
            builder.setSpan(new AuthorSpan(), startIndex, startIndex + userDisplayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    /**
     * Each listener is a single instance shared by all rows; it passes on the view, whose tag
     * identifies the row.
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
                listener.onAuatarAndNameClick(v);
            }
        }
    };

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's child views once at creation, so binding does not repeat findViewById.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {


        private View rootGroup;
        private ImageView avatarView;
        private TextView authorView;
        private ImageView replyMoreView;
        private TextView dateTimeView;
        private BriefDisplayLayout briefLayout;
        private TextView contentView;
        private ImageView commentView;
        private TextView likeView;

        private LinearLayout secondLevelLayout;
        private TextView secondReplyOneView;
        private TextView secondTwoView;

        private TextView allRepliesView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            rootGroup = itemView.findViewById(R.id.ll_root_group);
            avatarView = (ImageView)itemView.findViewById(R.id.image_avatar_icon);
            commentView = (ImageView)itemView.findViewById(R.id.image_comment);
            replyMoreView = (ImageView)itemView.findViewById(R.id.image_reply_more);
            authorView = (TextView)itemView.findViewById(R.id.tv_reply_author);
            dateTimeView = (TextView)itemView.findViewById(R.id.tv_date_time);
            likeView = (TextView)itemView.findViewById(R.id.tv_like);
            contentView = (TextView)itemView.findViewById(R.id.tv_reply_content);

            secondLevelLayout = (LinearLayout)itemView.findViewById(R.id.ll_second_level);
            secondReplyOneView = (TextView)itemView.findViewById(R.id.tv_second_one);
            secondTwoView = (TextView)itemView.findViewById(R.id.tv_second_two);

            allRepliesView = (TextView)itemView.findViewById(R.id.tv_all_reply);

            briefLayout = (BriefDisplayLayout)itemView.findViewById(R.id.brief_layout);
        }

        /**
         * Does not clear the avatar, the tags or the visibility of the all-replies line, since
         * bindView sets all of those on every bind.
         */
        public void reset() {
            secondLevelLayout.setVisibility(View.GONE);
            contentView.setText("");
            likeView.setVisibility(View.INVISIBLE);

            likeView.setText("");
            dateTimeView.setText("");
            authorView.setText("");

            briefLayout.setVisibility(View.GONE);
            secondReplyOneView.setText("");
            secondTwoView.setText("");
            allRepliesView.setText("");
        }
    }
}
