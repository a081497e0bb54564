/*
 * Wires up the analytics dispatcher at startup: initialize starts the API with the application
 * context, gives two trackers delegates built from the app's debuggable flag, then binds the
 * dispatcher to a bootstrap and channel, while registerListener does the same for the network
 * tracker.
 */
package app.proto;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.quavivik.doraemon.DoraemonSDK;

public class AppInitializer {

	public void initialize(Context context) {
		// A failing init is only printed, so the delegate and dispatcher setup below still runs.
		try {
            BIDispatcher.getApi().init(context.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }

		//添加debug listener
		ListenerRegistry5.INSTANCE.setBiHandler(new DebugConfig(isDebuggable(context)));
		DebugConfig debugConfig = new DebugConfig(isDebuggable(context));
		BiTracker2.INSTANCE.setDelegate(debugConfig);

		BIDispatcher.initDispatcher(new DoraemonBootstrap(AppConfig5.getInstance().getApplication(),
                DoraemonSDK.getInstance()), AppBuildConfig.getInstance().getChannel());
	}

	public void registerListener(Context context) {
		DebugConfig debugConfig = new DebugConfig(isDebuggable(context));
		NetworkDebugTracker.INSTANCE.setDelegate(debugConfig);
	}

	private boolean isDebuggable(Context context) {
		// A null context or null ApplicationInfo counts as not debuggable.
		return null != context && null != context.getApplicationInfo() && 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
	}
}
