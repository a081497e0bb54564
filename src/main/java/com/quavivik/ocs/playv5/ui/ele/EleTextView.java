/*
 * Shows one text element of a player page as a styled, positioned TextView and ties it to effect
 * playback, triggers and font loading. The constructor reads the element's layout attributes and
 * calls refreshContent, which fills placeholders in the element content and then takes one of two
 * paths. In third-version mode the HTML is rewritten, parsed on a worker thread and handed to a
 * Handler that swaps link spans for click-dispatching ones. Otherwise FontStore loads the text,
 * and loadCallback shifts effect letter ranges, measures line widths, inserts line breaks and sets
 * the text. An EffectPlayer, created only when effect items exist, is restarted, stopped and fed
 * index, condition and action updates by the lifecycle and trigger methods; detach must be called
 * to undo the PathProvider registration made in the constructor.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.htmlparse.spans.FontFamilySpan;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.FontInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.Trigger;
import com.quavivik.ocs.player.djinni.TxtElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.ui.page.BasePageView;
import com.quavivik.ocs.playv5.widget.EffectSelectableTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.proto.ActionDispatcher;
import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.EffectTextRange;
import app.proto.ElementInterfaces;
import app.proto.FontChangeListener;
import app.proto.FontFamily;
import app.proto.FontStore;
import app.proto.HtmlCleaner;
import app.proto.HtmlSpanParser;
import app.proto.LeadingSpan;
import app.proto.OcsPlayerModel;
import app.proto.PathProvider;
import app.proto.PlayerController2;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.TextLabel;
import app.proto.TriggerListener;
import app.proto.UserPlayState;
import app.proto.ViewLayout;

/**
 * Implements position, refresh, trigger, font-change and label callbacks. Most of them forward to
 * presenter, which is null when no effect items were supplied, so each forwarding method checks it
 * first.
 */
public class EleTextView extends EffectSelectableTextView implements ElementInterfaces.PositionListener, Refreshable, ElementInterfaces.TriggerElement, FontChangeListener, TextLabel
{
    /**
     * Element description: content template with placeholders, scroll flag, extend page id and
     * per-line letter counts used for line breaking.
     */
    private TxtElementInfo         elementInfo;

    /**
     * Effect items for this element; their text ranges are shifted in place by mapLetterPositions.
     */
    private List<EffectInfoWrapper>      elementItems;

    private List<Trigger>          triggers;

    /**
     * Effect driver; stays null when elementItems is null or empty, so every caller in this class
     * checks it before use.
     */
    protected EffectPlayer         presenter;

    /**
     * Position and size as read from layoutAttributes, converted to pixels through ScreenMetrics
     * each time they are used; widthPx grows by 20 when third-version content is left aligned.
     */
    private int                    leftPx;

    private int                    topPx;

    private int                    widthPx;

    private int                    heightPx;

    /**
     * Compared in refresh with the page index found at the current playback position.
     */
    private int                    pageIndex;

    /**
     * Density at which the current absolute span sizes were computed; scaleAbsoluteSpans divides
     * by it, so it starts at 1.0 rather than 0.
     */
    private float                  density = 1.0f;

    /**
     * Content after placeholder substitution and, in third-version mode, tag rewriting;
     * onFontChanged reloads from it.
     */
    private String                 htmlContent;

    private ActionDispatcher     actionHandler;

    private String                 viewId;

    private LayoutAttributes                 layoutAttributes;

    /**
     * Pixel width that onMeasure forces; 0 means not yet known and makes onMeasure use the
     * parent's spec.
     */
    private int                    measuredWidth;

    private TriggerListener        triggerListener;

    /**
     * Set by setText3 and not cleared in this class; once true, loaded text gets default-typeface
     * font spans unless the template has {empty}.
     */
    private boolean hasPendingContent;
    
    public EleTextView(Context context, TxtElementInfo elementInfo, LayoutAttributes layoutAttributes, List<EffectInfoWrapper> elementItems, ActionDispatcher actionHandler, int index)
    {
        // Delegates with no XML attributes.
        this(context, null, elementInfo, layoutAttributes, elementItems, actionHandler, index);
    }
    
