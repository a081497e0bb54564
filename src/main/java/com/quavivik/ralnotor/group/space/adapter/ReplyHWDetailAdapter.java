/*
 * Feeds a RecyclerView with a mixed list of HMItemVO rows: type 1 rows carry a ReplyItemVO drawn
 * into a ReplyHWItemView, and type 2 rows carry a LoadStatus drawn into an inflated status layout.
 * Every bind first resets the recycled holder and then fills it. Reply rows parse their structured
 * content into a BriefVO once and cache it on the item, then build a clickable author line from
 * spans and show cleaned text and an image grid. Clicks from item views, spans and the retry view
 * are all relayed to one ReplyActionListener, and an optional ReplyPermissionChecker, together
 * with authorship, decides whether the more button shows in the school product.
 */
package com.quavivik.ralnotor.group.space.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.ReplyDetailItemStrategy;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.model.HMItemVO;
import com.quavivik.ralnotor.group.space.ui.homework.view.ReplyHWItemView;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;
import com.quavivik.ralnotor.widget.span.CenterAlignImageSpan;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import app.proto.FastClickChecker;
import app.proto.DensityUtils;
import app.proto.ImagePreviewService;
import app.proto.ImageViewExtKt;
import app.proto.JsonUtils3;
import app.proto.ListUtils2;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ServiceLocator2;
import app.proto.UserManager;
import kotlin.Unit;

