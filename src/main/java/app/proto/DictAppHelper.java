/*
 * Static helpers around the separate dictionary app and the shared menu UI. They check whether
 * that app is installed, launch its quick search or word-detail screen by intent, and pick a
 * download link from the host package name. They also map language codes to and from the language
 * radio buttons, store int preferences and show a two-button dialog. LANG_UNKNOWN has the same
 * value as the placeholder in SuperMenuConfig.language.
 */
package app.proto;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RadioGroup;

import com.quavivik.supermenu.R;

/**
 * 词典帮助类，涵盖两个方面
 * 1. 这里维护了除悬浮词典以外的其他接口，比如方法更改ui，调用接口等
 * 2. 维护了上面1中的一些值内容
 */

public class DictAppHelper {

    /* 内部应用包名*/
    public static final String DICT_PACKAGE = "com.quavivik.dict";
    public static final String RALNOTOR_PACKAGE = "com.quavivik.ralnotor";
    public static final String HJCLASS_PACKAGE = "com.quavivik.hjclass";
    public static final String WORDGAMES_PACKAGE = "com.hjwordgames";
    public static final String NORMANDY_PACKAGE = "com.quavivik.normandy";

    /* 单词语言类型*/
    public static final String LANG_UNKNOWN = "unknow";
    public static final String LANG_CN = "cn";
    public static final String LANG_EN = "en";
    public static final String LANG_JP = "jp";
    public static final String LANG_FR = "fr";
    public static final String LANG_DE = "de";
    public static final String LANG_KR = "kr";
    public static final String LANG_ES = "es";

    /**
     * A NameNotFoundException leaves packageInfo null, so a missing package yields false after its
     * stack trace is printed.
     */
    public static boolean isDictInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo("com.quavivik.dict", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static void saveIntPref(Context context, String prefs, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefs, Context.MODE_PRIVATE)
                .edit();
        editor.putInt(key, value);
        // apply() writes to disk asynchronously, while the in-memory value is visible to
        // loadIntPref at once.
        editor.apply();
    }

    public static int loadIntPref(Context context, String prefs, String key) {
        // -1 comes back when the key was never saved, so a stored -1 cannot be told apart from a
        // missing key.
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static void launchQuickSearch(Context context) {
        Intent launchIntent = new Intent("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        // An explicit component is started, so startActivity throws ActivityNotFoundException when
        // that activity is absent; isDictInstalled can be checked first.
        ComponentName localComponentName = new ComponentName("com.quavivik.dict", "com.quavivik.dict" +
                ".ui.activity.QuickWordSearchActivity");
        launchIntent.setComponent(localComponentName);
        context.startActivity(launchIntent);
    }

    public static void openWordDetail(Context context, String word, String lang) {
        Intent localIntent = new Intent("android.intent.action.VIEW");
        // NEW_TASK lets a non-Activity context start the screen.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Newlines in the word become spaces and the ends are trimmed before URI encoding; e.g.
        // "take\noff " becomes take%20off.
        localIntent.setData(Uri.parse(String.format("wordapp://dictionary.example/word_detail?word=%s&type=%s", Uri.encode(word
                .replace('\n', ' ').trim()), Uri.encode(lang))));
        context.startActivity(localIntent);
    }

    public static void openDownloadPage(Context context) {
        Uri ralnotorUri = Uri.parse(getDownloadUrl(context));
        Intent urlIntent = new Intent("android.intent.action.VIEW", ralnotorUri);
        context.startActivity(urlIntent);
    }

    public static int getScreenWidth(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    public static void showDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener... listeners) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.sword_AlertDialogStyle).setMessage(message);

        // A single listener is padded to two, so it goes to the positive button and the negative
        // button gets none; with two or more listeners only the first two are used.
        if (listeners != null && listeners.length == 1) {
            listeners = new DialogInterface.OnClickListener[]{listeners[0], null};
        }

        // With null or no listeners, both buttons get no listener.
        if (listeners == null || listeners.length == 0) {
            listeners = new DialogInterface.OnClickListener[2];
        }

        if (!TextUtils.isEmpty(positiveText)) {
            alertBuilder.setPositiveButton(positiveText, listeners[0]);
        }
        // The cancel button is always added, while the positive button needs a non-empty
        // positiveText.
        alertBuilder.setNegativeButton("取消", listeners[1]);

        if (!TextUtils.isEmpty(title)) {
            alertBuilder.setTitle(title);
        }
        alertBuilder.show();
    }

    public static String getCheckedLang(RadioGroup group) {
        // A null group defaults to English, and so does any id that langFromRadioId does not
        // match, including -1 when no button is checked.
        if (group == null) {
            return LANG_EN;
        }
        return langFromRadioId(group.getCheckedRadioButtonId());
    }

    public static String langFromRadioId(int radioButtonId) {
        return radioButtonId == R.id.sword_tv_lang_jp ? LANG_JP :
                radioButtonId == R.id.sword_tv_lang_fr ? LANG_FR :
                        radioButtonId == R.id.sword_tv_lang_de ? LANG_DE :
                                radioButtonId == R.id.sword_tv_lang_es ? LANG_ES :
                                        LANG_EN;
    }

    public static int radioIdFromLang(String lang) {
        int radioButtonId = R.id.sword_tv_lang_en;
        // A null lang throws NullPointerException from the String switch; codes without a case,
        // such as cn or kr, select the English button.
        switch (lang) {
            case LANG_JP:
                radioButtonId = R.id.sword_tv_lang_jp;
                break;
            case LANG_FR:
                radioButtonId = R.id.sword_tv_lang_fr;
                break;
            case LANG_DE:
                radioButtonId = R.id.sword_tv_lang_de;
                break;
            case LANG_ES:
                radioButtonId = R.id.sword_tv_lang_es;
                break;
        }
        return radioButtonId;
    }

    public static String getDownloadUrl(Context context) {
        // The host app's package name picks one of four alternative links; any other package gets
        // the default.
        String downloadUrl = "https://files.example/android/dict2_transcommon.apk";
        String pkg = context.getPackageName();
        if (WORDGAMES_PACKAGE.equals(pkg)) {
            downloadUrl = "https://files.example/android/dict2_transcichang.apk";
        } else if (RALNOTOR_PACKAGE.equals(pkg)) {
            downloadUrl = "https://files.example/android/dict2_transcctalk.apk";
        } else if (HJCLASS_PACKAGE.equals(pkg)) {
            downloadUrl = "https://files.example/android/dict2_transclass.apk";
        } else if (NORMANDY_PACKAGE.equals(pkg)) {
            downloadUrl = "https://files.example/android/dict2_transnormandy.apk";
        }
        return downloadUrl;
    }

}
