/*
 * Shows a short toast for a promote server error code, using the looked-up message when it is
 * non-empty and a generic network-error string otherwise.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.distribution.R;

public class PromoteUtils {
	
	public static final String PROMOTE_TYPE = "promote";
	
	public static void showPromote(Context context, Integer errorCode){
		String errorMsg = ErrorMessages.getServerErrorMessage(context, PROMOTE_TYPE, errorCode);
		if(!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showShort(context, errorMsg);
		} else {
			ToastUtils.showShortRes(context, R.string.promote_network_error_toast);
		}
	}
	
	/**
	 * Same flow, but the extra param is passed to ErrorMessages.getServerErrorMessageOrDefault for
	 * the lookup.
	 */
	public static void showPromoteWithParam(Context context, Integer errorCode, String param){
		String errorMsg = ErrorMessages.getServerErrorMessageOrDefault(context, PROMOTE_TYPE, errorCode, param);
		if(!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showShort(context, errorMsg);
		} else {
			ToastUtils.showShortRes(context, R.string.promote_network_error_toast);
		}
	}
}
