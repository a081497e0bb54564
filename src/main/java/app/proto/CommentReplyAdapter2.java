/*
 * Binds a list of comment replies into RecyclerView rows that show avatar, author, time, text and
 * an optional grid of images or other brief content. When a row is bound, the reply's structured
 * content is parsed once into a BriefVO and stored on the item. That BriefVO supplies both the
 * display text and the image grid. Taps on the row, the reply icon, the more icon, the avatar or
 * name, and the linked parent author are all forwarded to one ReplyActionListener set through
 * setListener, and every tap is ignored while no listener is set.
 */
package app.proto;

import android.content.Context;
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
import android.widget.TextView;

import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.ReplyDetailItemStrategy;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Comment reply view adapter
 */
public class CommentReplyAdapter2 extends HFRecyclerViewAdapter<ReplyItemVO> implements BriefImageDisplayLayout.ImageBindListener {

    /**
     * Shown in the avatar slot when a reply has no creating user.
     */
    private static final int avatarDefaultRes = R.drawable.cc_core_avatar_default_icon;

    /**
     * Shown in a grid cell when onBindImage receives a null image item.
     */
    private static final int placeholderRes = R.drawable.cc_core_default_holder_square;

    /**
     * Makes the parent author's name inside the reply text tappable; buildDisplayText attaches it
     * only when the reply has a parent user.
     */
    class ReplyUserSpan extends ClickableSpan {

        private ReplyUserSpan() {
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The view is the content TextView, whose tag bindView sets to the bound
                // ReplyItemVO, so the parent user id comes from the row that was tapped.
                ReplyItemVO replyItemVO = (ReplyItemVO) view.getTag();
                listener.onUserClick(view, replyItemVO.getParentCreatedUser().getUserId());
            }
        }

        /**
         * Only the colour is set and super is not called, so the name is not underlined the way a
         * default ClickableSpan would be.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.cc_richtext_business_base_app_color));
        }

    }

    public interface ReplyActionListener {
        /**
         * 点击条目回调
         *
         * @param view
         */
        void onItemClick(View view);

        /**
         * 点击更多回调
         *
         * @param view
         */
        void onMoreClick(View view);

        /**
         * 点击评论回调
         *
         * @param view
         */
        void onReplyClick(View view);

        /**
         * 点击用户回调
         *
         * @param view
         */
        void onAuatarAndNameClick(View view);

