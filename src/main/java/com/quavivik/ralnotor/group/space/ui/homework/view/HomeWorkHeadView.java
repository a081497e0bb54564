/*
 * Builds the header shown above a group homework page by inflating one layout into a white
 * vertical LinearLayout. The caller fills or hides each block through setters: title, tips tag,
 * source program, HTML content and reply, a row of completion avatars, and a pay section. Content
 * is clipped to a collapsed height until expanded. The content layout reports its laid-out height
 * to onViewLayout, which decides whether expanding is allowed, and the expand bar shows only when
 * the caller has also enabled it. Clicks are debounced and forwarded to one HomeWorkHeadListener,
 * while image and link taps inside the read-only editors open a preview or a browser.
 */
package com.quavivik.ralnotor.group.space.ui.homework.view;

import org.wordpress.aztec.AztecAttributes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor;
import com.quavivik.ralnotor.widget.ComputeSizeLinearLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import app.proto.AccountDataManager;
import app.proto.AudioClickHandler;
import app.proto.BiEventBuilder;
import app.proto.BrowserLauncher;
import app.proto.FastClickChecker;
import app.proto.DensityUtils;
import app.proto.ImagePreviewService;
import app.proto.ImageViewExtKt;
import app.proto.JsonUtils3;
import app.proto.Logger4;
import app.proto.ProductRegistry;
import app.proto.SchemeManager;
import app.proto.ServiceLocator2;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.glideloader.GlideImageLoader;
import org.jetbrains.annotations.NotNull;

/**
 * This class describes 组作业头部
 */
