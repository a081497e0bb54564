/*
 * Decides whether the small floating circle should appear for the host app, and adds it to or
 * removes it from the window manager. showBuoy stores the context and app info, then
 * updateBuoyState weighs multi-window mode, background state, the create mode and any stored hide
 * event. From that it shows the circle, asks for overlay permission, or keeps it hidden until a
 * device flip or a new red notice reveals it. Window add and remove and view refreshes are posted
 * as messages to one main-looper Handler, which reads the shared fields smallWindow, layoutParams,
 * hideMode and buoyShown. Most methods read context and appInfo, so they depend on showBuoy having
 * stored them first.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.impl.delegete.BuoyBridgeActivity;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;
import com.huawei.appmarket.component.buoycircle.impl.view.FloatWindowSmallView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the small circle window display of the suspended window
 *
 */
public class FloatWindowManager
{
	/**
	 * Set by initialize and used for the window manager, the handler's looper, resources and every
	 * helper call.
	 */
	protected Context context;

	/**
	 * Created lazily by getInstance; the anonymous callbacks reach shared state through it rather
	 * than through an outer reference.
	 */
	private static FloatWindowManager instance;

	/**
	 * Guards the check-and-create of smallWindow in showSmallWindow and its null check in
	 * hideSmallWindow; the handler's add and remove run outside it.
	 */
	private final Object lock = new Object();

	private static final String TAG = "FloatWindowManager";

	private static final int CODE_OK = 0;

	private static final int STATE_IDLE = 0;

	private static final int STATE_VISIBLE = 1;

	/**
	 * Message what codes dispatched in getMessageHandler, so all five values must stay distinct.
	 */
	private static final int MSG_REFRESH = 1;

	private static final int MSG_RED_INFO = 2;

	private static final int MSG_TOAST = 3;

	private static final int MSG_ADD_WINDOW = 1001;

	private static final int MSG_REMOVE_WINDOW = 1002;

	/**
	 * Null means no circle exists; it is set in showSmallWindow and cleared by removeSmallWindow
	 * or by a failed addView.
	 */
	private FloatWindowSmallView smallWindow;

	/**
	 * Built lazily for each new window and cleared together with smallWindow in removeSmallWindow,
	 * so the next show recomputes the position.
	 */
	private LayoutParams layoutParams;

	private String appId;

	private String appName;

	private String packageName;

	/**
	 * Only ever set to true, in createLayoutParams, when overlay permission exists and the package
	 * is allowed.
	 */
	private boolean attached;


	private AppInfo appInfo;

	private BuoyListener callback;

	private Handler messageHandler;

	/**
	 * 0 clears a stored hide event of mode 1, 1 stores a default hide event if none exists, and 2
	 * clears any event and forces the circle to show.
	 */
	private int createMode;

	/**
	 * True after showBuoy and false after hideSmallWindow; the multi-window listener hides the
	 * circle only while this is true.
	 */
	private boolean requestShow = false;

	private boolean buoyShown = false;

	/**
	 * -1 means no red-point decision yet; parseRedInfo stores isNeedRed here, and
	 * refreshVisibility passes hideMode == 0 to the view.
	 */
	private int hideMode = -1;


	/**
	 * Registered with the data requester in showSmallWindow; it posts MSG_REFRESH so the view is
	 * refreshed on the main looper.
	 */
	private TaskCallback refreshTask = new TaskCallback()
	{

		@Override
		public void execute()
		{
			Message message = new Message();
			message.what = MSG_REFRESH;
			getMessageHandler().sendMessage(message);
		}
	};

	/**
	 * updateVisibility(true) clears buoyShown and resets hideMode to -1 before posting a refresh.
	 */
	private TaskCallback resumeTask = new TaskCallback()
	{

		@Override
		public void execute()
		{
			if (FloatWindowManager.getInstance().isBuoyShown())
			{
				FloatWindowManager.getInstance().updateVisibility(true);
			}
		}
	};