public class ReplyHWDetailAdapter extends HFRecyclerViewAdapter<HMItemVO> implements ReplyHWItemView.OnItemClickListener, View.OnClickListener,
        BriefImageDisplayLayout.ImageBindListener {

    /**
     * Payload of a type 2 row; bindStatus shows one view per value: a spinner, a retry view, or
     * the empty layout with either the empty-chat or the lock artwork.
     */
    public enum LoadStatus {
        RETRY, LOADING, EMPTY, PERMISSION
    }

    /**
     * Receives every user action; it may be null, and each relay checks for that before calling
     * it.
     */
    private ReplyActionListener listener;
    private Context context;
    /**
     * Shared by every reply row's image layout, which receives it in setData.
     */
    private ReplyDetailItemStrategy strategy;
    private long currentUserId;

    /**
     * Optional; while it is null, reply rows get no permission and only their author sees the more
     * button.
     */
    private ReplyPermissionChecker permissionChecker;

    public ReplyHWDetailAdapter(Context context, List<HMItemVO> dataList, ReplyActionListener listener) {
        super(dataList);
        this.listener = listener;
        this.context = context;
        strategy = new ReplyDetailItemStrategy(this.context);
    }

    public void setCurrentUserId(long currId) {
        this.currentUserId = currId;
    }

    /**
     * The row's own item type drives holder creation, so 1 and 2 are the only types
     * generateViewHolder can build.
     */
    @Override public int getViewType(int position) {
        return mDataList.get(position).getItemType();
    }

    /**
     * Any other view type leaves the holder null.
     */
    @Override public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int itemViewType) {
        BaseViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 1: reply item, 2: status item
        if (itemViewType == 1) {
            ReplyHWItemView item = new ReplyHWItemView(context);
            holder = new ReplyViewHolder(item);
        } else if (itemViewType == 2) {
            View view = inflater.inflate(R.layout.cc_group_space_status_item_view, parent, false);
            holder = new StatusViewHolder(view);
        }
        return holder;
    }

    @Override public void bindView(RecyclerView.ViewHolder holder, int position) {
        HMItemVO itemVO = mDataList.get(position);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Holders are recycled, so leftover visibility, images and text from a previous row are
        // cleared before the new row is bound.
        baseViewHolder.reset();
        if (holder instanceof StatusViewHolder) {
            // A type 2 row must carry a LoadStatus and a type 1 row a ReplyItemVO, or these casts
            // throw.
            LoadStatus status = (LoadStatus) itemVO.getData();
            bindStatus((StatusViewHolder) holder, status);
        } else if (holder instanceof ReplyViewHolder) {
            ReplyItemVO itemData = (ReplyItemVO) itemVO.getData();
            bindReplyItem((ReplyHWItemView) holder.itemView, itemData, position);
        }
    }

    private void bindReplyItem(ReplyHWItemView body, ReplyItemVO itemData, int position) {
        // The BriefVO is parsed at most once per item and stored on it; a failed parse stores an
        // empty BriefVO, so later binds and getDisplayText see a non-null value.
        if (itemData.getBriefTopicVO() == null) {
            BriefVO briefVO = JsonUtils3.fromJsonClass(itemData.getStructContent(), BriefVO.class);
            itemData.setBriefTopicVO(briefVO == null ? new BriefVO() : briefVO);
        }

        UserVO author = itemData.getCreatedUser();
        // Without an author, neither the avatar nor the author line is set, so both keep the
        // defaults written by reset.
        if (author != null) {
            ImageViewExtKt.loadObject(body.avatarImage, author.getAvatar());
            bindContent(itemData, body.authorText);
        }

        String text = getDisplayText(itemData);
        if (TextUtils.isEmpty(text)) {
            body.contentText.setVisibility(View.GONE);
        } else {
            body.contentText.setVisibility(View.VISIBLE);
            body.contentText.setText(text);
        }

        // Any exception while sizing or filling the image grid, for example from a missing image
        // list, is only printed, and the rest of the row is still bound.
        try {
            int imgSize = itemData.getBriefTopicVO().getImages().size();
            int maxLine = 3;
            // Columns per line: 0 images gives 1, 2 gives 2, 3 gives 3 and 7 gives 3, while
            // exactly 4 is forced to 2 so the images form a 2 by 2 grid.
            int lineSize = imgSize <= maxLine ? Math.max(1, imgSize) : maxLine;
            if (imgSize == 4) {
                lineSize = 2;
            }
            body.briefLayout.setData(itemData.getBriefTopicVO(), strategy, lineSize, this,
                    new Function2<ArrayList<String>, Integer, Unit>() {
                        // Called with the row's image list and the tapped index; the preview
                        // service is looked up on each tap and skipped if none is registered.
                        @Override public Unit invoke(ArrayList<String> imgs, Integer pos) {
                            ImagePreviewService imagePreviewService = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
                            if (imagePreviewService != null) {
                                imagePreviewService.onGroupsFailed(context, imgs.get(pos), imgs);
                            }
                            return null;
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The position stored here is what the item view passes back in the three
        // OnItemClickListener callbacks below.
        body.setmPosition(position);
        body.setOnHWItemViewListener(this);

        // Outside the school product, the more button's visibility is never touched here and stays
        // whatever the item view set.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            // Authorship is compared against UserManager's current uid, not the currentUserId
            // field.
            boolean isCreatedByCurrUser = UserManager.getInstance().getCurrentUid() == itemData.getCreatedUserId();
            boolean hasPermission = permissionChecker != null && permissionChecker.hasPermission();
            boolean isItemShouldShow = isCreatedByCurrUser || hasPermission;
            if (isItemShouldShow) {
                body.replyMoreView.setVisibility(View.VISIBLE);
            } else {
                body.replyMoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only one view is made visible per status; reset has already hidden all of them, so no branch
     * needs to hide the others.
     */
    private void bindStatus(StatusViewHolder holder, LoadStatus statusData) {
        if (statusData == LoadStatus.LOADING) {
            holder.loadingView.setVisibility(View.VISIBLE);
        } else if (statusData == LoadStatus.RETRY) {
            holder.retryView.setVisibility(View.VISIBLE);
            // Clicks on the retry view land in this adapter's onClick.
            holder.retryView.setOnClickListener(this);
        } else if (statusData == LoadStatus.EMPTY) {
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.emptyImage.setImageResource(R.drawable.cc_group_space_empty_item_chat);
            holder.emptyText.setText(context.getResources().getString(R.string.cc_group_space_reply_home_empty_text));
        } else if (statusData == LoadStatus.PERMISSION) {
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.emptyImage.setImageResource(R.drawable.cc_group_space_lock_gray);
            holder.emptyText.setText(context.getResources().getString(R.string.cc_group_space_home_item_empty_permission_text));
        }
    }

    private void bindContent(ReplyItemVO itemData, TextView authorText) {
        // Teacher rows get the badge image, then two spaces, then the name spans.
        if (isTeacherComment(itemData)) { //老师图标
            SpannableString tag = buildCommentIcon();
            authorText.setText(tag);
            authorText.append("  ");
            authorText.append(buildUserNameSpan(itemData));
        } else {
            authorText.setText(buildUserNameSpan(itemData));
        }
        // The transparent highlight hides the tap highlight on spans, and LinkMovementMethod is
        // what makes the ClickableSpans respond to taps.
        authorText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        authorText.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans' onClick reads the item back from this tag, so it must be the row's
        // ReplyItemVO.
        authorText.setTag(itemData);
    }

    private SpannableStringBuilder buildUserNameSpan(ReplyItemVO itemData) {
        UserVO author = itemData.getCreatedUser();
        String userName = "";
        if (author != null) {
            userName = author.getDisplayName();
        }


        SpannableStringBuilder authorStr;
        // A top-level reply shows only the author's name; a reply to a reply also needs a parent
        // id above zero and a known parent author.
        if (itemData.getParentId() <= 0 || itemData.getParentCreatedUser() == null) {
            authorStr = new SpannableStringBuilder(userName);
            // An empty or missing name gives index 0 and a zero-length span.
            int start = authorStr.toString().indexOf(userName);
            authorStr.setSpan(new ReplyUserSpan(isTeacherComment(itemData)), start, start + userName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Example: author Ann replying to Bob gives "Ann " plus the header string, followed by
            // " Bob"; ReplyUserSpan covers 0 to 3 and ParentUserSpan covers 1 to 4 of " Bob".
            String parentUserName = itemData.getParentCreatedUser().getDisplayName();
            String parentUserText = " " + parentUserName;
            SpannableStringBuilder parentUserSpan = new SpannableStringBuilder(parentUserText);
            int start = parentUserText.indexOf(parentUserName);
            parentUserSpan.setSpan(new ParentUserSpan(), start, start + parentUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String authorText = userName + " " + context.getResources().getString(R.string.cc_group_space_detail_head_comment);
            authorStr = new SpannableStringBuilder(authorText);
            start = authorText.indexOf(userName);
            authorStr.setSpan(new ReplyUserSpan(isTeacherComment(itemData)), start, start + userName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            authorStr.append(parentUserSpan);
        }

        return authorStr;
    }


    /**
     * Builds a one-character string whose character is drawn as the teacher badge, sized 28 by 15
     * dp and centred on the text line.
     */
    private SpannableString buildCommentIcon() {
        int width = DensityUtils.dip2px(context, 28.0F);
        int height = DensityUtils.dip2px(context, 15.0F);
        String txt = ".";
        SpannableString specialTag = new SpannableString(txt);
        Drawable drawable = context.getResources().getDrawable(R.drawable.cc_group_space_teacher_comment);
        drawable.setBounds(0, 0, width, height);
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        specialTag.setSpan(span, 0, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return specialTag;
    }

    /**
     * Falls back to the raw content only when no BriefVO is set; once bindReplyItem has run, the
     * brief text is used, and an empty brief text is returned as is.
     */
    private String getDisplayText(ReplyItemVO itemData) {
        String content = itemData.getContent();
        if (itemData.getBriefTopicVO() == null) {
            return content;
        }
        String briefTxt = itemData.getBriefTopicVO().getText();
        if (TextUtils.isEmpty(briefTxt)) {
            return briefTxt;
        }
        // When the brief has images or audios, the matching bracketed placeholder tokens and
        // zero-width spaces are removed, and the result is trimmed.
        if (!ListUtils2.isEmpty(itemData.getBriefTopicVO().getImages())) {
            briefTxt = briefTxt.replaceAll("\\[图片\\]", "");
            briefTxt = briefTxt.replaceAll("\\u200B", "");
            briefTxt = briefTxt.trim();
        }
        if (!ListUtils2.isEmpty(itemData.getBriefTopicVO().getAudios())) {
            briefTxt = briefTxt.replaceAll("\\[音频\\]", "");
            briefTxt = briefTxt.replaceAll("\\u200B", "");
            briefTxt = briefTxt.trim();
        }
        return briefTxt;
    }

    /**
     * A null item, or an evaluate status other than 1, counts as not a teacher comment.
     */
    private boolean isTeacherComment(ReplyItemVO itemData) {
        if (itemData == null) {
            return false;
        } else {
            return itemData.getEvaluateStatus() == 1;
        }
    }

    /**
     * Colours and handles taps on the author's name; the teacher flag only picks the text colour.
     */
    class ReplyUserSpan extends ClickableSpan {

        boolean isTeacher = false;

        public ReplyUserSpan(boolean teacher) {
            isTeacher = teacher;
        }

        @Override public void onClick(View widget) {
            if (listener != null) {
                // The widget is the author TextView, whose tag bindContent set to the row's item.
                ReplyItemVO itemVO = (ReplyItemVO) widget.getTag();
                listener.onUserClick(widget, itemVO.getCreatedUserId());
            }
        }

        @Override public void updateDrawState(TextPaint ds) {
            int resId = isTeacher ? R.color.cc_group_space_teacher_text_color : R.color.cc_richtext_business_base_app_color;
            ds.setColor(context.getResources().getColor(resId));
        }
    }

    /**
     * Colours and handles taps on the parent author's name; it only exists when buildUserNameSpan
     * saw a non-null parent author.
     */
    class ParentUserSpan extends ClickableSpan {

        private ParentUserSpan() {
        }

        @Override public void onClick(View widget) {
            if (listener != null) {
                ReplyItemVO itemVO = (ReplyItemVO) widget.getTag();
                // The parent author's user id is narrowed to int for the listener.
                listener.onUserClick(widget, (int) itemVO.getParentCreatedUser().getUserId());
            }
        }

        @Override public void updateDrawState(TextPaint ds) {
            int resId = R.color.cc_richtext_business_base_app_color;
            ds.setColor(context.getResources().getColor(resId));
        }
    }

    /**
     * Forwards the item view's callback to the listener's onDelete with the stored row position.
     */
    @Override public void onItemClick(int pos) {
        if (listener != null) {
            listener.onDelete(pos);
        }
    }

    /**
     * Forwards the item view's callback to the listener's onPraise with the stored row position.
     */
    @Override public void onReplyMoreClick(int pos) {
        if (listener != null) {
            listener.onPraise(pos);
        }
    }

    /**
     * Forwards the item view's callback to the listener's onReply with the stored row position.
     */
    @Override public void onAvatarClick(int pos) {
        if (listener != null) {
            listener.onReply(pos);
        }
    }

    @Override public void onClick(View v) {
        // Rapid repeated taps are dropped before the retry request reaches the listener.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.retry) {
            if (listener != null) {
                listener.onRetry();
            }
        }
    }

    static class ReplyViewHolder extends BaseViewHolder {

        public ReplyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Restores the default avatar and clears both text views; visibility of the content and
         * more views is left to bindReplyItem.
         */
        @Override public void reset() {
            ReplyHWItemView mItemView = (ReplyHWItemView) itemView;
            mItemView.avatarImage.setImageResource(R.drawable.cc_core_avatar_default_icon);
            mItemView.contentText.setText("");
            mItemView.authorText.setText("");
        }
    }

    static class StatusViewHolder extends BaseViewHolder {

        private View loadingView;
        private View retryView;
        private View emptyLayout;
        private ImageView emptyImage;
        private TextView emptyText;

        /**
         * The child views are looked up once here, so reset and bindStatus can reach them on every
         * bind without searching again.
         */
        public StatusViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            loadingView = itemView.findViewById(R.id.loding_view);
            retryView = itemView.findViewById(R.id.retry);
            emptyLayout = itemView.findViewById(R.id.ll_empty);
            emptyImage = (ImageView) itemView.findViewById(R.id.empty_image);
            emptyText = (TextView) itemView.findViewById(R.id.empty_tv);
        }

        @Override public void reset() {
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            // Resource id 0 clears the image, so the next status sets its own artwork.
            emptyImage.setImageResource(0);
            emptyText.setText("");
        }
    }

    /**
     * Receives the adapter's user actions; position arguments are the adapter positions stored on
     * the reply item views.
     */
    public interface ReplyActionListener {

        void onRetry();

        void onPraise(int pos);

        void onDelete(int pos);

        void onReply(int pos);

        void onUserClick(View widget, int userId);
    }

    @Override public void onBindSpacer(GridDisplayLayout.GridImageItemView gridItem, int x, int y) {
    }

    /**
     * A null image entry gets the square placeholder instead of a loaded image.
     */
    @Override public void onBindImage(GridDisplayLayout.GridImageItemView gridItem, BriefImageItemVO data) {
        if (data != null) {
            ImageViewExtKt.loadObject(gridItem.getImageView(), (Object) data.getSrc());
        } else {
            gridItem.getImageView().setImageResource(R.drawable.cc_core_default_holder_square);
        }
    }

    /**
     * Used on each later bind of a reply row; rows already on screen keep their state until
     * rebound.
     */
    public void setPermissionChecker(ReplyPermissionChecker checker) {
        this.permissionChecker = checker;
    }

    /**
     * Consulted on each reply bind in the school product; true shows the more button even on rows
     * written by other users.
     */
    public interface ReplyPermissionChecker {

        boolean hasPermission();
    }
}
