/*
 * Opens the account login pages in an in-app web browser, using the standard or the X5 browser SDK
 * according to the account option. The start variants either clear or set a temporary
 * AccountOption on AccountManager and then call loadAccountWebBrowser. That method asks
 * DoraemonSDK to load the offline hybrid package. Once the package is prepared, it builds browser
 * options from the account settings and opens a URL or a local path. Without a package config it
 * opens a fixed online login page and registers the package; otherwise it picks an entry page from
 * the config, online when the resource must be online or has no local main page, and local
 * otherwise.
 */
package com.quavivik.account.app;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountOption;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.html5.AccountWebBrowserLifeCycleCallback;
import com.quavivik.account.html5.LoginJSEvent;
import com.quavivik.account.html5.X5AccountWebBrowserLifeCycleCallback;
import com.quavivik.account.html5.X5LoginJSEvent;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitHybridAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitHybridPackageConfig;
import com.quavivik.doraemon.model.HJKitResource;

import java.util.Map;

import app.proto.Logger;

/**
 * Holds only static entry points; the class extends nothing and is never instantiated here.
 */
@Deprecated
public class LoginActivity
{
    @Deprecated
    public static void start(Context context)
    {
        // Clear any temporary option left over from an earlier start
        AccountManager.instance().clearTemporaryOption();
        loadAccountWebBrowser(context);
    }

    /**
     * Passes an empty page name; see loadAccountWebBrowser for how a name without a matching entry
     * falls back to the main page.
     */
    protected static void loadAccountWebBrowser(Context context)
    {
        loadAccountWebBrowser(context, "");
    }


    /**
     * specialPageName selects an entry from the package config. Display settings are read from the
     * global account option before the asynchronous load starts, and the callback builds both
     * browser option sets, although only the set for the enabled SDK is passed on.
     */
    public static void loadAccountWebBrowser(final Context context,final String specialPageName)
    {
        AccountOption accountOption = HJAccountSDK.getInstance().getAccountOption();
        final boolean isSupportScreen = accountOption.isSupportFullScreen();

        final boolean isNavigationBarDarkMode = accountOption.isSetNavigationBarDarkMode();

        final boolean isStatusBarDarkMode = accountOption.isSetStatusBarDarkMode();

        final int defaultStatusBarColor = accountOption.getStatusBarColor();

        final int defaultNavigationBarColor = accountOption.getNavigationBarColor();

        //isX5Enable
        final boolean isX5Enable = accountOption.isX5Enable();

        // Requests the offline package by its configured name as a HYBRID resource, which is why
        // the callback can cast the model to the hybrid type.
        HJKitResource resource = new HJKitResource(AccountManager.instance().getOfflinePackageName(),HJKitResourceType.HYBRID);
        DoraemonSDK.getInstance().loadResource(context, resource, new DoraemonSDK.LoadResourceCallback() {
            @Override
            public void onPreparedFinished(BaseAssembledResourceModel baseAssembledResourceModel)
            {
                AccountWebBrowserLifeCycleCallback basicLifeCycleCallback = new AccountWebBrowserLifeCycleCallback();
                // Both builders start from their SDK's current options and override them: no
                // title, action bar, back pass-through or share menu, account login skipped, and
                // the account's full-screen flag, bar colors and dark modes applied.
                WebBrowserOptions webBrowserOptions = new WebBrowserOptions.WebBrowserOptionsBuilder(HJWebBrowserSDK.getInstance().getWebBrowserOptions())
                        .setWebBrowserTitle("")
                        .setWebBrowserLifeCycleCallback(basicLifeCycleCallback)
                        .setIsPassBack(false)
                        .setIsShareDefaultMenu(false)
                        .setIsShowActionBar(false)
                        .setIsSupportFullScreen(isSupportScreen)
                        .setIsSkipAccountLogin(true)
                        .setNavigationBarColor(defaultNavigationBarColor)
                        .setNavigationBarDarkMode(isNavigationBarDarkMode)
                        .setStatusBarColor(defaultStatusBarColor)
                        .setStatusBarDarkMode(isStatusBarDarkMode)
                        .build();
                X5AccountWebBrowserLifeCycleCallback x5BasicLifeCycleCallback = new X5AccountWebBrowserLifeCycleCallback();
                X5WebBrowserOptions x5WebBrowserOptions = new X5WebBrowserOptions.X5WebBrowserOptionsBuilder(X5HJWebBrowserSDK.getInstance().getWebBrowserOptions())
                        .setWebBrowserTitle("")
                        .setWebBrowserLifeCycleCallback(x5BasicLifeCycleCallback)
                        .setIsPassBack(false)
                        .setIsShareDefaultMenu(false)
                        .setIsShowActionBar(false)
                        .setIsSupportFullScreen(isSupportScreen)
                        .setIsSkipAccountLogin(true)
                        .setNavigationBarColor(defaultNavigationBarColor)
                        .setNavigationBarDarkMode(isNavigationBarDarkMode)
                        .setStatusBarColor(defaultStatusBarColor)
                        .setStatusBarDarkMode(isStatusBarDarkMode)
                        .build();
                String path = null;
                HJKitHybridAssembledResourceModel hjKitHybridAssembledResourceModel = (HJKitHybridAssembledResourceModel)baseAssembledResourceModel;
                HJKitHybridPackageConfig hybridPackageConfig = hjKitHybridAssembledResourceModel.getHJKitHybridPackageConfig();
                // The context is checked only after the options are built; a null context ends the
                // callback without opening anything.
                if(context == null)
                {
                    return;
                }


                // No package config: open the fixed online login page in the enabled SDK, then
                // register the package with DoraemonSDK.
                if(hybridPackageConfig == null)
                {
                    if(!isX5Enable)
                    {
                        HJWebBrowserSDK.getInstance().start(context, "https://res.static-pages.example/co/pass/0.4.5-4app/login.html", new LoginJSEvent(),webBrowserOptions);

                    }
                    else
                    {
                        X5HJWebBrowserSDK.getInstance().start(context, "https://res.static-pages.example/co/pass/0.4.5-4app/login.html", new X5LoginJSEvent(),x5WebBrowserOptions);
                    }
                    DoraemonSDK.getInstance().registerResource(context,new HJKitResource(AccountManager.instance().getOfflinePackageName(), HJKitResourceType.HYBRID));
                    return;
                }



                {
                    Map<String, String> entriesMap = hybridPackageConfig.getEntries();
                    //if get null, then go to the main page
                    String hybridFilePath = entriesMap.get(specialPageName);
                    //mustOnline, then go to the online main path
                    if (hjKitHybridAssembledResourceModel.isMustOnline() || TextUtils.isEmpty(hjKitHybridAssembledResourceModel.getMainPagePath()))
                    {
                        // Closes the current browser window before opening an online page; the
                        // local branch below does not.
                        WebBrowserManager.getInstance().closeWindow();

                        // For example, an entry value of login.html gives the base online URL
                        // followed by login.html; with no matching entry, the main online URL is
                        // used as a whole.
                        if (TextUtils.isEmpty(hybridFilePath))
                        {
                            path = hjKitHybridAssembledResourceModel.getMainOnlineUrl();
                        }
                        else {
                            path = hjKitHybridAssembledResourceModel.getBaseOnlineUrl() + hybridFilePath;
                        }
                        if (!isX5Enable) {
                            HJWebBrowserSDK.getInstance().start(context, path, new LoginJSEvent(), webBrowserOptions);
                        } else {
                            X5HJWebBrowserSDK.getInstance().start(context, path, new X5LoginJSEvent(), x5WebBrowserOptions);
                        }
                    }
                    else {
                        // Same choice as the online branch, but built from the local package: the
                        // main page path, or the base local path plus the entry value.
                        if (TextUtils.isEmpty(hybridFilePath)) {
                            path = hjKitHybridAssembledResourceModel.getMainPagePath();
                        }else
                        {
                            path = hjKitHybridAssembledResourceModel.getBaseLocalPath() + hybridFilePath;
                        }
                        if (!isX5Enable) {
                            HJWebBrowserSDK.getInstance().start(context, path, new LoginJSEvent(), webBrowserOptions);
                        } else {
                            X5HJWebBrowserSDK.getInstance().start(context, path, new X5LoginJSEvent(), x5WebBrowserOptions);
                        }

                    }

                    // Logs the final path from either branch; it stays null only on the early
                    // returns above, which skip this line.
                    Logger.i("load web browser path:" + path);
                }
            }
        });
    }

