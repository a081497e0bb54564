/*
 * Renders the header of a comment view. It inflates a fixed vertical layout, looks up its child
 * views once, and exposes setters that fill the avatar, author, dates, rich-text content, reply
 * count, sort toggle and follow button. Rich content goes through a RichTextVisualEditor. Image
 * taps on it go to an image preview service, and link taps go to openLink, which tries the scheme
 * manager first and then a browser, with a host restriction for signed-out users of the school
 * product. Clicks on the sort, avatar, author and follow views all reach onClick, which forwards
 * them to the one listener from setOnSelfClickListener, and the caller tells them apart by view.
 */
package com.quavivik.ralnotor.comment.ui.widget;

import org.wordpress.aztec.AztecAttributes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor;

import java.util.ArrayList;

import app.proto.AccountDataManager;
import app.proto.AudioClickHandler;
import app.proto.BrowserLauncher;
import app.proto.ZoneFormatUtils;
import app.proto.DensityUtils;
import app.proto.ImagePreviewService;
import app.proto.ImageViewExtKt;
import app.proto.Logger4;
import app.proto.ProductRegistry;
import app.proto.SchemeManager;
import app.proto.ServiceLocator2;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.glideloader.GlideImageLoader;

public class CommentHeadView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept from initView and used later for string resources and dp conversion.
     */
    private Context context;
    /**
     * Stays null until setOnSelfClickListener is called, and clicks are dropped while it is null.
     */
    private OnClickListener selfClickListener;

    private ImageView followView;
    private TextView sortView;
    private ImageView avatarView;
    private TextView authorView;
    private TextView editDateView;
    private TextView dateTimeView;
    private RichTextVisualEditor contentEditor;
    private TextView replyCountView;
    private View avatarLayout;
    private View editLayout;
    private View dividerView;

    private static final int DEFAULT_AVATAR_RES = R.drawable.cc_core_avatar_default_icon;
    private static final int DEFAULT_HOLDER_RES = R.drawable.cc_core_default_holder_square;

    public CommentHeadView(Context context) {
        super(context);
        initView(context);
    }

    public CommentHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here. Inflation must come before findViews so the children exist, and
     * findViews must come before bindClickListeners because listeners are set on the views it
     * finds.
     */
    private void initView(Context context) {
        this.context = context;
        // Attaching to this view makes the inflated children its own, so the this.findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.cc_comment_head_view, this, true);
        this.setOrientation(LinearLayout.VERTICAL);
        findViews();
        bindClickListeners();
    }

    private void findViews() {
        replyCountView = (TextView) this.findViewById(R.id.tv_reply_count);
        sortView = (TextView) this.findViewById(R.id.tv_sort);
        followView = (ImageView) this.findViewById(R.id.iv_follow);
        avatarView = (ImageView) this.findViewById(R.id.image_avatar_icon);
        authorView = (TextView) this.findViewById(R.id.tv_author);
        editDateView = (TextView) this.findViewById(R.id.tv_edit_date);
        dateTimeView = (TextView) this.findViewById(R.id.tv_date_time);
        contentEditor = (RichTextVisualEditor) this.findViewById(R.id.rt_content);
        avatarLayout = this.findViewById(R.id.rl_avatar);
        editLayout = this.findViewById(R.id.rl_view_edit);
        dividerView = this.findViewById(R.id.divider);

        contentEditor.setCalypsoMode(false);
        contentEditor.setOnAudioTappedListener(new AudioClickHandler(contentEditor));
        contentEditor.setImageGetter(new GlideImageLoader(getContext(), true));
        // Only the tag attributes are forwarded; the tap coordinates are dropped.
        contentEditor.setOnImageTappedListener(new AztecText.OnImageTappedListener() {
            @Override
            public void onImageTapped(AztecAttributes attributes, int x, int y) {
                CommentHeadView.this.onImageTapped(attributes);
            }
        });
        contentEditor.setOnLinkTappedListener(new AztecText.OnLinkTappedListener() {
            @Override
            public void onLinkTapped(String url) {
                openLink(url);
            }
        });
    }

    private void bindClickListeners() {
        sortView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        authorView.setOnClickListener(this);
        followView.setOnClickListener(this);
    }

    /**
     * The scheme manager gets the first chance at every link, including an empty one. Only if it
     * declines does a non-empty link go on to the browser path.
     */
    private void openLink(String link) {
        SchemeManager schemeManager = SchemeManager.getInstance();
        if (schemeManager.handleLink(getContext(), link, false, false)) {
            return;
        }
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            if (uri != null && uri.getHost() == null) {
                link = "http://" + link;
            }

            // In the school product, a user who is not signed in may only open links to the own site
            if (!TextUtils.isEmpty(link)
                    && ProductType.SCHOOL == ProductRegistry.INSTANCE.getProductType()
                    && !AccountDataManager.getInstance().isLoggedIn()) {
                // The host is lowercased and must equal the allowed domain or end with a dot plus
                // that domain. Anything else is only logged, and the return skips the general open
                // below.
                Uri parsedUri = Uri.parse(link);
                String host = parsedUri.getHost();
                if (host != null && (host.toLowerCase().equals("learnhub.example")
                        || host.toLowerCase().endsWith(".learnhub.example"))) {
                    BrowserLauncher.getInstance().openUrl(getContext(), "", link);
                } else {
                    Logger4.e("BLOCK_URL", "unsupported url: " + link);
                }
                return;
            }
            // This is reached for other products or for signed-in users, and any non-empty link is
            // opened.
            BrowserLauncher.getInstance().openUrl(getContext(), "", link);
        }
    }

    /**
     * If no ImagePreviewService is registered, the tap is ignored. Otherwise the tapped image's
     * src and the editor's span texts are passed together to the service.
     */
    private void onImageTapped(AztecAttributes attributes) {
        ImagePreviewService previewService = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
        if (previewService != null) {
            String url = attributes.getValue("src");
            ArrayList<String> imageUrls = (ArrayList<String>) contentEditor.getSpanTexts();
            previewService.onGroupsFailed(getContext(), url, imageUrls);
        }

    }

    /**
     * Uses GONE so the three sections take no space; no method in this class makes them visible
     * again.
     */
    public void hideEmptyViews() {
        hideAvatarLayout();
        hideEditLayout();
        hideDivider();
    }

    public void hideAvatarLayout() {
        avatarLayout.setVisibility(View.GONE);
    }

    public void hideEditLayout() {
        editLayout.setVisibility(View.GONE);
    }

    public void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    /**
     * A null or empty URL resets the view to the default avatar, so earlier images do not stay
     * behind.
     */
    public void setAvatar(String avatarUrl){
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageViewExtKt.loadImage(avatarView, avatarUrl);
        }else {
            avatarView.setImageResource(R.drawable.cc_core_avatar_default_icon);
        }
    }

    /**
     * Null or empty sets empty text so earlier text is cleared.
     */
    public void setAuthorName(String authorName) {
        if (!TextUtils.isEmpty(authorName)) {
            authorView.setText(authorName);
        } else {
            authorView.setText("");
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout. The tag stores hasFollowed so a click
     * handler can read the current state from the view, and it is left unchanged while the button
     * is hidden.
     */
    public void setFollowStatus(boolean visible, boolean hasFollowed){
        if(visible){
            followView.setVisibility(View.VISIBLE);
            if(hasFollowed){
                followView.setImageResource(R.drawable.cc_btn_followed);
            }else{
                followView.setImageResource(R.drawable.cc_btn_follow);
            }
            followView.setTag(hasFollowed);
        }else{
            followView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A disabled view does not deliver clicks, so onClick is not called for it.
     */
    public void setFollowEnabled(boolean ableFollow){
        followView.setEnabled(ableFollow);
    }

    /**
     * The raw string is converted by ZoneFormatUtils and put into a format string; null or empty
     * hides the view with GONE.
     */
    public void setEditDate(String editDateString) {
        if (!TextUtils.isEmpty(editDateString)) {
            String editDate = ZoneFormatUtils.convertWithSession(editDateString);
            editDateView.setVisibility(View.VISIBLE);
            editDateView.setText(context.getResources().getString(R.string.cc_comment_head_view_edit_time_text, editDate));
        } else {
            editDateView.setVisibility(View.GONE);
            editDateView.setText("");
        }
    }

    /**
     * Both a non-empty string and lastFloor above zero are needed. For example, lastFloor 3 and
     * converted date D give "3楼 D", while lastFloor 0 clears the text.
     */
    public void setCratedDateTime(String dateTimeString, long lastFloor){
        if(!TextUtils.isEmpty(dateTimeString) && lastFloor > 0){
            String dateTime = ZoneFormatUtils.convertWithSession(dateTimeString);
            dateTimeView.setText(lastFloor + "楼 " + dateTime);
        }else{
            dateTimeView.setText("");
        }
    }

    /**
     * The view is shown before setHtml runs, so if setHtml throws, the error is logged and
     * swallowed and the editor stays visible. Null or empty content hides it with GONE.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                contentEditor.setVisibility(View.VISIBLE);
                contentEditor.setHtml(content.trim());
            } catch (Exception e) {
                Logger4.d("article detail head view html show error");
            }
        } else {
            contentEditor.setVisibility(View.GONE);
        }
    }

    /**
     * For example, 5 fills the count format with 5, while 0 or any negative count shows the zero
     * text.
     */
    public void setReplyCount(int replyCount) {
        String text;
        if (replyCount > 0) {
            text = getResources().getString(R.string.cc_comment_head_view_format_text, replyCount);
        } else {
            text = getResources().getString(R.string.cc_comment_bottom_bar_comment_zero_text);
        }
        replyCountView.setText(text);
    }

    /**
     * The label and icon name the opposite order: isDESC true shows the ascending text and icon.
     * When hidden, INVISIBLE keeps its space.
     */
    public void setSort(boolean visible, boolean isDESC){
        if(visible){
            int resId;
            String sortString;
            sortView.setVisibility(View.VISIBLE);
            if(isDESC){
                sortString = getResources().getString(R.string.cc_comment_head_view_asc_text);
                resId = R.drawable.cc_comment_list_asc;
            }else{
                sortString = getResources().getString(R.string.cc_comment_head_view_desc_text);
                resId = R.drawable.cc_comment_list_desc;
            }
            Drawable sortDraw = getResources().getDrawable(resId);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first.
            sortDraw.setBounds(0, 0, sortDraw.getMinimumWidth(), sortDraw.getMinimumHeight());
            int drawablePadding = DensityUtils.dipToPx(this.context, 6);
            sortView.setCompoundDrawablePadding(drawablePadding);
            sortView.setCompoundDrawables(sortDraw, null, null, null);
            sortView.setText(sortString);
        }else{
            sortView.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnSelfClickListener(OnClickListener selfClickListener) {
        this.selfClickListener = selfClickListener;
    }

    /**
     * Receives clicks from sort, avatar, author and follow, and hands the clicked view on
     * unchanged.
     */
    @Override
    public void onClick(View v) {
        if(selfClickListener != null){
            selfClickListener.onClick(v);
        }
    }
}
