package app.proto;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store and reports the newest code matching a pattern within a time window.
 */
@Deprecated
public class SmsCodeReader {
    /**
     * The default start 5 and end 11 fit this pattern: the match is a 5-char prefix then 6 digits,
     * so substring(5, 11) yields the digits.
     */
    public static String CODE_PATTERN = "【示例站】[0-9]{6}";
    private static int DEFAULT_END_INDEX = 11;
    /**
     * 600000 ms is ten minutes; only messages newer than now minus the window are scanned.
     */
    private static final long DEFAULT_WINDOW_MS = 600000;
    private static int DEFAULT_START_INDEX = 5;
    private static Uri SMS_URI = Uri.parse("content://sms/");
    private String codePattern = CODE_PATTERN;
    private Context context;
    private int endIndex = DEFAULT_END_INDEX;
    private Handler handler = new Handler();
    private CodeListener listener;
    private ContentObserver smsObserver = new ContentObserver(this.handler) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            SmsCodeReader.this.readLatestCode();
        }
    };
    private int startIndex = DEFAULT_START_INDEX;
    private long windowMs = 600000;

    public interface CodeListener {
        void onCodeReceived(String str);
    }

    public SmsCodeReader(Context context, CodeListener listener, String codePattern, long windowMs, int startIndx, int endIndex) {
        this.context = context;
        this.listener = listener;
        this.codePattern = codePattern;
        this.windowMs = windowMs;
        this.startIndex = startIndx;
        this.endIndex = endIndex;
    }

    public SmsCodeReader(Context context, CodeListener listener) {
        this(context, listener, CODE_PATTERN, 600000, DEFAULT_START_INDEX, DEFAULT_END_INDEX);
    }

    /**
     * Each change under the SMS URI triggers readLatestCode on the handler's thread; call close to
     * stop.
     */
    public void registerObserver() {
        this.context.getContentResolver().registerContentObserver(SMS_URI, true, this.smsObserver);
    }

    public void close() {
        this.context.getContentResolver().unregisterContentObserver(this.smsObserver);
    }

    public void readLatestCode() {
        // Rows are ordered newest first, so the first match found is the latest message.
        Cursor cur = this.context.getContentResolver().query(SMS_URI, new String[]{"body"}, " date >  " + (System.currentTimeMillis() - this.windowMs), null, "date desc");
        if (cur == null) {
            return;
        }
        String code = "";
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            String body = cur.getString(0);
            Pattern pattern = Pattern.compile(this.codePattern);
            if (!TextUtils.isEmpty(body)) {
                Matcher matcher = pattern.matcher(body);
                if (matcher.find()) {
                    String matched = matcher.group();
                    // Skipped when the indices fall outside the match, so substring cannot throw
                    // here.
                    if (!(TextUtils.isEmpty(matched) || this.startIndex < 0 || this.endIndex > matched.length())) {
                        code = matched.substring(this.startIndex, this.endIndex);
                        if (this.listener != null) {
                            this.listener.onCodeReceived(code);
                        }
                        // Only the first valid code is reported.
                        break;
                    }
                }
            }
            cur.moveToNext();
        }
        // When nothing matched, the listener still gets an empty string, so an empty code means no
        // code found.
        if (TextUtils.isEmpty(code) && this.listener != null) {
            this.listener.onCodeReceived(code);
        }
        cur.close();
    }
}