    ////////////////////////////////
    // deprecated
    ////////////////////////////////

    /**
     * Ignores the flags and starts with the default option.
     */
    @Deprecated
    public static void start(Context context, boolean isTrial, boolean isLockViewPager)
    {
        start(context);
    }

    /**
     * Ignores the flag and starts with the default option.
     */
    @Deprecated
    public static void start(Context context, boolean isRegisterSkipInterest)
    {
        start(context);
    }

    /**
     * Ignores the flags and starts with the default option.
     */
    @Deprecated
    public static void start(Context context, boolean isRegisterSkipInterest, boolean isTrial, boolean isShowCloseButton, boolean isSavePassword)
    {
        start(context);
    }

    /**
     * Builds a temporary option from the four flags, so, unlike the overloads above, these flags
     * take effect before the default page loads.
     */
    @Deprecated
    public static void startH5(Context context, boolean isRegisterSkipInterest, boolean isTrial, boolean isShowCloseButton, boolean isSavePassword)
    {
        AccountOption accountOption = new AccountOption.AccountOptionBuilder()
                .setTrial(isTrial).setShowCloseButton(isShowCloseButton)
                .setSavePassword(isSavePassword)
                .setRegisterSkipInterest(isRegisterSkipInterest).build();
        AccountManager.instance().setTemporaryOption(accountOption);

        loadAccountWebBrowser(context);
    }

    /**
     * The given option stays the temporary option on AccountManager until start(Context) clears
     * it.
     */
    public static void start(Context context, AccountOption accountOption)
    {
        AccountManager.instance().setTemporaryOption(accountOption);

        loadAccountWebBrowser(context);
    }
}
