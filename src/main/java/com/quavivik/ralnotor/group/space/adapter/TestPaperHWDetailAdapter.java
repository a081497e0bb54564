/*
 * Backs a RecyclerView list of test-paper homework submissions, load-state placeholders and
 * section titles, each wrapped in an HMItemVO whose item type picks the row. Type 1 becomes a
 * TestPaperCommentItemView, type 2 an inflated status row and type 3 a title row; bindView resets
 * the recycled holder before filling it. A submission row always shows its author and time, then
 * either a being-corrected marker or the finished result with answer time, accuracy, likes, badge
 * and replies, depending on the item's PaperWorkExtendVO. Row and reply-list clicks come back to
 * this adapter and go on to a TestPaperItemListener with the row position. currentUserId is read
 * at bind time.
 */
package com.quavivik.ralnotor.group.space.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.PaperWorkExtendVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.model.HMItemVO;
import com.quavivik.ralnotor.group.space.ui.homework.view.ReplyView;
import com.quavivik.ralnotor.group.space.ui.homework.view.TestPaperCommentItemView;
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

import app.proto.UserManager;
import app.proto.AppPreferences;
import app.proto.FastClickChecker;
import app.proto.DensityUtils;
import app.proto.DateTimeUtils;
import app.proto.ImageViewExtKt;

/**
 * Implements the row and reply-list callback interfaces so each row can register this adapter as
 * its click target; each callback does nothing when listener is null.
 */
public class TestPaperHWDetailAdapter extends HFRecyclerViewAdapter<HMItemVO> implements ReplyView.OnReplyClickListener, View.OnClickListener, TestPaperCommentItemView.ItemViewListener {
    private Context context;
    private TestPaperItemListener listener;


    public TestPaperHWDetailAdapter(Context context, List<HMItemVO> data, TestPaperItemListener listener) {
        super(data);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Starts at 0; compared with the logged-in uid to decide whether finished rows show the more
     * button.
     */
    private long currentUserId;

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public void onReplyUserClick(View view, int index) {
        if (listener != null) {
            listener.onViewClick(view, index);
        }
    }

    /**
     * A reply-group click goes to onItemReply, the same target as a row root click.
     */
    @Override
    public void onReplyGroupClick(int index) {
        if (listener != null) {
            listener.onItemReply(index);
        }
    }

    /**
     * A separate enum from the one in ShortAnswerHWDetailAdapter, so type-2 items given to this
     * adapter must hold this type or the cast in bindView fails.
     */
    public enum LoadStatus {
        /**
         * 网络异常
         */
        RETRY,
        /**
         * 加载中
         */
        LOADING,
        /**
         * 暂无数据
         */
        EMPTY,
        /**
         * 无权限
         */
        PERMISSION,
        /**
         * 回复无权限
         */
        REPLY_PERMISSION
    }

    /**
     * Only types 1, 2 and 3 get a holder in generateViewHolder.
     */
    @Override
    public int getViewType(int position) {
        return mDataList.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Submission rows are built in code with the adapter's context rather than inflated.
        if (viewType == 1) {
            TestPaperCommentItemView linearLayout = new TestPaperCommentItemView(context);
            holder = new TestPaperCommentViewHolder(linearLayout);
        } else if (viewType == 2) {
            View statusView = inflater.inflate(R.layout.cc_group_space_status_item_view, parent, false);
            holder = new TestPaperStatusViewHolder(statusView);
        } else if (viewType == 3) {
            View statusView = inflater.inflate(R.layout.cc_group_space_item_title_view, parent, false);
            holder = new TestPaperTitleViewHolder(statusView);
        }
        // Stays null for any view type other than 1 to 3.
        return holder;
    }


    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position) {
        HMItemVO itemVO = mDataList.get(position);
        ((BaseViewHolder) holder).reset();
        if (holder instanceof TestPaperStatusViewHolder) {
            // The casts require type-2 data to be this LoadStatus and type-1 data a
            // CommentReplyItemVO.
            bindStatus((TestPaperStatusViewHolder) holder, (LoadStatus) itemVO.getData());
        } else if (holder instanceof TestPaperCommentViewHolder) {
            bindCommentItem((TestPaperCommentItemView) holder.itemView, (CommentReplyItemVO) itemVO.getData(), position);
        } else if (holder instanceof TestPaperTitleViewHolder) {
            bindTitle((TestPaperTitleViewHolder) holder, String.valueOf(itemVO.getData()));
        }

    }