    public EleTextView(Context context, AttributeSet attrs,
        TxtElementInfo elementInfo, LayoutAttributes layoutAttributes, List<EffectInfoWrapper> elementItems, ActionDispatcher actionHandler, int index) {
        // Field initializers, including handler and loadCallback, run after this super call and
        // before the lines below, so refreshContent reached through applyLayoutAttributes already
        // finds both set.
        super(context, attrs, 0);
        this.elementInfo = elementInfo;
        this.layoutAttributes = layoutAttributes;
        this.elementItems = elementItems;
        this.actionHandler = actionHandler;
        this.pageIndex = index;
        applyLayoutAttributes();
        // Paired with removeListener in detach.
        PathProvider.getInstance().addListener(this);
        // Font padding is dropped only outside third-version mode.
        if (!OcsPlayerModel.getInstance().isThirdVersion()) {
        setIncludeFontPadding(false);
        }
    }

    private void applyLayoutAttributes()
    {
        try
        {
            // The int casts truncate toward zero, e.g. 12.7 becomes 12.
            leftPx = (int) layoutAttributes.getX();

            topPx = (int) layoutAttributes.getY();

            widthPx = (int) layoutAttributes.getWidth();

            heightPx = (int) layoutAttributes.getHeight();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        setAlpha(layoutAttributes.getAlpha());

        // An EffectPlayer exists only with at least one effect item; in third-version mode it is
        // restarted at once, since no FontStore load will restart it later.
        if (elementItems != null && elementItems.size() > 0)
        {
            presenter = new EffectPlayer(this, elementItems);

            if(OcsPlayerModel.getInstance().isThirdVersion()) {
                presenter.restart();
            }
        }

        // Scrollable elements get a scrollbar and a scrolling movement method; applyLinkSpans may
        // later replace it with LinkMovementMethod, which extends ScrollingMovementMethod and
        // still scrolls.
        setVerticalScrollBarEnabled(elementInfo.getIsScroll());
        if (elementInfo.getIsScroll())
        {
            setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        float rotation = layoutAttributes.getRotation();
        // Rotations that are multiples of 360, such as 0, 360 or -720, are skipped because they
        // leave the view unchanged.
        if(rotation % 360 != 0) {
            setRotation(rotation);
        }

        refreshContent();
    }

    public void refreshContent()
    {
        // A missing element or empty template returns before applyLayoutParams, so no layout
        // params are set by this method in that case.
        if (null == elementInfo)
        {
            return;
        }
        if (TextUtils.isEmpty(elementInfo.getContent()))
        {
            return;
        }

        // An empty string fills {empty}; setText3 later supplies the real value.
        htmlContent = buildContent("");

        // Records the density the freshly built spans correspond to, for the later rescale in
        // refresh.
        density = ScreenMetrics.getInstance().getDensity();

        if(OcsPlayerModel.getInstance().isThirdVersion()) {
            int gravity = Gravity.NO_GRAVITY;

            // rewrite paragraph tags as <d> blocks followed by line breaks
            htmlContent = htmlContent.replace("<P", "<d").replace("</P>", "</d>" + "<br/>");
 
            // default value
            float leading = 2.0f;
            // Only the first TEXTFORMAT LEADING value is used and applies to the whole view; e.g.
            // LEADING="6" adds 6 pixels between lines, and without the tag 2 is added.
            Pattern p = Pattern.compile("<TEXTFORMAT LEADING=\"(\\d+)\">");
            Matcher m = p.matcher(htmlContent);
            if (m.find()) {
                leading = Float.parseFloat(m.group(1));
            }

            htmlContent = HtmlCleaner.clean(htmlContent);

            String align = "left";
            // Alignment comes from the first <d ALIGN> tag, which exists only because <P was
            // rewritten to <d above; with no match align stays "left".
            p = Pattern.compile("<d ALIGN=\"(LEFT|CENTER|RIGHT)\">");
            m = p.matcher(htmlContent);
            if (m.find()) {
                align = m.group(1);
            }

            // The default "left" matches here too, so text without an ALIGN tag is left aligned
            // and widened by 20 units.
            if(align.equalsIgnoreCase("LEFT")) {
                gravity = Gravity.LEFT;

                widthPx += 20;
            }else if(align.equalsIgnoreCase("CENTER")){
                gravity = Gravity.CENTER;
            }else if(align.equalsIgnoreCase("RIGHT")){
                gravity = Gravity.RIGHT;
            }

            setLineSpacing(leading, 1f);

            setGravity(gravity);

            // Parsing runs on a new thread; the result goes through handler so setText happens on
            // the thread that created the view.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Spannable spannable = new HtmlSpanParser().parse(htmlContent);
                    Message msg = handler.obtainMessage();
                    msg.obj = spannable;
                    handler.sendMessage(msg);
                }

            };
            new Thread(runnable).start();
        }else {
            // Outside third-version mode FontStore receives the content and reports the styled
            // text to loadCallback.
            FontStore.getInstance().load(this, htmlContent, loadCallback);
        }
        // Runs on both paths, using widthPx after any left-align widening.
        applyLayoutParams(leftPx, topPx, widthPx, heightPx);
    }

