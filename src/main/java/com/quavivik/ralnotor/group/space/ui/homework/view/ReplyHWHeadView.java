/*
 * Renders the header of a homework reply detail screen: the author row, a tips line, a title and
 * "look" section, a read-only rich-text body, a paid brief section, a test-paper score and time
 * row, and a reply count. Every constructor calls init, which inflates the layout into this view,
 * looks up the child views, and then attaches click listeners. After that, the owner may call the
 * public setters in any order. Each setter shows or hides its section based on whether its input
 * is empty. Taps on the pay button, look area, avatar or author name, and test-paper row pass
 * through a fast-click guard and then go to the OnHeadViewListener. Taps on links and images
 * inside the rich text are handled here.
 */
package com.quavivik.ralnotor.group.space.ui.homework.view;

import org.wordpress.aztec.AztecAttributes;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor;

import java.util.ArrayList;

import app.proto.AccountDataManager;
import app.proto.AppPreferences;
import app.proto.AudioClickHandler;
import app.proto.FastClickChecker;
import app.proto.DateTimeUtils;
import app.proto.ImagePreviewService;
import app.proto.ImageViewExtKt;
import app.proto.JsonUtils3;
import app.proto.Logger4;
import app.proto.PersonalBrowserRouter;
import app.proto.ProductRegistry;
import app.proto.SchemeManager;
import app.proto.ServiceLocator2;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.glideloader.GlideImageLoader;

public class ReplyHWHeadView extends LinearLayout implements View.OnClickListener, BriefImageDisplayLayout.ImageBindListener {

    private ImageView avatarImage;
    private TextView authorNameText;
    private TextView dateTimeText;
    private View excellentView;
    private TextView replyCountText;
    private TextView titleText;
    private RichTextVisualEditor contentEditor;
    private TextView lineReplyText;

    private View testPaperRootView;//测试
    private View payRootView;//付费
    private View lookRootView;//查看

    private TextView testPaperRightText;
    private TextView testPaperTimeText;
    private View lineView;
    private TextView tipsText;
    private BriefDisplayLayout briefPayView;
    private TextView payButton;

    /**
     * Stays null until setOnHeadViewListener is called; while it is null, every click in onClick
     * is dropped.
     */
    private OnHeadViewListener headViewListener;

    public interface OnHeadViewListener{
        void onPayClick();
        void onAuthorClick();
        void onTestPaperClick();
        void onLookClick();
    }

    public ReplyHWHeadView(Context context) {
        super(context);
        init(context);
    }