	/**
	 * A null body is logged and dropped; any other body goes to parseRedInfo whatever the result
	 * code.
	 */
	private BuoyRequestHelper.RequestCallback redInfoCallback = new BuoyRequestHelper.RequestCallback()
	{

		@Override
		public void onResult(int resultCode, String resultBody)
		{
			if (resultBody == null)
			{
				BuoyLogger.e(TAG, "getBuoyRedInfo resp is null");
				return;
			}
			BuoyLogger.i(TAG, "getBuoyRedInfo onResult result:" + resultCode + ", data:" + resultBody);
			parseRedInfo(resultBody);
		}
	};

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized FloatWindowManager getInstance()
	{
		if (instance == null)
		{
			instance = new FloatWindowManager();
		}
		return instance;
	}

	/**
	 * An Activity context outside the hard-coded host package gets a TYPE_APPLICATION window; any
	 * other context gets TYPE_APPLICATION_OVERLAY, which is not touch-modal and is laid out in
	 * screen coordinates.
	 */
	private LayoutParams createLayoutParams()
	{
		LayoutParams layoutParams;
		if (!"com.huawei.hwid".equals(context.getPackageName()) && context instanceof Activity)
		{
			layoutParams = new LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
					LayoutParams.FLAG_NOT_FOCUSABLE);
		}
		else
		{
			layoutParams = new LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL
							| LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		}
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		// With top-left gravity, x and y are offsets from the screen's top-left corner, derived
		// from the stored position ratios.
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = FloatWindowManager.getInstance().getPositionX();
		layoutParams.y = FloatWindowManager.getInstance().getPositionY();
		layoutParams.setTitle("com.huawei.hms.game.circle");
		// appInfo must be non-null here; when permission and the package check both pass, the
		// overlay manager adjusts the params and attached is set.
		if (OverlayPermissionManager.getInstance().hasOverlayPermission(context)
				&& OverlayPermissionManager.getInstance().isPackageAllowed(context, appInfo.getPackageName()))
		{
			OverlayPermissionManager.getInstance().applyLayoutParams(layoutParams);
			attached = true;
		}

