/*
 * Looks up resource ids by name at run time through Resources.getIdentifier, using the context's
 * own package. Typed wrappers cover raw, layout, id, drawable, menu and array resources. Further
 * helpers then load a string array or find a view in an Activity by that id. getIdentifier2 is the
 * single point of lookup behind all of them.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 根据资源名称动态获取资源id
 *
 */
public class ResourceUtil {
	/**
	 * Lazily created singleton. Every other member is static, so the instance holds no state of
	 * its own.
	 */
	private static ResourceUtil instance;
	private static String TAG = "ResourceUtil";

	public static ResourceUtil getInstance() {
		if (instance == null) {
			instance = new ResourceUtil();
		}
		return instance;
	}

	/**
	 * 获取raw文件的resid
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getRawId(Context context, String name) {
		return getIdentifier2(context, name, "raw");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier2(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getIdentifier2(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier2(context, name, "drawable");

	}

	public static int getMenuId(Context context, String name) {
		return getIdentifier2(context, name, "menu");
	}

	public static int getArrayId(Context context, String name) {
		return getIdentifier2(context, name, "array");
	}

	public static String[] getStringArray2(Context context, String name) {
		int id = getArrayId(context, name);
		// An unknown name gives id 0, which getStringArray rejects with
		// Resources.NotFoundException.
		return context.getResources().getStringArray(id);
	}

	public static Button findButton(Activity act, String name) {
		// Throws ClassCastException if the named view is not a Button.
		return (Button) findView(act, name);

	}

	public static TextView findTextView(Activity act, String name) {
		return (TextView) findView(act, name);
	}

	public static View findView(Activity act, String name) {
		int id = getIdentifier2(act, name, "id");
		return act.findViewById(id);

	}

	/**
	 * Returns 0 when no resource of that name and type exists, or when the lookup throws. Callers
	 * must treat 0 as not found.
	 */
	public static int getIdentifier2(Context context, String name, String type) {
		int id = 0;
		try {
			Logger.d(TAG, "packageName:" + context.getPackageName());
			id = context.getResources().getIdentifier(name, type, context.getPackageName());
		} catch (Exception e) {
			Logger.d(TAG, "get res id error");
			e.printStackTrace();
		}
		return id;
	}
}
