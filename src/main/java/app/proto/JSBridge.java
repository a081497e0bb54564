/*
 * Exposes native operations to page script through @JavascriptInterface methods that each take a
 * JSON argument string and a script callback name. Most methods go straight to a runJSEvent
 * overload, which parses the argument with Gson into a model object and posts the matching handler
 * to the main-thread Handler, where it runs only while a Context is registered. Methods that need
 * a runtime permission ask PermissionRequester first and, on denial, answer the callback with a
 * failure response. Replies are built by JSCallbackScript and handed to the JSCallback set through
 * setJSCallback, so registerContext and setJSCallback must both be called before calls can
 * complete.
 */
package app.proto;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.R;
import com.quavivik.js.model.BIEvent;
import com.quavivik.js.model.BISession;
import com.quavivik.js.model.BusinessEmit;
import com.quavivik.js.model.CloseWindowData;
import com.quavivik.js.model.DeviceInfo;
import com.quavivik.js.model.DeviceStartShakeData;
import com.quavivik.js.model.DeviceStartWatchMicVolumeData;
import com.quavivik.js.model.DeviceStopShakeData;
import com.quavivik.js.model.DeviceStopWatchMicVolumeData;
import com.quavivik.js.model.DeviceVolumeData;
import com.quavivik.js.model.EventEmitResult;
import com.quavivik.js.model.FileChooseImageData;
import com.quavivik.js.model.FileDownloadData;
import com.quavivik.js.model.FilePausePlayData;
import com.quavivik.js.model.FilePreviewImageData;
import com.quavivik.js.model.FileStartPlayData;
import com.quavivik.js.model.FileStartRecordData;
import com.quavivik.js.model.FileStopPlayData;
import com.quavivik.js.model.FileStopRecordData;
import com.quavivik.js.model.FileUploadAudioData;
import com.quavivik.js.model.FileUploadImageData;
import com.quavivik.js.model.HJLogType;
import com.quavivik.js.model.NavigatorActionData;
import com.quavivik.js.model.NavigatorTitle;
import com.quavivik.js.model.NetworkReachability;
import com.quavivik.js.model.NetworkRequestData;
import com.quavivik.js.model.NetworkUploadData;
import com.quavivik.js.model.OpenURLResult;
import com.quavivik.js.model.StorageGetData;
import com.quavivik.js.model.StorageRemoveData;
import com.quavivik.js.model.StorageSetData;
import com.quavivik.js.model.UIAlert;
import com.quavivik.js.model.UIConfirm;
import com.quavivik.js.model.UILoading;
import com.quavivik.js.model.UIToast;
import com.quavivik.permissiondispatcher.PermissionItem;

public class JSBridge {

    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    /**
     * Numeric status codes for responses; onNoPermissionCallback sends STATUS_FAIL (-1) as the
     * code of its failure response.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = -1;
    public static final int STATUS_CANCEL = -2;

    /**
     * 设置当前业务的callback
     */
    public JSCallback mJSCallback;

    /**
     * Stores the sink for every script this bridge sends back; while it is null, each callJSMethod
     * variant only logs an error and the page gets no reply.
     */
    public void setJSCallback(JSCallback jsCallback) {
        mJSCallback = jsCallback;
    }

    /**
     * Single Gson instance used by fromJson for every incoming argument string.
     */
    private Gson mGson = JsonUtils2.getGson();

    /**
     * Read when navigator_setTitle and navigator_setAction build their handlers, so a change
     * affects only calls made afterwards; both start as false.
     */
    private boolean mIsChangeCurrentTitle;
    private boolean mIsChangeCurrentBarAction;

    /**
     * 设置是否将js的导航标题设置在当前的activity中
     *
     * @param isChangeCurrentTitle
     */
    public void setChangeCurrentTitle(boolean isChangeCurrentTitle) {
        mIsChangeCurrentTitle = isChangeCurrentTitle;
    }

    /**
     * 获取是否设置当前activity中的导航标题，默认为false
     */
    public boolean isChangeCurrentTitle() {
        return mIsChangeCurrentTitle;
    }

