/*
 * Backs a RecyclerView list of homework short-answer replies, load-state placeholders and section
 * titles, each wrapped in an HMItemVO whose item type picks the row. generateViewHolder maps type
 * 1 to an HMCommentItemView row, type 2 to an inflated status row and type 3 to a title row.
 * bindView resets the reused holder, then fills it from the item's data, cast to
 * CommentReplyItemVO, LoadStatus or its string form. Clicks from rows and their nested ReplyView
 * come back to this adapter, which forwards each one to a ShortAnswerItemListener method with the
 * row position. currentUserId and permissionChecker are read at bind time, so rows bound before
 * they are set keep the old state until they are bound again.
 */
package com.quavivik.ralnotor.group.space.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.model.HMItemVO;
import com.quavivik.ralnotor.group.space.ui.homework.view.HMCommentItemView;
import com.quavivik.ralnotor.group.space.ui.homework.view.ReplyView;
import com.quavivik.ralnotor.group.space.view.PostDetailStrategy;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

import app.proto.UserManager;
import app.proto.AppPreferences;
import app.proto.FastClickChecker;
import app.proto.DensityUtils;
import app.proto.DateTimeUtils;
import app.proto.ImageViewExtKt;
import app.proto.JsonUtils3;
import app.proto.ListUtils2;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;

/**
 * Implements the row and reply-list callback interfaces so every comment row can register this one
 * adapter as its click target; each callback does nothing when listener is null.
 */
public class ShortAnswerHWDetailAdapter extends HFRecyclerViewAdapter<HMItemVO> implements HMCommentItemView.OnHWItemViewListener, ReplyView.OnReplyClickListener, View.OnClickListener {
    private Context context;
    /**
     * Built once from the context and handed to every comment row's briefLayout.setData.
     */
    private PostDetailStrategy detailStrategy;
    private ShortAnswerItemListener listener;
    /**
     * Stays null until setPermissionChecker is called; in the school product a null checker counts
     * as having no manage permission.
     */
    private PermissionChecker2 permissionChecker;


    public ShortAnswerHWDetailAdapter(Context context, List<HMItemVO> data, ShortAnswerItemListener listener) {
        super(data);
        this.listener = listener;
        this.context = context;
        detailStrategy = new PostDetailStrategy(context);
    }

    /**
     * Starts at 0 until set; passed to each row's ReplyView together with that row's replies.
     */
    private long currentUserId;

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * The callbacks below relay row events under other listener names: item click goes to
     * onItemLike, reply-more to onItemClick, like to onItemMore, comment to onItemShare, author to
     * onItemReply, reply user to onViewClick and reply group to onItemLike, so a change here must
     * be checked against the matching listener method.
     */
    @Override
    public void onItemClick(int index) {
        if (listener != null) {
            listener.onItemLike(index);
        }
    }

    @Override
    public void onReplyMoreClick(int index) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    @Override
    public void onLikeClick(int position) {
        if (listener != null) {
            listener.onItemMore(position);
        }
    }

    @Override
    public void onCommentClick(int position) {
        if (listener != null) {
            listener.onItemShare(position);
        }
    }

    @Override
    public void onAuthorClick(int position) {
        if (listener != null) {
            listener.onItemReply(position);
        }
    }

    /**
     * Hands the clicked view on unchanged together with the row index.
     */
    @Override
    public void onReplyUserClick(View view, int index) {
        if (listener != null) {
            listener.onViewClick(view, index);
        }
    }

    @Override
    public void onReplyGroupClick(int index) {
        if (listener != null) {
            listener.onItemLike(index);
        }
    }

