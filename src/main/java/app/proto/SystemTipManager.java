package app.proto;

import android.app.Activity;
import android.content.Context;

/**
 * Shows a system tip (a pop-up notification) that opens the given screen when tapped; looked up
 * through ServiceLocator2 (DownloadMonitorService: download finished or failed).
 */
public interface SystemTipManager {

    void show(Context context, Class<? extends Activity> target, int id, String title, String content, boolean success);
}
