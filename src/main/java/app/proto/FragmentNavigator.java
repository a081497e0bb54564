/*
 * Declares what a navigation host must provide. It creates fragments by id and tag, with an
 * optional cache flag, and creates evaluation fragments set up from a LimitedEvaluateUIConfig. It
 * shows fragments and dialogs inside a FragmentActivity under a request code, and routes results
 * for an id and tag to a ResultCallback6. It also returns a LongPair of ids for a Context and
 * clears one user's data.
 */
package app.proto;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quavivik.ralnotor.method.model.LimitedEvaluateUIConfig;

/**
 * Fragment管理容器
 */
public interface FragmentNavigator {
    /**
     * 创建Fragment
     */
    Fragment createFragment(int id, String tag, boolean isCache);

    Fragment createEvaluateFragment(int type, long classId, int evaluateFrom, String courseName, String tag, LimitedEvaluateUIConfig config);

    void showFragment(FragmentActivity activity, int resId, String tag, int requestCode);

    DialogFragment showDialog(FragmentActivity activity, int resId, String tag, Object initData, int requestCode);

    void handleCallback(int id, String tag, ResultCallback6 cb6);

    LongPair getIdPair(Context context);

    void clearUserData(Context context, long userId);

}