public class HomeWorkHeadView extends LinearLayout implements View.OnClickListener,
        ComputeSizeLinearLayout.OnRichTextLayoutListener,
        BriefImageDisplayLayout.ImageBindListener {

    /**
     * cc_group_space_home_work_head_view
     */
    private View programLayout;
    private TextView sourceProgramText;
    private TextView contentTitleText;
    private TextView tipsText;

    private ComputeSizeLinearLayout contentLayout;
    private RichTextVisualEditor contentEditor;

    private View replyView;
    private RichTextVisualEditor replyContentEditor;

    private View homeGroupView;
    private GridDisplayLayout briefLayout;
    private TextView homeCountText;

    private View payView;
    private BriefDisplayLayout payBriefLayout;
    private TextView payButton;

    private View expandableView;
    private View expandableShadow;
    private TextView expandableText;

    /**
     * Starts as 160 in dp and is turned into pixels once in initView, so after construction it
     * holds pixels. For example, 160dp at density 2.0 gives 320px.
     */
    private int collapseHeight = 160;
    /**
     * Added as raw pixels, not converted from dp, so the collapsed cap is collapseHeight + 10px;
     * with 320px that is 330px.
     */
    private final int collapsePadding = 10;
    /**
     * The caller's wish, set by setExpandableVisibility. The expand bar shows only when this and
     * allowExpandable are both true.
     */
    private boolean expandableVisible = false;
    /**
     * Set by setExpandableStatus; it picks between the uncapped and collapsed height in
     * updateContentMaxHeight.
     */
    private boolean expanded = false;
    /**
     * Derived from the measured content height in onViewLayout. Only when it is true do
     * setExpandableStatus and onViewLayout reapply the max height.
     */
    private boolean allowExpandable = false;

    /**
     * Created lazily on the first non-empty list and reused by later calls.
     */
    private HomeWorkListStrategy listStrategy;

    public interface HomeWorkHeadListener {

        /**
         * 展开/收起点击监听
         */
        void onExpandableClick();

        /**
         * [讲课/讲座/课程]点击监听
         */
        void onProgramClick();

        /**
         * 作业完成列表点击监听
         */
        void onHomeGroupClick();

        /**
         * 支付按钮点击监听
         */
        void onPayClick();
    }

    /**
     * May be null; every click branch checks it before calling.
     */
    private HomeWorkHeadListener listener;

    public HomeWorkHeadView(Context context) {
        super(context);
        initView(context);
    }

    public HomeWorkHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeWorkHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // Debounced taps return here, so neither the listener nor the analytics event fires.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.program_ll) {
            if (listener != null) {
                listener.onProgramClick();
            }

        } else if (i == R.id.expandable_text) {
            if (listener != null) {
                listener.onExpandableClick();
            }
            // Committed whether or not a listener is set.
            BiEventBuilder.getInstance().begin(getContext(), "click_more").commit();

        } else if (i == R.id.pay_btn) {
            if (listener != null) {
                listener.onPayClick();
            }

        } else if (i == R.id.rl_home_group) {
            if (listener != null) {
                listener.onHomeGroupClick();
            }
        }
    }

    private void initView(Context context) {
        // Must run before bindViews, because bindViews calls updateContentMaxHeight, which reads
        // collapseHeight. Without the conversion, the dp value would be used as pixels.
        collapseHeight = DensityUtils.dpToPx(context, collapseHeight);
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById in bindViews can reach them.
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_home_work_head_view, this,
                true);
        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(LinearLayout.VERTICAL);

        bindViews();
        bindListeners();
    }
    
    /**
     * 初始化View
     */
    private void bindViews() {
        // 内容标题
        contentTitleText = findViewById(R.id.tv_content_title);
        // 已点评/跳过
        tipsText = findViewById(R.id.tv_tips_text);
        // 带讲功能按钮
        programLayout = findViewById(R.id.program_ll);
        sourceProgramText = findViewById(R.id.tv_source_program);
        // 内容
        contentLayout = findViewById(R.id.cz_layout);
        contentEditor = findViewById(R.id.rt_content);

        replyContentEditor = findViewById(R.id.rt_reply_content);
        replyView = findViewById(R.id.tv_reply);

        initEditor(contentEditor);
        initEditor(replyContentEditor);

        homeGroupView = findViewById(R.id.rl_home_group);
        briefLayout = findViewById(R.id.brief_layout);
        homeCountText = findViewById(R.id.tv_home_count);

        payView = findViewById(R.id.rl_pay_view);
        payBriefLayout = findViewById(R.id.brief_pay_view);
        payButton = findViewById(R.id.pay_btn);

        // 展开全部
        expandableView = findViewById(R.id.expandable_view);
        expandableShadow = findViewById(R.id.expandable_shadow);
        expandableText = findViewById(R.id.expandable_text);

        // expanded is still false here, so the content starts capped at collapseHeight +
        // collapsePadding.
        updateContentMaxHeight();
    }

    /**
     * 设置事件处理
     */
    private void bindListeners() {
        programLayout.setOnClickListener(this);
        // Makes contentLayout call onViewLayout after each layout, which keeps allowExpandable in
        // step with the real content height.
        contentLayout.setOnRichTextLayoutListener(this);
        expandableText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        homeGroupView.setOnClickListener(this);
    }

    /**
     * Sets an editor up as a read-only display. A null editor is skipped. Each editor's image taps
     * are routed back with that same editor, so a preview lists only its own images.
     */
    private void initEditor(final RichTextVisualEditor editor) {
        if (editor == null) {
            return;
        }

        editor.setCalypsoMode(false);
        editor.setImageGetter(new GlideImageLoader(getContext(), true));
        editor.setOnAudioTappedListener(new AudioClickHandler(editor));
        editor.setOnImageTappedListener(new AztecText.OnImageTappedListener() {
            @Override
            public void onImageTapped(AztecAttributes attrs, int width, int height) {
                openImage(attrs, editor);
            }
        });
        editor.setOnLinkTappedListener(new AztecText.OnLinkTappedListener() {
            @Override
            public void onLinkTapped(String link) {
                openLink(link);
            }
        });
        // TYPE_NULL makes the editor take no typed input, so it acts as a viewer.
        editor.setRawInputType(InputType.TYPE_NULL);
        editor.clearFocus();
        editor.setTextModel(true);
        editor.setFocusParent(false);
    }

    private void openImage(AztecAttributes attrs, RichTextVisualEditor editor) {
        // If no ImagePreviewService is registered, the tap does nothing.
        ImagePreviewService service = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
        if (service != null) {
            // The tapped image's src and all span texts of the same editor go to the service
            // together.
            String src = attrs.getValue("src");
            List<String> imageList = editor.getSpanTexts();
            service.onGroupsFailed(getContext(), src, (ArrayList<String>) imageList);
        }
    }

    private void openLink(String url) {
        // SchemeManager gets the first chance, even for an empty url. If it returns true, nothing
        // else runs.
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
        // Outside the SCHOOL product type, or for a verified account, any link opens; otherwise
        // only "ralnotor.com" and its subdomains open and the rest are only logged.
        if (TextUtils.isEmpty(url)
                || ProductRegistry.INSTANCE.getProductType() != ProductType.SCHOOL
                || AccountDataManager.getInstance().isVerified()) {
            BrowserLauncher.getInstance().open(getContext(), "", url);
            return;
        }
        // Parsed again because url may now carry the added prefix.
        String host = Uri.parse(url).getHost();
        // The domain itself, or a subdomain separated by a dot.
        if (host != null && (host.toLowerCase().equals("ralnotor.com")
                || host.toLowerCase().endsWith(".ralnotor.com"))) {
            BrowserLauncher.getInstance().open(getContext(), "", url);
        }
        else {
            // A blocked link is only logged; nothing opens and no message is shown.
            Logger4.e("BLOCK_URL", "unsupported url: " + url);
        }
    }

    /**
     * Changes visibility only and keeps the current text, so it can re-show a tag set earlier by
     * setTipsText.
     */
    public void setTipsIsVisible(boolean isVisible) {
        tipsText.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * 已点评/已跳过
     *
     * @param text 已点评/已跳过 tag
     */
    public void setTipsText(String text) {
        // Null or empty text hides the tag but leaves its previous text in place.
        if (!TextUtils.isEmpty(text)) {
            tipsText.setVisibility(VISIBLE);
            tipsText.setText(text);
        }
        else {
            tipsText.setVisibility(GONE);
        }
    }

    /**
     * 设置内容标题
     *
     * @param title 内容标题
     */
    public void setContentTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            contentTitleText.setVisibility(VISIBLE);
            contentTitleText.setText(title);
        }
        else {
            // The title text is also cleared, so nothing stale remains if it is shown again by
            // visibility alone.
            contentTitleText.setVisibility(GONE);
            contentTitleText.setText("");
        }
    }

    /**
     * 设置讲课/讲座/直播显示
     *
     * @param programInfo 讲课/讲座/直播在
     */
    public void setProgramInfo(String programInfo) {
        if (!TextUtils.isEmpty(programInfo)) {
            programLayout.setVisibility(VISIBLE);
            sourceProgramText.setText(programInfo);
        }
        else {
            programLayout.setVisibility(GONE);
            sourceProgramText.setText("");
        }
    }

    /**
     * 设置作业内容
     *
     * @param content 内容
     */
    public void setContent(String content) {
        // Content is trimmed before HTML parsing. A parse exception is logged and swallowed, and
        // the editor stays visible because it was made visible first.
        if (!TextUtils.isEmpty(content)) {
            try {
                contentEditor.setVisibility(VISIBLE);
                // 作业内容
                contentEditor.setHtml(content.trim());
            }
            catch (Exception e) {
                Logger4.d("article detail head view html show error");
            }
        } else {
            // Empty content clears the editor and removes it from layout.
            contentEditor.setText("");
            contentEditor.setVisibility(GONE);
        }
    }


    /**
     * 设置回复内容
     *
     * @param replyContent 内容
     */
    public void setReplyContent(String replyContent) {
        // Follows the same rules as setContent, applied to the reply editor.
        if (!TextUtils.isEmpty(replyContent)) {
            try {
                replyContentEditor.setVisibility(VISIBLE);
                replyContentEditor.setHtml(replyContent.trim());
            }
            catch (Exception e) {

                Logger4.d("article detail head view html show error");
            }
        }
        else {
            replyContentEditor.setText("");
            replyContentEditor.setVisibility(GONE);
        }
    }

    /**
     * 设置回复状态
     *
     * @param isStatus 状态
     */
    public void setReplyStatus(boolean isStatus) {
        replyView.setVisibility(isStatus ? VISIBLE : GONE);
    }

    /**
     * 设置作业列表数据
     *
     * @param list        列表数据
     * @param count       列表个数
     * @param isLastCount 是否显示名次标识
     */
    public void setHomeWorkListData(final List<ArticleShareVO.AssignmentVO> list, int count, final boolean isLastCount) {
        // The block shows only for a non-null list and a positive count. count appears only in the
        // label, so an empty list with count 3 still shows the label and no avatars.
        if (list != null && count > 0) {
            homeGroupView.setVisibility(VISIBLE);
            if (listStrategy == null) {
                listStrategy = new HomeWorkListStrategy(getContext());
            }
            // A new adapter is built on every call, capturing this call's list and isLastCount.
            briefLayout.setAdapter(new GridDisplayLayout.GridAdapter() {
                @Override
                public int getItemCount() {
                    // Capped by the strategy, so 9 entries with a maximum of 6 show 6 avatars.
                    return list.size() > listStrategy.getMaxCount() ? listStrategy.getMaxCount() :
                            list.size();
                }

                @Override
                @NotNull
                public Pair<GridDisplayLayout.GridImageItemView, LinearLayout.LayoutParams>
                createItemView(int position, Context context) {

                    GridDisplayLayout.GridImageItemView view = listStrategy.createItemView
                            (context, position);

                    // The full list size is passed, but HomeWorkListStrategy's getLayoutParams
                    // reads only the index.
                    LinearLayout.LayoutParams layoutParams = listStrategy.getLayoutParams(list.size(),
                            position);

                    return new Pair<>(view, layoutParams);
                }

                @Override
                public void bindItemView(int position, GridDisplayLayout.GridImageItemView itemView) {
                    ArticleShareVO.AssignmentVO vo = list.get(position);
                    ImageView markummerImageView = itemView.getRootView().findViewById(R.id.mark_icon);
                    // With ranking on, positions 0, 1 and 2 get the gold, silver and copper icons.
                    if (isLastCount) {
                        markummerImageView.setVisibility(VISIBLE);
                        int resId = -1;
                        if (position == 0) {
                            resId = R.drawable.cc_group_space_gold_icon;
                        }
                        else if (position == 1) {
                            resId = R.drawable.cc_group_space_silver_icon;
                        }
                        else if (position == 2) {
                            resId = R.drawable.cc_group_space_copper_icon;
                        }
                        markummerImageView.setImageResource(resId);
                    }
                    else {
                        // INVISIBLE rather than GONE keeps the mark's space, so avatars keep the
                        // same layout either way.
                        markummerImageView.setVisibility(View.INVISIBLE);
                    }
                    // Loads the creator's avatar, or an empty string when the item has no creator.
                    ImageViewExtKt.loadObject(itemView.getImageView(), vo.getCreatedUser() == null ? "" : (Object) vo.getCreatedUser().getAvatar());
                }

                @Nullable
                @Override
                public Pair<TextView, LinearLayout.LayoutParams> createHeaderView(Context context) {
                    return null;
                }
            });
            homeCountText.setText(getResources().getString(R.string
                            .cc_group_space_home_work_complete_count_text,
                    count));
        }
        else {
            homeGroupView.setVisibility(GONE);
        }
    }

    /**
     * 设置支付文本
     *
     * @param payContent 支付文本
     */
    public void setPayViewContent(String payContent) {
        if (!TextUtils.isEmpty(payContent)) {
            // The text is JSON for a BriefVO. A null result hides the whole pay section.
            BriefVO vo = JsonUtils3.fromJsonClass(payContent, BriefVO.class);
            if (vo == null) {
                payView.setVisibility(GONE);
                return;
            }
            payView.setVisibility(VISIBLE);
            // This view is passed as the ImageBindListener, so images in the pay content are
            // loaded by onBindImage below.
            payBriefLayout.setDataAndShowText(vo, new PayContentStrategy(getContext()), this);
        }
        else {
            payView.setVisibility(GONE);
        }
    }

    /**
     * 状态重置
     */
    public void resetState() {
        // Clears flags only and updates no views; the bar and max height change on the next setter
        // or layout callback.
        expandableVisible = false;
        expanded = false;
        allowExpandable = false;
    }

    public void setExpandableVisibility(boolean visible) {
        expandableVisible = visible;
        // Combines the new wish with the last measured allowExpandable.
        updateExpandableVisibility();
    }

    /**
     * Updates the label, arrow and shadow at once, then shifts the bar on the next message loop.
     * The content height is reapplied only when the content is tall enough.
     */
    public void setExpandableStatus(final boolean expanded) {
        this.expanded = expanded;
        String text;
        int resId;
        if (expanded) {
            text = getResources().getString(R.string.cc_group_space_home_work_expandable_text);
            resId = R.drawable.cc_group_space_arrow_up;
        }
        else {
            text = getResources().getString(R.string.cc_group_space_home_work_expandable_all_text);
            resId = R.drawable.cc_group_space_arrow_down;
        }
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or it would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        int commonPadding = DensityUtils.dpToPx(getContext(), 2.0F);
        expandableText.setCompoundDrawablePadding(commonPadding);
        expandableText.setCompoundDrawables(null, null, drawable, null);
        expandableText.setText(text);
        expandableShadow.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
        // 在下一个消息循环中更新布局参数
        expandableShadow.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandableView
                        .getLayoutParams();
                int mapWidth;
                if (expanded) {
                    mapWidth = DensityUtils.dpToPx(expandableView.getContext(), 50.0F);
                } else {
                    mapWidth = DensityUtils.dpToPx(expandableView.getContext(), 80.0F);
                }
                // A negative top margin pulls the bar up over the content's bottom edge: 80dp
                // while collapsed, so the shadow covers the cut, and 50dp while expanded.
                params.setMargins(params.leftMargin, -mapWidth, params.rightMargin, params
                        .bottomMargin);
                expandableView.setLayoutParams(params);
            }
        });
        // For short content the max height is left as it was last set.
        if (!allowExpandable) {
            return;
        }
        updateContentMaxHeight();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onViewLayout(int l, int t, int r, int b) {
        // The content height in pixels decides the case. With collapseHeight 320px, a 400px
        // content allows expanding and a 200px one does not.
        int height = b - t;
        if (height >= collapseHeight) {
            allowExpandable = true;
        }
        else {
            allowExpandable = false;
        }
        updateExpandableVisibility();

        if (!allowExpandable) {
            return;
        }

        updateContentMaxHeight();
    }

    private void updateExpandableVisibility() {
        boolean visible = (expandableVisible && allowExpandable);
        Log.d("HomeWorkHeadView", "updateExpandableRootViewVisibility mIsExpandableVisibility: " +
                expandableVisible + " mAllowExpandable: " + allowExpandable);
        expandableView.setVisibility(visible ? VISIBLE : GONE);
    }

    private void updateContentMaxHeight() {
        Log.d("HomeWorkHeadView", "updateContentRootViewDisplayMaxHeight mIsExpandable: " + expanded);
        // When expanded, MATCH_PARENT is passed instead of a pixel cap; when collapsed, the cap is
        // for example 320 + 10 = 330px.
        int height = expanded ? ViewGroup.LayoutParams.MATCH_PARENT : collapseHeight +
                collapsePadding;
        contentLayout.setDisplayMaxHeight(height);
    }

    /**
     * Spacer cells need no binding here.
     */
    @Override
    public void onBindSpacer(GridDisplayLayout.GridImageItemView itemView, int index, int column) {

    }

    @Override
    public void onBindImage(GridDisplayLayout.GridImageItemView itemView, BriefImageItemVO vo) {
        // A null image item falls back to the square default placeholder.
        if (vo != null) {
            ImageViewExtKt.loadStringPlaceholder(itemView.getImageView(), vo.getSrc());
        }
        else {
            itemView.getImageView().setImageResource(R.drawable.cc_core_default_holder_square);
        }
    }

    /**
     * 设置点击监听
     *
     * @param listener HomeWorkHeadListener
     */
    public void setOnHomeWorkHeadViewListener(HomeWorkHeadListener listener) {
        // Passing null stops all click forwarding; the views still debounce and log.
        this.listener = listener;
    }

}
