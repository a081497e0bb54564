/*
 * Shows a block of up to five short replies under a post. Each reply is one styled line: an
 * optional teacher badge, a clickable author name and, for replies to another reply, a clickable
 * parent author name. setData rebuilds the rows and adds a "look all" line when the total count
 * exceeds the visible limit. Each reply's TextView is tagged with its ReplyItemVO, and the
 * clickable name spans read that tag when tapped and report the user id to OnReplyClickListener. A
 * tap on the group reports the index set by setIndex.
 */
package com.quavivik.ralnotor.group.space.ui.homework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.widget.span.CenterAlignImageSpan;

import java.util.List;

import app.proto.FastClickChecker;
import app.proto.DensityUtils;

public class ReplyView extends LinearLayout implements View.OnClickListener {

    public interface OnReplyClickListener {
        void onReplyGroupClick(int index);
        void onReplyUserClick(View view,int userId);
    }

    private LinearLayout replyGroup;
    private View arrowView;

    /**
     * Caps how many reply rows setData inflates. It also sets the threshold above which the
     * look-all line appears.
     */
    private int maxVisibleCount = 5;
    private long dataId;
    private int totalCount;

    /**
     * Supplied by setIndex and passed unchanged to onReplyGroupClick.
     */
    private int index;

    private OnReplyClickListener listener;

    public ReplyView(Context context) {
        super(context);
        init();
    }