		return layoutParams;
	}

	public boolean isAttached()
	{
		return attached;
	}

	/**
	 * Show the suspension window
	 *
	 */
	protected void showBuoy(Context context, AppInfo appInfo, int createMode)
	{
		initialize(context, appInfo, createMode);
		updateBuoyState();
	}

	private void updateBuoyState()
	{
		// Recorded before the checks, so the show request stays remembered even when an early
		// return below skips showing.
		setRequestShow(true);
		if (context == null || appInfo == null)
		{
			BuoyLogger.w(
					TAG,
					"mContext = " + context
							+ ",appInfo is null?"
							+ (appInfo == null));

			return;
		}
		if (MultiWindowManager.getInstance().isInMultiWindowMode())
		{
			BuoyLogger.e(TAG, "current window is on multi window state");
			return;
		}
		if (PackageManagerHelper.isAppInBackground(context, appInfo.getPackageName()))
		{
			BuoyLogger.e(TAG, "app in background not show buoy");
			return;
		}
		// Registered only after the multi-window and background checks pass, so entering
		// multi-window later hides the circle.
		getInstance().registerMultiWindowListener();
		// Read before the create-mode handling below changes the stored event, so the checks
		// further down still see the original mode.
		int currentHideMode = HideEventManager.getInstance().getHideMode(context, appInfo.getAppId(),
				appInfo.getPackageName());
		BuoyLogger.i(TAG, "createMode:" + createMode + ",currentHideMode:" + currentHideMode);
		// For example, createMode 0 with a stored hide mode 1 removes the event, and the circle
		// then shows through the else branch if no event remains.
		if (createMode == 0 && currentHideMode == 1)
		{
			BuoyLogger.i(TAG, "need to show buoy, remove hide event");
			HideEventManager.getInstance().removeHideEvent(context, appInfo);
		}
		// Only saves when no event exists, so an existing hide event and its mode are never
		// overwritten.
		if (createMode == 1 && !HideEventManager.getInstance().hasHideEvent(context, appInfo))
		{
			BuoyLogger.i(TAG, "need to default hide buoy, save default hide event");
			HideEventManager.getInstance().saveHideEvent(context, appInfo, 1);
		}
		if (HideEventManager.getInstance().hasHideEvent(context, appInfo))
		{
			if (createMode == 2)
			{
				BuoyLogger.i(TAG, "remove hide event, force show buoy");
				HideEventManager.getInstance().removeHideEvent(context, appInfo);
				BuoyAutoHideManager.getInstance().unregisterSensor();
				showFloatWindow();
				return;
			}
			else
			{
				// With a hide event and createMode 0 or 1, the flip sensor is armed; a new red
				// notice can also reveal the circle unless mode 2 applies and the app was not
				// relaunched.
				FloatWindowManager.getInstance().onSmallWindowAutoHide();
				if (currentHideMode == 2
						&& !HideEventManager.getInstance().isRelaunched(context, appInfo))
				{
					BuoyLogger.d(TAG, "app not relaunch, continue hide buoy");
				}
				else
				{
					checkNewRedNotice();
				}
			}
		}
		else
		{
			showFloatWindow();
		}
	}

	private void checkNewRedNotice()
	{
		// Only hasNewRedNotice equal to 1 removes the hide event, stops the sensor and shows the
		// circle; other values leave it hidden, and a missing key lands in the JSONException log.
		BuoyDataRequester.getInstance().requestNewRedNotice(context, new BuoyRequestHelper.RequestCallback()
		{

			/**
			 * Network request callback
			 *
			 * @param resultCode Network request result code
			 * @param resultBody Network request result data
			 */
			@Override
			public void onResult(int resultCode, String resultBody)
			{
				if (resultBody != null)
				{
					try
					{
						BuoyLogger.i(
								TAG,
								"getBuoyNewRedNotice result:" + resultCode
										+ ", data:" + resultBody);
						JSONObject queryReq = new JSONObject(resultBody);
						int hasNewRedMsg = queryReq.getInt("hasNewRedNotice");
						if (1 == hasNewRedMsg)
						{
							HideEventManager.getInstance().removeHideEvent(context, appInfo);
							BuoyAutoHideManager.getInstance().unregisterSensor();
							showFloatWindow();
						}
					}
					catch (JSONException je)
					{
						BuoyLogger.e(TAG, "getBuoyRed new message meet JSONException");
					}
				}
			}
		}, appId, appName, packageName);
	}

	/**
	 * Shows the small window in the floating button
	 *
	 */
	public void showSmallWindow()
	{
		BuoyLogger.i(TAG, "start show small buoy window");
		// Runs before createLayoutParams, which reads screen sizes through BuoyScreenUtils for the
		// position.
		BuoyScreenUtils.init(context);
		if (layoutParams == null)
		{
			layoutParams = createLayoutParams();
		}
		synchronized (lock)
		{
			// An existing view only gets a refresh, so a single view is never added twice.
			if (smallWindow != null)
			{
				BuoyLogger.i(TAG, "small buoy window has exist, refresh visible");
				Message message = new Message();
				message.what = MSG_REFRESH;
				getMessageHandler().sendMessage(message);
				return;
			}
			// The view is built under the lock, but addView is deferred to the handler on the main
			// looper through MSG_ADD_WINDOW.
			smallWindow = new FloatWindowSmallView(context, appInfo);
			smallWindow.setParams(layoutParams);
			smallWindow.refreshView();
			BuoyLogger.d(TAG, "add small window:" + layoutParams.x + "," + layoutParams.y);
			Message message = new Message();
			message.what = MSG_ADD_WINDOW;
			getMessageHandler().sendMessage(message);

			// Routes the finishBuoyDialog result to onFinishBigBuoyResult.
			BuoyServiceApiClient.getInstance().registerCallback(
					"finishBuoyDialog", new BuoyServiceApiClient.ResultCallback()
					{

						@Override
						public void onResult(int result, String data)
						{
							FloatWindowManager.getInstance().onFinishBigBuoyResult(result, data);
						}
					});

			// Added each time a new view is created, so the data requester can trigger a resume
			// check or a refresh later.
			BuoyDataRequester.getInstance().addResumeCallback(resumeTask);
			BuoyDataRequester.getInstance().addRefreshCallback(refreshTask);
		}
	}

	/**
	 * Add a small buoy to the desktop
	 */
	private void addSmallWindow()
	{
		// addView failures, such as a missing overlay permission, are logged and swallowed;
		// smallWindow is then cleared so a later show adds the view again.
		try
		{
			if (smallWindow != null)
			{
				BuoyWindowHelper.getInstance().prepareWindow(context);
				getWindowManager(context).addView(smallWindow, layoutParams);
				BuoyReportHelper.getInstance().reportShow(context, appInfo);
				BuoyLogger.i(TAG, "end addSmallWindow");
			}
			else
			{
				BuoyLogger.e(TAG, "smallWindow is null when add view!");
			}
		}
		catch (Exception e)
		{
			BuoyLogger.e(TAG, "add small window exception");
			smallWindow = null;
		}
	}

	/**
	 * Close small round window.
	 * <p>
	 */
	protected void hideSmallWindow()
	{
		BuoyLogger.i(TAG, "start remove small buoy window");
		// Cleared first so the multi-window listener stops acting even when the early return below
		// is taken.
		setRequestShow(false);
		if (context == null || appInfo == null)
		{
			BuoyLogger.w(
					TAG,
					"mContext = " + context
							+ ",appInfo is null?"
							+ (appInfo == null));

			// Without a context or appInfo the window manager cannot be reached, so only the
			// references are dropped.
			smallWindow = null;
			layoutParams = null;
			return;
		}
		if (HideEventManager.getInstance().hasHideEvent(context, appInfo))
		{
			// Stopping the sensor keeps a later flip from showing the circle again after this
			// explicit hide.
			BuoyAutoHideManager.getInstance().unregisterSensor();
		}
		synchronized (lock)
		{
			if (smallWindow != null)
			{
				Message message = new Message();
				// Removal is posted to the main looper; removeSmallWindow then clears both fields.
				message.what = MSG_REMOVE_WINDOW;
				getMessageHandler().sendMessage(message);
			}
		}
	}

	/**
	 * Remove the round floatwindow from the window manager.
	 * <p>
	 */
	private void removeSmallWindow()
	{
		try
		{
			if (smallWindow != null)
			{
				getWindowManager(context).removeView(smallWindow);
				BuoyWindowHelper.getInstance().releaseWindow(context);
				BuoyLogger.i(TAG, "end removeBuoyCircle");
			}
		}
		catch (Exception e)
		{
			BuoyLogger.w(TAG, "remove smallWindow failed");
		}
		finally
		{
			// Cleared even when removeView throws, so the next show builds a fresh view and fresh
			// params.
			smallWindow = null;
			layoutParams = null;
		}
	}

	private WindowManager getWindowManager(Context context)
	{
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public boolean isRequestShow()
	{
		BuoyLogger.d(TAG, "isRequestShow:" + requestShow);
		return requestShow;
	}

	private void setRequestShow(boolean requestShow)
	{
		BuoyLogger.d(TAG, "setRequestShow:" + requestShow);
		this.requestShow = requestShow;
	}

	/**
	 * The buoy initialization information.
	 *
	 * @param context the context.
	 * @param appInfo the application info.
	 * @param createMode the create mode.
	 */
	private void initialize(Context context, AppInfo appInfo, int createMode)
	{
		this.context = context;
		this.createMode = createMode;

		// The first hard-coded name is kept only when the host package has that same name; any
		// other host, or a null context, selects the second name.
		String servicePackage = "com.huawei.gamebox";
		if (this.context != null)
		{
			ResourceHelper.initialize(this.context);
			String localPackage = this.context.getPackageName();
			if (!"com.huawei.gamebox".equals(localPackage))
			{
				servicePackage = "com.huawei.appmarket";
			}
		}
		else
		{
			servicePackage = "com.huawei.appmarket";
		}
		// A null appInfo keeps the previous app fields, so later requests reuse the last app
		// identity.
		if (appInfo != null)
		{
			this.appId = appInfo.getAppId();
			this.appName = appInfo.getAppName();
			this.packageName = appInfo.getPackageName();
			this.appInfo = appInfo;
		}
		BuoyServiceApiClient.getInstance().setServicePackage(servicePackage);
		// packageName can still be null here if no appInfo was ever supplied.
		BuoyServiceApiClient.getInstance().setCallerPackage(this.packageName);
	}

	private void showFloatWindow()
	{
		// The permission activity is started only when hasOverlayPermission is false and no pending
		// activity exists. In every other case the window is shown straight away.
		if (!OverlayPermissionManager.getInstance().hasOverlayPermission(context)
				&& OverlayPermissionManager.getInstance().getPendingActivity(context) == null)
		{
			if (context instanceof Activity)
			{
				OverlayPermissionManager.getInstance().requestPermission((Activity) context);
			}
			else
			{
				Intent intent = BuoyBridgeActivity.getStartBridgeActivityIntent(context, OverlayRequestActivity.class.getName());
				// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		}
		else
		{
			showSmallWindow();
		}
	}

	/**
	 * Refresh the status.
	 *
	 */
	private void refreshVisibility()
	{
		// For example, hideMode 0 passes true to the view, while -1 and 1 pass false.
		if (smallWindow != null)
		{
			smallWindow.setHideMode(hideMode == 0);
		}
	}

	/**
	 * Set the mode.
	 *
	 * @param hideMode the hide mode.
	 */
	private void setHideMode(int hideMode)
	{
		// Unlike the MSG_RED_INFO path, this applies the mode to the view directly on the calling
		// thread.
		this.hideMode = hideMode;
		refreshVisibility();
	}

	public boolean isBuoyShown()
	{
		return buoyShown;
	}

	public void requestGameboxBuoy(Context context, int createMode)
	{
		// The buoy info request uses the context argument, but the red request is built from the
		// stored context and callback.
		BuoyDataRequester.getInstance().requestBuoyInfo(context, new GameboxBuoyCallback(), createMode, appId, appName,
				packageName);
		BuoyDataRequester.getInstance().sendRequest(new BuoyRedRequest(this.context, this.callback));
	}

	public void finishBigBuoy(Context context)
	{
		if (context == null)
		{
			BuoyLogger.w(TAG, "finish big buoy, context is null");
			return;
		}

		// The reply reaches onFinishBigBuoyResult through BigBuoyCallback.
		BuoyDataRequester.getInstance().requestFinishBigBuoy(context, new BigBuoyCallback(),
				appId, appName, packageName);
	}

	public void requestBuoyRedInfo(Context context)
	{
		if (context == null)
		{
			BuoyLogger.w(TAG, "get buoy red info, context is null");
			return;
		}

		PackageManagerHelper packageHelper = new PackageManagerHelper(context);
		// Red info is requested when the host is the first hard-coded package or the market
		// package's version code is at least 90000000; a version of 89999999 instead sets hideMode
		// 0 at once.
		if ("com.huawei.gamebox".equals(context.getPackageName()))
		{
			BuoyLogger.i(TAG, "small buoy is applied in gamebox h5");
			BuoyDataRequester.getInstance().requestRedInfo(context, redInfoCallback, appId, appName, packageName);
		}
		else if (packageHelper.getPackageVersionCode("com.huawei.appmarket") >= 90000000)
		{
			BuoyDataRequester.getInstance().requestRedInfo(context, redInfoCallback, appId, appName, packageName);
		}
		else
		{
			getInstance().setHideMode(0);
		}
	}

	private void parseRedInfo(String resultBody)
	{
		try
		{
			JSONObject redInfoJS = new JSONObject(resultBody);
			int isNeed = redInfoJS.getInt("isNeedRed");
			BuoyLogger.d(TAG, "getBuoyRedInfo isNeedRed:" + isNeed);
			// Stored before posting MSG_RED_INFO so the handler's refreshVisibility reads the new
			// value; a missing key leaves hideMode unchanged.
			getInstance().hideMode = isNeed;
			Message message = new Message();
			message.what = MSG_RED_INFO;
			getMessageHandler().sendMessage(message);
		}
		catch (JSONException e)
		{
			BuoyLogger.e(TAG, "getBuoyRedInfo resp JSONException");
		}
		catch (IllegalArgumentException e)
		{
			BuoyLogger.e(TAG, "getBuoyRedInfo resp IllegalArgumentException");
		}
	}

	public int getPositionX()
	{
		float xRatio = PositionRatioHelper.getInstance(context).getXRatio();
		// A ratio of exactly 0 for X falls back to the default position, while 0 is still accepted
		// for Y. For example, with yRatio 0.5 on a 2000 px screen, yPx is 1000, minus
		// smallWindow.getTopBarHeight() while a view exists.
		if (xRatio > 0.0F)
		{
			return (int) (xRatio * BuoyScreenUtils.getScreenWidth(context));
		}
		return BuoyScreenUtils.getDefaultX(context);
	}

	public int getPositionY()
	{
		float yRatio = PositionRatioHelper.getInstance(context).getYRatio();
		// A negative ratio falls back to the default Y position.
		if (yRatio >= 0.0F)
		{
			int yPx = (int) (yRatio * BuoyScreenUtils.getScreenHeight(context));
			if (smallWindow != null)
			{
				return yPx - smallWindow.getTopBarHeight();
			}
			return yPx;
		}
		return BuoyScreenUtils.getDefaultY(context);
	}

	public void onFinishBigBuoyResult(int resultCode, String resultBody)
	{
		BuoyLogger.i(TAG, "finishBigBuoy onResult result:" + resultCode + ", data:" + resultBody);
		// Only result code 0 with a non-empty body is parsed: retCode 0 unbinds the service
		// client, retCode 2 posts a refresh and clears buoyShown, and other codes are ignored.
		if (resultCode == CODE_OK && !TextUtils.isEmpty(resultBody))
		{
			try
			{
				JSONObject callbackJO = new JSONObject(resultBody);
				int result = callbackJO.getInt("retCode");
				switch (result)
				{
					case 0:
						BuoyServiceApiClient.getInstance().unbind();
						break;
					case 2:
						Message message = new Message();
						message.what = MSG_REFRESH;
						getMessageHandler().sendMessage(message);
						buoyShown = false;
						break;
					default:
						break;
				}
			}
			catch (JSONException e)
			{
				BuoyLogger.e(TAG, "finishBigBuoy onResult JSONException:");
			}
		}
	}

	public void onSmallWindowAutoHide()
	{
		BuoyLogger.d(TAG, "smallWindow is auto hide");
		// Without sensor support nothing is armed, so the circle stays hidden until another path
		// shows it.
		if (BuoyAutoHideManager.getInstance().isSensorSupported(context))
		{
			BuoyAutoHideManager.getInstance().registerSensor(new BuoyAutoHideManager.Callback2()
			{
				@Override
				public void onReverseUp()
				{
					BuoyReportHelper.getInstance()
							.reportReverseUp(context, appInfo);
					// The circle is shown again only if the hide event still exists when the flip
					// arrives.
					if (HideEventManager.getInstance().hasHideEvent(context, appInfo))
					{
						HideEventManager.getInstance().removeHideEvent(context, appInfo);
						FloatWindowManager.getInstance().showFloatWindow();
						BuoyLogger.i(TAG, "onReverseUp re-showBuoy success");
					}

					// need to trigger unregister action when receive reverse up event.
					BuoyAutoHideManager.getInstance().unregisterSensor();
				}
			});
		}
	}

	private void registerMultiWindowListener()
	{
		if (!MultiWindowManager.getInstance().isSupported())
		{
			BuoyLogger.w(TAG, "register failed, not support multi window mode");
			return;
		}
		MultiWindowManager.getInstance().registerListener(new MultiWindowManager.MultiWindowListener()
		{
			@Override
			public void onEnterMultiWindow()
			{
				// Acts only while a show is requested, then drops all listeners; the next
				// updateBuoyState registers a new one.
				if (FloatWindowManager.getInstance().isRequestShow())
				{
					BuoyLogger.i(TAG, "start enter multi window , remove small window");
					FloatWindowManager.getInstance().hideSmallWindow();
					MultiWindowManager.getInstance().unregisterListeners();
				}
			}

			@Override
			public void onExitMultiWindow()
			{
			}
		});
	}

	public void setCallback(BuoyListener callback)
	{
		this.callback = callback;
	}

	public void updateVisibility(boolean updateHideMode)
	{
		// For example, updateVisibility(true) sets buoyShown to false, and the posted refresh
		// redraws the view.
		setBuoyShown(!updateHideMode);
		Message message = new Message();
		message.what = MSG_REFRESH;
		getMessageHandler().sendMessage(message);
	}

	private void setBuoyShown(boolean buoyShown)
	{
		this.buoyShown = buoyShown;
		// Reset to -1 so refreshVisibility passes false until new red info arrives.
		this.hideMode = -1;
	}

	/**
	 * Delegates the finish-big-buoy reply to onFinishBigBuoyResult.
	 */
	class BigBuoyCallback implements BuoyRequestHelper.RequestCallback
	{

		private BigBuoyCallback()
		{
		}

		@Override
		public void onResult(int resultCode, String resultBody)
		{
			onFinishBigBuoyResult(resultCode, resultBody);
		}
	}

	class GameboxBuoyCallback implements BuoyRequestHelper.RequestCallback
	{

		private GameboxBuoyCallback()
		{
		}

		@Override
		public void onResult(int resultCode, String resultBody)
		{
			BuoyLogger.i(TAG, "showGameboxBuoyWindow onResult:" + resultCode + ", data:" + resultBody);
			// retCode is reported first; 0 marks the circle shown and 2 marks it not shown, each
			// followed by a refresh.
			if (resultCode == CODE_OK && !TextUtils.isEmpty(resultBody))
			{
				try
				{
					JSONObject callbackJO = new JSONObject(resultBody);
					int result = callbackJO.getInt("retCode");
					BuoyReportHelper.getInstance().reportGameboxResult(context, appInfo, result);
					switch (result)
					{
						case 0:
							buoyShown = true;
							Message message = new Message();
							message.what = MSG_REFRESH;
							getMessageHandler().sendMessage(message);
							break;
						case 2:
							buoyShown = false;
							Message messageFailed = new Message();
							messageFailed.what = MSG_REFRESH;
							getMessageHandler().sendMessage(messageFailed);
							break;
						default:
							break;
					}
				}
				catch (JSONException e)
				{
					BuoyLogger.e(TAG, "showGameboxBuoyWindow onResult JSONException");
				}
			}
			// Checked independently of the body; the toast is posted because it is shown on the
			// main looper.
			if (resultCode == 10)
			{
				BuoyLogger.e(TAG, "Bind higame failed.");
				if (context != null)
				{
					Message message = new Message();
					message.what = MSG_TOAST;
					getMessageHandler().sendMessage(message);
				}
			}
		}
	}

	private Handler getMessageHandler()
	{
		// Once built, the handler is cached and bound to the context's main looper.
		if (messageHandler != null)
		{
			return messageHandler;
		}
		if (context == null)
		{
			BuoyLogger.e(TAG, "mContext is null, getMsgHandler failed");
			// This handler is neither cached nor overridden, so messages sent to it get no
			// handling here.
			return new Handler();
		}
		messageHandler = new Handler(context.getMainLooper())
		{

			@Override
			public void handleMessage(Message msg)
			{
				BuoyLogger.d(TAG, "handleMessage:" + msg.what);
				// Each what code maps to one action: refresh, red-point visibility, the failure
				// toast, or window add and remove.
				if (MSG_REFRESH == msg.what)
				{
					if (smallWindow != null)
					{
						smallWindow.refreshRedPoint();
						smallWindow.refreshView();
					}
				}
				else if (MSG_RED_INFO == msg.what)
				{
					refreshVisibility();
				}
				else if (MSG_TOAST == msg.what)
				{
					Toast.makeText(context,
							ResourceHelper.getStringId("c_buoycircle_floatwindow_click_fail_toast"),
							Toast.LENGTH_LONG).show();
				}
				else if (MSG_ADD_WINDOW == msg.what)
				{
					addSmallWindow();
				}
				else if (MSG_REMOVE_WINDOW == msg.what)
				{
					removeSmallWindow();
				}
			}
		};
		return messageHandler;
	}

	protected void resetHideEvent()
	{
		// Clears the stored hide events for the current context.
		HideEventManager.getInstance().reset(context);
	}
}