    /**
     * The data of a type-2 item; bindStatus shows exactly one placeholder per value.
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
     * The type comes straight from the data item; only 1, 2 and 3 are turned into holders by
     * generateViewHolder.
     */
    @Override
    public int getViewType(int position) {
        return mDataList.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Comment rows are built in code with the adapter's context instead of being inflated
        // against the parent.
        if (viewType == 1) {
            HMCommentItemView linearLayout = new HMCommentItemView(context);
            holder = new CommentViewHolder(linearLayout);
        } else if (viewType == 2) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View statusView = inflater.inflate(R.layout.cc_group_space_status_item_view, parent, false);
            holder = new StatusViewHolder(statusView);
        } else if (viewType == 3) {
            View statusView = inflater.inflate(R.layout.cc_group_space_item_title_view, parent, false);
            holder = new TitleViewHolder(statusView);
        }
        // Stays null for any view type other than 1 to 3.
        return holder;
    }


    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position) {
        HMItemVO itemVO = mDataList.get(position);
        ((BaseViewHolder) holder).reset();
        if (holder instanceof StatusViewHolder) {
            // The cast requires type-2 items to carry a LoadStatus and type-1 items a
            // CommentReplyItemVO; any other data throws ClassCastException.
            bindStatus((StatusViewHolder) holder, (LoadStatus) itemVO.getData());
        } else if (holder instanceof CommentViewHolder) {
            bindCommentItem((HMCommentItemView) holder.itemView, (CommentReplyItemVO) itemVO.getData(), position);
        } else if (holder instanceof TitleViewHolder) {
            // String.valueOf turns null data into the text "null".
            bindTitle((TitleViewHolder) holder, String.valueOf(itemVO.getData()));
        }

    }

    private void bindCommentItem(HMCommentItemView itemView, CommentReplyItemVO replyItemVO, int position) {
        // Parses the JSON in simpleContent once and caches the result on the item, so later binds
        // of the same item skip parsing; an empty BriefVO replaces a null result so the getText
        // and image/audio checks below have an object to read.
        if (replyItemVO.getBriefTopicVO() == null) {
            BriefVO briefVO = JsonUtils3.fromJsonClass(replyItemVO.getSimpleContent(), BriefVO.class);
            replyItemVO.setBriefTopicVO(briefVO == null ? new BriefVO() : briefVO);
        }
        UserVO userVO = replyItemVO.getCreatedUser();
        // With no creator, the avatar and name keep the defaults that reset put in.
        if (userVO != null) {

            ImageViewExtKt.loadObject(itemView.avatarIcon, userVO.getAvatar());
            itemView.replyAuthor.setText(userVO.getDisplayName());
        }

        // Relative time is measured against the stored server time rather than the device clock.
        itemView.dateTime.setText(DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), DateTimeUtils.toIsoMillisString(replyItemVO.getCreatedTime())));

        // Only topSet 1 shows the excellent badge; every other value hides it.
        if (replyItemVO.getTopSet() == 1) {
            itemView.excellentView.setVisibility(View.VISIBLE);
        } else {
            itemView.excellentView.setVisibility(View.GONE);
        }
        // A zero count shows no text instead of "0"; for example 0 gives "" and 12 gives "12".
        itemView.likeView.setText(replyItemVO.getLikeCount() == 0 ? "" : String.valueOf(replyItemVO.getLikeCount()));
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
        // setCompoundDrawables draws with the drawable's own bounds, unlike the intrinsic-bounds
        // variant, so without this the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        int padding = DensityUtils.dipToPx(context, 0);
        itemView.likeView.setCompoundDrawablePadding(padding);
        itemView.likeView.setCompoundDrawables(drawable, null, null, null);
        itemView.likeView.setTextColor(context.getResources().getColor(textColor));

        String content = replyItemVO.getBriefTopicVO().getText();

        // When the brief carries images or audios, their bracketed text markers and zero-width
        // spaces (U+200B) are stripped from the text, since briefLayout shows that media itself.
        if (!ListUtils2.isEmpty(replyItemVO.getBriefTopicVO().getImages())) {
            content = content.replaceAll("\\[图片\\]", "").replaceAll("\\u200B", "").trim();
        }
        if (!ListUtils2.isEmpty(replyItemVO.getBriefTopicVO().getAudios())) {
            content = content.replaceAll("\\[音频\\]", "").replaceAll("\\u200B", "").trim();
        }
        itemView.replyContent.setText(content);

        // Hidden when nothing but whitespace is left, for example when the text held only markers.
        itemView.replyContent.setVisibility(TextUtils.isEmpty(content.trim()) ? View.GONE : View.VISIBLE);
        // The reply button shows only for viewStatus 1.
        int replyButtonVisility = replyItemVO.getViewStatus() == 1 ? View.VISIBLE : View.GONE;
        itemView.replyButton.setVisibility(replyButtonVisility);
        itemView.briefLayout.setData(replyItemVO.getBriefTopicVO(), detailStrategy, null);
        List<ReplyItemVO> replyItemVOs = replyItemVO.getReplies();
        // A null or empty reply list hides the nested view; otherwise the total reply count goes
        // along with the loaded list.
        if (replyItemVOs != null && replyItemVOs.size() > 0) {
            itemView.replyView.setVisibility(View.VISIBLE);
            itemView.replyView.setData(replyItemVOs, currentUserId, replyItemVO.getReplyCount());
        } else {
            itemView.replyView.setVisibility(View.GONE);
        }
        // Listener and position are set again on every bind because a recycled view may still hold
        // an earlier row's position, and the callbacks report these positions.
        itemView.setOnHWItemViewListener(this);
        itemView.replyView.setListener(this);
        itemView.replyView.setIndex(position);
        itemView.setmPosition(position);
        // Only in the school product is the more button decided here; elsewhere it keeps whatever
        // state the view had, since reset does not touch replyMoreView.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            boolean hasPermission = permissionChecker != null && permissionChecker.canManage();
            // Ownership compares the logged-in uid with the reply's creator id, not with the
            // currentUserId field.
            boolean isOwner = UserManager.getInstance().getCurrentUid() == replyItemVO.getCreatedUserId();
            if (!hasPermission && !isOwner) {
                itemView.replyMoreView.setVisibility(View.GONE);
            } else {
                itemView.replyMoreView.setVisibility(View.VISIBLE);
            }
        }
    }


    private void bindTitle(TitleViewHolder holder, String title) {
        holder.titleView.setText(title);
    }

    /**
     * PERMISSION and REPLY_PERMISSION share the lock icon and differ only in text; only RETRY
     * attaches this adapter as click listener.
     */
    private void bindStatus(StatusViewHolder holder, LoadStatus loadStatus) {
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
        // Rapid repeat clicks are dropped before the id check.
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
     * Has no view lookups of its own; reset reads fields straight off HMCommentItemView, restores
     * the default avatar, clears texts and hides the optional parts, but leaves replyMoreView and
     * briefLayout as they are.
     */
    static class CommentViewHolder extends BaseViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void reset() {
            HMCommentItemView itemView = (HMCommentItemView) this.itemView;
            itemView.avatarIcon.setImageResource(R.drawable.cc_core_avatar_default_icon);
            itemView.replyAuthor.setText("");
            itemView.replyContent.setText("");
            itemView.dateTime.setText("");
            itemView.likeView.setText("");
            itemView.replyButton.setVisibility(View.GONE);
            itemView.excellentView.setVisibility(View.GONE);
            itemView.replyView.setVisibility(View.GONE);
        }
    }

    static class TitleViewHolder extends BaseViewHolder {
        private TextView titleView;

        public TitleViewHolder(View itemView) {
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
     * has to switch on the one that is needed.
     */
    static class StatusViewHolder extends BaseViewHolder {
        private View loadingView;
        private View retryView;
        private View emptyView;
        private TextView emptyText;
        private ImageView emptyImage;

        public StatusViewHolder(View itemView) {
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
     * Implemented by the host screen; every index it receives is a position in mDataList.
     */
    public interface ShortAnswerItemListener {
        void onItemReply(int index);

        void onItemLike(int index);

        void onRetryClick();

        void onItemMore(int index);

        void onItemShare(int index);

        void onViewClick(View view, int index);

        void onItemClick(int index);
    }


    /**
     * Consulted only in the school product; rows already on screen pick it up only when they are
     * bound again.
     */
    public void setPermissionChecker(PermissionChecker2 permissionChecker2) {
        this.permissionChecker = permissionChecker2;
    }


    /**
     * canManage returning true lets the more button show on replies by other users.
     */
    public interface PermissionChecker2 {
        boolean canManage();
    }
}