    /**
     * 获取是否设置当前activity中的导航action，默认为false
     */
    public boolean isChangeCurrentBarAction() {
        return mIsChangeCurrentBarAction;
    }

    /**
     * 设置是否设置当前activity中的导航action
     *
     * @param isChangeCurrentBarAction
     */
    public void setChangeCurrentBarAction(boolean isChangeCurrentBarAction) {
        mIsChangeCurrentBarAction = isChangeCurrentBarAction;
    }

    /**
     * Context handed to every handler; the posted work in each runJSEvent variant is skipped while
     * it is null, and the permission-denied paths read it for the message text.
     */
    public Context mContext;

    /**
     * Must be called before script calls that need a Context: file_chooseImage returns with no
     * reply without it, and the runJSEvent variants drop the posted work.
     */
    public void registerContext(Context context) {
        mContext = context;
    }

    //region navigator

    /**
     * 设置当前导航title
     */
    @JavascriptInterface
    public void navigator_setTitle(String data, String callback) {
        // The flag is captured into the handler now, on the calling thread, not when the handler
        // later runs on the main thread.
        runJSEvent(data, callback, new NavigatorTitle(), new NavigatorTitleHandler(mIsChangeCurrentTitle));
    }

    /**
     * 设置当前导航栏action
     */
    @JavascriptInterface
    public void navigator_setAction(String data, String callback) {
        // Same pattern as navigator_setTitle, using the bar-action flag instead of the title flag.
        runJSEvent(data, callback, new NavigatorActionData(), new NavigatorActionHandler(mIsChangeCurrentBarAction));
    }

    /**
     * 打开url
     */
    @JavascriptInterface
    public void navigator_openURL(String data, String callback) {
        // The argument is parsed into an OpenURLResult model, which OpenUrlHandler then receives
        // on the main thread.
        runJSEvent(data, callback, new OpenURLResult(), new OpenUrlHandler());
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void navigator_closeWindow(String data, String callback) {
        runJSEvent(data, callback, new CloseWindowData(), new CloseWindowHandler());
    }

    /**
     * No-argument form callable from script; the empty strings mean no JSON is parsed, a fresh
     * CloseWindowData is used, and any reply sent through callJSMethod with the empty name is
     * dropped by checkCallbackLegal.
     */
    @JavascriptInterface
    public void navigator_closeWindow() {
        navigator_closeWindow("", "");
    }

    /**
     * Native-side entry that closes the window the same way as the script call without arguments.
     */
    public void closeWindow() {
        navigator_closeWindow();
    }

    //endregion

    //region event

    /**
     * 事件分发
     */
    @JavascriptInterface
    public void event_emit(String data, String callback) {
        // Event dispatch uses the same parse-and-post path; an empty argument leaves the new
        // EventEmitResult with its default values.
        runJSEvent(data, callback, new EventEmitResult(), new EventEmitHandler());
    }

    //endregion

    //region UI

    @JavascriptInterface
    public void ui_loading(String data) {
        // Single-argument form forwards an empty callback name, so any result sent back through
        // callJSMethod is dropped.
        ui_loading(data, "");
    }

    /**
     * 显示Loading
     */
    @JavascriptInterface
    public void ui_loading(String data, String callback) {
        runJSEvent(data, callback, new UILoading(), new LoadingHandler());
    }

    /**
     * 显示提示信息
     */
    @JavascriptInterface
    public void ui_alert(String data, String callback) {
        // Alert, confirm and toast need no permission and go straight to the parse-and-post path.
        runJSEvent(data, callback, new UIAlert(), new AlertHandler());
    }

    /**
     * 显示带有选项的提示信息
     */
    @JavascriptInterface
    public void ui_confirm(String data, String callback) {
        runJSEvent(data, callback, new UIConfirm(), new ConfirmHandler());
    }

    /**
     * 显示toast
     */
    @JavascriptInterface
    public void ui_toast(String data, String callback) {
        runJSEvent(data, callback, new UIToast(), new ToastHandler());
    }

    //endregion

    //region device_info

    /**
     * 获取设备信息
     */
    @JavascriptInterface
    public void device_info(String data, String callback) {
        // DeviceInfoProcessor is passed as the JSActionHandler, so it receives the parsed
        // DeviceInfo together with the registered JSCallback.
        runJSEvent(data, callback, new DeviceInfo(), new DeviceInfoProcessor());
    }

    //endregion

    //region 文件获取和编辑

    @JavascriptInterface
    public void file_chooseImage(final String data, final String callback) {
        // Without a registered Context this call returns at once and the script's callback is
        // never answered.
        if (mContext == null) {
            return;
        }
        // Both permissions are requested as one item; on grant the usual parse-and-post path runs,
        // on denial the callback gets a failure response carrying the localized no-permission
        // text.
        PermissionRequester.getInstance(mContext).
                requestPermission(
                        new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), new PermissionCallback2() {
                    @Override
                    public void permissionGranted() {
                        runJSEvent(data, callback, new FileChooseImageData(), new ChooseImageHandler());
                    }

                    @Override
                    public void permissionDenied() {
                        onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
                    }
                });
    }

