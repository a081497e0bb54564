/*
 * Renders the header of an article or reply: author, dates, counts, the HTML body, an optional pay
 * brief, an assignment avatar grid, a link to the original post, and a mini program card.
 * Construction inflates one of two layouts and looks up every child view. It then sets up two rich
 * text editors as read-only displays, whose image and link taps are handled inside this class. The
 * host fills the header by calling the public setters in any order. Clicks on most child views go
 * to onClick, which passes them to the single listener set through setOnSelfClickListener.
 */
package com.quavivik.ralnotor.group.space.view;

import org.wordpress.aztec.AztecAttributes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.MiniProgramVo;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor;
import com.quavivik.ralnotor.widget.span.CenterAlignImageSpan;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import app.proto.AccountDataManager;
import app.proto.AudioClickHandler;
import app.proto.BrowserLauncher;
import app.proto.ZoneFormatUtils;
import app.proto.DensityUtils;
import app.proto.ImagePreviewService;
import app.proto.ImageViewExtKt;
import app.proto.JsonUtils3;
import app.proto.Logger4;
import app.proto.NumberFormats;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.SchemeManager;
import app.proto.ServiceLocator2;

import kotlin.Unit;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.glideloader.GlideImageLoader;

/**
 * Implements OnClickListener so that one method can forward clicks from many child views.
 * Implements ImageBindListener so that the pay brief grid loads its images through onBindImage.
 */
public class ArticleDetailHeadView extends LinearLayout implements View.OnClickListener, BriefImageDisplayLayout.ImageBindListener {

    private ImageView avatarImage;
    private ImageView followIcon;
    private TextView contentTitleText;
    private View replyLayout;
    private View replyHeadLayout;
    private TextView replyHeadText;
    private TextView authorNameText;
    private TextView dateTimeText;
    private TextView sourceGroupText;
    private TextView viewCountText;
    private TextView editDateText;
    private TextView replyCountText;
    private TextView sortText;
    private TextView articleSortText;
    private TextView deleteText;
    private View originalLayout;
    private TextView originalTitleText;
    private TextView originalGotoText;
    private BriefDisplayLayout payBriefView;
    private View payLayout;
    private View paySplitArea;
    private GridDisplayLayout assignmentGrid;
    private TextView assignmentCountText;
    private RichTextVisualEditor contentEditor;
    private RichTextVisualEditor replyEditor;
    private View assignmentGroupLayout;
    /**
     * Created on the first call to setAssignmentViewData that has data, then reused on later
     * calls.
     */
    private AssignmentListStrategy assignmentStrategy;
    private View programLayout;
    private TextView programNameText;
    private TextView programTipsText;
    private View assignmentDivider;

    /**
     * Captured in init; used for resources, density conversion and the strategies built in this
     * view.
     */
    private Context context;
    /**
     * Shown by setAvatar when the icon URL is empty.
     */
    private static final int DEFAULT_AVATAR = R.drawable.cc_core_avatar_default_icon;
    /**
     * Shown by onBindImage when a brief image item is null.
     */
    private static final int DEFAULT_HOLDER_ICON = R.drawable.cc_core_default_holder_square;
    private RelativeLayout miniProgramContainer;
    private RelativeLayout miniProgramCardContainer;
    private ImageView miniProgramCover;
    private ImageView miniProgramLogo;
    private TextView miniProgramTitle;
    private TextView miniProgramAuthor;

    /**
     * Each constructor calls init, so the view tree is the same however the view is created.
     */
    public ArticleDetailHeadView(Context context) {
        super(context);
        init(context);
    }

