/*
 * Builds the header of a test-paper screen as a vertical white layout with setters for a tips
 * line, source program, title, one of three answer-status panels, an excellent badge, a reply
 * preview, a like counter and a completed-homework avatar grid. setAnswerStatus also hides the
 * badge, reply preview and function row, so the setters for those parts must run after it. Taps on
 * six areas and on the reply preview are forwarded to one HeadViewListener. A like tap plays a
 * frame animation when the stored like status is true, and a delayed task later restores the like
 * text.
 */
package com.quavivik.ralnotor.group.space.ui.homework.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.widget.CircleImageViewV3;

import java.util.List;

import kotlin.Pair;

import app.proto.FastClickChecker;
import app.proto.DateTimeUtils;
import app.proto.DelayedTask;
import app.proto.DensityUtils;
import app.proto.ImageViewExtKt;
import org.jetbrains.annotations.NotNull;

public class TestPaperHeadView extends LinearLayout implements View.OnClickListener, ReplyView.OnReplyClickListener {

    /**
     * Selects which answer panel setAnswerStatus shows; DEFAULT shows none of them.
     */
    public enum AnswerStatus {
        DEFAULT,
        NO_ANSWER,
        ALREADY_ANSWER,
        MODIFY_ANSWER
    }

    private TextView tvTipsText;
    private View contentRoot;
    private View programLl;
    private TextView tvSourceProgram;
    private TextView tvTitle;
    private View notAnswerRoot;
    private TextView tvNotAnswer;
    private TextView tvNotAnswerTime;
    private View alreadyAnswerRoot;
    private TextView tvAlreadyAnswer;
    private TextView tvAlreadyAnswerTime;
    private View modifyAnswerRoot;
    private View excellentIcon;
    private ReplyView replyView;
    private View functionRoot;
    private TextView tvLike;
    private View imageComment;
    private View imageReplyMore;

    public ImageView likeAnim;
    /**
     * Copied from setLikeInfo's isLike; when true, a like tap plays the animation.
     */
    private boolean likeStatus;

    private View homeGroupRoot;
    private GridDisplayLayout briefLayout;
    private TextView tvHomeCount;
    private HeadViewListener listener;
    /**
     * Created on the first setHomeWorkListData call that passes the empty check, then reused. It
     * supplies the grid's item cap, item views and layout params.
     */
    private HomeWorkListStrategy homeWorkStrategy;

