package app.proto;

import android.text.TextUtils;

/**
 * Hands text that is one of the app's own links (as its QR codes hold) to the scheme handlers:
 * the search box treats such a keyword as a scan result instead of searching for it.
 */
public class ScanProxy {

    private static final ScanProxy INSTANCE = new ScanProxy();

    public static ScanProxy getInstance() {
        return INSTANCE;
    }

    /** The app link in the text, or null when the text is no app link. */
    public String parseScanResult(String text) {
        String link = text == null ? null : text.trim();
        if (TextUtils.isEmpty(link) || !link.startsWith(SchemeManager.getSchemePrefix())) {
            return null;
        }
        return link;
    }

    public void handleScanResult(String link, String source) {
        Logger4.d("ScanProxy", "open " + link + " from " + source);
        SchemeManager.getInstance().open(AppConfig5.getInstance().getContext(), link);
    }
}
