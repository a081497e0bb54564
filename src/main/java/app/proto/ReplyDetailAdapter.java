/*
 * Binds ReplyItemVO replies into a header/footer-capable list. Each row shows the author's avatar
 * and name, a time, the reply text and an image grid. On an item's first bind, bindView parses its
 * structured content into a BriefVO and stores it on the item; getDisplayText and the image grid
 * then read that cached object. A reply to another reply gets its text prefixed with a clickable
 * parent name, built in buildContentText. Clicks go through shared listeners made in the
 * constructor and are forwarded to a ReplyActionListener set later. The adapter also binds the
 * grid's images, and an optional ActionChecker can show the more button to more users.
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

import com.quavivik.ralnotor.comment.remote.model.vo.ReplyItemVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.ReplyDetailItemStrategy;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public class ReplyDetailAdapter extends HFRecyclerViewAdapter<ReplyItemVO> implements BriefImageDisplayLayout.ImageBindListener {

    private final int defaultViewType = 0;
    private Context context;
    private static final int defaultAvatarRes = R.drawable.cc_core_avatar_default_icon;
    private static final int defaultImageRes = R.drawable.cc_core_default_holder_square;
    /**
     * These four listeners are built once and shared by all rows. Each reads actionListener at
     * click time.
     */
    private View.OnClickListener itemClickListener;
    private View.OnClickListener replyClickListener;
    private View.OnClickListener moreClickListener;
    private View.OnClickListener avatarClickListener;
    public interface ReplyActionListener {
        void onItemClick(View v);

        void onReplyClick(View v);

        void onMoreClick(View v);

        void onAuatarAndNameClick(View v);

        void onParentNameClick(View v, int uid);
    }

    /**
     * Stays null until setActionListener is called. Until then, the row listeners and
     * ParentNameSpan ignore every click.
     */
    private ReplyActionListener actionListener = null;
    /**
     * Consulted only in the school product branch of bindView; a null checker counts as not
     * checked.
     */
    private ActionChecker checker;

    /**
     * Created once per adapter and passed to every row's briefLayout.
     */
    private ReplyDetailItemStrategy itemStrategy;

    public ReplyDetailAdapter(List<ReplyItemVO> dataList, Context context) {
        super(dataList);
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null) {
                    actionListener.onItemClick(v);
                }
            }
        };
        replyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null) {
                    actionListener.onReplyClick(v);
                }
            }
        };
        moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null) {
                    actionListener.onMoreClick(v);
                }
            }
        };
        avatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null) {
                    actionListener.onAuatarAndNameClick(v);
                }
            }
        };
        this.context = context;
        itemStrategy = new ReplyDetailItemStrategy(context);
    }

    @Override
    public int getViewType(final int pos) {
        return defaultViewType;
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case defaultViewType:
                View itemView = inflater.inflate(R.layout.cc_group_space_article_reply_detail_item_layout,
                        viewGroup, false);
                holder = new ReplyViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, int pos) {
        if (viewHolder instanceof ReplyViewHolder) {
            ReplyViewHolder holder = (ReplyViewHolder) viewHolder;
            // reset clears the texts and hides the divider but not the avatar; the creator branch
            // below sets an avatar image in both cases.
            holder.reset();
            ReplyItemVO item = mDataList.get(pos);
            BriefVO briefVO = item.getBriefTopicVO();
            // Struct content is parsed only while the item has no cached BriefVO. A null parse
            // result becomes an empty BriefVO, so later binds skip parsing and getBriefTopicVO()
            // is non-null for the rest of this bind.
            if (briefVO == null) {
                BriefVO vo = JsonUtils2.fromJsonClass(item.getStructContent(), BriefVO.class);
                if (vo == null) {
                    vo = new BriefVO();
                }
                briefVO = vo;
                item.setBriefTopicVO(briefVO);
            }
            UserVO createUser = item.getCreatedUser();
            if (createUser != null) {
                ImageBinder.loadObject(holder.avatarView, createUser.getAvatar());
                holder.authorView.setText(createUser.getDisplayName());
            } else {
                holder.avatarView.setImageResource(defaultAvatarRes);
                holder.authorView.setText("");
            }
            holder.dateView.setText(ZoneFormatUtils.convertWithSession(item.getCreatedTime()));
            SpannableStringBuilder contentText = buildContentText(item);
            // setMovementMethod with LinkMovementMethod is what lets ParentNameSpan receive taps.
            // The transparent highlight color stops the span from showing a colored block while
            // pressed.
            holder.contentView.setText(contentText);
            holder.contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // The item is stored as the content view's tag so ParentNameSpan.onClick can recover
            // it from the clicked widget.
            holder.contentView.setTag(item);
            // Root, comment and more views carry the position under the plain tag; avatar and
            // author use the keyed tag. Listeners must read the matching one.
            holder.rootView.setTag(pos);
            holder.rootView.setOnClickListener(itemClickListener);
            holder.commentView.setTag(pos);
            holder.commentView.setOnClickListener(replyClickListener);
            holder.moreView.setTag(pos);
            holder.moreView.setOnClickListener(moreClickListener);
            holder.avatarView.setTag(R.id.cc_group_space_detail_image_tag, pos);
            holder.avatarView.setOnClickListener(avatarClickListener);
            holder.authorView.setTag(R.id.cc_group_space_detail_image_tag, pos);
            holder.authorView.setOnClickListener(avatarClickListener);
            // Any exception while laying out images is swallowed, so a bad image list still leaves
            // the text part of the row bound. A null image list is treated as empty.
            try {
                BriefVO briefTopicVO = item.getBriefTopicVO();
                List<BriefImageItemVO> data = briefTopicVO.getImages();

                // 至多3列，至少1列；4张图时为2列
                int size = data == null ? 0 : data.size();
                int col;
                // Examples: 0 images give 1 column, 2 give 2, 3 give 3, 4 give 2 and 9 give 3.
                if (size <= 3) {
                    col = Math.max(1, size);
                } else {
                    col = 3;
                }
                if (size == 4) {
                    col = 2;
                }
                // The adapter passes itself as the image bind listener, so grid cells load through
                // onBindImage. The Function2 receives the preview URL list and the tapped index.
                holder.briefLayout.setData(item.getBriefTopicVO(), itemStrategy, col, this, new Function2() {
                    @Override
                    public Object invoke(Object o1, Object o2) {
                        return invokeImagePreview((ArrayList<String>) o1, (Integer) o2);
                    }

                    public Object invokeImagePreview(ArrayList<String> previewList, Integer pos) {
                        // The preview service is looked up on each tap, and the tap does nothing
                        // if none is registered. The tapped URL and the whole list are both passed
                        // on.
                        ImagePreviewService service = (ImagePreviewService) ServiceLocator2.getInstance().getService(ImagePreviewService.class);
                        if(service != null) {
                            service.onGroupsFailed(context, previewList.get(pos), previewList);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the school product changes the more button: it shows for the reply's own
            // creator or when the checker returns true, and is hidden otherwise. In other products
            // it keeps its layout visibility.
            if(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                boolean flag1 = UserManager.getInstance().getCurrentUid() == item.getCreatedUserId();
                boolean flag2 = checker != null && checker.isChecked();
                if(flag2 || flag1) {
                    holder.moreView.setVisibility(View.VISIBLE);
                } else {
                    holder.moreView.setVisibility(View.GONE);
                }
            }
        }
        // Same footer rule as the other adapters: hidden while getItemCount() is below 20.
        getFooterView().setVisibility(getItemCount() < 20 ? View.GONE : View.VISIBLE);
    }

    /**
     * When the reply has a positive parent id and a parent creator, this builds the reply title,
     * the parent's name, a colon and the trimmed display text, and marks the name with a
     * ParentNameSpan. Otherwise it returns the trimmed display text alone. Example: for a
     * 4-character name, the span covers those 4 characters, starting at the name's first
     * occurrence in the assembled string.
     */
    private SpannableStringBuilder buildContentText(ReplyItemVO item) {
        SpannableStringBuilder contentText = null;
        UserVO toUser = item.getParentCreatedUser();
        if (item.getParentId() > 0 && toUser != null) {
            String name = toUser.getDisplayName();
            String content = new StringBuilder()
                    .append(context.getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text))
                    .append(name)
                    .append(":")
                    .append(getDisplayText(item).trim())
                    .toString();
            contentText = new SpannableStringBuilder(content);
            int start = content.indexOf(name);
            ParentNameSpan span = new ParentNameSpan();
            contentText.setSpan(span, start, start + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            contentText = new SpannableStringBuilder(getDisplayText(item).trim());
        }
        return contentText;
    }

    /**
     * Returns the structured text when it exists, with image and audio placeholders removed. It
     * falls back to the raw content when no BriefVO is cached or its text is empty.
     */
    private String getDisplayText(ReplyItemVO item) {
        String displayText = item.getContent();
        if(item.getBriefTopicVO() == null) {
            return displayText;
        }
        displayText = item.getBriefTopicVO().getText();
        if (TextUtils.isEmpty(displayText)) {
            return item.getContent();
        }
        // Placeholder markers are removed only for kinds the BriefVO holds: image markers when
        // images exist and audio markers when audios exist. Zero-width spaces are stripped along
        // with each.
        if (!ListUtils2.isEmpty(item.getBriefTopicVO().getImages())) {
            displayText = displayText.replaceAll("\\[图片\\]", "")
                    .replaceAll("\\u200B", "");
            displayText = displayText.trim();
        }
        if (!ListUtils2.isEmpty(item.getBriefTopicVO().getAudios())) {
            displayText = displayText.replaceAll("\\[音频\\]", "")
                    .replaceAll("\\u200B", "");
            displayText = displayText.trim();
        }
        return displayText;
    }

    public void setActionListener(ReplyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Recovers the ReplyItemVO tagged on the content view in bindView and reports the parent
     * creator's user id, narrowed to int. Because updateDrawState sets only the color and does not
     * call super, the name is drawn without the default link underline.
     */
    class ParentNameSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if(actionListener == null) {
                return;
            }
            ReplyItemVO v = (ReplyItemVO) widget.getTag();
            actionListener.onParentNameClick(widget, (int) v.getParentCreatedUser().getUserId());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.cc_richtext_business_base_app_color));
        }
    }

    /**
     * Looks up every row view once, at creation. The divider is hidden by reset and is never shown
     * by this adapter.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView avatarView;
        private ImageView commentView;
        private ImageView moreView;
        private TextView authorView;
        private TextView dateView;
        private TextView contentView;
        private View dividerView;
        private BriefDisplayLayout briefLayout;
        public ReplyViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        private void bindViews() {
            rootView = itemView.findViewById(R.id.ll_root_group);
            avatarView = (ImageView) itemView.findViewById(R.id.image_avatar_icon);
            commentView = (ImageView) itemView.findViewById(R.id.image_comment);
            moreView = (ImageView) itemView.findViewById(R.id.image_reply_more);
            authorView = (TextView) itemView.findViewById(R.id.tv_reply_author);
            dateView = (TextView) itemView.findViewById(R.id.tv_date_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_reply_content);
            dividerView = itemView.findViewById(R.id.view_divider);
            briefLayout = (BriefDisplayLayout) itemView.findViewById(R.id.brief_layout);
        }

        public void reset() {
            contentView.setText("");
            dateView.setText("");
            authorView.setText("");
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindImage(GridDisplayLayout.GridImageItemView view, BriefImageItemVO itemVO) {
        if(itemVO != null) {
            ImageBinder.loadObject(view.getImageView(), itemVO.getSrc());
        } else {
            view.getImageView().setImageResource(defaultImageRes);
        }
    }

    @Override
    public void onBindSpacer(GridDisplayLayout.GridImageItemView view, int row, int col) {
    }

    /**
     * Read on each bind, so only rows bound after this call reflect the new checker.
     */
    public void setChecker(ActionChecker checker) {
        this.checker = checker;
    }

    public interface ActionChecker {
        /**
         * @return true 时显示更多按钮
         */
        boolean isChecked();
    }
}
