/*
 * Handles @-mentions in a message EditText. It notices a typed @ and calls the listener to pick a
 * user, inserts the chosen user as an "@name " block wrapped in an HJAtSpan, removes a whole
 * mention on one backspace, and flattens the text into a RichText of text and @ elements. Mentions
 * exist only as spans in the Editable, so every lookup queries spans by position rather than
 * parsing text. onKey deletes mentions, and onSpanTextChanged strips a span when an edit lands
 * inside it. The suppressChange flag lets the deletion in onKey skip that check once. atState
 * records whether the last buildRichText found mentions.
 */
package app.proto;

import android.support.annotation.Keep;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.quavivik.ralnotor.business.message.vo.AtElement;
import com.quavivik.ralnotor.business.message.vo.HJAtSpan;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.message.vo.TextElement;
import com.quavivik.ralnotor.widget.SendMsgViewV2;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于处理@逻辑的处理类
 */
@Keep
public class AtProcessor implements View.OnKeyListener {

    private static final String TAG = "AtProcessor";

    /**
     * Below this caret position the image-span test is skipped, and only the preceding character
     * decides.
     */
    private static final int ID_CHECK_MIN_LENGTH = 6;

    public static final String AT_SYMBOL = "@";
    public static final String SPACE = " ";
    /**
     * Matches exactly one ASCII letter or digit. It is applied to the character before an @, so
     * typing @ directly after "abc" does not open the picker.
     */
    private static final String ALNUM_PATTERN = "^[A-Za-z0-9]+$";

    private EditText editText;

    // 为 true 时跳过下一次 onSpanTextChanged 的检查
    private boolean suppressChange;

    private int atCursor;

    /**
     * 删除@标签时记录的标签起始索引
     */
    private int pendingDeleteStart;

    private SendMsgViewV2.OnAtListener atListener;

    /**
     * Set to 1 when the last buildRichText found no mention and to 12 when it found at least one;
     * starts at 1.
     */
    private int atState = 1;

    public AtProcessor(EditText editText) {
        this.editText = editText;
        // Registers this object as the key listener, replacing any earlier one on the EditText, so
        // that backspace reaches onKey.
        this.editText.setOnKeyListener(this);
    }

    public int getAtState() {
        return atState;
    }

    public void setAtListener(SendMsgViewV2.OnAtListener onAtListener) {
        this.atListener = onAtListener;
    }

    /**
     * The check is skipped when the edit position equals the text length, that is, at the very
     * end. suppressChange is cleared on every call, so one suppression covers exactly one call.
     */
    public void onSpanTextChanged(CharSequence charSequence, int offset, int count) {
        if (!suppressChange && charSequence != null && charSequence.length() != offset) {
            checkAtSpanEdit(charSequence, offset, count);
        }
        suppressChange = false;
    }

    /**
     * @ 输入检测
     */
    public void onAtTyped(CharSequence charSequence, int offset, int count) {
        // Only single-character insertions count. A pasted "@bob" or a deletion (count 0) never
        // opens the picker.
        if (count != 1) {
            return;
        }
        if (suppressChange) {
            return;
        }
        if (atListener == null) {
            return;
        }
        // onAuthority gates the picker. When it returns false, the @ stays as plain text.
        if (!atListener.onAuthority()) {
            return;
        }
        if (charSequence == null) {
            return;
        }

        String text = charSequence.toString();
        // The inserted text is text[offset, offset + count) and must be exactly "@".
        if (!AT_SYMBOL.equals(text.substring(offset, count + offset))) {
            return;
        }

        // @前一个字符为字母或数字时不触发
        if (isAtAllowedAt(charSequence, offset)) {
            return;
        }
        if(atListener!=null)
            atListener.onAt();
    }

    private boolean ensureEditText() {
        if (editText == null || editText.getText() == null) {
            Logger.e(TAG, "mEditText must be initialize");
            return false;
        }
        return true;
    }

    /**
     * 解析@用户的显示名称
     */
    private String formatAtName(AtElement at) {
        // The visible name is resolved by NameFormatter from the user id, user name, nick name, an
        // empty string and getgNickName. It ends up between the @ and the trailing space.
        return NameFormatter.resolveUserName(at.getUserId(), at.getUserName(), at.getNickName(), "", at.getgNickName());
    }

    /**
     * Type 1 replaces the single character before the cursor, normally the @ just typed. Type 2
     * inserts a complete mention at the cursor. Any other type does nothing.
     */
    public void insertAt(AtElement at, int type) {
        if (type == 1) {
            replaceAtBeforeCursor(at);
        } else if (type == 2) {
            insertAtCursor(at);
        }
    }