    /**
     * The header is filled for every row; the rest depends on the paper extension, and rows
     * without one keep only the header and get no listener or position set in this bind.
     */
    private void bindCommentItem(TestPaperCommentItemView itemView, CommentReplyItemVO replyItemVO, int position) {
        UserVO userVO = replyItemVO.getCreatedUser();
        if (userVO != null) {

            ImageViewExtKt.loadObject(itemView.imageAvatarIcon, userVO.getAvatar());
            itemView.tvReplyAuthor.setText(userVO.getDisplayName());
        }

        itemView.tvDateTime.setText(DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), DateTimeUtils.toIsoMillisString(replyItemVO.getCreatedTime())));
        PaperWorkExtendVO paperWorkExtendVO = null;
        // A missing extend object and a missing paper extension inside it are handled alike.
        if (replyItemVO.getExtend() == null) {
            paperWorkExtendVO = null;
        } else {
            paperWorkExtendVO = replyItemVO.getExtend().getPaperWorkExtend();
        }
        if (paperWorkExtendVO != null) {
            // While being corrected, only the modify view shows; content and function areas stay
            // hidden from reset.
            if (paperWorkExtendVO.isCorrectStatus()) {//修改中
                itemView.modifyView.setVisibility(View.VISIBLE);
            } else {//已完成
                itemView.contentRoot.setVisibility(View.VISIBLE);
                itemView.functionRoot.setVisibility(View.VISIBLE);
                // Depends on the adapter-wide currentUserId, not on the reply's creator, so every
                // finished row gets the same answer.
                if (currentUserId == UserManager.getInstance().getCurrentUid()) {
                    itemView.imageReplyMore.setVisibility(View.VISIBLE);
                }
                if (replyItemVO.getTopSet() == 1) {
                    itemView.excellentView.setVisibility(View.VISIBLE);
                }
                // A zero count shows no text instead of "0".
                itemView.tvLike.setText(replyItemVO.getLikeCount() == 0 ? "" : String.valueOf(replyItemVO.getLikeCount()));
                itemView.setLikeStatus(replyItemVO.getViewUserLiked() == 1);
                Drawable drawable;
                int textColor;
                if (replyItemVO.getViewUserLiked() == 1) {
                    drawable = context.getResources().getDrawable(R.drawable.cc_group_space_like_list_active);
                    textColor = R.color.cc_richtext_business_base_app_color;
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.cc_group_space_like_list);
                    textColor = R.color.cc_richtext_business_base_text_color_three;
                }
                // Bounds must be set because setCompoundDrawables uses them as given.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                int padding = DensityUtils.dipToPx(context, 0);
                itemView.tvLike.setCompoundDrawablePadding(padding);
                itemView.tvLike.setCompoundDrawables(drawable, null, null, null);
                itemView.tvLike.setTextColor(context.getResources().getColor(textColor));

                List<ReplyItemVO> replyItemVOs = replyItemVO.getReplies();
                // No else branch is needed because reset already hid the reply view.
                if (replyItemVOs != null && replyItemVOs.size() > 0) {
                    itemView.replyView.setVisibility(View.VISIBLE);
                    itemView.replyView.setData(replyItemVOs, currentUserId, replyItemVO.getReplyCount());
                }

                // Result lines appear only when accuracy text is present and dealTime is not
                // negative; otherwise both texts stay empty from reset.
                if (!TextUtils.isEmpty(paperWorkExtendVO.getRightAccuracy()) && paperWorkExtendVO.getDealTime() >= 0) {
                    String time = DateTimeUtils.formatMinuteSecond(paperWorkExtendVO.getDealTime());
                    // The formatted time with two leading spaces is the text both inserted into
                    // the format string and searched for, so the span covers exactly that part; if
                    // formatMinuteSecond returns t, the span runs from the index of two spaces
                    // plus t for that length.
                    StringBuffer faceStr = new StringBuffer("  " + time);
                    // Relies on the format resource placing the argument verbatim; if it did not,
                    // indexOf would return -1 and setSpan would throw.
                    String rt = context.getString(R.string.cc_group_space_test_paper_right_time_format_num, faceStr.toString());
                    ForegroundColorSpan numberSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.cc_group_space_create_assignment_import_title_enable));
                    // 20 is read as dip because the second argument is true.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
                    SpannableString sb = new SpannableString(rt);
                    sb.setSpan(numberSpan, rt.indexOf(faceStr.toString()), rt.indexOf(faceStr.toString()) + faceStr.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(sizeSpan, rt.indexOf(faceStr.toString()), rt.indexOf(faceStr.toString()) + faceStr.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemView.tvAlreadyAnswerTime.setText(sb);

                    // Accuracy text is parsed as a float and rounded half up, for example "87.5"
                    // gives 88 and the key "  88%"; text that is not a number throws
                    // NumberFormatException.
                    int persent = Math.round(Float.parseFloat(paperWorkExtendVO.getRightAccuracy()));
                    StringBuffer faceStr2 = new StringBuffer("  " + persent + "%");
                    String rt2 = context.getString(R.string.cc_group_space_test_paper_right_format_num, faceStr2.toString());
                    SpannableString sb2 = new SpannableString(rt2);
                    sb2.setSpan(numberSpan, rt2.indexOf(faceStr2.toString()), rt2.indexOf(faceStr2.toString()) + faceStr2.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb2.setSpan(sizeSpan, rt2.indexOf(faceStr2.toString()), rt2.indexOf(faceStr2.toString()) + faceStr2.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemView.tvAlreadyAnswer.setText(sb2);
                }
            }

            // Listener and positions are set again because recycled views may still hold an
            // earlier row's position.
            itemView.setOnHWItemViewListener(this);
            itemView.replyView.setListener(this);
            itemView.replyView.setIndex(position);
            itemView.setmPosition(position);
        }
    }


    private void bindTitle(TestPaperTitleViewHolder holder, String title) {
        holder.titleView.setText(title);
    }

    /**
     * PERMISSION and REPLY_PERMISSION share the lock icon and differ only in text; only RETRY
     * attaches this adapter as click listener.
     */
    private void bindStatus(TestPaperStatusViewHolder holder, LoadStatus loadStatus) {
        if (loadStatus == LoadStatus.LOADING) {
            holder.loadingView.setVisibility(View.VISIBLE);
        } else if (loadStatus == LoadStatus.RETRY) {
            holder.retryView.setVisibility(View.VISIBLE);
            holder.retryView.setOnClickListener(this);
        } else if (loadStatus == LoadStatus.EMPTY) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.emptyImage.setImageResource(R.drawable.cc_group_space_empty_icon);
            holder.emptyText.setText(context.getResources().getString(R.string.cc_group_space_home_item_empty_text));
        } else if (loadStatus == LoadStatus.PERMISSION) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.emptyImage.setImageResource(R.drawable.cc_group_space_lock_gray);
            holder.emptyText.setText(context.getResources().getString(R.string.cc_group_space_home_item_empty_permission_text));
        } else if (loadStatus == LoadStatus.REPLY_PERMISSION) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.emptyImage.setImageResource(R.drawable.cc_group_space_lock_gray);
            holder.emptyText.setText(context.getResources().getString(R.string.cc_group_space_home_item_reply_permission_text));
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped; only the retry view's id leads to a callback.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.retry) {
            if (listener != null) {
                listener.onRetryClick();
            }
        }
    }

    /**
     * Row callbacks go out under other listener names: root click to onItemReply, like to
     * onItemClick, comment to onItemLike, author to onItemShare and more to onItemMore.
     */
    @Override
    public void onRootClick(int position) {
        if (listener != null) {
            listener.onItemReply(position);
        }
    }

    @Override
    public void onLikeClick(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onCommentClick(int position) {
        if (listener != null) {
            listener.onItemLike(position);
        }
    }

    @Override
    public void onAuthorClick(int position) {
        if (listener != null) {
            listener.onItemShare(position);
        }
    }

    @Override
    public void onMoreClick(int position) {
        if (listener != null) {
            listener.onItemMore(position);
        }
    }

    /**
     * reset hides every optional section, including the more button and both result texts, so a
     * recycled row never shows another submission's result.
     */
    static class TestPaperCommentViewHolder extends BaseViewHolder {

        public TestPaperCommentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void reset() {
            TestPaperCommentItemView itemView = (TestPaperCommentItemView) this.itemView;

            itemView.imageAvatarIcon.setImageResource(R.drawable.cc_core_avatar_default_icon);
            itemView.tvReplyAuthor.setText("");
            itemView.tvDateTime.setText("");
            itemView.tvLike.setText("");
            itemView.excellentView.setVisibility(View.GONE);
            itemView.replyView.setVisibility(View.GONE);
            itemView.functionRoot.setVisibility(View.GONE);
            itemView.modifyView.setVisibility(View.GONE);
            itemView.contentRoot.setVisibility(View.GONE);
            itemView.tvAlreadyAnswer.setText("");
            itemView.tvAlreadyAnswerTime.setText("");
            itemView.imageReplyMore.setVisibility(View.GONE);

        }
    }

    static class TestPaperTitleViewHolder extends BaseViewHolder {
        private TextView titleView;

        public TestPaperTitleViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void reset() {
            titleView.setText("");
        }
    }

    /**
     * reset hides all three state views and clears the image with resource 0, so bindStatus only
     * switches on the one it needs.
     */
    static class TestPaperStatusViewHolder extends BaseViewHolder {
        private View loadingView;
        private View retryView;
        private View emptyView;
        private TextView emptyText;
        private ImageView emptyImage;

        public TestPaperStatusViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            loadingView = itemView.findViewById(R.id.loding_view);
            retryView = itemView.findViewById(R.id.retry);
            emptyView = itemView.findViewById(R.id.ll_empty);
            emptyImage = (ImageView) itemView.findViewById(R.id.empty_image);
            emptyText = (TextView) itemView.findViewById(R.id.empty_tv);
        }

        @Override
        public void reset() {
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            emptyImage.setImageResource(0);
            emptyText.setText("");
        }
    }

    /**
     * Implemented by the host screen; every index is a position in mDataList.
     */
    public interface TestPaperItemListener {
        void onItemReply(int index);

        void onItemLike(int index);

        void onRetryClick();

        void onItemMore(int index);

        void onItemShare(int index);

        void onViewClick(View view, int index);

        void onItemClick(int index);
    }

}