    public ArticleDetailHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleDetailHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * On API 19 and below a separate layout is inflated. Both layouts must contain every id that
     * bindViews looks up, because the results are used directly.
     */
    private void init(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            LayoutInflater.from(context).inflate(R.layout.cc_group_space_article_detail_head_view_tmp, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.cc_group_space_article_detail_head_view, this, true);
        }
        // This class is a LinearLayout, so the inflated children stack vertically.
        setOrientation(VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // bindViews must run before bindListeners, because bindListeners attaches listeners to the
        // fields that bindViews fills.
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        avatarImage = (ImageView) findViewById(R.id.image_avatar_icon);
        followIcon = (ImageView) findViewById(R.id.iv_follow);
        contentTitleText = (TextView) findViewById(R.id.tv_content_title);
        replyLayout = findViewById(R.id.rl_reply);
        replyHeadLayout = findViewById(R.id.rl_reply_head);
        replyHeadText = (TextView) findViewById(R.id.tv_reply_head_text);
        authorNameText = (TextView) findViewById(R.id.tv_author);
        dateTimeText = (TextView) findViewById(R.id.tv_date_time);
        sourceGroupText = (TextView) findViewById(R.id.tv_source_group);
        viewCountText = (TextView) findViewById(R.id.tv_view_count);
        editDateText = (TextView) findViewById(R.id.tv_edit_date);
        replyCountText = (TextView) findViewById(R.id.tv_reply_count);
        sortText = (TextView) findViewById(R.id.tv_sort);
        articleSortText = (TextView) findViewById(R.id.tv_article_sort);
        deleteText = (TextView) findViewById(R.id.tv_delete_text);
        originalLayout = findViewById(R.id.ll_original);
        originalTitleText = (TextView) findViewById(R.id.tv_original_title);
        originalGotoText = (TextView) findViewById(R.id.tv_original_goto);
        payBriefView = (BriefDisplayLayout) findViewById(R.id.brief_pay_view);
        payLayout = findViewById(R.id.rl_pay_view);
        paySplitArea = findViewById(R.id.rl_pay_split_area);
        assignmentGroupLayout = findViewById(R.id.rl_assignment_group);
        assignmentGrid = (GridDisplayLayout) findViewById(R.id.brief_assignment_layout);
        assignmentCountText = (TextView) findViewById(R.id.tv_assignment_count);
        programLayout = findViewById(R.id.program_ll);
        programNameText = (TextView) findViewById(R.id.name);
        assignmentDivider = findViewById(R.id.assignment_divider);
        programTipsText = (TextView) findViewById(R.id.tv_publish_text);

        // 小程序
        miniProgramContainer = findViewById(R.id.rl_mini_program_container);
        miniProgramCardContainer = findViewById(R.id.rl_mini_program_card_container);
        miniProgramCover = findViewById(R.id.image_mini_program_cover);
        miniProgramLogo = findViewById(R.id.image_mini_program_logo);
        miniProgramTitle = findViewById(R.id.text_mini_program_title);
        miniProgramAuthor = findViewById(R.id.text_mini_program_author);

        contentEditor = (RichTextVisualEditor) findViewById(R.id.rt_content);
        // Configures the body editor as a display only: images load through Glide, audio taps go
        // to AudioClickHandler, and image and link taps go to openImage and openLink.
        contentEditor.setCalypsoMode(false);
        contentEditor.setImageGetter(new GlideImageLoader(getContext(), true));
        contentEditor.setOnAudioTappedListener(new AudioClickHandler(contentEditor));
        contentEditor.setOnImageTappedListener(new AztecText.OnImageTappedListener() {
            @Override
            public void onImageTapped(AztecAttributes mediaFile, int nativeX, int nativeY) {
                openImage(mediaFile);
            }
        });
        contentEditor.setOnLinkTappedListener(new AztecText.OnLinkTappedListener() {
            @Override
            public void onLinkTapped(String url) {
                openLink(url);
            }
        });
        // Raw input type 0 is InputType.TYPE_NULL, so the editor shows content without a text
        // input type.
        contentEditor.setRawInputType(0);
        contentEditor.clearFocus();
        contentEditor.setTextModel(true);
        contentEditor.setFocusParent(false);

        // The reply editor gets the same display setup as the body editor, with its taps routed to
        // the same two handlers.
        replyEditor = (RichTextVisualEditor) findViewById(R.id.rt_reply_content);
        replyEditor.setCalypsoMode(false);
        replyEditor.setImageGetter(new GlideImageLoader(getContext(), true));
        replyEditor.setOnAudioTappedListener(new AudioClickHandler(replyEditor));
        replyEditor.setOnImageTappedListener(new AztecText.OnImageTappedListener() {
            @Override
            public void onImageTapped(AztecAttributes mediaFile, int nativeX, int nativeY) {
                openImage(mediaFile);
            }
        });
        replyEditor.setOnLinkTappedListener(new AztecText.OnLinkTappedListener() {
            @Override
            public void onLinkTapped(String url) {
                openLink(url);
            }
        });
        replyEditor.setRawInputType(0);
        replyEditor.clearFocus();
        replyEditor.setTextModel(true);
        replyEditor.setFocusParent(false);

        // Stays hidden until setMiniProgram or setMiniProgramVisible shows it.
        miniProgramContainer.setVisibility(GONE);
        // Taps on the card reach the host through onClick.
        miniProgramCardContainer.setOnClickListener(this);

        // Hidden for the school product. setFollowStatus also returns early for that product, so
        // the icon stays hidden there.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            followIcon.setVisibility(GONE);
        }
    }

    /**
     * SchemeManager gets the URL first; when it reports the link as handled, nothing else happens.
     * Otherwise empty URLs are dropped, URLs without a host get a scheme added, and the result
     * opens in BrowserLauncher, subject to the school filter.
     */
    private void openLink(String url) {
        if (SchemeManager.getInstance().handleLink(getContext(), url, false, false)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        if (uri != null && uri.getHost() == null) {
            url = "http://" + url;
        }

        if (!TextUtils.isEmpty((url)) && ProductRegistry.INSTANCE.getProductType() == ProductType.SCHOOL
                    && !AccountDataManager.getInstance().isAdmin()) {
            String host = Uri.parse(url).getHost();
            if (host != null && (host.toLowerCase().equals("lessons.example")
                    || host.toLowerCase().endsWith(".lessons.example"))) {
                BrowserLauncher.getInstance().open(getContext(), "", url);
            } else {
                Logger4.e("BLOCK_URL", "unsupported url: " + url);
            }
        } else {
            BrowserLauncher.getInstance().open(getContext(), "", url);
        }
    }


    /**
     * A non-empty name shows the program row and hides the assignment divider; an empty or null
     * name does the reverse. The text is set in both cases.
     */
    public void setmProgramName(String programName) {
        boolean isVisible = !TextUtils.isEmpty(programName);
        assignmentDivider.setVisibility(isVisible ? GONE : VISIBLE);
        programLayout.setVisibility(isVisible ? VISIBLE : GONE);
        programNameText.setText(programName);
    }

    public void setProgramTipsIsVisible(boolean visible) {
        programTipsText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setProgramTipsText(String message) {
        programTipsText.setText(message);
    }

    public void setAssignmentViewIsVisible(boolean visible) {
        assignmentGroupLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A null list or a count of zero or less clears the grid and shows the empty text. Otherwise
     * the grid shows at most the strategy's maximum number of avatars. The count label uses
     * assignmentCount as passed, formatted by formatWanCount, and not the list size.
     */
    public void setAssignmentViewData(final List<ArticleShareVO.AssignmentVO> assignments, int assignmentCount) {
        if (assignments == null || assignmentCount <= 0) {
            assignmentGrid.setAdapter(null);
            assignmentCountText.setText(getResources().getString(R.string.cc_group_space_assignment_commit_empty_text));
        } else {
            if (assignmentStrategy == null) {
                assignmentStrategy = new AssignmentListStrategy(context);
            }
            assignmentGrid.setAdapter(new GridDisplayLayout.GridAdapter() {
                @Override
                public int getItemCount() {
                    // Caps the cell count at the strategy maximum. Example: 12 assignments with a
                    // maximum of 5 gives 5 cells.
                    return assignments.size() > assignmentStrategy.getMaxCount() ? assignmentStrategy.getMaxCount() : assignments.size();
                }

                @Override
                @Nullable
                public Pair<TextView, LinearLayout.LayoutParams> createHeaderView(Context context) {
                    // The grid has no header row.
                    return null;
                }

                @NonNull
                @Override
                public Pair<GridDisplayLayout.GridImageItemView, LinearLayout.LayoutParams> createItemView(int position, Context context) {
                    // Layout params are computed from the full list size, not from the capped cell
                    // count.
                    return new Pair<>(assignmentStrategy.createItemView(context, position),
                            assignmentStrategy.getLayoutParams(assignments.size(), position));
                }

                @Override
                public void bindItemView(int position, GridDisplayLayout.GridImageItemView itemView) {
                    ArticleShareVO.AssignmentVO assignmentVO = assignments.get(position);
                    // Each cell shows the avatar of the user who created that assignment.
                    ImageViewExtKt.loadImage(itemView.getImageView(), assignmentVO.getCreatedUser().getAvatar());
                }
            });
            assignmentCountText.setText(getResources().getString(
                    R.string.cc_group_space_assignment_commit_count_text, NumberFormats.formatWanCount(context, assignmentCount)));
        }

    }

    /**
     * Does nothing when no ImagePreviewService is registered. Otherwise it passes the tapped
     * image's src together with the span texts of the body editor; the cast requires getSpanTexts
     * to return an ArrayList.
     */
    private void openImage(AztecAttributes mediaFile) {
        ImagePreviewService previewService = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
        if (previewService != null) {
            String imageUrl = mediaFile.getValue("src");
            ArrayList<String> imgUrlList = (ArrayList<String>) contentEditor.getSpanTexts();
            previewService.onGroupsFailed(getContext(), imageUrl, imgUrlList);
        }
    }

    /**
     * An empty or null icon falls back to the default avatar resource.
     */
    public void setAvatar(String icon) {
        if (!TextUtils.isEmpty(icon)) {
            ImageViewExtKt.loadImage(avatarImage, icon);
        } else {
            avatarImage.setImageResource(DEFAULT_AVATAR);
        }
    }

    /**
     * An empty title hides the view and clears its text, so no stale title stays visible.
     */
    public void setContentTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            contentTitleText.setVisibility(VISIBLE);
            contentTitleText.setText(title);
        } else {
            contentTitleText.setVisibility(GONE);
            contentTitleText.setText("");
        }
    }

    /**
     * Does nothing for the school product. When not visible the icon becomes INVISIBLE, not GONE,
     * so it keeps its space in the row.
     */
    public void setFollowStatus(boolean visible, boolean isFollow) {
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }

        if (visible) {

            followIcon.setVisibility(VISIBLE);
            if (isFollow) {
                followIcon.setImageResource(R.drawable.cc_btn_followed);
            } else {
                followIcon.setImageResource(R.drawable.cc_btn_follow);
            }
            // Stores the follow state as a Boolean tag, so whoever handles the click can read it
            // from the view.
            followIcon.setTag(isFollow);
        } else {
            followIcon.setVisibility(INVISIBLE);
        }
    }

    public void setFollowEnabled(boolean enabled) {
        followIcon.setEnabled(enabled);
    }

    public void setReplyStatus(boolean visible) {
        replyLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setReplyHeadStatus(boolean visible) {
        replyHeadLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setReplyHeadText(String replyAuthor) {
        replyHeadText.setText(replyAuthor);
    }

    public void setAuthorName(String authorName) {
        if (!TextUtils.isEmpty(authorName)) {
            authorNameText.setText(authorName);
        } else {
            authorNameText.setText("");
        }
    }

    /**
     * Converts the raw date through ZoneFormatUtils; empty input clears the text.
     */
    public void setCratedDateTime(String dateTime) {
        if (!TextUtils.isEmpty(dateTime)) {
            dateTimeText.setText(ZoneFormatUtils.convertString(dateTime));
        } else {
            dateTimeText.setText("");
        }
    }

    /**
     * Clears the text when the date is empty or floorIndex is zero or less. Example: floorIndex 3
     * gives "3", then the fixed floor label, then the converted date.
     */
    public void setCratedDateTime(String dateTime, long floorIndex) {
        if (TextUtils.isEmpty(dateTime) || floorIndex <= 0) {
            dateTimeText.setText("");
        } else {
            dateTimeText.setText(floorIndex + "楼 " + ZoneFormatUtils.convertString(dateTime));
        }
    }

    /**
     * Formats the source group string, then makes only the first occurrence of sourceName tappable
     * through a LinkSpan. An empty name clears and hides the view.
     */
    public void setSourceName(String sourceName) {
        if (!TextUtils.isEmpty(sourceName)) {
            String content = getContext().getString(R.string.cc_group_space_detail_head_view_soure_group, sourceName);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            int startIndex = content.indexOf(sourceName);
            int stopIndex = startIndex + sourceName.length();
            ClickableSpan clickableSpan = new LinkSpan();
            spannableStringBuilder.setSpan(clickableSpan, startIndex, stopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight color removes the colored background that would otherwise
            // show while the span is pressed.
            sourceGroupText.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            sourceGroupText.setText(spannableStringBuilder);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            sourceGroupText.setMovementMethod(LinkMovementMethod.getInstance());
            sourceGroupText.setVisibility(VISIBLE);
        } else {
            sourceGroupText.setText("");
            sourceGroupText.setVisibility(GONE);
        }
    }

    /**
     * Only positive counts are shown, formatted by formatWanCount; zero or negative values hide
     * the view.
     */
    public void setViewCount(int viewCount) {
        if (viewCount > 0) {
            viewCountText.setVisibility(VISIBLE);
            viewCountText.setText(context.getResources().getString(R.string.cc_group_space_detail_head_view_view_count_text,
                    NumberFormats.formatWanCount(context, viewCount)));
        } else {
            viewCountText.setText("");
            viewCountText.setVisibility(GONE);
        }
    }

    public void setEditDate(String editDate) {
        if (!TextUtils.isEmpty(editDate)) {
            String time = ZoneFormatUtils.convertString(editDate);
            editDateText.setVisibility(VISIBLE);
            editDateText.setText(context.getResources().getString(R.string.cc_group_space_detail_head_view_edit_time_text, time));
        } else {
            editDateText.setVisibility(GONE);
            editDateText.setText("");
        }
    }

    /**
     * articleType 1 and 2 choose between the post strings and the assignment strings. A positive
     * count uses the string that includes the number; otherwise a label without a number is used.
     * Any other type leaves the text empty. Example: replyCount 0 with type 2 shows the assignment
     * reply label with no number.
     */
    public void setReplyCount(int replyCount, int articleType) {
        String countText = "";
        if (replyCount > 0) {
            if (articleType == 1) {
                countText = getResources().getString(R.string.cc_group_space_detail_head_view_reply_number, replyCount);
            } else if (articleType == 2) {
                countText = getResources().getString(R.string.cc_group_space_assignment_detail_head_view_reply_number, replyCount);
            }
        } else {
            if (articleType == 1) {
                countText = getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text);
            } else if (articleType == 2) {
                countText = getResources().getString(R.string.cc_group_space_assignment_detail_head_view_reply);
            }
        }

        replyCountText.setText(countText);
    }

    public void setSort(boolean isSort, boolean isASC) {
        if (isSort) {
            sortText.setVisibility(VISIBLE);
            // This local variable shadows the field, which is why the view is reached through
            // this.sortText below.
            String sortText = "";
            Drawable sortDrawable = null;
            if (isASC) {
                sortText = getResources().getString(R.string.cc_group_space_post_detail_date_sort_asc);
                sortDrawable = getResources().getDrawable(R.drawable.cc_group_space_post_detail_list_asc);
            } else {
                sortText = getResources().getString(R.string.cc_group_space_post_detail_date_sort_desc);
                sortDrawable = getResources().getDrawable(R.drawable.cc_group_space_post_detail_list_desc);
            }
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first or
            // the icon will not be drawn at its size.
            sortDrawable.setBounds(0, 0, sortDrawable.getMinimumWidth(), sortDrawable.getMinimumHeight());
            int drawablepadding = DensityUtils.dip2px(context, 6f);
            this.sortText.setCompoundDrawablePadding(drawablepadding);
            this.sortText.setCompoundDrawables(sortDrawable, null, null, null);
            this.sortText.setText(sortText);
        } else {
            // INVISIBLE keeps the space the sort control takes up in the row.
            sortText.setVisibility(INVISIBLE);
        }
    }

    /**
     * This overload drives articleSortText, a separate view from the date sort control above, and
     * shows a caller-supplied label.
     */
    public void setSort(boolean isSortShow, String sortStr) {
        if (isSortShow) {
            articleSortText.setVisibility(VISIBLE);
            articleSortText.setText(sortStr);
        } else {
            articleSortText.setVisibility(INVISIBLE);
        }
    }

    public void setDeleteView(boolean isVisible) {
        if (isVisible) {
            deleteText.setVisibility(VISIBLE);
        } else {
            deleteText.setVisibility(GONE);
        }
    }

    /**
     * DELETE and REMOVE map to different strings; null leaves the text empty.
     */
    public void setDeleteViewText(ArticleStatus articleStatus) {
        String deleteStr = "";
        if (articleStatus == ArticleStatus.ARTICLE_DELETE) {
            deleteStr = getResources().getString(R.string.cc_group_space_detail_delete_nolmal);
        } else if (articleStatus == ArticleStatus.ARTICLE_REMOVE) {
            deleteStr = getResources().getString(R.string.cc_group_space_detail_delete_text);
        }
        deleteText.setText(deleteStr);
    }

    /**
     * Trims the HTML and renders it. The editor is made visible before setHtml, so if rendering
     * throws, the error is only logged and the editor stays visible. Empty content clears and
     * hides the editor.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                content = content.trim();
                contentEditor.setVisibility(View.VISIBLE);
                contentEditor.setHtml(content);
            }catch (Exception e){
                Logger4.d("article detail head view html show error");
            }
        } else {
            contentEditor.setText("");
            contentEditor.setVisibility(GONE);
        }
    }

    /**
     * Same flow as setContent, applied to the reply editor.
     */
    public void setReplyContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                content = content.trim();
                replyEditor.setVisibility(View.VISIBLE);
                replyEditor.setHtml(content);
            }catch (Exception e){
                Logger4.d("article detail head view html show error");
            }
        } else {
            replyEditor.setText("");
            replyEditor.setVisibility(GONE);
        }
    }

    /**
     * Parses the JSON into a BriefVO and hides the pay section when it is empty or cannot be
     * parsed. Passing this as the listener routes image loading to onBindImage.
     */
    public void setPayView(String payViewData) {
        if (!TextUtils.isEmpty(payViewData)) {
            BriefVO briefVO = JsonUtils3.fromJsonClass(payViewData, BriefVO.class);
            if (briefVO == null) {
                payLayout.setVisibility(GONE);
                return;
            }
            payLayout.setVisibility(VISIBLE);
            payBriefView.setDataAndShowText(briefVO, new BriefDetailStrategy(context), this);
        } else {
            payLayout.setVisibility(GONE);
        }
    }


    /**
     * Types 1 and 2 set different link labels; any other type leaves the current label unchanged.
     */
    public void setOriginaCheckText(int articleType) {
        if (articleType == 1) {
            originalGotoText.setText(getResources().getString(R.string.cc_group_space_detail_head_view_original_text));
        } else if (articleType == 2) {
            originalGotoText.setText(getResources().getString(R.string.cc_group_space_assignment_check_text));
        }
    }

    /**
     * A non-empty value shows the original section and enables its link text. Empty hides the
     * section and disables the link, so clicks on it stop while it is hidden.
     */
    public void setOriginaTitle(String originaDrawable) {
        if (!TextUtils.isEmpty(originaDrawable)) {
            originalLayout.setVisibility(VISIBLE);
            originalTitleText.setText(originaDrawable);
            originalGotoText.setEnabled(true);
        } else {
            originalLayout.setVisibility(GONE);
            originalTitleText.setText("");
            originalGotoText.setEnabled(false);
        }

    }

    /**
     * Same visibility and enabling rules as setOriginaTitle, but the title is the assignment badge
     * image followed by the formatted zone string.
     */
    public void setOriginaTitleAndAssignmentDrawable(String assignmentTitle) {
        if (!TextUtils.isEmpty(assignmentTitle)) {
            originalLayout.setVisibility(VISIBLE);

            // setText replaces any earlier title first, so the append below does not stack badges
            // across calls.
            originalTitleText.setText(buildAssignmentTitle());
            // 增加专区标记
            originalTitleText.append(context.getString(R.string.cc_group_space_zone_span, assignmentTitle));
            originalGotoText.setEnabled(true);
        } else {
            originalLayout.setVisibility(GONE);
            originalTitleText.setText("");
            originalGotoText.setEnabled(false);
        }

    }

    public void setMiniProgramVisible(int visibility) {
        miniProgramContainer.setVisibility(visibility);
    }

    /**
     * A null value returns early without hiding the card, so an earlier card stays as it was. The
     * logo and cover use separate placeholder and error drawables.
     */
    public void setMiniProgram(MiniProgramVo miniProgram) {
        if (miniProgram == null) {
            return;
        }
        setMiniProgramVisible(VISIBLE);
        miniProgramTitle.setText(miniProgram.getBookName());
        miniProgramAuthor.setText(miniProgram.getBookAuthor());
        ImageViewExtKt.loadImageSized(miniProgramLogo, miniProgram.getLogoUrl(),
                R.drawable.cc_core_avatar_default_icon, R.drawable.cc_core_avatar_default_icon);
        ImageViewExtKt.loadObjectSizedAlt(miniProgramCover, miniProgram.getCoverUrl(),
                R.drawable.cc_group_space_book_default, R.drawable.cc_group_space_book_default);
    }

    /**
     * Builds a one-character string whose glyph is replaced by the assignment badge drawable at
     * 31×18 dp, centered by CenterAlignImageSpan.
     */
    private SpannableString buildAssignmentTitle() {
        int width = DensityUtils.dip2px(context, 31f);
        int height = DensityUtils.dip2px(context, 18f);
        SpannableString ss = new SpannableString(".");
        Drawable drawable = context.getResources().getDrawable(R.drawable.cc_group_space_topic_assignment);
        drawable.setBounds(0, 0, width, height);
        ImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        // The span covers the single placeholder character, from index 0 to 1.
        ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The article states that setDeleteViewText maps to text.
     */
    public enum ArticleStatus {
        ARTICLE_REMOVE, ARTICLE_DELETE
    }

    /**
     * The only receiver of forwarded clicks; while it is null, all forwarded clicks are ignored.
     */
    private View.OnClickListener selfClickListener;

    public void setOnSelfClickListener(final OnClickListener listener) {
        selfClickListener = listener;
    }

    /**
     * Every listed child forwards to onClick, so the host tells them apart by the view passed in.
     */
    private void bindListeners() {
        avatarImage.setOnClickListener(this);
        followIcon.setOnClickListener(this);
        authorNameText.setOnClickListener(this);
        sourceGroupText.setOnClickListener(this);
        sortText.setOnClickListener(this);
        articleSortText.setOnClickListener(this);
        paySplitArea.setOnClickListener(this);
        originalGotoText.setOnClickListener(this);
        assignmentGrid.setOnClickListener(this);
        assignmentCountText.setOnClickListener(this);
        programLayout.setOnClickListener(this);

        // A touch on the pay brief's blocked area is turned into a click on paySplitArea, which
        // then reaches onClick through that view's listener.
        payBriefView.setBlockTouchListener(new Function0() {
            @Override
            public Object invoke() {
                onBlockTouch();
                return null;
            }

            public Unit onBlockTouch() {
                paySplitArea.performClick();
                return null;
            }
        });
    }

    /**
     * Forwards the clicked view unchanged; the listener decides what to do based on which view it
     * is.
     */
    @Override
    public void onClick(View v) {
        if (selfClickListener != null) {
            selfClickListener.onClick(v);
        }
    }

    /**
     * Tappable span used in the source group text to forward taps on the group name.
     */
    class LinkSpan extends ClickableSpan {
        private LinkSpan() {
        }

        @Override
        public void onClick(View widget) {
            // Forwards only when the widget has no click listener of its own. sourceGroupText
            // already forwards through onClick, so this check keeps the same tap from being
            // reported twice.
            if (selfClickListener != null && !widget.hasOnClickListeners()) {
                selfClickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding without calling super skips the default link styling, so the span gets
            // the app color and no underline.
            ds.setColor(getContext().getResources().getColor(R.color.cc_richtext_business_base_app_color));
        }
    }

    /**
     * Loads each pay brief image from its src; a null item shows the square placeholder.
     */
    @Override
    public void onBindImage(GridDisplayLayout.GridImageItemView itemView, BriefImageItemVO data) {
        if (data != null) {
            ImageViewExtKt.loadObject(itemView.getImageView(), data.getSrc());
        } else {
            itemView.getImageView().setImageResource(DEFAULT_HOLDER_ICON);
        }
    }

    @Override
    public void onBindSpacer(GridDisplayLayout.GridImageItemView itemView, int billName, int index) {

    }
}