    private void replaceAtBeforeCursor(AtElement at) {
        if (!ensureEditText()) return;

        // The trailing space is part of the span. handleBackspaceOnAt relies on it to recognise a
        // complete mention.
        String atText = AT_SYMBOL + formatAtName(at) + SPACE;

        int atPos = editText.getSelectionStart();
        // With the cursor at 0 there is no preceding character to replace.
        if (atPos < 1) {
            Logger.e(TAG, "mEditText.getSelectionStart() is wrong");
            return;
        }
        SpannableString atSpan = new SpannableString(atText);
        // 添加@样式
        atSpan.setSpan(new HJAtSpan(at, atText, Color.BLACK), 0, atText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example, with the cursor at 6 after "hello@", index 5 is replaced by "@Ann ".
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later typing at either edge outside the mention.
        editText.getText().replace(atPos - 1, atPos, atSpan);
    }

    private void insertAtCursor(AtElement at) {
        if (!ensureEditText()) return;

        int cursorPos = editText.getSelectionStart();
        String atText = AT_SYMBOL + formatAtName(at) + SPACE;

        SpannableString atSpan = new SpannableString(atText);
        atSpan.setSpan(new HJAtSpan(at, atText, Color.BLACK), 0, atText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A zero-length replace inserts at cursorPos without removing anything, so nothing already
        // typed is lost.
        editText.getText().replace(cursorPos, cursorPos, atSpan);
    }

    private boolean isAlphanumericAt(CharSequence text, int atPos) {
        // Reads only the character at atPos - 1, so callers must pass atPos of at least 1. The
        // pattern is compiled again on each call.
        Matcher m = Pattern.compile(ALNUM_PATTERN).matcher(text.subSequence(atPos - 1, atPos));
        return m.matches();
    }

    /**
     * Null text or position 0 returns false, so an @ at the start always triggers. From position 6
     * on, an ImageSpan ending exactly at the @ also returns false. Otherwise the preceding
     * character decides, for example "ab1@" at position 3 returns true.
     */
    private boolean isAtAllowedAt(CharSequence text, int atPos) {
        if (text == null || atPos < 1) {
            return false;
        }

        if (atPos < ID_CHECK_MIN_LENGTH) {
            return isAlphanumericAt(text, atPos);
        }

        if (endsWithImageSpan(atPos)) {
            return false;
        } else {
            return isAlphanumericAt(text, atPos);
        }
    }

    private boolean endsWithImageSpan(int atPos) {
        if (!ensureEditText()) return false;

        Editable editable = editText.getText();
        // getSpans returns the image spans overlapping [0, atPos). Only the last entry in that
        // array is compared, and its end must equal atPos exactly.
        ImageSpan[] spans = editable.getSpans(0, atPos, ImageSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        int spansEnd = editable.getSpanEnd(spans[spans.length - 1]);
        return spansEnd == atPos;
    }

    /**
     * 获取指定范围内的@标签
     */
    private HJAtSpan[] getAtSpans(int start, int end) {
        // Returns null when the EditText or its text is missing, so callers test for null before
        // use.
        if (!ensureEditText()) return null;

        return editText.getText().getSpans(start, end, HJAtSpan.class);
    }

    /**
     * 获取当前所有已经确定的@
     */
    private HJAtSpan[] getAllAtSpans() {
        if (!ensureEditText()) return null;

        return getAtSpans(0, editText.getText().length());
    }

    /**
     * Takes the last HJAtSpan reported for [0, selection) and removes it only when selection lies
     * strictly inside it, for example span 4..10 and selection 7. The characters remain, but
     * buildRichText then emits them as plain text.
     */
    private void removeAtSpanIfInside(int selection) {
        if (!ensureEditText()) return;

        Editable textEdited = editText.getText();
        HJAtSpan[] spans = getAtSpans(0, selection);
        if (spans == null || spans.length == 0) {
            return;
        }
        int spanStart = textEdited.getSpanStart(spans[spans.length - 1]);
        int spanEnd = textEdited.getSpanEnd(spans[spans.length - 1]);
        if (selection > spanStart && selection < spanEnd) {
            //当前选择位置在@ START END 中间
            editText.getText().removeSpan(spans[spans.length - 1]);
        }
    }

    /**
     * Removes the first span whose end equals the caret and saves that span's start in
     * pendingDeleteStart for onKey. It returns false when no span ends exactly at the caret.
     */
    private boolean removeAtSpanEndingAt(int selectionStart) {
        if (!ensureEditText()) return false;

        Editable editable = editText.getText();
        HJAtSpan spans[] = getAtSpans(0, selectionStart);
        if (spans == null || spans.length == 0) {
            return false;
        } else {
            for (HJAtSpan span : spans) {
                int spanEnd = editable.getSpanEnd(span);
                if (selectionStart == spanEnd) {
                    // 选择的是@标签
                    pendingDeleteStart = editable.getSpanStart(span);
                    editText.getText().removeSpan(span);
                    return true;
                }
            }
            return false;
        }
    }

    private void checkAtSpanEdit(CharSequence charSequence, int offset, int count) {
        if (TextUtils.isEmpty(charSequence)) return;

        String temp = charSequence.toString();
        // Texts shorter than 2 and edits at or past the end are skipped. The test then needs an @
        // somewhere left of offset and a space somewhere right of it before looking at spans.
        if (temp.length() >= 2 && offset < temp.length()) {
            String tt = temp.substring(0, offset);
            String ts = temp.substring(offset);
            if (tt.contains(AT_SYMBOL) && ts.contains(SPACE)) {
                // 左边有@、右边有空格时，检查当前位置是否落在@标签内
                removeAtSpanIfInside(offset);
            }
        }
    }

    /**
     * 进行 @X 标签删除
     */
    private boolean handleBackspaceOnAt() {
        if (!ensureEditText()) return false;

        // The caret must be at least 2, the character just before it must be a space, and an @
        // must appear earlier, as in "hi @Ann |". The result reports whether a span ending at the
        // caret was removed.
        int selection = editText.getSelectionStart();
        String temp = editText.getText().toString();
        if (TextUtils.isEmpty(temp) || selection < 2) {
            return false;
        }

        String tt = temp.substring(0, selection);
        String sl = temp.substring(selection - 1, selection);
        if (tt.contains(AT_SYMBOL) && SPACE.equals(sl)) {
            // 不能把@aa这样的方式当做标签，只有以空格结束的才算是标签
            return removeAtSpanEndingAt(selection);
        }
        return false;
    }

    public RichText buildRichText() {
        if (!ensureEditText()) return null;

        RichText richText = new RichText();
        final Editable e = editText.getText();
        String text = e.toString();
        HJAtSpan[] spans = getAllAtSpans();
        if (spans == null || spans.length == 0) {
            richText.addElement(new TextElement(text));
            atState = 1;
        } else {
            // Sorting by span start makes the walk below run left to right, since the order
            // returned by getSpans is not relied on.
            Arrays.sort(spans, new Comparator<HJAtSpan>() {
                @Override
                public int compare(HJAtSpan a, HJAtSpan b) {
                    return e.getSpanStart(a) - e.getSpanStart(b);
                }
            });
            int offset = 0;
            for (HJAtSpan span : spans) {
                // The offset advances by the length of the span's stored content, not its current
                // range. For example, "hi @Ann ok" with a span at 3 and content "@Ann " yields "hi
                // ", the AtElement, then "ok".
                int atSize = span.getContent().length();
                int index = e.getSpanStart(span);
                // A span no longer attached to the text reports -1 and is skipped.
                if (index != -1) {
                    if (index > offset) {
                        richText.addElement(new TextElement(text.substring(offset, index)));
                        offset = index;
                    }
                    richText.addElement(span.getAtElement());
                    offset += atSize;
                }
            }
            if (offset < text.length()) {
                String endTx = text.substring(offset, text.length());
                richText.addElement(new TextElement(endTx));
            }
            // 如果有@内容
            atState = 12;
        }
        // The recorded deletion start is reset after every build.
        pendingDeleteStart = 0;
        return richText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of DEL is handled. The matching key-up falls through and returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (handleBackspaceOnAt()) {
                int currentPos = editText.getSelectionStart();
                if (pendingDeleteStart < currentPos) {
                    // 避免本次替换触发 onSpanTextChanged 的检查
                    suppressChange = true;
                    // Deletes from the mention's start to the caret in one replace, for example
                    // start 3 and caret 8 removes "@Ann ". Returning true consumes the key, so the
                    // default one-character delete does not also run.
                    editText.getText().replace(pendingDeleteStart, currentPos, "");
                    return true;
                }
            }
        }
        return false;
    }
}