    public ReplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.cc_group_space_reply_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        bindViews();
    }

    private void bindViews() {
        arrowView = findViewById(R.id.iv_up);
        replyGroup = (LinearLayout) findViewById(R.id.reply_group);
        replyGroup.setOnClickListener(this);
    }

    /**
     * A null or empty list returns before anything is changed, so rows added by an earlier call
     * stay on screen.
     */
    public void setData(List<ReplyItemVO> replyList, long dataId, int totalCount) {
        if (replyList == null || replyList.size() == 0) {
            return;
        }
        this.dataId = dataId;
        this.totalCount = totalCount;

        // Old rows are removed first so repeated calls do not pile up.
        replyGroup.removeAllViews();
        int index = 0;
        for (ReplyItemVO vo : replyList) {
            // Rows are added until maxVisibleCount is reached. With 8 replies, the loop stops
            // after adding the fifth; with 3 replies, it adds all 3.
            replyGroup.addView(createReplyItemView(vo, index++));
            if (index == maxVisibleCount) {
                break;
            }
        }

        //填充查看全部的文字
        if (this.totalCount > maxVisibleCount) {
            // The look-all line depends on totalCount, not on the list size. For example, with 5
            // replies loaded and a totalCount of 12, five rows are shown followed by a look-all
            // line for 12.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 10);
            View lookAllView = createLookAllView(totalCount);
            replyGroup.addView(lookAllView, layoutParams);
        }
    }

    /**
     * Shows the arrow and the group background together when expanded; passing 0 as the background
     * resource removes it.
     */
    public void setExpanded(boolean expanded) {
        arrowView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        replyGroup.setBackgroundResource(expanded ? R.drawable.cc_group_space_reply_bg : 0);
    }

    /**
     * 查看全部视图
     *
     * @return View
     */
    private View createLookAllView(int totalCount) {
        // Builds a centered 13sp text line with the formatted total and a small arrow on its
        // right. The drawable's bounds must be set before setCompoundDrawables, because that
        // method uses the bounds as they are.
        TextView textView = new TextView(getContext());
        textView.setTextSize(13);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(getResources().getColor(R.color.cc_richtext_business_base_app_color));
        textView.setText(getContext().getString(R.string.cc_group_space_detail_item_look_all_text, totalCount));
        textView.setGravity(Gravity.CENTER);
        Drawable mDrawable = getResources().getDrawable(R.drawable.cc_group_space_arrow_minimum_blue);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 2));
        textView.setCompoundDrawables(null, null, mDrawable, null);

        return textView;
    }

    /**
     * 创建每个回复条目视图
     */
    private View createReplyItemView(ReplyItemVO vo, int i) {

        // Inflated without a parent, so the caller adds the returned root to replyGroup.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.cc_group_space_reply_item_view, null);
        TextView contentText = (TextView) rootView.findViewById(R.id.tv_second);

        // For a teacher reply, the line starts with the badge and two spaces before the name and
        // content.
        if (isTeacherReply(vo)) {
            contentText.setText(createTeacherIcon());
            contentText.append("  ");
            contentText.append(buildReplyContent(vo));
        } else {
            contentText.setText(buildReplyContent(vo));
        }

        // A transparent highlight keeps the tapped span from being painted with a highlight color.
        contentText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod is required for the ClickableSpans in the text to receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // UserNameSpan and ParentNameSpan read this tag to find which reply was tapped.
        contentText.setTag(vo);

        if (i != 0) {
            // Every row after the first gets a 6dp top gap. The cast requires the TextView's
            // layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentText.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 6);
        }

        return rootView;
    }

    /**
     * 评论内容构建
     *
     * @return CharSequence
     */
    private SpannableStringBuilder buildReplyContent(ReplyItemVO vo) {
        //内容块
        String str;
        // A reply without a created user keeps an empty name, which produces a zero-length span at
        // position 0.
        String userName = "";
        UserVO user = vo.getCreatedUser();
        if (user != null) {
            userName = user.getDisplayName();
        }

        // A reply whose parent id is positive and whose parent author exists is shown as the
        // author name, then the comment string resource, then the parent author name, a colon and
        // the trimmed content. For example, author "Ann" replying to "Bo" with " hi " gives "Ann",
        // the resource text, and "Bo:hi". getContent must be non-null because trim is called on
        // it.
        if (vo.getParentId() > 0 && vo.getParentCreatedUser() != null) {
            //如果是回复别人
            str = vo.getParentCreatedUser().getDisplayName() + ":" + vo.getContent().trim();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // The parent name is at the start of str, so indexOf returns 0, and the span covers
            // exactly the name.
            int start = str.indexOf(vo.getParentCreatedUser().getDisplayName());
            builder.setSpan(new ParentNameSpan(),
                    start, start + vo.getParentCreatedUser().getDisplayName().length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            str = userName + getResources().getString(R.string.cc_group_space_detail_head_comment);
            SpannableStringBuilder nbuilder = new SpannableStringBuilder(str);
            // The author name is colored according to isTeacherReply, while the parent name span
            // always uses the app color.
            int nstart = str.indexOf(userName);
            nbuilder.setSpan(new UserNameSpan(isTeacherReply(vo)),
                    nstart, nstart + userName.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The parent part is appended after the author part, and the spans keep their own
            // ranges in the combined text.
            nbuilder.append(builder);

            return nbuilder;
        } else {
            //如果不是回复别人
            str = userName + ":" + vo.getContent().trim();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // Without a parent, the line is the author name followed by a colon and the trimmed
            // content, with only the name made clickable.
            int start = str.indexOf(userName);
            builder.setSpan(new UserNameSpan(isTeacherReply(vo)),
                    start, start + userName.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            return builder;
        }
    }

    /**
     * 老师回复标识
     */
    private SpannableString createTeacherIcon() {
        // The badge is drawn at 28 by 15 dp, converted to pixels.
        int width = DensityUtils.dpToPx(getContext(), 28);
        int height = DensityUtils.dpToPx(getContext(), 15);

        // The "." is a placeholder character that the image span draws over.
        SpannableString spannableString = new SpannableString(".");
        Drawable mDrawable = getResources().getDrawable(R.drawable.cc_group_space_teacher_comment);
        mDrawable.setBounds(0, 0, width, height);
        CenterAlignImageSpan mImageSpan = new CenterAlignImageSpan(mDrawable);
        spannableString.setSpan(mImageSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 判断是否为老师的回复
     *
     * @param vo ReplyItemVO
     * @return boolean
     */
    private boolean isTeacherReply(ReplyItemVO vo) {
        // A null reply is treated as not being from a teacher.
        if (vo == null) {
            return false;
        }

        // Only an evaluate status of exactly 1 counts as a teacher reply.
        return vo.getEvaluateStatus() == 1;
    }

    /**
     * Fast repeat taps are ignored. A tap on the group reports the index stored by setIndex.
     */
    @Override
    public void onClick(View v) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.reply_group) {
            if (listener != null) {
                listener.onReplyGroupClick(index);
            }
        }
    }

    /**
     * 点击用户昵称span
     */
    class UserNameSpan extends ClickableSpan {
        /**
         * Chooses the teacher color or the app color in updateDrawState.
         */
        boolean isTeacher = false;

        public UserNameSpan(boolean isTeacher) {
            this.isTeacher = isTeacher;
        }

        /**
         * Reads the ReplyItemVO tagged on the TextView and reports its created user id. Without a
         * listener, the tap does nothing.
         */
        @Override
        public void onClick(View widget) {
            if (listener != null) {
                ReplyItemVO item = (ReplyItemVO) widget.getTag();
                listener.onReplyUserClick(widget, item.getCreatedUserId());
            }
        }

        /**
         * Only the color is set. Because super is not called, ClickableSpan's default link color
         * and underline are not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            int colorId = isTeacher ? R.color.cc_group_space_teacher_text_color : R.color.cc_richtext_business_base_app_color;
            ds.setColor(getResources().getColor(colorId));
        }
    }

    /**
     * 点击二级回复
     */
    class ParentNameSpan extends ClickableSpan {

        private ParentNameSpan() {
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                ReplyItemVO item = (ReplyItemVO) widget.getTag();
                // Reports the parent author's id, narrowed to int to match onReplyUserClick.
                listener.onReplyUserClick(widget, (int) item.getParentCreatedUser().getUserId());
            }
        }

        /**
         * Always uses the app color, without the underline that super would add.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.cc_richtext_business_base_app_color));
        }
    }

    public void setListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    /**
     * The index should be set on each bind so that onReplyGroupClick reports the right item.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
