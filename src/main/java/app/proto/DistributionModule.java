/*
 * Startup hook for the distribution feature. On sync it runs the base setup, initializes the
 * shared image loader, registers a browser JS provider and a scheme provider, and then reports the
 * elapsed time. onDestroy unregisters the JS provider.
 */
package app.proto;

import android.app.Application;

public class DistributionModule extends ModuleBase {
  @Override
  public String getModuleName() {
    return "distribution";
  }

  @Override
  public void onSyncTask(Application application) {
    long time = System.currentTimeMillis();

    // The base setup runs inside the timed span, so its cost is part of the reported time.
    super.onSyncTask(application);

    CachedImageLoader.getInstance().initialize(application, "headpic");

    initBrowserModule();

    initSchemeModule();

    reportInitTime(application, System.currentTimeMillis() - time);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    BrowserLauncher.getInstance().unregister(EnterPromoteJsProvider.class);
  }

  private void initBrowserModule() {
    long t = System.currentTimeMillis();
    BrowserLauncher.getInstance().register(new EnterPromoteJsProvider());
    Logger.d("CCModuleBridge", String.format("distribution_browser use time:[%d]", System.currentTimeMillis() - t));
  }

  private void initSchemeModule() {
    long t = System.currentTimeMillis();
    SchemeManager.getInstance().register(new PromoterDetailSchemeProvider());
    Logger.d("CCModuleBridge", String.format("distribution_scheme use time:[%d]", System.currentTimeMillis() - t));
  }
}
