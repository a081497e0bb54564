/*
 * Opens the account web page named by REGISTER_HTML_INDEX_NAME through the inherited
 * loadAccountWebBrowser. Each start variant first changes the account manager's temporary option
 * and only then loads the page.
 */
package com.quavivik.account.app.register;

import android.content.Context;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountOption;
import com.quavivik.account.app.LoginActivity;

/**
 * 注册activity
 * 
 * @Deprecated
 */
@Deprecated
public class RegisterActivity extends LoginActivity {
	public static final String REGISTER_HTML_INDEX_NAME = "register";

	@Deprecated
	public static void start(Context context) {
		// Clearing comes before the load, so an option set by an earlier start call is not left in
		// place for this launch.
		AccountManager.instance().clearTemporaryOption();
		loadAccountWebBrowser(context, REGISTER_HTML_INDEX_NAME);
	}

	public static void start(Context context, AccountOption option) {
		AccountManager.instance().setTemporaryOption(option);
		loadAccountWebBrowser(context, REGISTER_HTML_INDEX_NAME);
	}
}