    /**
     * Logs msg and sends a response with code STATUS_FAIL and msg as its message to the named
     * callback; the runJSEvent variants also use it to report an argument string that Gson could
     * not turn into an object.
     */
    private void onNoPermissionCallback(String callback, String msg) {
        Logger.i(msg);
        String json = JSResponseBuilder.create().setCode(STATUS_FAIL).setMessage(msg).build();
        callJSMethod(mJSCallback, callback, json);
    }

    @JavascriptInterface
    public void file_uploadImage(final String data, final String callback) {
        // Gated on WRITE_EXTERNAL_STORAGE alone; the callbacks run later, after the permission
        // answer, not within this call.
        PermissionRequester.getInstance(mContext).requestPermission(
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE), new PermissionCallback2() {
                    @Override
                    public void permissionGranted() {
                        runJSEvent(data, callback, new FileUploadImageData(), new UploadImageHandler());
                    }

                    @Override
                    public void permissionDenied() {
                        onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
                    }
                }
        );
    }

    /**
     * Preview needs no permission and is dispatched directly.
     */
    @JavascriptInterface
    public void file_previewImage(String data, String callback) {
        runJSEvent(data, callback, new FilePreviewImageData(), new PreviewImageHandler());
    }

    //endregion

    //region 音频录制播放

    @JavascriptInterface
    public void file_startRecord(final String data, final String callback) {
        // Recording is gated on RECORD_AUDIO; the grant callback, not this method, starts the
        // parse-and-post path.
        PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.RECORD_AUDIO), new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                runJSEvent(data, callback, new FileStartRecordData(), new StartRecordHandler());
            }

            @Override
            public void permissionDenied() {
                onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
            }
        });
    }

    @JavascriptInterface
    public void file_stopRecord(final String data, final String callback) {
        // The same permission is asked again before stopping, so a stop request made after the
        // permission is revoked gets the no-permission failure instead of reaching
        // StopRecordHandler.
        PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.RECORD_AUDIO), new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                runJSEvent(data, callback, new FileStopRecordData(), new StopRecordHandler());

            }

            @Override
            public void permissionDenied() {
                onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
            }
        });

    }

    @JavascriptInterface
    public void file_uploadAudio(final String data, final String callback) {
        // Audio upload is gated on WRITE_EXTERNAL_STORAGE, like image upload.
        PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE), new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                runJSEvent(data, callback, new FileUploadAudioData(), new UploadAudioHandler());

            }

            @Override
            public void permissionDenied() {
                onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
            }
        });
    }

    @JavascriptInterface
    public void file_startPlay(final String data, final String callback) {
        // Each playback control (start, pause, stop) asks for WRITE_EXTERNAL_STORAGE again on
        // every call before its handler runs.
        PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE), new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                runJSEvent(data, callback, new FileStartPlayData(), new StartPlayHandler());

            }

            @Override
            public void permissionDenied() {
                onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
            }
        });
    }

    @JavascriptInterface
    public void file_pausePlay(final String data, final String callback) {
        PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE), new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                runJSEvent(data, callback, new FilePausePlayData(), new PausePlayHandler());
            }

            @Override
            public void permissionDenied() {
                onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
            }
        });

    }

    @JavascriptInterface
    public void file_stopPlay(final String data, final String callback) {
        PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE), new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                runJSEvent(data, callback, new FileStopPlayData(), new StopPlayHandler());

            }

            @Override
            public void permissionDenied() {
                onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
            }
        });
    }

    //endregion

    //region 软件，传感器

    @JavascriptInterface
    public void device_volume(String data, String callback) {
        // Volume reading needs no permission and is dispatched directly.
        runJSEvent(data, callback, new DeviceVolumeData(), new DeviceVolumeHandler());
    }

    @JavascriptInterface
    public void device_startWatchMicVolume(final String data, final String callback) {
        // Mic-volume watching is gated on RECORD_AUDIO, and stopping the watch asks for it again
        // in the same way.
        PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.RECORD_AUDIO), new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                runJSEvent(data, callback, new DeviceStartWatchMicVolumeData(), new StartWatchMicHandler());
            }

            @Override
            public void permissionDenied() {
                onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
            }
        });

    }

    @JavascriptInterface
    public void device_stopWatchMicVolume(final String data, final String callback) {
        PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.RECORD_AUDIO), new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                runJSEvent(data, callback, new DeviceStopWatchMicVolumeData(), new StopWatchMicHandler());
            }

            @Override
            public void permissionDenied() {
                onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
            }
        });
    }

    @JavascriptInterface
    public void device_startShake(final String data, final String callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // From API 20 the request goes through PermissionRequester, and a denial answers the
            // callback with the failure response.
            PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.BODY_SENSORS), new PermissionCallback2() {
                @Override
                public void permissionGranted() {
                    runJSEvent(data, callback, new DeviceStartShakeData(), new StartShakeHandler());
                }

                @Override
                public void permissionDenied() {
                    onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
                }
            });
        } else {
            // BODY_SENSORS权限在api20才引入，低版本直接执行
            runJSEvent(data, callback, new DeviceStartShakeData(), new StartShakeHandler());
        }
    }

    @JavascriptInterface
    public void device_stopShake(final String data, final String callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Mirrors device_startShake: the version check decides whether a permission request
            // comes first.
            PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.BODY_SENSORS), new PermissionCallback2() {
                @Override
                public void permissionGranted() {
                    runJSEvent(data, callback, new DeviceStopShakeData(), new StopShakeHandler());
                }

                @Override
                public void permissionDenied() {
                    onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
                }
            });
        } else {
            // BODY_SENSORS权限在api20才引入，低版本直接执行
            runJSEvent(data, callback, new DeviceStopShakeData(), new StopShakeHandler());
        }
    }

    //endregion

    //region 下载上传

    /**
     * 下载文件
     *
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void file_download(String data, String callback) {
        // Download needs no permission here and is dispatched directly.
        runJSEvent(data, callback, new FileDownloadData(), new FileDownloadHandler());
    }

    /**
     * 此方法未实现
     *
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void device_captureVideo(String data, String callback) {
        // Shows a short toast when a Context exists and sends nothing back, so the script's
        // callback is never called.
        showUnImplementToast();
    }

    /**
     * Does nothing when no Context is registered.
     */
    private void showUnImplementToast() {
        if (mContext != null) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.not_implement_current_method));
        }
    }

    /**
     * BI事件埋点
     */
    @JavascriptInterface
    public void bi_onEvent(String data, String callback) {
        // Logs the raw argument and callback name joined with no separator before the usual
        // dispatch.
        Logger.i(data + callback);
        runJSEvent(data, callback, new BIEvent(), new BiEventHandler());
    }

    /**
     * session
     */
    @JavascriptInterface
    public void bi_onSession(String data, String callback) {
        // Same logging and dispatch pattern as bi_onEvent, with the session model and handler.
        Logger.i(data + callback);
        runJSEvent(data, callback, new BISession(), new BiSessionHandler());
    }

    /**
     * 此方法未实现
     *
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void fileTransfer_upload(String data, String callback) {
        // Like device_captureVideo, only a toast; no callback reply is sent.
        showUnImplementToast();
    }

    /**
     * 此方法未实现
     *
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void fileTransfer_download(String data, String callback) {
        showUnImplementToast();
    }

    /**
     * 此方法未实现
     *
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void fileTransfer_abort(String data, String callback) {
        showUnImplementToast();
    }

    /**
     * 网络状态
     *
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void network_reachability(String data, String callback) {
        // Reachability needs no permission and is dispatched directly.
        runJSEvent(data, callback, new NetworkReachability(), new NetworkReachabilityHandler());
    }

    /**
     * 网络请求
     *
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void network_request(String data, String callback) {
        runJSEvent(data, callback, new NetworkRequestData(), new NetworkRequestHandler());
    }

    /**
     * 网络上传
     *
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void network_upload(final String data, final String callback) {
        // Gated on WRITE_EXTERNAL_STORAGE; denial answers the callback with the failure response
        // instead of running NetworkUploadHandler.
        PermissionRequester.getInstance(mContext).requestPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE), new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                runJSEvent(data, callback, new NetworkUploadData(), new NetworkUploadHandler());
            }

            @Override
            public void permissionDenied() {
                onNoPermissionCallback(callback, mContext.getString(R.string.no_permission));
            }
        });
    }


    /**
     * The storage calls need no permission and go straight to the parse-and-post path.
     */
    @JavascriptInterface
    public void storage_set(String data, String callback) {
        runJSEvent(data, callback, new StorageSetData(), new StorageSetHandler());
    }

    @JavascriptInterface
    public void storage_get(String data, String callback) {
        runJSEvent(data, callback, new StorageGetData(), new StorageGetHandler());
    }

    @JavascriptInterface
    public void storage_remove(String data, String callback) {
        runJSEvent(data, callback, new StorageRemoveData(), new StorageRemoveHandler());
    }


    //endregion

    @JavascriptInterface
    public void bussiness_emit(String data,String callback) {
        // Exposed to script under this exact spelling, so page code must call bussiness_emit.
        runJSEvent(data, callback, new BusinessEmit(), new BusinessEmitHandler());
    }

    //region 调用JS机制

    /**
     * 调用JS的方法
     *
     * @param jsCallback
     * @param callback
     * @param data
     */
    public static void callJSMethod(JSCallback jsCallback, String callback, String data) {
        // With callback cb1 and data {"code":-1} the page receives javascript:if (typeof HJSDK !==
        // "undefined") HJSDK.callbackFromNative('cb1',{"code":-1}); data is inserted unquoted, so
        // it must already be a script literal such as a JSON object.
        if (jsCallback != null) {
            if (checkCallbackLegal(callback)) return;//如果不合法，不执行发送callback
            jsCallback.onCallJS(new JSCallbackScript(callback, data).callbackScript());
            // The script is built a second time only for the log line.
            Logger.i(new JSCallbackScript(callback, data).callbackScript());
        } else {
            Logger.e("jsCallback can not be null.");
        }
    }

    /**
     * 带isstyle参数的消息
     *
     * @param jsCallback
     * @param callback
     * @param data
     * @param isstyle
     */
    public static void callJSMethod(JSCallback jsCallback, String callback, String data, boolean isstyle) {
        // Like the three-argument form but adds the flag as a quoted third argument, e.g. true
        // gives ...callbackFromNative('cb1',{...},'true'); the logged script leaves the flag out.
        if (jsCallback != null) {
            if (checkCallbackLegal(callback)) return;//如果不合法，不执行发送callback
            jsCallback.onCallJS(new JSCallbackScript(callback, data).callbackScriptWithFlag(isstyle));
            Logger.i(new JSCallbackScript(callback, data).callbackScript());
        } else {
            Logger.e("jsCallback can not be null.");
        }
    }

    /**
     * 检查当前回调的callback是否是合法，如果不合法则说明js调用有问题（没有传callback），不处理
     *
     * @param callback
     * @return callback为空时返回true
     */
    private static boolean checkCallbackLegal(String callback) {
        // Returns true when callback is null or empty, which every caller treats as a reason to
        // send nothing; in that case it also forwards a debug entry when a DebugSender is set.
        if (TextUtils.isEmpty(callback)) {
            Logger.i("callback is empty.");
            DebugManager.DebugSender debugSender = DebugManager.getInstance().getDebugSender();
            if (debugSender != null) {
                DebugInfo debugInfo = new DebugInfo("callback is empty.", HJLogType.DEBUG, 1);
                debugSender.sendDebugInfo(debugInfo);
            }
            return true;
        }
        return false;
    }

    /**
     * 调用js方法，实际调用{@link #callJSMethod(JSCallback, String, String)}方法
     *
     * @param callback js传过来的回调method的函数名
     * @param data     被js回调的时候传给回调方法的参数
     */
    protected void callJSMethod(String callback, String data) {
        // Instance shortcut that uses the callback stored by setJSCallback.
        callJSMethod(mJSCallback, callback, data);
    }

    /**
     * 传递js中回调的方法原样传回，参数以字符串形式传给js端
     *
     * @param jsCallback
     * @param callback
     * @param data
     */
    public static void callOriginalJSMethod(JSCallback jsCallback, String callback, String data) {
        // Calls the callback name as a script expression in parentheses with data in single
        // quotes, e.g. name fn and data abc give javascript:(fn)('abc'); empty data is stored as
        // null and so arrives as the string 'null'.
        if (jsCallback != null) {
            if (checkCallbackLegal(callback)) return;//如果不合法，不执行发送callback
            jsCallback.onCallJS(new JSCallbackScript(callback, data).quotedCallScript());
            Logger.i(new JSCallbackScript(callback, data).callbackScript());
        } else {
            Logger.e("jsCallback can not be null.");
        }

    }

    /**
     * 调用js方法，实际调用{@link #callOriginalJSMethod(JSCallback, String, String)}方法
     * 将js传过来的callback原样传回
     *
     * @param callback js传过来的回调method的函数名
     * @param data     被js回调的时候传给回调方法的参数，会被单引号（'）包围起来
     */
    protected void callOriginalJSMethod(String callback, String data) {
        // Instance shortcut using the stored JSCallback.
        callOriginalJSMethod(mJSCallback, callback, data);
    }

    /**
     * 将js传过来的callback原样传回，参数不加引号直接传递
     *
     * @param jsCallback
     * @param callback
     * @param data
     */
    @Deprecated
    public static void callOriginalJSMethodByNoQuotationOutsideOfArgument(JSCallback jsCallback, String callback, String data) {
        // Inserts data bare, e.g. fn and {"a":1} give javascript:(fn)({"a":1}); empty data becomes
        // the literal null.
        if (jsCallback != null) {
            if (checkCallbackLegal(callback)) return;//如果不合法，不执行发送callback
            jsCallback.onCallJS(new JSCallbackScript(callback, data).directCallScript());
            Logger.i(new JSCallbackScript(callback, data).callbackScript());
        } else {
            Logger.e("jsCallback can not be null.");
        }

    }

    /**
     * 调用js方法，实际调用 {@link #callOriginalJSMethodByNoQuotationOutsideOfArgument(JSCallback, String, String)}方法
     *
     * @param callback js传过来的回调method的函数名
     * @param data     被js回调的时候传给回调方法的参数，不加引号
     */
    protected void callOriginalJSMethodByNoQuotationOutsideOfArgument(String callback, String data) {
        // Instance shortcut using the stored JSCallback.
        callOriginalJSMethodByNoQuotationOutsideOfArgument(mJSCallback, callback, data);
    }

    /**
     * Uses the callback name as the event name and passes data single-quoted to
     * HJSDK.fireEventFromNative, so the event always receives a string.
     */
    public static void callJSFireEvent(JSCallback jsCallback, String callback, String data) {
        if (jsCallback != null) {
            if (checkCallbackLegal(callback)) return;//如果不合法，不执行发送callback
            jsCallback.onCallJS(new JSCallbackScript(callback, data).fireEventScript());
            Logger.i(new JSCallbackScript(callback, data).callbackScript());
        } else {
            Logger.e("jsCallback can not be null.");
        }
    }

    /**
     * 触发js事件
     * 实际调用：{@link #callJSFireEvent(JSCallback, String, String)}
     *
     * @param callback
     * @param data
     */
    protected void callJSFireEvent(String callback, String data) {
        // Instance shortcut using the stored JSCallback.
        callJSFireEvent(mJSCallback, callback, data);
    }

    //endregion

    //region 运行Bridge用基类

    /**
     * 执行json序列化需要的modeldata处理，使用对象引用
     *
     * @param data              Json字符串
     * @param jsEventDataHandle Bridge逻辑处理的接口对象
     * @param <D>               需要序列化的json对象的类
     */
    protected <D extends JSEventHandler> void runJSEvent(String data, String callback, D jsEventDataHandle) {
        // Variant for handlers that are their own data model: a non-empty argument is parsed into
        // a new instance of the handler's runtime class, which replaces the passed one; an empty
        // argument keeps the passed instance unchanged.
        String logString = "method:" + jsEventDataHandle.getClass().getSimpleName() + ",param：" + data + ",callback:" + callback;

        if (!TextUtils.isEmpty(data)) {//如果不为空，转换json，为空则直接传递到各个event中
            // Both a syntax error and the JSON text null give null here, which is reported through
            // onNoPermissionCallback with a fixed message, and no work is posted.
            jsEventDataHandle = fromJson(data, (Class<D>) jsEventDataHandle.getClass());
            if (jsEventDataHandle == null) {
                //如果json对象为null，但是data又不为空
                onNoPermissionCallback(callback, "js invoke native arg of json was null.");
                return;
            }
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final D finalJsEventDataHandle = jsEventDataHandle;

        // Processing is posted to the main thread instead of running on the thread WebView uses
        // for script calls, so this method returns before the handler runs.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The debug entry is sent only after process returns, and only when a
                            // Context exists.
                            if (mContext != null) {
                                finalJsEventDataHandle.process(mContext, finalJsEventDataHandle, callback);
                                DebugManager.DebugSender debugSender = DebugManager.getInstance().getDebugSender();
                                if (debugSender != null) {
                                    DebugInfo debugInfo = new DebugInfo(logString, HJLogType.DEBUG, 1);
                                    debugSender.sendDebugInfo(debugInfo);
                                }
                            }
                        }
                    }

            );
        }
    }

    /**
     * 通过class创建数据对象，data为空时在主线程中新建实例
     *
     * @param data              Json字符串
     * @param jsEventDataHandle 需要序列化的json对象的class
     * @param tProcessor        执行Bridge逻辑处理的类
     * @param <D>               需要序列化的json对象的类
     * @param <T>               执行Bridge逻辑处理的类
     */
    protected <D extends BaseJSModelData, T extends JSActionHandler> void runJSEvent(String data, final String callback, final Class<D> jsEventDataHandle, final T tProcessor) {
        // Class-based variant: the model is created from the class rather than passed in, so no
        // instance is built at all when parsing succeeds.
        String logString = "method:" + jsEventDataHandle.getSimpleName() + ",param：" + data + ",callback:" + callback;

        //将需要的json处理实例保存在dataHolder中，用于最终传递正确对应的数据
        final BaseJSModelData dataHolder = fromJson(data, jsEventDataHandle);
        // Only a non-empty argument that still parsed to null is rejected.
        if (!TextUtils.isEmpty(data) && dataHolder == null) {
            //如果json对象为null，但是data又不为空
            onNoPermissionCallback(callback, "js invoke native arg of json was null.");
            return;
        }
        // One-element array lets the Runnable replace the held model, since captured locals must
        // stay final.
        final BaseJSModelData[] dataHolders = new BaseJSModelData[1];
        dataHolders[0] = dataHolder;

        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        if (dataHolders[0] == null) {
                            try {
                                // Reflective creation needs an accessible no-argument constructor;
                                // if it throws, the trace is printed and the handler receives
                                // null.
                                dataHolders[0] = jsEventDataHandle.newInstance();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        // The registered JSCallback is read at run time, so a callback set after
                        // this call but before the post runs is the one used.
                        tProcessor.process(mContext, dataHolders[0], callback, mJSCallback);
                        DebugManager.DebugSender debugSender = DebugManager.getInstance().getDebugSender();
                        if (debugSender != null) {
                            DebugInfo debugInfo = new DebugInfo(logString, HJLogType.DEBUG, 1);
                            debugSender.sendDebugInfo(debugInfo);
                        }
                    } else {
                        Logger.e("context is null");
                    }
                }
            });
        }
    }

    /**
     * 执行json序列化需要的modeldata处理，使用对象引用
     *
     * @param data              Json字符串
     * @param jsEventDataHandle Json序列化对象
     * @param tProcessor        执行Bridge逻辑处理的类
     * @param <D>               需要序列化的json对象的类，必须继承自{@link BaseJSModelData}
     * @param <T>               执行Bridge逻辑处理的类，必须继承自{@link JSActionHandler}
     */
    protected <D extends BaseJSModelData, T extends JSActionHandler> void runJSEvent(String data, String callback, final D jsEventDataHandle, final T tProcessor) {
        // Object-based variant used by all entry points here: the passed model instance is the
        // default for an empty argument; otherwise Gson builds a new one of the same runtime class
        // and the passed instance is discarded.
        String logString = "method:" + jsEventDataHandle.getClass().getSimpleName() + ",param：" + data + ",callback:" + callback;
        D jsData = jsEventDataHandle;

        if (!TextUtils.isEmpty(data)) {
            // The cast is unchecked, but fromJson is asked for the argument's own runtime class,
            // so the result has that type.
            jsData = (D) fromJson(data, jsEventDataHandle.getClass());
            if (jsData == null) {
                //如果json对象为null，但是data又不为空
                onNoPermissionCallback(callback, "js invoke native arg of json was null.");
                return;
            }
        }

        final D finalJSData = jsData;
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                // The handler gets the Context, the parsed or default model, the
                                // callback name and the JSCallback it should answer through.
                                tProcessor.process(mContext, finalJSData, callback, mJSCallback);
                                DebugManager.DebugSender debugSender = DebugManager.getInstance().getDebugSender();
                                if (debugSender != null) {
                                    DebugInfo debugInfo = new DebugInfo(logString, HJLogType.DEBUG, 1);
                                    debugSender.sendDebugInfo(debugInfo);
                                }
                            } else {
                                Logger.e("context is null");
                            }
                        }
                    }

            );
        }
    }

    /**
     * Handler on the main Looper, created with the bridge; every runJSEvent variant posts here and
     * posts nothing while it is null.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 将json字符串转换为对象，json不合法时打印异常并返回null
     *
     * @param jsonType json字符串转换对应的对象
     * @param <D>      json字符串转换对应的类
     */
    public <D> D fromJson(String data, Class<D> jsonType) {
        // Only JsonSyntaxException is caught: it is printed and turned into null, so callers see
        // bad JSON, the JSON text null and empty input all as null.
        D dataSource = null;
        try {
            dataSource = mGson.fromJson(data, jsonType);
        } catch (JsonSyntaxException jsonSyntaxException) {
            //如果传值不合法，则将无法转换为json，但是不会崩溃
            jsonSyntaxException.printStackTrace();
        }
        return dataSource;
    }

    //endregion

}