        void onUserClick(View view, long userId);
    }

    private ReplyActionListener listener = null;

    private ReplyDetailItemStrategy detailStrategy;

    private Context context;

    /**
     * The strategy is built once here and shared by every row's brief layout.
     */
    public CommentReplyAdapter2(List<ReplyItemVO> replies, Context context) {
        super(replies);
        this.context = context;
        this.detailStrategy = new ReplyDetailItemStrategy(this.context);
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarImage;

        private TextView authorText;

        private ImageView commentImage;

        private ImageView moreImage;

        private TextView dateText;

        private TextView contentText;

        private View rootGroup;

        private View dividerView;

        private BriefDisplayLayout briefLayout;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            rootGroup = itemView.findViewById(R.id.ll_root_group);
            avatarImage = (ImageView) itemView.findViewById(R.id.image_avatar_icon);
            commentImage = (ImageView) itemView.findViewById(R.id.image_comment);
            moreImage = (ImageView) itemView.findViewById(R.id.image_reply_more);

            authorText = (TextView) itemView.findViewById(R.id.tv_reply_author);
            dateText = (TextView) itemView.findViewById(R.id.tv_date_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_reply_content);
            dividerView = itemView.findViewById(R.id.view_divider);
            briefLayout = (BriefDisplayLayout) itemView.findViewById(R.id.brief_layout);
        }

        /**
         * Called at the start of each bind so a recycled holder shows no text, divider or brief
         * layout from its previous item.
         */
        public void reset() {
            contentText.setText("");
            dateText.setText("");
            authorText.setText("");
            dividerView.setVisibility(View.GONE);
            briefLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The only view type this adapter produces, so generateViewHolder always takes its inflate
     * branch.
     */
    private final int firstType = 0;

    @Override
    public int getViewType(int position) {
        return firstType;
    }


    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        ReplyViewHolder viewHolder = null;
        if (viewType == firstType) {
            View detailView = inflater.inflate(R.layout.cc_comment_list_item_layout,
                    viewGroup, false);
            viewHolder = new ReplyViewHolder(detailView);

        }
        return viewHolder;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ReplyViewHolder) {
            ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
            replyViewHolder.reset();
            ReplyItemVO replyItemVO = mDataList.get(position);
            // The parsed brief is cached on the item, so parsing happens only on the first bind. A
            // failed parse is replaced by an empty BriefVO, so the later code never sees a null
            // brief.
            if (replyItemVO.getBriefTopicVO() == null) {
                BriefVO briefTopicVO = JsonUtils2.fromJsonClass(replyItemVO.getStructContent(), BriefVO.class);
                if (briefTopicVO == null) {
                    briefTopicVO = new BriefVO();
                }
                replyItemVO.setBriefTopicVO(briefTopicVO);
            }
            UserVO replyAuthor = replyItemVO.getCreatedUser();
            if (replyAuthor != null) {
                ImageViewExtKt.loadImage(replyViewHolder.avatarImage, replyAuthor.getAvatar());
                replyViewHolder.authorText.setText(replyAuthor.getDisplayName());
            } else {
                replyViewHolder.avatarImage.setImageResource(avatarDefaultRes);
                replyViewHolder.authorText.setText("");
            }

            replyViewHolder.dateText.setText(ZoneFormatUtils.convertWithSession(replyItemVO.getCreatedTime()));
            replyViewHolder.contentText.setText(buildDisplayText(replyItemVO));
            // Hides the content line when the built text is empty, for example a reply that holds
            // only images.
            replyViewHolder.contentText.setVisibility((replyViewHolder.contentText.getText() != null && replyViewHolder.contentText.getText().length() > 0) ? View.VISIBLE : View.GONE);
            // A transparent highlight keeps a tapped span from flashing a background colour.
            replyViewHolder.contentText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            // LinkMovementMethod is what sends touches to ReplyUserSpan; without it the name is
            // coloured but cannot be clicked.
            replyViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            replyViewHolder.contentText.setTag(replyItemVO);

            try {
                int imageCount = replyItemVO.getBriefTopicVO().getImages().size();
                // The grid span follows the image count: 0 images gives 1, 2 gives 2, 3 gives 3, 4
                // gives 2 (a 2x2 layout), and 5 or more gives 3.
                int minSpan = Math.max(1, imageCount);

                if (imageCount > 3) {
                    minSpan = 3;
                }

                if (imageCount == 4) {
                    minSpan = 2;
                }
                replyViewHolder.briefLayout.setData(replyItemVO.getBriefTopicVO(), detailStrategy, minSpan, this, new Function2() {
                    @Override
                    public Object invoke(Object images, Object selectIndex) {
                        // Bridges the Kotlin two-argument callback, which passes the image list
                        // and the tapped index, to the typed handler below.
                        return onImageClick((ArrayList) images, (Integer) selectIndex);
                    }

                    public Unit onImageClick(ArrayList<String> images, Integer selectIndex) {
                        ImagePreviewService imagePreviewService = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
                        if (imagePreviewService != null) {
                            // Passes the tapped image and the full list to the preview service.
                            // Nothing happens if the service locator returns no service.
                            imagePreviewService.onGroupsFailed(context, images.get(selectIndex), images);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Row, reply and more icons carry the adapter position as a plain tag, while avatar
            // and name use a keyed tag. The plain tag of the content view already holds the
            // ReplyItemVO for ReplyUserSpan.
            replyViewHolder.rootGroup.setTag(position);
            replyViewHolder.rootGroup.setOnClickListener(itemClickListener);
            replyViewHolder.commentImage.setTag(position);
            replyViewHolder.commentImage.setOnClickListener(replyClickListener);
            replyViewHolder.moreImage.setTag(position);
            replyViewHolder.moreImage.setOnClickListener(moreClickListener);
            replyViewHolder.avatarImage.setTag(R.id.cc_commend_detail_image_tag, position);
            replyViewHolder.avatarImage.setOnClickListener(avatarClickListener);
            replyViewHolder.authorText.setTag(R.id.cc_commend_detail_image_tag, position);
            replyViewHolder.authorText.setOnClickListener(avatarClickListener);
        }
    }

    /**
     * Builds the prefix string followed by the parent author's name, a colon and the reply text
     * when the reply has a positive parent id and a parent user. Otherwise it returns just the
     * trimmed reply text. For a parent named "Ann", only the three characters found by indexOf
     * carry the click span.
     */
    private SpannableStringBuilder buildDisplayText(ReplyItemVO replyItemVO) {
        SpannableStringBuilder spannableStringBuilder = null;
        UserVO toUserInfo = replyItemVO.getParentCreatedUser();
        if (replyItemVO.getParentId() > 0 && toUserInfo != null) {
            String toAuthorText = toUserInfo.getDisplayName();
            String content = context.getResources().getString(R.string.cc_comment_bottom_bar_comment_zero_text) + toAuthorText + ":" + extractText(replyItemVO).trim();
            spannableStringBuilder = new SpannableStringBuilder(content);
            int startIndex = content.indexOf(toAuthorText);
            spannableStringBuilder.setSpan(new ReplyUserSpan(), startIndex, startIndex + toAuthorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(extractText(replyItemVO).trim());
        }
        return spannableStringBuilder;
    }

    /**
     * Uses the parsed brief text when there is a brief with non-empty text, else the raw content.
     */
    private String extractText(ReplyItemVO replyItemVO) {
        String content = replyItemVO.getContent();

        if (replyItemVO.getBriefTopicVO() == null) {
            return content;
        }

        BriefVO briefVO = replyItemVO.getBriefTopicVO();
        content = briefVO.getText();

        if (TextUtils.isEmpty(content)) {
            return replyItemVO.getContent();
        }

        if (!ListUtils2.isEmpty(replyItemVO.getBriefTopicVO().getImages())) {
            // With images present, removes the literal bracketed image marker and zero-width
            // spaces (U+200B), then trims.
            content = content.replaceAll("\\[图片\\]", "").replaceAll("\\u200B", "").trim();
        }

        if (!ListUtils2.isEmpty(replyItemVO.getBriefTopicVO().getAudios())) {
            // Same removal for the audio marker when the brief has audios; both passes can run on
            // one reply.
            content = content.replaceAll("\\[音频\\]", "").replaceAll("\\u200B", "").trim();
        }
        return content;
    }


    /**
     * The shared click handlers below each hand the tapped view to the listener, and the receiver
     * reads the position from the view's tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view);
            }
        }
    };

    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onReplyClick(view);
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
                listener.onAuatarAndNameClick(view);
            }
        }
    };

    /**
     * Can be called at any time; the handlers read the field on each click, so a later listener
     * takes effect without rebinding.
     */
    public void setListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindImage(GridDisplayLayout.GridImageItemView imageView, BriefImageItemVO itemSrc) {
        if (itemSrc != null) {
            // The image source is passed as a plain Object to the loader extension.
            ImageViewExtKt.loadObject(imageView.getImageView(), (Object) itemSrc.getSrc());
        } else {
            imageView.getImageView().setImageResource(placeholderRes);
        }
    }

    @Override
    public void onBindSpacer(GridDisplayLayout.GridImageItemView imageItemView, int selectIndex, int position) {

    }


}
