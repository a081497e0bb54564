/*
 * Binds zone topics to RecyclerView rows, choosing a paper, assignment or plain content layout
 * from each item's type. onBindViewHolder parses each item's simple content into a BriefVO once
 * and caches it on the item. bindCommonFields then fills in the author, time, title, description,
 * brief preview and a bottom bar of counts; paper rows also get styled time and question-count
 * text. The constructor's mode and the value from setReplyTimeMode change the title style, the
 * dividers and which timestamp is shown. Clicks carry the row position as a tag and go to an
 * optional TopicClickListener.
 */
package app.proto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.TopicExtendVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneTopicItemVO;
import com.quavivik.ralnotor.group.space.view.TextViewSpanEllipsize;
import com.quavivik.ralnotor.group.space.view.ZoneStrategy;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.span.CenterAlignImageSpan;

import java.util.List;

public class ZoneTopicAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DEFAULT_AVATAR = R.drawable.cc_core_avatar_default_icon;
    /**
     * Values for mode. The two-argument constructor passes 0.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOPIC = 1;
    /**
     * View types that getItemViewType derives from each item's type.
     */
    static final int TYPE_CONTENT = 2;
    static final int TYPE_PAPER = 3;
    static final int TYPE_ASSIGNMENT = 4;
    private Context context;
    private ZoneStrategy zoneStrategy;
    /**
     * Mode 1 forces plain titles for every item. Mode 0 draws the top divider; any other value
     * draws the bottom one.
     */
    private int mode = TYPE_NORMAL;
    /**
     * Held by reference. Items are also changed during binding, when their parsed BriefVO is
     * cached on them.
     */
    protected List<ZoneTopicItemVO> topics;
    private BriefImageDisplayLayout.ExpandableBindListener displayListener;
    private TopicClickListener listener = null;
    /**
     * The value 2 selects the last reply time in bindCommonFields; any other value selects the
     * creation time.
     */
    private int replyTimeMode = 2;
    /**
     * An image-only title prefix, built once per adapter and reused for every row.
     */
    private SpannableString assignmentSpan;

    /**
     * createAssignmentSpan reads context, so context must be assigned before it runs.
     */
    public ZoneTopicAdapter2(Context context, List<ZoneTopicItemVO> topics, int mode) {
        this.context = context;
        this.topics = topics;
        this.mode = mode;
        this.displayListener = new BriefImageBinder();
        this.zoneStrategy = new ZoneStrategy(context);
        assignmentSpan = createAssignmentSpan();
    }

    public ZoneTopicAdapter2(Context context, List<ZoneTopicItemVO> topics) {
        this(context, topics, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Assignment rows and plain content rows share TopicViewHolder but inflate different
        // layouts.
        if (viewType == TYPE_PAPER) {
            holder = new PaperViewHolder(inflater.inflate(R.layout.cc_group_space_zone_item_content_paper, parent, false));
        }else if(viewType == TYPE_ASSIGNMENT){
            holder = new TopicViewHolder(inflater.inflate(R.layout.cc_group_space_zone_item_content_assignment, parent, false));
        }else {
            holder = new TopicViewHolder(inflater.inflate(R.layout.cc_group_space_zone_item_content, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ZoneTopicItemVO vo = topics.get(position);

        // Parsing runs only once per item. A failed parse stores an empty BriefVO, so later binds
        // skip parsing and displayContent always has an object to call.
        if (vo.getBriefTopicVO() == null) {
            String briefContent = vo.getSimpleContent();
            BriefVO briefVO = JsonUtils3.fromJsonClass(briefContent, BriefVO.class);
            vo.setBriefTopicVO(briefVO == null ? new BriefVO() : briefVO);
        }

        int typeIndex = getItemViewType(position);
        // getItemViewType returns only these three values, so every row goes through this branch.
        if (typeIndex == TYPE_CONTENT || typeIndex == TYPE_ASSIGNMENT || typeIndex == TYPE_PAPER) {
            TopicViewHolder viewHolder = (TopicViewHolder) holder;
            bindCommonFields(viewHolder, vo);
            // The avatar stores its position under a keyed tag, while the nickname, container,
            // more icon and brief layout use the plain tag. A listener must read the tag that
            // matches the view it receives.
            viewHolder.avatarImage.setTag(R.id.cc_group_space_zone_head_image_tag, position);
            viewHolder.avatarImage.setOnClickListener(avatarClickListener);
            viewHolder.nickText.setTag(position);
            viewHolder.nickText.setOnClickListener(avatarClickListener);
            viewHolder.container.setTag(position);
            viewHolder.container.setOnClickListener(contentClickListener);
            viewHolder.moreImage.setTag(position);
            viewHolder.moreImage.setOnClickListener(moreClickListener);
            viewHolder.briefLayout.setTag(position);
            viewHolder.briefLayout.setOnClickListener(contentClickListener);

            if (typeIndex == TYPE_PAPER) {
                PaperViewHolder paperViewHolder = (PaperViewHolder)holder;
                TopicExtendVO topicExtendVO = vo.getExtend();
                // Padding spaces are part of the value and fall inside the styled range. For
                // example, an estimated time of 15 becomes " 15 ".
                String timeContent = " 0 ";
                String countContent = " 0 ";
                // Both values come from the paper extension. If the extension or its paper part is
                // missing, both show 0.
                if (topicExtendVO != null && vo.getExtend().getPaperWorkExtend() != null) {
                    timeContent = " " + vo.getExtend().getPaperWorkExtend().getShowEstimatedTime() + " ";
                    countContent = " " + String.valueOf(vo.getExtend().getPaperWorkExtend().getQuestionNum()) + " ";
                }
                String timeText = context.getString(R.string.cc_group_space_test_paper_format_time, timeContent);
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#2F3742"));
                // 20 dp, because the second argument marks the size as density-independent.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
                SpannableString spannableString = new SpannableString(timeText);
                // The size and color spans start at the first occurrence of the padded value in
                // the formatted text and run for its length, so only the inserted number and its
                // spaces are styled.
                spannableString.setSpan(sizeSpan,timeText.indexOf(timeContent),timeText.indexOf(timeContent)+timeContent.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundSpan,timeText.indexOf(timeContent),timeText.indexOf(timeContent)+timeContent.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                paperViewHolder.pagerTimeText.setText(spannableString);


                // The same span objects styling the time text are applied again to the count text.
                String countText = context.getString(R.string.cc_group_space_test_paper_format_num, countContent);
                SpannableString countSpan = new SpannableString(countText);
                countSpan.setSpan(sizeSpan,countText.indexOf(countContent),countText.indexOf(countContent)+countContent.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countSpan.setSpan(foregroundSpan,countText.indexOf(countContent),countText.indexOf(countContent)+countContent.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                paperViewHolder.pagerCountText.setText(countSpan);
            }
        }
    }

    /**
     * Fills the fields shared by every row type. Each branch sets both the shown and the hidden
     * state, so recycled holders never keep stale content.
     */
    private void bindCommonFields(TopicViewHolder vh, ZoneTopicItemVO vo) {
        UserVO user = vo.getCreateUser();
        if (user != null) {
            ImageViewExtKt.loadImage(vh.avatarImage,user.getAvatar());
            vh.nickText.setText(user.getDisplayName());
        } else {
            vh.avatarImage.setImageResource(DEFAULT_AVATAR);
            vh.nickText.setText("");
        }
        // With the default replyTimeMode of 2, the row shows the last reply time. Any other value
        // shows the creation time.
        String time = (replyTimeMode == 2) ? vo.getLastReplyTime() : vo.getCreatedTime();
        String splitTime = ZoneFormatUtils.convertWithSession(time);
        vh.timeText.setText(splitTime);

        // Type 1 items, and every item when mode is 1, show the plain title only if it is
        // non-empty. All other items always show a title led by the cached image span.
        if (vo.getType() == 1 || mode == 1) {
            if (!TextUtils.isEmpty(vo.getTitle())){
                vh.titleText.setVisibility(View.VISIBLE);
                vh.titleText.setText(vo.getTitle());
            }else {
                vh.titleText.setVisibility(View.GONE);
            }
        } else {
            vh.titleText.setVisibility(View.VISIBLE);
            String titleBefore = context.getString(R.string.cc_group_space_zone_span, vo.getTitle());
            // Calling setText and then append puts the image span first and the formatted title
            // after it.
            vh.titleText.setText(assignmentSpan);
            vh.titleText.append(titleBefore);
        }

        String rawContent = vo.getBriefTopicVO().displayContent(context.getString(R.string.cc_group_space_pic_replace),
                context.getString(R.string.cc_group_space_audio_replace));

        // Zero-width spaces alone do not count as content
        String content = rawContent.replaceAll("\\u200B", "");
        // Emptiness is judged on the stripped text, but the text shown still keeps its zero-width
        // spaces.
        if (!TextUtils.isEmpty(content)) {
            vh.descriptionText.setVisibility(View.VISIBLE);
            vh.descriptionText.setText(rawContent);
        } else {
            vh.descriptionText.setVisibility(View.GONE);
        }

        // The null check lets a row layout omit the brief layout. The strategy and listener
        // objects are shared by all rows.
        if (vh.briefLayout != null) {
            vh.briefLayout.setData(vo.getBriefTopicVO(), zoneStrategy, displayListener);
        }


        // Paper and assignment items hide the like count and may show a source line. Other items
        // show view, comment and like counts.
        if (vo.getType() == 3 || vo.getType() == 2) {
            vh.likeText.setVisibility(View.GONE);
            // The non-short-circuit | runs every bind method, so each count view's visibility is
            // reset even after an earlier one returns true. The bar hides only when all of them
            // return false.
            boolean someOneExit = bindViewCount(vh, vo) | bindCommentCount(vh, vo);
            someOneExit = someOneExit | bindSourceInfo(vh, vo);
            if (someOneExit) {
                vh.bottomContainer.setVisibility(View.VISIBLE);
            } else {
                vh.bottomContainer.setVisibility(View.GONE);
            }

        } else {
            boolean someOneExit = bindViewCount(vh, vo) | bindCommentCount(vh, vo);
            someOneExit = someOneExit | bindLikeCount(vh, vo);

            if (someOneExit) {
                vh.bottomContainer.setVisibility(View.VISIBLE);
            } else {
                vh.bottomContainer.setVisibility(View.GONE);
            }
        }

        // Mode 0 puts the divider above the row; any other mode puts it below.
        if (mode == 0) {
            vh.dividerTop.setVisibility(View.VISIBLE);
            vh.dividerBottom.setVisibility(View.GONE);
        } else {
            vh.dividerTop.setVisibility(View.GONE);
            vh.dividerBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The source line appears only when the source id is positive, source info is present and the
     * source type is 2.
     */
    private boolean bindSourceInfo(TopicViewHolder topicViewHolder, ZoneTopicItemVO vo) {
        if (vo.getSourceId() > 0 && vo.getSourceInfo() != null && vo.getSourceType() == 2) {
            topicViewHolder.programLayout.setVisibility(View.VISIBLE);
            // A fixed label followed by the video name.
            topicViewHolder.sourceText.setText("来自：" + vo.getSourceInfo().getVideoName());
            return true;
        } else {
            topicViewHolder.programLayout.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Views are counted only for type 1 items, so this always returns false for paper and
     * assignment items. A zero count also hides the view.
     */
    private boolean bindViewCount(TopicViewHolder vh, ZoneTopicItemVO vo) {
        if (vo.getViewCount() != 0&&vo.getType()==1) {
            vh.viewCountText.setVisibility(View.VISIBLE);
            vh.viewCountText.setText(context.getString(R.string.cc_group_space_zone_common_view, ZoneFormatUtils.formatTime(context, vo.getViewCount())));
            return true;
        } else {
            vh.viewCountText.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Type 1 items use the full comment count; other types use the main comment count. A count of
     * zero hides the reply text.
     */
    private boolean bindCommentCount(TopicViewHolder vh, ZoneTopicItemVO vo) {
        long commentCount;
        if (vo.getType() == 1) {
            commentCount = vo.getCommentCount();
        } else {
            commentCount = vo.getMainCommentCount();
        }
        if (commentCount != 0) {
            if (vh.viewCountText.getVisibility() != View.GONE) {
                vh.replyText.setVisibility(View.VISIBLE);
            } else {
                vh.replyText.setVisibility(View.VISIBLE);
            }
            vh.replyText.setText(context.getString(R.string.cc_group_space_zone_common_reply, ZoneFormatUtils.formatTime(context, commentCount)));
            return true;
        } else {
            vh.replyText.setVisibility(View.GONE);
        }

        return false;
    }

    /**
     * Shows the formatted like count with no surrounding label. Zero hides it.
     */
    private boolean bindLikeCount(TopicViewHolder vh, ZoneTopicItemVO vo) {
        if (vo.getLikeCount() != 0) {
            vh.likeText.setVisibility(View.VISIBLE);
            vh.likeText.setText(ZoneFormatUtils.formatTime(context, vo.getLikeCount()));
            return true;
        } else {
            vh.likeText.setVisibility(View.GONE);
        }

        return false;
    }

    /**
     * A single "." character carries the image span, so the drawable is displayed in place of that
     * character.
     */
    private SpannableString createAssignmentSpan() {
        int width = DensityUtils.dpToPx(context, 31);
        int height = DensityUtils.dpToPx(context, 18);
        SpannableString spannableString = new SpannableString(".");
        Drawable drawable = context.getResources().getDrawable(R.drawable.cc_group_space_topic_assignment);
        // The bounds fix the icon at 31 by 18 dp converted to pixels, whatever the drawable's own
        // size.
        drawable.setBounds(0, 0, width, height);
        ImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 获取内容个数
     */
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return topics != null ? topics.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls through to TYPE_CONTENT. Type 3 maps to paper, type 2 to assignment,
        // and anything else to content.
        ZoneTopicItemVO itemVO = topics.get(position);
        if (itemVO != null && itemVO.getType() == 3) {
            return TYPE_PAPER;
        }
        if (itemVO != null && itemVO.getType() == 2) {
            return TYPE_ASSIGNMENT;
        }
        return TYPE_CONTENT;
    }

    /**
     * Shared click forwarders. Each does nothing while no listener is set, and the View it
     * forwards carries the position tag set in onBindViewHolder.
     */
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onContentClick(view);
            }
        }
    };

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onMoreClick(view);
            }
        }
    };

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onAvatarClick(view);
            }
        }
    };

    /**
     * Can be set or replaced at any time, because the handlers read the field on every click.
     */
    public void setListener(TopicClickListener listener) {
        this.listener = listener;
    }

    public interface TopicClickListener {
        void onAvatarClick(View view);

        void onMoreClick(View view);

        void onContentClick(View view);
    }

    /**
     * Affects only rows bound after the call.
     */
    public void setReplyTimeMode(int replyTimeMode) {
        this.replyTimeMode = replyTimeMode;
    }

    /**
     * Looks up one row's views once at creation. The same class serves both the assignment layout
     * and the plain content layout.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView avatarImage;
        TextView nickText;
        TextView timeText;
        ImageView moreImage;
        TextViewSpanEllipsize titleText;
        TextView descriptionText;
        BriefDisplayLayout briefLayout;
        LinearLayout bottomContainer;
        TextView viewCountText;
        TextView replyText;
        TextView likeText;
        View programLayout;
        TextView sourceText;
        View dividerTop;
        View dividerBottom;

        public TopicViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.zone_item_container);
            avatarImage = (ImageView) itemView.findViewById(R.id.zone_item_image_avatar);
            nickText = (TextView) itemView.findViewById(R.id.zone_item_text_nick);
            timeText = (TextView) itemView.findViewById(R.id.zone_item_text_time);
            moreImage = (ImageView) itemView.findViewById(R.id.zone_item_image_more);
            titleText = (TextViewSpanEllipsize) itemView.findViewById(R.id.zone_common_content_text_title);
            descriptionText = (TextView) itemView.findViewById(R.id.zone_common_content_text_description);
            briefLayout = (BriefDisplayLayout) itemView.findViewById(R.id.brief_layout);
            bottomContainer = (LinearLayout) itemView.findViewById(R.id.zone_common_linear_bottom_container);
            viewCountText = (TextView) itemView.findViewById(R.id.zone_common_text_view);
            replyText = (TextView) itemView.findViewById(R.id.zone_common_text_reply);
            likeText = (TextView) itemView.findViewById(R.id.zone_common_text_like);
            programLayout = itemView.findViewById(R.id.program_ll);
            sourceText = (TextView) itemView.findViewById(R.id.name);
            dividerTop = itemView.findViewById(R.id.item_divider_top);
            dividerBottom = itemView.findViewById(R.id.item_divider_bottom);
            // Titles are capped at two lines for every row type.
            titleText.setMaxLines(2);
        }
    }

    /**
     * Adds the two paper-only text views. Because it extends TopicViewHolder, the common binding
     * applies to paper rows as well.
     */
    class PaperViewHolder extends TopicViewHolder {
        TextView pagerTimeText;
        TextView pagerCountText;

        public PaperViewHolder(View itemView) {
            super(itemView);
            pagerCountText = (TextView) itemView.findViewById(R.id.zone_item_text_pager_count);
            pagerTimeText = (TextView) itemView.findViewById(R.id.zone_item_text_pager_time);
        }
    }
}
