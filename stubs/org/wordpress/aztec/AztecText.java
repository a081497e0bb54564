// Stand-in for WordPress Aztec's org.wordpress.aztec.AztecText (the vendor fork's API): an EditText that shows HTML through
// android.text.Html (images come from the image getter), reports taps on images and links, applies the basic text formats
// to the selection, puts a divider (<hr>) at the cursor, and writes its text back as HTML.
package org.wordpress.aztec;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import org.wordpress.aztec.plugins.IAztecPlugin;
import org.wordpress.aztec.spans.AztecHorizontalRuleSpan;
import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

public class AztecText extends EditText {

    public interface OnImageTappedListener {
        void onImageTapped(AztecAttributes attrs, int naturalWidth, int naturalHeight);
    }

    public interface OnLinkTappedListener {
        void onLinkTapped(String url);
    }

    public interface OnAudioTappedListener {
        void onAudioTapped(AztecAttributes attrs);
    }

    public interface OnMediaDeletedListener {
        void onMediaDeleted(AztecAttributes attrs);
    }

    public interface OnImeBackListener {
        void onImeBack();
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    public interface AttributePredicate {
        boolean matches(Attributes attrs);
    }

    private static final float[] HEADING_SIZES = {2f, 1.5f, 1.17f, 1f, 0.83f, 0.67f};

    private Html.ImageGetter imageGetter;
    private OnImageTappedListener onImageTappedListener;
    private OnLinkTappedListener onLinkTappedListener;
    private OnAudioTappedListener onAudioTappedListener;
    private OnMediaDeletedListener onMediaDeletedListener;
    private OnImeBackListener onImeBackListener;
    private OnSelectionChangedListener onSelectionChangedListener;
    private boolean calypso = true;
    private boolean textModel;
    private boolean focusParent = true;
    private final History history = new History(this);
    private final List<ITextFormat> selectedStyles = new ArrayList<>();
    private final List<IAztecPlugin> plugins = new ArrayList<>();
    private final app.proto.MediaUploadTracker mediaUploadTracker = new app.proto.MediaUploadTracker();
    private int widthMeasureSpec;

    public AztecText(Context context) {
        super(context);
    }