    /**
     * A Handler built without a looper binds to the looper of the thread constructing the view, so
     * applyLinkSpans runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Spanned spanned = (Spanned)msg.obj;
            applyLinkSpans(EleTextView.this, spanned, BufferType.SPANNABLE);
        }
    };

    /**
     * Converts design coordinates to pixels, toPxX for horizontal and toPxY for vertical values,
     * and records measuredWidth for onMeasure. Height is fixed only for scrolling elements; others
     * wrap their content.
     */
    private void applyLayoutParams(int x, int y, int width, int height) {
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        measuredWidth = screenMetrics.toPxX(width);
        boolean isScroll = elementInfo.getIsScroll();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenMetrics.getInstance().toPxX(width),
            isScroll ? ScreenMetrics.getInstance().toPxY(height) : RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenMetrics.getInstance().toPxX(x);
        params.topMargin = ScreenMetrics.getInstance().toPxY(y);
        setLayoutParams(params);

        // Outside third-version mode an 8-unit padding is added on every side; setScrollBarSize
        // needs API 16, hence the version check.
        if(!OcsPlayerModel.getInstance().isThirdVersion()) {
            setPadding(ScreenMetrics.getInstance().toPxX(8), ScreenMetrics.getInstance().toPxY(8),ScreenMetrics.getInstance().toPxX(8), ScreenMetrics.getInstance().toPxY(8));
            if (isScroll && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                setScrollBarSize(ScreenMetrics.getInstance().toPxX(6));
            }
        }
    }

    /**
     * Takes the place of a parsed URLSpan so clicks are routed by the URL's "||"-separated parts
     * instead of always opening a browser.
     */
    class HJURLSpan extends URLSpan{
        private String url = null;
        private View view = null;
        public HJURLSpan(View view,String url){
            super(url);
            this.view = view;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // E.g. "event:note||a||<b>Hi</b>" splits into three parts; the third is HTML-decoded
            // to "Hi" and dispatched with code 1020 and {1}.
            String[] eventType = url.split("\\|\\|");
            // Notes need at least three parts; a shorter event:note falls through to the checks
            // below and nothing happens.
            if(eventType[0].equals("event:note") && eventType.length > 2) {
                eventType[2] = Html.fromHtml(eventType[2]).toString();
                actionHandler.dispatch(1020, new int[]{1}, eventType[2]);
                return;
            }else {
                // http and https links open in a viewing activity; failures such as no matching
                // activity are printed and swallowed.
                if(url.startsWith("http://") || url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content = Uri.parse(url);
                        intent.setData(content);
                        widget.getContext().startActivity(intent);
                    }catch(Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }
            }

            // E.g. "event:show||pic.png" with media path "/m" dispatches "/m/pic.png" with code
            // 1020 and {2}; with no current item or an empty path nothing is sent.
            if(eventType[0].equals("event:show")) {
                String path = "";
                OCSItemEntity itemEntity = OcsPlayerModel.getInstance().getCurrentItem();
                if(itemEntity != null) {
                    path = itemEntity.mMediaPath;
                }
                if(!path.equals("")){
                    actionHandler.dispatch(1020, new int[]{2}, path+"/"+eventType[1]);
                }
            }
        }
    }