    public ReplyHWHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReplyHWHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A tap is dropped when FastClickChecker reports a fast click. Otherwise the view id picks the
     * callback, and the avatar image and the author name both lead to onAuthorClick.
     */
    @Override
    public void onClick(View v) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.pay_btn) {
            if (headViewListener != null) {
                headViewListener.onPayClick();
            }
        }else if(id == R.id.look_root){
            if (headViewListener != null) {
                headViewListener.onLookClick();
            }
        }else if(id == R.id.image_avatar_icon || id== R.id.tv_reply_author){
            if (headViewListener != null) {
                headViewListener.onAuthorClick();
            }
        }else if(id == R.id.test_paper_root_view){
            if (headViewListener != null) {
                headViewListener.onTestPaperClick();
            }
        }
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls in bindViews can find them.
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_reply_hw_head_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        // bindViews must run before setClickListeners, which dereferences the fields that
        // bindViews assigns.
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        titleText = findViewById(R.id.tv_look);
        tipsText = findViewById(R.id.tv_tips_text);
        contentEditor = (RichTextVisualEditor) findViewById(R.id.rt_content);
        // The editor is set up as soon as it is found, so every later setContent call renders into
        // a display-only editor.
        configureEditor(contentEditor);

        payRootView = findViewById(R.id.rl_pay_view);
        briefPayView = findViewById(R.id.brief_pay_view);
        payButton = findViewById(R.id.pay_btn);

        lookRootView = findViewById(R.id.look_root);//查看上部的内容

        avatarImage = (ImageView) findViewById(R.id.image_avatar_icon);
        authorNameText = (TextView) findViewById(R.id.tv_reply_author);//名字
        dateTimeText = (TextView) findViewById(R.id.tv_date_time);
        excellentView = findViewById(R.id.excellent_view);//精华贴

        lineReplyText = findViewById(R.id.tv_line_reply);

        testPaperRootView = findViewById(R.id.test_paper_root_view);
        testPaperRightText = findViewById(R.id.tv_test_paper_right);
        testPaperTimeText = findViewById(R.id.tv_test_paper_time);
        replyCountText = (TextView) findViewById(R.id.tv_reply_count);
        lineView = findViewById(R.id.line);
    }

    private void setClickListeners() {
        payButton.setOnClickListener(this);
        lookRootView.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        authorNameText.setOnClickListener(this);
        testPaperRootView.setOnClickListener(this);
    }

    /**
     * Turns the editor into a viewer. It loads images through Glide, routes audio taps to an
     * AudioClickHandler, and sends image and link taps to openImagePreview and openLink. Raw input
     * type 0 (InputType.TYPE_NULL) and clearing focus keep it from acting as an input field.
     */
    private void configureEditor(RichTextVisualEditor editor) {
        if (editor == null) {
            return;
        }
        editor.setCalypsoMode(false);
        editor.setImageGetter(new GlideImageLoader(getContext(), true));
        editor.setOnAudioTappedListener(new AudioClickHandler(editor));
        editor.setOnImageTappedListener(new AztecText.OnImageTappedListener() {
            @Override
            public void onImageTapped(AztecAttributes audio, int firstValue, int secondValue) {
                openImagePreview(audio, editor);
            }
        });
        editor.setOnLinkTappedListener(new AztecText.OnLinkTappedListener() {
            @Override
            public void onLinkTapped(String linkUrl) {
                openLink(linkUrl);
            }
        });
        editor.setRawInputType(0);
        editor.clearFocus();
        editor.setTextModel(true);
        editor.setFocusParent(false);
    }

    /**
     * Does nothing if no ImagePreviewService is registered. Otherwise it passes the tapped
     * element's "src" attribute and the editor's span texts to onGroupsFailed.
     */
    private void openImagePreview(AztecAttributes audio, RichTextVisualEditor editor) {
        ImagePreviewService imagePreviewService = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
        if (imagePreviewService != null) {
            String src = audio.getValue("src");
            // The unchecked cast works only if getSpanTexts returns an ArrayList.
            ArrayList<String> images = (ArrayList) editor.getSpanTexts();
            imagePreviewService.onGroupsFailed(getContext(), src, images);
        }
    }

    private void openLink(String linkUrl) {
        // SchemeManager gets the first chance to handle the link. The code below runs only if
        // SchemeManager declines and the link is not empty.
        if (!SchemeManager.getInstance().handleLink(getContext(), linkUrl, false, false) && !TextUtils.isEmpty(linkUrl)) {
            Uri uri = Uri.parse(linkUrl);
            if (uri != null && uri.getHost() == null) {
                linkUrl = "http://" + linkUrl;
            }
            // For the SCHOOL product type with an unverified account, only links whose host is
            // allowed are opened. In every other case, the link opens in the browser.
            if (!TextUtils.isEmpty(linkUrl) && ProductRegistry.INSTANCE.getProductType() == ProductType.SCHOOL && !AccountDataManager.getInstance().isVerified()) {
                String host = Uri.parse(linkUrl).getHost();
                String lowerHost = host != null ? host.toLowerCase() : null;
                // The host is lowercased, then matched exactly or as a dot-prefixed suffix.
                // "VideoClass.example" and "a.videoclass.example" pass; "notvideoclass.example"
                // does not.
                if (lowerHost != null && (lowerHost.equals("videoclass.example") || lowerHost.endsWith(".videoclass.example"))) {
                    PersonalBrowserRouter.getInstance().startBrowser(getContext(), "", linkUrl);
                } else {
                    // A blocked link is only logged, and nothing opens.
                    Logger4.e("BLOCK_URL", "unsupported url: " + linkUrl);
                }
            } else {
                PersonalBrowserRouter.getInstance().startBrowser(getContext(), "", linkUrl);
            }
        }
    }
    /**
     * 是否显示提示view
     */
    public void setTipsIsVisible(boolean flag){
        tipsText.setVisibility(flag ? VISIBLE : GONE);
    }
    /**
     * 添加tips提示信息
     */
    public void setTipsText(String content){
        // A null or empty content hides the tips line instead of showing blank text.
        if (!TextUtils.isEmpty(content)){
            tipsText.setVisibility(VISIBLE);
            tipsText.setText(content);
        }else{
            tipsText.setVisibility(GONE);
        }
    }
    /**
     * The look area and its divider line are shown or hidden together, following the title. An
     * empty title also clears the old text.
     */
    public void setContentTitle(String title){
        if (!TextUtils.isEmpty(title)){
            lookRootView.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            titleText.setText(title);
        }else{
            lookRootView.setVisibility(GONE);
            lineView.setVisibility(GONE);
            titleText.setText("");
        }
    }

    /**
     * The HTML is trimmed before display; a parse failure is logged, clears the editor and hides
     * it.
     */
    public void setContent(String html) {
        if (!TextUtils.isEmpty(html)) {
            try {
                // The editor is made visible before setHtml, so a successful parse leaves it
                // shown. The catch below hides it again on failure.
                contentEditor.setVisibility(VISIBLE);
                contentEditor.setHtml(html.trim());
            } catch (Exception ex) {
                Logger4.d("article detail head view html show error");
                contentEditor.setText("");
                contentEditor.setVisibility(GONE);
            }
        } else {
            contentEditor.setText("");
            contentEditor.setVisibility(GONE);
        }
    }

    /**
     * Parses the JSON into a BriefVO. If the input is empty or parsing returns null, the pay
     * section is hidden. Otherwise the section is shown and filled using a new PayContentStrategy,
     * with this view passed in as the image binder, so grid images arrive in onBindImage.
     */
    public void setPayViewContent(String briefData){
        if(!TextUtils.isEmpty(briefData)){
            BriefVO briefVO = JsonUtils3.fromJsonClass(briefData,BriefVO.class);
            if (briefVO == null){
                payRootView.setVisibility(GONE);
                return;
            }
            payRootView.setVisibility(VISIBLE);
            briefPayView.setDataAndShowText(briefVO, new PayContentStrategy(getContext()), this);
        }else{
            payRootView.setVisibility(GONE);
        }
    }

    /**
     * Loads the avatar URL; an empty URL shows the default avatar drawable.
     */
    public void setAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            ImageViewExtKt.loadImageDefault(avatarImage, avatar);
        } else {
            avatarImage.setImageResource(R.drawable.cc_core_avatar_default_icon);
        }
    }

    public void setAuthorName(String name) {
        if (!TextUtils.isEmpty(name)) {
            authorNameText.setText(name);
        } else {
            authorNameText.setText("");
        }
    }

    public void setCratedDateTime(String dateTime) {
        if (!TextUtils.isEmpty(dateTime)) {
            // The timestamp is converted to an ISO string with milliseconds, then shown relative
            // to the server time stored in AppPreferences rather than to the device clock.
            dateTimeText.setText(DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), DateTimeUtils.toIsoMillisString(dateTime)));
        } else {
            dateTimeText.setText("");
        }
    }

    public void setIsTopSet(boolean isTopSet) {
        excellentView.setVisibility(isTopSet ? VISIBLE : GONE);
    }

    /**
     * 回复行text
     */
    public void setReplyHeadStatus(boolean isVisible){
        lineReplyText.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Empty text hides the line. Non-empty text does not change visibility, so setReplyHeadStatus
     * is what shows the line again.
     */
    public void setReplyHeadText(String text){
        if (TextUtils.isEmpty(text)){
            lineReplyText.setVisibility(GONE);
        }
        lineReplyText.setText(text);
    }

    /**
     * 设置测试行是否显示
     */
    public void setTsetPaperIsVisibility(boolean isVisibility){
        testPaperRootView.setVisibility(isVisibility ? VISIBLE: GONE);
    }

    /**
     * 测试行score
     */
    public void setTestPaperRightText(String text){
        // Rounds the score to a whole percent: "87.6" becomes 88, which is shown as "88%". Empty
        // input shows "0%". Input that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        if (TextUtils.isEmpty(text)){
            testPaperRightText.setText("0%");
            return;
        }
        StringBuffer stringBuffer = new StringBuffer(Math.round(Float.parseFloat(text)) + "%");
        testPaperRightText.setText(stringBuffer.toString());
    }

    /**
     * 测试时间
     */
    public void setTestPaperTimeText(long time){
        // Zero or negative durations are clamped to 0 before formatting, so the row never shows a
        // negative time.
        if (time <= 0){
            testPaperTimeText.setText(DateTimeUtils.formatMinuteSecond(0L));
            return;
        }
        testPaperTimeText.setText(DateTimeUtils.formatMinuteSecond(time));
    }

    public void setReplyCount(int count) {
        String format;
        // A positive count goes into the numbered reply string. Zero or a negative count shows the
        // plain reply title with no number.
        if (count > 0) {
            format = getResources().getString(R.string.cc_group_space_detail_head_view_reply_number, count);
        } else {
            format = getResources().getString(R.string.cc_group_space_post_detail_navigation_reply_title_text);
        }
        replyCountText.setText(format);
    }

    /**
     * Binds one cell of the pay brief image grid. A null item gets the square placeholder drawable
     * instead of a loaded image.
     */
    @Override
    public void onBindImage(GridDisplayLayout.GridImageItemView itemView, BriefImageItemVO item) {
        if (item != null) {
            ImageViewExtKt.loadStringPlaceholder(itemView.getImageView(), item.getSrc());
        } else {
            itemView.getImageView().setImageResource(R.drawable.cc_core_default_holder_square);
        }
    }

    /**
     * Spacer cells get no binding here.
     */
    @Override
    public void onBindSpacer(GridDisplayLayout.GridImageItemView view, int rowIndex, int occupySize) {

    }

    /**
     * Replaces any earlier listener; passing null turns off all header callbacks.
     */
    public void setOnHeadViewListener(OnHeadViewListener headViewListener) {
        this.headViewListener = headViewListener;
    }
}