    public AztecText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AztecText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageGetter(Html.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    public void setOnImageTappedListener(OnImageTappedListener listener) {
        onImageTappedListener = listener;
    }

    public void setOnLinkTappedListener(OnLinkTappedListener listener) {
        onLinkTappedListener = listener;
    }

    public void setOnAudioTappedListener(OnAudioTappedListener listener) {
        onAudioTappedListener = listener;
    }

    public OnAudioTappedListener getOnAudioTappedListener() {
        return onAudioTappedListener;
    }

    public void setOnMediaDeletedListener(OnMediaDeletedListener listener) {
        onMediaDeletedListener = listener;
    }

    public void setOnImeBackListener(OnImeBackListener listener) {
        onImeBackListener = listener;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        onSelectionChangedListener = listener;
    }

    public boolean getCalypsoMode() {
        return calypso;
    }

    public void setCalypsoMode(boolean calypsoMode) {
        // The flag is only stored and both parsing and output ignore it, whereas Aztec's Calypso
        // mode changes how paragraphs and line breaks are read and written.
        this.calypso = calypsoMode;
    }

    /** In text model the view only shows its content: not editable, links move by tap. */
    public void setTextModel(boolean textModel) {
        this.textModel = textModel;
        setFocusable(!textModel);
        setFocusableInTouchMode(!textModel);
        setCursorVisible(!textModel);
        if (textModel) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Whether the parent may take focus before this view. */
    public void setFocusParent(boolean focusParent) {
        this.focusParent = focusParent;
    }

    public void setHtml(String source) {
        fromHtml(source);
    }

    public void setHtmlContent(String source) {
        fromHtml(source);
    }

    public void fromHtml(String source) {
        showHtmlParserResult(parseHtml(source));
    }

    public SpannableStringBuilder parseHtml(String source) {
        String html = source == null ? "" : source;
        for (IAztecPlugin plugin : plugins) {
            html = plugin.beforeHtmlProcessed(html);
        }
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, (opening, tag, output, reader) -> {
            if (opening && "hr".equalsIgnoreCase(tag)) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                output.append('\uFFFC');
                output.setSpan(new AztecHorizontalRuleSpan(this), output.length() - 1, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                output.append('\n');
            }
        });
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (IAztecPlugin plugin : plugins) {
            plugin.afterSpansProcessed(builder);
        }
        return builder;
    }

    public void showHtmlParserResult(SpannableStringBuilder spannableBuilder) {
        setText(spannableBuilder);
    }

    public String toHtml() {
        // android.text.Html knows no divider: the text between dividers is written on its own, each divider as <hr>
        Editable text = getText();
        AztecHorizontalRuleSpan[] rules = text.getSpans(0, text.length(), AztecHorizontalRuleSpan.class);
        java.util.Arrays.sort(rules, (a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (AztecHorizontalRuleSpan rule : rules) {
            out.append(Html.toHtml((Spanned) text.subSequence(from, text.getSpanStart(rule)), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)).append("<hr>");
            from = text.getSpanEnd(rule);
        }
        String html = out.append(Html.toHtml((Spanned) text.subSequence(from, text.length()), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)).toString();
        for (IAztecPlugin plugin : plugins) {
            html = plugin.onHtmlProcessed(html);
        }
        return html;
    }

    public String getHtml(boolean withCursorTag) {
        return toHtml(withCursorTag);
    }

    public List<IAztecPlugin> getPlugins() {
        return plugins;
    }

    public app.proto.MediaUploadTracker getMediaUploadTracker() {
        return mediaUploadTracker;
    }

    /** Puts an image at the cursor, its picture from the image getter, and hands the new span to the callback. */
    public void insertMediaSpan(String source, AztecAttributes attributes, kotlin.jvm.functions.Function1<app.proto.MediaSpan, kotlin.Unit> onInserted) {
        Drawable drawable = imageGetter != null ? imageGetter.getDrawable(source) : null;
        app.proto.MediaSpan span = new app.proto.ImageMediaSpan(getContext(), drawable, attributes, onImageTappedListener, onMediaDeletedListener, this);
        insertSpan(span);
        if (onInserted != null) {
            onInserted.invoke(span);
        }
    }

    /** Puts an audio player at the cursor and returns its span. */
    public org.wordpress.aztec.spans.AztecAudioSpan insertAudio(AztecAttributes attributes) {
        org.wordpress.aztec.spans.AztecAudioSpan span = new org.wordpress.aztec.spans.AztecAudioSpan(getContext(), null,
                android.text.style.DynamicDrawableSpan.ALIGN_BOTTOM, attributes, onAudioTappedListener, onMediaDeletedListener, this);
        insertSpan(span);
        return span;
    }

    private void insertSpan(Object span) {
        Editable editable = getEditableText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        SpannableStringBuilder media = new SpannableStringBuilder("\uFFFC");
        media.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.replace(start, end, media);
    }

    public app.proto.MediaSpan findSpan(AttributePredicate predicate) {
        Editable editable = getEditableText();
        for (app.proto.MediaSpan span : editable.getSpans(0, editable.length(), app.proto.MediaSpan.class)) {
            if (predicate.matches(span.getAttributes())) {
                return span;
            }
        }
        return null;
    }

    /** Gives the matching media these attributes. */
    public void updateElementAttributes(AttributePredicate predicate, AztecAttributes attrs) {
        app.proto.MediaSpan span = findSpan(predicate);
        if (span != null) {
            span.setAttributes(attrs);
        }
    }

    /** Marks the matching media as uploaded. */
    public void finishUpload(AttributePredicate predicate) {
        app.proto.MediaSpan span = findSpan(predicate);
        if (span == null) {
            return;
        }
        span.getAttributes().removeAttribute("progress");
        span.getAttributes().setAttribute("status_upload", org.wordpress.aztec.spans.MediaUploadStatus.UPLOADED.name());
        refreshText();
    }

    /** Draws the drawable over the matching media, at the given gravity. */
    public void setOverlay(AttributePredicate predicate, int index, Drawable overlay, int gravity) {
        app.proto.MediaSpan span = findSpan(predicate);
        if (span != null) {
            span.setOverlay(index, overlay, gravity);
            refreshText();
        }
    }

    /** Lays the matching span out again (its size or state changed). */
    public void refreshSpan(AttributePredicate predicate) {
        app.proto.MediaSpan span = findSpan(predicate);
        if (span == null) {
            return;
        }
        Editable editable = getEditableText();
        int start = editable.getSpanStart(span);
        int end = editable.getSpanEnd(span);
        int flags = editable.getSpanFlags(span);
        editable.removeSpan(span);
        editable.setSpan(span, start, end, flags);
    }

    public void refreshText() {
        requestLayout();
        invalidate();
    }

    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public String toHtml(boolean withCursorTag) {
        // The withCursorTag argument is ignored here. In Aztec, passing true marks the cursor
        // position in the returned HTML.
        return toHtml();
    }

    public void undo() {
        history.undo();
    }

    public void redo() {
        history.redo();
    }

    public History historyState() {
        return history;
    }

    public boolean hasSelectionRange() {
        return getSelectionStart() != getSelectionEnd();
    }

    /** The formats whose spans cover the range (at a cursor: the span it stands in). */
    public List<ITextFormat> getAppliedStyles(int selStart, int selEnd) {
        List<ITextFormat> styles = new ArrayList<>();
        Editable text = getText();
        for (Object span : text.getSpans(selStart, selEnd, Object.class)) {
            if (text.getSpanStart(span) > selStart || text.getSpanEnd(span) < selEnd) {
                continue;
            }
            ITextFormat format = formatOf(span);
            if (format != null && !styles.contains(format)) {
                styles.add(format);
            }
        }
        return styles;
    }

    private static ITextFormat formatOf(Object span) {
        if (span instanceof StyleSpan) {
            int style = ((StyleSpan) span).getStyle();
            return style == Typeface.BOLD ? AztecTextFormat.FORMAT_BOLD : style == Typeface.ITALIC ? AztecTextFormat.FORMAT_ITALIC : null;
        } else if (span instanceof UnderlineSpan) {
            return AztecTextFormat.FORMAT_UNDERLINE;
        } else if (span instanceof StrikethroughSpan) {
            return AztecTextFormat.FORMAT_STRIKETHROUGH;
        } else if (span instanceof TypefaceSpan) {
            return AztecTextFormat.FORMAT_PREFORMAT;
        } else if (span instanceof QuoteSpan) {
            return AztecTextFormat.FORMAT_QUOTE;
        } else if (span instanceof BulletSpan) {
            return AztecTextFormat.FORMAT_UNORDERED_LIST;
        } else if (span instanceof URLSpan) {
            return AztecTextFormat.FORMAT_LINK;
        } else if (span instanceof RelativeSizeSpan) {
            float size = ((RelativeSizeSpan) span).getSizeChange();
            for (int i = 0; i < HEADING_SIZES.length; i++) {
                if (HEADING_SIZES[i] == size) {
                    return AztecTextFormat.values()[AztecTextFormat.FORMAT_HEADING_1.ordinal() + i];
                }
            }
        }
        return null;
    }

    /** The inline formats given to the text typed next at the cursor. */
    public void setSelectedStyles(List<ITextFormat> styles) {
        selectedStyles.clear();
        selectedStyles.addAll(styles);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (selectedStyles == null || lengthAfter <= 0 || !(text instanceof Spannable)) {
            return;
        }
        for (ITextFormat format : selectedStyles) {
            Object span = format == AztecTextFormat.FORMAT_BOLD ? new StyleSpan(Typeface.BOLD)
                    : format == AztecTextFormat.FORMAT_ITALIC ? new StyleSpan(Typeface.ITALIC)
                    : format == AztecTextFormat.FORMAT_UNDERLINE ? new UnderlineSpan()
                    : format == AztecTextFormat.FORMAT_STRIKETHROUGH ? new StrikethroughSpan() : null;
            if (span != null) {
                ((Spannable) text).setSpan(span, start, start + lengthAfter, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Asks for a link address and links the selection to it (or inserts the address at the cursor). */
    public void showLinkDialog() {
        // Only an address is asked for here. Aztec's link dialog also offers the text to show and
        // whether the link opens in a new window.
        final EditText url = new EditText(getContext());
        url.setHint("http://");
        new android.app.AlertDialog.Builder(getContext())
                .setView(url)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String address = url.getText().toString().trim();
                    if (address.isEmpty()) {
                        return;
                    }
                    Editable text = getText();
                    int start = Math.max(0, getSelectionStart());
                    int end = Math.max(start, getSelectionEnd());
                    if (start == end) {
                        text.insert(start, address);
                        end = start + address.length();
                    }
                    text.setSpan(new URLSpan(address), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                })
                .show();
    }

    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        Editable text = getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
        for (ImageSpan span : spans) {
            if (span.getSource() != null) {
                urls.add(span.getSource());
            }
        }
        return urls;
    }

    public void applyStyle(ITextFormat format) {
        Editable text = getText();
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(start, getSelectionEnd());
        if (!(format instanceof AztecTextFormat)) {
            return;
        }
        AztecTextFormat f = (AztecTextFormat) format;
        switch (f) {
            case FORMAT_BOLD:
                toggle(text, start, end, new StyleSpan(Typeface.BOLD), StyleSpan.class, Typeface.BOLD);
                break;
            case FORMAT_ITALIC:
                toggle(text, start, end, new StyleSpan(Typeface.ITALIC), StyleSpan.class, Typeface.ITALIC);
                break;
            case FORMAT_UNDERLINE:
                toggle(text, start, end, new UnderlineSpan(), UnderlineSpan.class, -1);
                break;
            case FORMAT_STRIKETHROUGH:
                toggle(text, start, end, new StrikethroughSpan(), StrikethroughSpan.class, -1);
                break;
            case FORMAT_PREFORMAT:
                toggle(text, start, end, new TypefaceSpan("monospace"), TypefaceSpan.class, -1);
                break;
            case FORMAT_HEADING_1:
            case FORMAT_HEADING_2:
            case FORMAT_HEADING_3:
            case FORMAT_HEADING_4:
            case FORMAT_HEADING_5:
            case FORMAT_HEADING_6:
                setParagraph(text, start, end, new RelativeSizeSpan(HEADING_SIZES[f.ordinal() - AztecTextFormat.FORMAT_HEADING_1.ordinal()]));
                break;
            case FORMAT_QUOTE:
                setParagraph(text, start, end, new QuoteSpan());
                break;
            // Ordered lists get the same bullet span as unordered ones here. Aztec numbers the
            // items of an ordered list.
            case FORMAT_ORDERED_LIST:
            case FORMAT_UNORDERED_LIST:
                setParagraph(text, start, end, new BulletSpan());
                break;
            case FORMAT_PARAGRAPH:
                setParagraph(text, start, end, null);
                break;
            case FORMAT_HORIZONTAL_RULE:
                SpannableStringBuilder rule = new SpannableStringBuilder("\uFFFC\n");
                rule.setSpan(new AztecHorizontalRuleSpan(this), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.replace(start, end, rule);
                break;
            default:
                break;
        }
    }

    private static void toggle(Editable text, int start, int end, Object span, Class<?> type, int style) {
        boolean removed = false;
        for (Object existing : text.getSpans(start, end, type)) {
            if (style >= 0 && ((StyleSpan) existing).getStyle() != style) {
                continue;
            }
            text.removeSpan(existing);
            removed = true;
        }
        if (!removed && end > start) {
            text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    private static void setParagraph(Editable text, int start, int end, Object span) {
        int paraStart = start;
        while (paraStart > 0 && text.charAt(paraStart - 1) != '\n') {
            paraStart--;
        }
        int paraEnd = end;
        while (paraEnd < text.length() && text.charAt(paraEnd) != '\n') {
            paraEnd++;
        }
        for (Class<?> type : new Class<?>[]{RelativeSizeSpan.class, QuoteSpan.class, BulletSpan.class}) {
            for (Object existing : text.getSpans(paraStart, paraEnd, type)) {
                text.removeSpan(existing);
            }
        }
        if (span != null && paraEnd > paraStart) {
            text.setSpan(span, paraStart, paraEnd, Spannable.SPAN_PARAGRAPH);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (onSelectionChangedListener != null) {
            onSelectionChangedListener.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onImeBackListener != null) {
            onImeBackListener.onImeBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getLayout() != null) {
            int offset = offsetAt(event);
            Editable text = getText();
            if (offset >= 0 && offset < text.length()) {
                ImageSpan[] images = text.getSpans(offset, offset + 1, ImageSpan.class);
                if (images.length > 0 && onImageTappedListener != null) {
                    // The listener gets a fresh attribute set that holds only src. In Aztec it
                    // gets the tapped image span's own attributes.
                    AztecAttributes attrs = new AztecAttributes();
                    attrs.setAttribute("src", images[0].getSource() == null ? "" : images[0].getSource());
                    Drawable d = images[0].getDrawable();
                    onImageTappedListener.onImageTapped(attrs, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
                    return true;
                }
                org.wordpress.aztec.spans.AztecAudioSpan[] clips = text.getSpans(offset, offset + 1, org.wordpress.aztec.spans.AztecAudioSpan.class);
                if (clips.length > 0) {
                    // the clip tells its play area from its upload area by where it was drawn: the tap
                    // in the text's layout, in the space of its hit test (offset 5, 60 from the drawing)
                    clips[0].fireOnClickSpan((int) event.getX() - getTotalPaddingLeft() + getScrollX() + 5,
                            (int) event.getY() - getTotalPaddingTop() + getScrollY() + 60);
                    return true;
                }
                URLSpan[] links = text.getSpans(offset, offset + 1, URLSpan.class);
                if (links.length > 0 && onLinkTappedListener != null) {
                    onLinkTappedListener.onLinkTapped(links[0].getURL());
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private int offsetAt(MotionEvent event) {
        Layout layout = getLayout();
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        return layout.getOffsetForHorizontal(line, x);
    }

    /** True when the editor holds no text. */
    public boolean isEmpty() {
        return getText().length() == 0;
    }
}