    @Override
    public void onClick(View v) {
        // A tap the checker reports as too quick is dropped before any listener call.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.content_root) {
            if (listener != null) {
                listener.onContentClick();
            }
        } else if (id == R.id.program_ll) {
            if (listener != null) {
                listener.onProgramClick();
            }
        } else if (id == R.id.tv_like) {
            if (listener != null) {
                listener.onLikeClick();
                // The animation runs only when likeStatus is true and a listener is set. The tap
                // does not change likeStatus, so the caller updates it through setLikeInfo.
                if (likeStatus) {
                    playLikeAnimation();
                }
            }
        } else if (id == R.id.image_comment) {
            if (listener != null) {
                listener.onCommentClick();
            }
        } else if (id == R.id.image_reply_more) {
            if (listener != null) {
                listener.onMoreClick();
            }
        } else if (id == R.id.rl_home_group) {
            if (listener != null) {
                listener.onHomeGroupClick();
            }
        }
    }

    @Override
    public void onReplyUserClick(View v, int position) {
        if(listener != null){
            listener.onReplyItemClick(v, position);
        }
    }

    @Override
    public void onReplyGroupClick(int position) {
        if(listener != null){
            listener.onReplyCountClick();
        }
    }

    public interface HeadViewListener {
        void onContentClick();

        void onProgramClick();

        void onLikeClick();

        void onCommentClick();

        void onReplyCountClick();

        void onReplyItemClick(View v, int position);

        void onHomeGroupClick();

        void onMoreClick();
    }

    public TestPaperHeadView(Context context) {
        super(context);
        initView(context);
    }

    public TestPaperHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TestPaperHeadView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors come here. The layout is attached to this view, and
     * setClipChildren(false) lets children draw outside their own bounds. bindViews must run
     * before setListeners, which uses the bound fields.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_test_paper_head_view, this, true);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        setClipChildren(false);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        tvTipsText = findViewById(R.id.tv_tips_text);
        contentRoot = findViewById(R.id.content_root);
        programLl = findViewById(R.id.program_ll);
        tvSourceProgram = findViewById(R.id.tv_source_program);
        tvTitle = findViewById(R.id.tv_title);
        notAnswerRoot = findViewById(R.id.not_answer_root);
        tvNotAnswer = findViewById(R.id.tv_not_answer);
        tvNotAnswerTime = findViewById(R.id.tv_not_answer_time);
        alreadyAnswerRoot = findViewById(R.id.already_answer_root);
        tvAlreadyAnswer = findViewById(R.id.tv_already_answer);
        tvAlreadyAnswerTime = findViewById(R.id.tv_already_answer_time);
        modifyAnswerRoot = findViewById(R.id.modify_answer_root);
        excellentIcon = findViewById(R.id.iv_excellent);
        replyView = findViewById(R.id.reply_view);
        // The reply preview is set to collapsed once at bind time; nothing else in this class
        // changes that.
        replyView.setExpanded(false);
        functionRoot = findViewById(R.id.function_root);
        tvLike = findViewById(R.id.tv_like);
        imageComment = findViewById(R.id.image_comment);
        imageReplyMore = findViewById(R.id.image_reply_more);
        homeGroupRoot = findViewById(R.id.rl_home_group);
        briefLayout = findViewById(R.id.brief_layout);
        tvHomeCount = findViewById(R.id.tv_home_count);
        likeAnim = findViewById(R.id.like_anim);
    }

    private void setListeners() {
        contentRoot.setOnClickListener(this);
        programLl.setOnClickListener(this);
        replyView.setListener(this);
        tvLike.setOnClickListener(this);
        imageComment.setOnClickListener(this);
        imageReplyMore.setOnClickListener(this);
        homeGroupRoot.setOnClickListener(this);
    }

    public void setTipsIsVisible(boolean isShow) {
        tvTipsText.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Unlike setTipsIsVisible, visibility here follows the text: null or empty hides the line and
     * keeps its old text, and any other text shows it.
     */
    public void setTipsText(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            tvTipsText.setVisibility(VISIBLE);
            tvTipsText.setText(tips);
        } else {
            tvTipsText.setVisibility(GONE);
        }
    }

    /**
     * A null or empty name hides the program row and also clears its text.
     */
    public void setProgramInfo(String programName) {
        if (!TextUtils.isEmpty(programName)) {
            programLl.setVisibility(VISIBLE);
            tvSourceProgram.setText(programName);
        } else {
            programLl.setVisibility(GONE);
            tvSourceProgram.setText("");
        }
    }

    /**
     * A null or empty title hides the title view but keeps the previous text.
     */
    public void setContentTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(GONE);
        }
    }

    /**
     * Hides the badge, reply preview, function row and all three panels, then shows the parts for
     * status. ALREADY_ANSWER shows the function row and its panel, NO_ANSWER and MODIFY_ANSWER
     * show only their panel, and DEFAULT leaves everything hidden. Call setIsTopSet and
     * setReplyInfo after this, or their views stay hidden. A null status throws
     * NullPointerException at the switch.
     */
    public void setAnswerStatus(AnswerStatus status) {
        excellentIcon.setVisibility(GONE);
        replyView.setVisibility(GONE);
        functionRoot.setVisibility(GONE);

        notAnswerRoot.setVisibility(GONE);
        alreadyAnswerRoot.setVisibility(GONE);
        modifyAnswerRoot.setVisibility(GONE);

        switch (status) {
            case NO_ANSWER:
                notAnswerRoot.setVisibility(VISIBLE);
                break;
            case MODIFY_ANSWER:
                modifyAnswerRoot.setVisibility(VISIBLE);
                break;
            case ALREADY_ANSWER:
                functionRoot.setVisibility(VISIBLE);
                alreadyAnswerRoot.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setNotAnswerInfo(int questionCount, long timeAllIncluded) {
        // A negative count or time leaves both texts unchanged. Each number is padded with a space
        // on both sides and put into its format string. The first occurrence of the padded value
        // then gets a white 20 dp span. For example, questionCount 5 gives " 5 ", a
        // three-character span starting where indexOf finds it.
        if (questionCount >= 0 && timeAllIncluded >= 0) {
            String time = new StringBuffer(" " + timeAllIncluded + " ").toString();
            String content = getContext().getString(R.string.cc_group_space_test_paper_format_time, time);
            // The same two span objects are applied to both strings below.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
            SpannableString charSequence = new SpannableString(content);
            charSequence.setSpan(absoluteSizeSpan, content.indexOf(time), content.indexOf(time) + time.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            charSequence.setSpan(foregroundColorSpan, content.indexOf(time),
                    content.indexOf(time) + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNotAnswerTime.setText(charSequence);

            String num = new StringBuilder(" " + String.valueOf(questionCount) + " ").toString();
            String content2 = getContext().getString(R.string.cc_group_space_test_paper_format_num, num);
            SpannableString charSequence2 = new SpannableString(content2);
            charSequence2.setSpan(absoluteSizeSpan, content2.indexOf(num),
                    content2.indexOf(num) + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            charSequence2.setSpan(foregroundColorSpan, content2.indexOf(num),
                    content2.indexOf(num) + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNotAnswer.setText(charSequence2);
        }
    }

    public void setAlradyAnswerInfo(String correctRate, long timeWithSecond) {
        // Runs only for a non-empty correctRate and a non-negative time; otherwise both texts stay
        // as they were. correctRate must parse as a float, or Float.parseFloat throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(correctRate) && timeWithSecond >= 0) {
            // 时间
            String time = new StringBuffer(" " + DateTimeUtils.formatMinuteSecond(timeWithSecond)).toString();
            // The formatted time has one leading space and no trailing one, unlike
            // setNotAnswerInfo. Its first occurrence in the string is coloured white and sized 20
            // dp.
            String content = getContext().getString(R.string.cc_group_space_test_paper_right_time_format_num, time);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
            SpannableString charSequence = new SpannableString(content);
            charSequence.setSpan(foregroundColorSpan, content.indexOf(time),
                    content.indexOf(time) + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            charSequence.setSpan(absoluteSizeSpan, content.indexOf(time),
                    content.indexOf(time) + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAlreadyAnswerTime.setText(charSequence);

            // 正确率
            String rightRateNum = new StringBuffer(" " + Math.round(Float.parseFloat(correctRate)) + "%").toString();
            // The rate is rounded to a whole percent: "87.6" gives Math.round(87.6f) = 88 and the
            // text " 88%", which then gets the same two spans.
            String content2 = getContext().getString(R.string.cc_group_space_test_paper_right_format_num, rightRateNum);
            SpannableString charSequence2 = new SpannableString(content2);
            charSequence2.setSpan(foregroundColorSpan, content2.indexOf(rightRateNum),
                    content2.indexOf(rightRateNum) + rightRateNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            charSequence2.setSpan(absoluteSizeSpan, content2.indexOf(rightRateNum),
                    content2.indexOf(rightRateNum) + rightRateNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAlreadyAnswer.setText(charSequence2);
        }
    }

    public void setIsTopSet(boolean isTopSet) {
        excellentIcon.setVisibility(isTopSet ? VISIBLE : GONE);
    }

    public void setReplyInfo(List<ReplyItemVO> replyItems, long articleId, int totalCount) {
        // A null or empty list hides the preview; otherwise the list, article id and total count
        // go to ReplyView.setData.
        if (replyItems != null && replyItems.size() > 0) {
            replyView.setVisibility(VISIBLE);
            replyView.setData(replyItems, articleId, totalCount);
        } else {
            replyView.setVisibility(GONE);
        }
    }

    public void setLikeInfo(int count, boolean isLike) {
        likeStatus = isLike;
        // A count of 0 shows an empty label, so only the icon remains.
        tvLike.setText((count == 0) ? "" : String.valueOf(count));
        // The liked state picks the active icon and the app colour; otherwise the plain icon and
        // the third text colour are used.
        int likeBg = isLike ? R.drawable.cc_group_space_like_list_active : R.drawable.cc_group_space_like_list;
        int color = isLike ? R.color.cc_richtext_business_base_app_color : R.color.cc_richtext_business_base_text_color_three;
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. Left at empty bounds, the icon would not show.
        Drawable drawable2 = getContext().getResources().getDrawable(likeBg);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        int paddingLeft = DensityUtils.dp2px(getContext(), 0.0F);
        tvLike.setCompoundDrawablePadding(paddingLeft);
        tvLike.setCompoundDrawables(drawable2, null, null, null);
        tvLike.setTextColor(getContext().getResources().getColor(color));
    }

    public void setMoreIsVisibility(boolean b) {
        imageReplyMore.setVisibility(b ? VISIBLE : GONE);
    }

    public void setOnListener(HeadViewListener l) {
        this.listener = l;
    }

    public void setHomeWorkListData(List<ArticleShareVO.AssignmentVO> vos, int completeCount, boolean isShowMedal) {
        // A null list or a completeCount of 0 or less hides the whole homework row and skips the
        // adapter.
        if (vos == null || completeCount <= 0) {
            homeGroupRoot.setVisibility(GONE);
            return;
        }
        homeGroupRoot.setVisibility(VISIBLE);
        if (homeWorkStrategy == null) {
            homeWorkStrategy = new HomeWorkListStrategy(getContext());
        }
        // A new adapter is set on every call, and it reads vos and isShowMedal from this call's
        // arguments.
        briefLayout.setAdapter(new GridDisplayLayout.GridAdapter() {
            @Override
            public int getItemCount() {
                // Caps the shown avatars at the strategy's maximum. With a maximum of 5, 8 items
                // show 5, while 3 items show 3.
                return vos.size() > homeWorkStrategy.getMaxCount() ? homeWorkStrategy.getMaxCount() : vos.size();
            }

            @NotNull
            @Override
            public Pair<GridDisplayLayout.GridImageItemView, LinearLayout.LayoutParams> createItemView(int index, Context context) {
                // The layout params get the full list size, not the capped count, together with
                // the index.
                return new Pair<>(homeWorkStrategy.createItemView(context, index), homeWorkStrategy.getLayoutParams(vos.size(), index));
            }

            @Override
            public void bindItemView(int index, GridDisplayLayout.GridImageItemView itemView) {
                ArticleShareVO.AssignmentVO vo = vos.get(index);
                ImageView ivMedal = itemView.getRootView().findViewById(R.id.mark_icon);
                // The medal shows only when medals are on and the item's correct status is false.
                // Otherwise the mark is INVISIBLE, so it still keeps its space.
                if (isShowMedal && !vo.isCorrectStatus()) {
                    ivMedal.setVisibility(VISIBLE);
                    int resId = -1;
                    String color = "#FFFFFF";

                    // Indexes 0, 1 and 2 get gold, silver and copper icons with matching border
                    // colours. Index 3 or more keeps resId -1 and the white border.
                    if (index == 0) {
                        resId = R.drawable.cc_group_space_gold_icon;
                        color = "#FFC34A";
                    } else if (index == 1) {
                        resId = R.drawable.cc_group_space_silver_icon;
                        color = "#C6C8CB";
                    } else if (index == 2) {
                        resId = R.drawable.cc_group_space_copper_icon;
                        color = "#E2C8BC";
                    }
                    ((CircleImageViewV3) itemView.getImageView()).setBorderColor(Color.parseColor(color));
                    ivMedal.setImageResource(resId);
                } else {
                    ivMedal.setVisibility(INVISIBLE);
                }
                // A missing creator loads an empty string instead of the avatar value.
                ImageViewExtKt.loadObject(itemView.getImageView(), vo.getCreatedUser() == null ? "" : vo.getCreatedUser().getAvatar());
            }

            @Nullable
            @Override
            public Pair<TextView, LinearLayout.LayoutParams> createHeaderView(Context context) {
                return null;
            }
        });

        // completeCount is the format argument of the string resource.
        String content = getResources().getString(R.string.cc_group_space_home_work_complete_count_text, completeCount);
        tvHomeCount.setText(content);
    }

    /**
     * Restores the like text and hides the animation image; playLikeAnimation posts it.
     */
    private Runnable resetLikeRunnable = new Runnable() {
        @Override
        public void run() {
            likeAnim.setVisibility(View.INVISIBLE);
            tvLike.setVisibility(View.VISIBLE);
        }
    };

    private final DelayedTask delayedTask = new DelayedTask();

    private void playLikeAnimation() {
        likeAnim.setVisibility(View.VISIBLE);
        tvLike.setVisibility(View.INVISIBLE);
        // The cast requires the image's drawable to be an AnimationDrawable. Stop then start
        // restarts it from the first frame, since start alone does nothing while the animation is
        // running.
        AnimationDrawable loseHeartAnim = (AnimationDrawable) likeAnim.getDrawable();
        loseHeartAnim.stop();
        loseHeartAnim.start();

        // Only one reset is pending at a time: an earlier reset is cancelled before a new one is
        // posted for 800 ms later.
        delayedTask.removeCallbacks(resetLikeRunnable);
        delayedTask.postDelayedInMainThread(resetLikeRunnable, 800L);
    }

}