    private void applyLinkSpans(TextView textView, CharSequence text, BufferType bufferType) {
        // Only Spannable input is handled; other text leaves the view unchanged.
        if(text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable)text;

            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The builder copies text and its spans, so spans are swapped on the copy while sp
            // still gives the original positions.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            if(urls.length > 0) {
                // Link clicks need LinkMovementMethod, which is set only when at least one link
                // exists.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                for(URLSpan span : urls) {
                    HJURLSpan hjURLSpan = new HJURLSpan(textView, span.getURL());
                    int urlStart = sp.getSpanStart(span);
                    int urlEnd = sp.getSpanEnd(span);
                    style.removeSpan(span);
                    style.setSpan(hjURLSpan, urlStart, urlEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }

            textView.setText(style, bufferType);

            // setWordEnable receives true only when the text has no links.
            setWordEnable(urls.length == 0);
        }
    }

    /**
     * calculate text view's width and height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // once the text width is known, measure with it exactly (not in third-version mode)
        if(measuredWidth != 0 && !OcsPlayerModel.getInstance().isThirdVersion()) {
            // Scrolling elements get an exact height from heightPx; others keep the parent's
            // height spec so they can wrap.
            boolean isScroll = elementInfo.getIsScroll();
            if (isScroll)
            {
                int measuredHeight = ScreenMetrics.getInstance().toPxY(heightPx);
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredHeight,
                    View.MeasureSpec.EXACTLY));
            }
            else
            {
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);

            }
        }else {
            // Until applyLayoutParams or measureLines sets measuredWidth, and in third-version
            // mode, the normal measure is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Outside third-version mode each layout pass resets the margins from leftPx and topPx at
        // current metrics, with right and bottom margins cleared.
        if(!OcsPlayerModel.getInstance().isThirdVersion()) {
            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
            {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                params.setMargins(ScreenMetrics.getInstance().toPxX(leftPx), ScreenMetrics.getInstance().toPxY(topPx), 0, 0);
                setLayoutParams(params);
            }
        }
    }

    @Override
    public void onIndexChanged(int index)
    {
        if (presenter != null)
        {
            // Forwards the new index so the presenter shows the effects for it.
            presenter.showEffectsAt(index);
        }
    }

    private void openPage(String extendPageId)
    {
        // Only a direct BasePageView parent can show extend pages; any other parent leaves the
        // request unhandled.
        if (getParent() instanceof BasePageView)
        {
            BasePageView parentPageView = (BasePageView) getParent();
            parentPageView.showExtendPage(extendPageId);
        }
    }

    @Override
    public boolean isVisible()
    {
        // Opens the extend page when the element names one and returns true; the result is true
        // even if the parent is not a BasePageView.
        if (!TextUtils.isEmpty(elementInfo.getExtendPageId()))
        {
            openPage(elementInfo.getExtendPageId());

            return true;
        }

        return false;
    }

    @Override
    public void onStop()
    {
        if (presenter != null)
        {
            // Cancels a running view animation before the presenter restarts its effects.
            clearAnimation();

            presenter.restart();
        }
    }

    /**
     * Fills {user} with the current item's user name or the fallback string resource, {accuracy}
     * with the score percent followed by "%", and {empty} with the argument, null counting as
     * empty. E.g. "Hi {user}{empty}" with user "abc" and argument "!" gives "Hi abc!". With no
     * current item the result is empty.
     */
    private String buildContent(String mPhoneSound) {
        if(OcsPlayerModel.getInstance().getCurrentItem() == null) {
            return "";
        }

        String userName = OcsPlayerModel.getInstance().getCurrentItem().mUserName;
        userName = TextUtils.isEmpty(userName) ? getResources().getString(R.string.ocs_null_username) : userName;

        String totalPhoneSound = elementInfo.getContent();
        String phoneSound = mPhoneSound == null ? "" : mPhoneSound;
        String accuracy = String.valueOf(UserPlayState.getInstance().getScorePercent()) + "%";
        String content = totalPhoneSound.replace("{user}", userName)
                .replace("{accuracy}", accuracy)
                .replace("{empty}", phoneSound);
        return content;
    }

    @Override
    public void setText3(String content)
    {
        // Set before either branch so loadCallback sees it for this load.
        hasPendingContent = true;

        // With no text shown yet and an {empty} placeholder, the whole template is reloaded with
        // content in place of {empty}; otherwise content replaces the text while the old spans are
        // reapplied.
        if (TextUtils.isEmpty(getText()) && elementInfo.getContent().contains("{empty}")) {
            FontStore.getInstance().load(this, buildContent(content), loadCallback);
        } else {
            setTextKeepSpans(content);
        }
    }

    private FontStore.LoadCallback loadCallback = new FontStore.LoadCallback() {
        @Override
        public void onLoaded(CharSequence text)
        {
            // Order matters: mapLetterPositions and measureLines read the text before breaks are
            // inserted, and measureLines must set measuredWidth before setText triggers the next
            // measure.
            if (!TextUtils.isEmpty(text)) {
                // adjust effect letter ranges and measure line widths before inserting line breaks
                mapLetterPositions(text);
                measureLines(text);

                SpannableStringBuilder content = insertLineBreaks(text);
                // After setText3, a template without {empty} has its font spans replaced by the
                // default typeface, keeping each span's range, flags, bold and italic.
                if(hasPendingContent && !elementInfo.getContent().contains("{empty}")) {
                    Object[] spans = content.getSpans(0, content.length(), Object.class);
                    for(int i=0;i<spans.length;i++) {
                        if(spans[i] instanceof FontFamilySpan) {
                            int start = content.getSpanStart(spans[i]);
                            int end = content.getSpanEnd(spans[i]);
                            int flags = content.getSpanFlags(spans[i]);
                            boolean isBoldItalic = ((FontFamilySpan)spans[i]).isBold();
                            boolean isItalic = ((FontFamilySpan)spans[i]).isItalic();

                            // keep bold and italic but switch the font family to the default typeface
                            content.removeSpan(spans[i]);

                            spans[i] = new FontFamilySpan(new FontFamily("default", Typeface.DEFAULT));
                            ((FontFamilySpan)spans[i]).setBold(isBoldItalic);
                            ((FontFamilySpan)spans[i]).setItalic(isItalic);
                            content.setSpan(spans[i], start, end, flags);
                        }
                    }
                }

                EleTextView.this.setText(content);

                // Effects restart once the new text is set.
                if (presenter != null)
                {
                    presenter.restart();
                }
            }
        }
    };

    private void setTextKeepSpans(CharSequence text)
    {
        // Each span of the current text is reapplied over the whole new text, from 0 to its
        // length, with its old flags; e.g. a span on letters 2 to 5 of the old text covers all of
        // the new one. FontFamilySpans become default-typeface spans with the same bold and
        // italic.
        CharSequence origin = getText();
        if(origin instanceof Spanned) {
            Spanned originString = (Spanned) origin;
            SpannableString keepString = new SpannableString(text);
            Object[] spans = originString.getSpans(0, originString.length(), Object.class);
            for(int i=0;i<spans.length;i++) {
                int flags = originString.getSpanFlags(spans[i]);

                if(spans[i] instanceof FontFamilySpan) {
                    // keep bold and italic but switch the font family to the default typeface
                    boolean isBoldItalic = ((FontFamilySpan)spans[i]).isBold();
                    boolean isItalic = ((FontFamilySpan)spans[i]).isItalic();
                    spans[i] = new FontFamilySpan(new FontFamily("default", Typeface.DEFAULT));
                    ((FontFamilySpan)spans[i]).setBold(isBoldItalic);
                    ((FontFamilySpan)spans[i]).setItalic(isItalic);
                }

                keepString.setSpan(spans[i], 0, text.length(), flags);
            }

            setText(keepString);
        }else {
            // Plain current text is simply replaced.
            setText(text);
        }
    }

    /**
     * Rescales absolute font sizes and leading spans to the current density.
     */
    private void scaleAbsoluteSpans() {
        CharSequence origin = getText();
        if (origin instanceof Spanned) {
            Spanned originSpable = (Spanned) origin;
            // Works on a copy so spans can be removed and re-added, then sets the copy as the new
            // text.
            SpannableString spString = new SpannableString(originSpable);
            Object[] spans = spString.getSpans(0, spString.length(), Object.class);
            for (int i = 0; i < spans.length; i++) {
                int start = spString.getSpanStart(spans[i]);
                int end = spString.getSpanEnd(spans[i]);
                int flags = spString.getSpanFlags(spans[i]);
                if (spans[i] instanceof AbsoluteSizeSpan) {
                    // E.g. size 20 computed at density 2.0 and now shown at 3.0 becomes round(20 *
                    // 3.0 / 2.0) = 30.
                    int size = ((AbsoluteSizeSpan) spans[i]).getSize();
                    spString.removeSpan(spans[i]);
                    // 在某dpi下，有某个相应的文本字号。所以需要根据目标设备的dpi进行缩放
                    int newSize = Math.round((size * ScreenMetrics.getDensity()) / density);
                    spans[i] = new AbsoluteSizeSpan(newSize);
                    spString.setSpan(spans[i], start, end, flags);
                }else
                // 同理缩放行间距
                if (spans[i] instanceof LeadingSpan) {
                    // Uses the same ratio, e.g. leading 4 at density 2.0 becomes 6 at 3.0.
                    int leading = ((LeadingSpan) spans[i]).getLeading();
                    int newLeading = Math.round((leading * ScreenMetrics.getDensity()) / density);
                    spString.removeSpan(spans[i]);
                    spans[i] = new LeadingSpan(newLeading);
                    spString.setSpan(spans[i], start, end, flags);
                }
            }
            setText(spString);
        }
    }

    private SpannableStringBuilder insertLineBreaks(CharSequence contentSequence)
    {
        SpannableStringBuilder content = new SpannableStringBuilder(contentSequence);

        List<Integer> lettersNumberPerLine = elementInfo.getLineLetterNumList();
        // Without counts the text is returned unchanged.
        if(lettersNumberPerLine == null || lettersNumberPerLine.size() == 0) {
            return content;
        }

        int[] lettersWithBreakLine = new int[lettersNumberPerLine.size()];
        for (int i = 0; i < lettersNumberPerLine.size(); i++)
        {
            lettersWithBreakLine[i] = lettersNumberPerLine.get(i).intValue() + 1;
        }

        for (int i = 0; i < lettersNumberPerLine.size(); i++) {
            int[] lineOffset = lineOffset(lettersWithBreakLine, i, false);
            int lineStartIndex = lineOffset[0];
            int lineEndIndex = lineOffset[1];

            // A line that already holds a newline is left alone, and the last line never gets one.
            if (!containsNewline(content, lineStartIndex, lineEndIndex) && i != lettersWithBreakLine.length - 1)
            {
                int twinPosition = lineEndIndex - 1;
                if (twinPosition <= content.length())
                {
                    content.insert(twinPosition, "\n");
                }
            }

            // LeadingSpans in the line are copied onto the line minus its break, only when the
            // line ends before the original text's end.
            LeadingSpan[] spans = content.getSpans(lineStartIndex, lineEndIndex, LeadingSpan.class);
            if(spans != null && spans.length > 0) {
                for (int k = 0; k < spans.length; k++) {
                    if (lineEndIndex < contentSequence.length()) {
                        content.setSpan(new LeadingSpan(spans[k].getLeading()), lineStartIndex, lineEndIndex - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return content;
    }

    private void measureLines(CharSequence contentSequence)
    {
        // Stores the larger of the widest line plus horizontal padding and the element width in
        // pixels in measuredWidth, then measures with unspecified specs (0). E.g. lines of 150 and
        // 210 px with 16 px padding against a 200 px element give 226.
        List<Integer> lettersNumberPerLine = elementInfo.getLineLetterNumList();
        if(lettersNumberPerLine == null || lettersNumberPerLine.size() == 0) {
            return;
        }

        int[] lettersWithBreakLine = new int[lettersNumberPerLine.size()];
        for (int i = 0; i < lettersNumberPerLine.size(); i++)
        {
            lettersWithBreakLine[i] = lettersNumberPerLine.get(i).intValue() + 1;
        }

        // pre receives the breaks insertLineBreaks would add and is used only for the newline
        // checks; widths are measured on the unmodified text.
        SpannableStringBuilder pre = new SpannableStringBuilder(contentSequence);
        int maxWidth = 0;
        for (int i = 0; i < lettersWithBreakLine.length; i++)
        {
            int[] lineOffset = lineOffset(lettersWithBreakLine, i, false);
            int lineStartIndex = lineOffset[0];
            int lineEndIndex = lineOffset[1];

            if (i != lettersWithBreakLine.length - 1 && !containsNewline(pre, lineStartIndex, lineEndIndex))
            {
                int twinPosition = lineEndIndex - 1;
                if(twinPosition <= pre.length()) {
                    pre.insert(twinPosition, "\n");
                }
            }

            // keep the widest line width so far
            if(lineEndIndex >= contentSequence.length()) {
                lineEndIndex = contentSequence.length() - 1;
            }
            int widthForLine = (int) Layout.getDesiredWidth(contentSequence, lineStartIndex, lineEndIndex, getPaint()) + getPaddingLeft() + getPaddingRight();
            maxWidth = Math.max(maxWidth, widthForLine);
        }
        measuredWidth = Math.max(maxWidth, ScreenMetrics.getInstance().toPxX(widthPx));
        measure(0, 0);
    }

    private void mapLetterPositions(CharSequence contentSequence)
    {
        // Shifts each effect's letter range to account for the breaks insertLineBreaks adds,
        // editing the EffectTextRange objects in place. It runs only once per view through
        // linesApplied, since later reloads would otherwise shift the same ranges again.
        if (elementItems != null && elementItems.size() > 0)
        {
            if (linesApplied)
            {
                return;
            }
            List<Integer> lettersNumberPerLine = elementInfo.getLineLetterNumList();
            if(lettersNumberPerLine == null || lettersNumberPerLine.size() == 0) {
                return;
            }

            linesApplied = true;

            int[] lettersWithBreakLine = new int[lettersNumberPerLine.size()];
            for (int i = 0; i < lettersNumberPerLine.size(); i++)
            {
                lettersWithBreakLine[i] = lettersNumberPerLine.get(i).intValue() + 1;
            }

            for (int i = 0; i < elementItems.size(); i++)
            {
                EffectTextRange textInfo = elementItems.get(i).getTextInfoWrapper();
                if (textInfo == null)
                {
                    continue;
                }

                int startLetter = textInfo.getStartLetter();
                int endLetter = textInfo.getEndLetter();
                // A 0..0 range counts as no text range and is left unchanged.
                if (textInfo.getStartLetter() == 0 && textInfo.getEndLetter() == 0)
                {
                    continue;
                }
                // map semantic-letter position to visual-letter position

                int startLetterOriginal = startLetter;
                int endLetterOriginal = endLetter;

                int effectStartVisualNumber = -1;
                SpannableStringBuilder pre = new SpannableStringBuilder(contentSequence);
                for (int k = 0; k < lettersWithBreakLine.length; k++)
                {
                    int[] lineOffset = lineOffset(lettersWithBreakLine, k, false);

                    int lineStartIndex = lineOffset[0];

                    int lineEndIndex = lineOffset[1];

                    // Shifts are counted only for lines that will receive a break, found with the
                    // same test as insertLineBreaks on a copy.
                    if (!containsNewline(pre, lineStartIndex, lineEndIndex) && k != lettersWithBreakLine.length - 1) {

                        int twinPosition = lineEndIndex - 1;

                        if(twinPosition <= pre.length()) {
                            pre.insert(twinPosition, "\n");
                        }

                        // Pure offsets count letters only, matching the unshifted effect indexes.
                        lineOffset = lineOffset(lettersWithBreakLine, k, true);

                        lineStartIndex = lineOffset[0];

                        lineEndIndex = lineOffset[1];

                        // Each break before the start moves both ends by one. E.g. counts [3,4]
                        // and range 4..6: 4 >= 3, so it becomes 5..7, matching "abc\ndefg".
                        if (startLetterOriginal >= lineEndIndex)
                        {
                            startLetter++;
                            endLetter++;
                        }

                        if (startLetterOriginal >= lineStartIndex && startLetterOriginal < lineEndIndex)
                        {
                            effectStartVisualNumber = k;
                        }

                        if (effectStartVisualNumber >= 0 && k >= effectStartVisualNumber) {
                            if (endLetterOriginal >= lineEndIndex) {
                                endLetter += 1;
                            }
                        }
                    }
                }

                textInfo.setStartLetter(startLetter);
                textInfo.setEndLetter(endLetter);
            }
        }
    }

    // start and end offsets of the given line; pure leaves out the line break counted in each entry
    private int[] lineOffset(int[] lettersWithBreakLine, int position, boolean pure)
    {
        // E.g. entries [4,5] at position 1 give [4,9), or [3,7) with pure.
        int[] sides = new int[2];

        int offset = 0;
        int limit = 0;

        // Sums the entries before position for the start and those up to and including it for the
        // end.
        for (int i = 0; i <= position; i++)
        {
            if (i == position)
            {
                break;
            }
            offset += pure ? lettersWithBreakLine[i] - 1 : lettersWithBreakLine[i];
        }

        for (int i = 0; i <= position; i++)
        {
            limit += pure ? lettersWithBreakLine[i] - 1 : lettersWithBreakLine[i] ;
        }

        sides[0] = offset;
        sides[1] = limit;

        return sides;
    }

    private boolean containsNewline(CharSequence contentSequence, int start, int end)
    {
        // Returns false when end runs past the text instead of throwing, so callers treat such a
        // range as having no break.
        if(end <= contentSequence.length()) {
            return contentSequence.subSequence(start, end).toString().indexOf('\n') >= 0;
        }else {
            return false;
        }
    }

    public void detach()
    {
        // Stops effects and drops the PathProvider registration made in the constructor.
        onStop();
        PathProvider.getInstance().removeListener(this);
    }

    @Override
    public void onStart()
    {
        if (presenter != null)
        {
            // Starting only stops the presenter's audio.
            presenter.stopAudio();
        }
    }

    /**
     * Set once by mapLetterPositions and not reset in this class, so effect ranges are shifted at
     * most once.
     */
    private boolean linesApplied;

    @Override
    public void refresh()
    {
        if (presenter != null)
        {
            int positionMillis = PlayerController2.getInstance().getCurrentPosition();

            // Effect caches reset and pending effects resume only when the page at the current
            // playback position equals pageIndex - 1.
            if (OcsPlayerModel.getInstance().findPageIndexAt(positionMillis) == pageIndex -1)
            {
                presenter.resetEffectCache();

                presenter.resumePendingEffects();
            }
        }

        // Layout is redone at current metrics, then spans are rescaled from the old density before
        // density is updated; swapping these steps would make the ratio 1 and leave sizes
        // unscaled.
        applyLayoutParams(leftPx, topPx, widthPx, heightPx);

        scaleAbsoluteSpans();

        density = ScreenMetrics.getDensity();
        refreshSelection();
    }

    @Override
    public void onFontChanged(FontInfo fontInfo, String content)
    {
        // Null font info or content is ignored; the reload uses the stored htmlContent, not the
        // content argument.
        if (null == fontInfo) {
            return ;
        }
        if (null == content) {
            return ;
        }
        FontStore.getInstance().load(EleTextView.this, htmlContent, loadCallback);
    }

    @Override
    public void setTriggers(List<Trigger> triggers)
    {
        this.triggers = triggers;
    }

    @Override
    public List<Trigger> getTriggers()
    {
        return triggers;
    }

    @Override
    public ViewLayout getViewNode()
    {
        // Builds a new ViewLayout on each call.
        return new ViewLayout(layoutAttributes);
    }

    @Override
    public void setViewId(String viewId)
    {
        this.viewId = viewId;
    }

    @Override
    public String getViewId()
    {
        return viewId;
    }

    @Override
    public void setConditions(List<EffectInfoWrapper> effects)
    {
        // Conditions schedule audio effects, only when a presenter exists.
        if (presenter != null)
        {
            presenter.scheduleAudioEffects(effects);
        }
    }

    @Override
    public void setActions(List<EffectInfoWrapper> effects)
    {
        // Actions apply effects, only when a presenter exists.
        if (presenter != null)
        {
            presenter.applyEffects(effects);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        if (triggerListener != null)
        {
            // Reports visible only when alpha is non-zero and visibility is VISIBLE; e.g. a
            // VISIBLE view with alpha 0 counts as hidden.
            triggerListener.onItemUpdated(this, getAlpha() == 0 ? false : visibility == View.VISIBLE);
        }
    }

    @Override
    public void setTriggerListener(TriggerListener listener)
    {
        triggerListener = listener;
    }

    public void flashScrollBars()
    {
        // Exposes View's protected awakenScrollBars to callers outside the class.
        awakenScrollBars();
    }
}
