/*
 * Fetches remote configuration through ConfigApi2 and applies the results to local singletons.
 * cancelAdRequest feeds a debounced PublishSubject, so a burst of calls within ten seconds causes
 * one configuration fetch on the main-thread scheduler. The fetched entries are applied on
 * MainScheduler, and the maintaining entry goes to the config service. resetAdConfig fetches a
 * live-icon payload, stores it in AtMentionManager, and tells the config service only when it
 * differs from the stored copy. The two ad-config methods map status 0 to success and anything
 * else to failure on the caller's callback.
 */
package app.proto;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.model.ConfigurationModel;
import com.quavivik.ralnotor.model.ConfigurationVO;
import com.quavivik.ralnotor.model.business.ADConfigVo;
import com.quavivik.ralnotor.model.business.AppEvaluationInfo;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.LiveHotInfoVo;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConfigurationProxyImpl implements AdConfigLoader{

	private static final String TAG = "ConfigurationProxyImpl";

	private static ConfigurationProxyImpl instance;

	private static byte[] LOCK = new byte[0];

	/**
	 * Lazily creates the singleton; the second null check inside the lock stops a second instance
	 * when two threads both pass the first check.
	 */
	public static ConfigurationProxyImpl getInstance() {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new ConfigurationProxyImpl();
				}
			}
		}

		return instance;
	}

	private ConfigurationProxyImpl(){}

	/**
	 * Both are created on the first cancelAdRequest call and kept for the life of the singleton,
	 * so later calls reuse the same debounced stream.
	 */
	private PublishSubject<Boolean> subject = null;
	private Disposable disposable = null;
	@Override
	public void cancelAdRequest() {
		if(subject == null){
			subject = PublishSubject.create();
			if(disposable != null){
				disposable.dispose();
				disposable = null;
			}
			// 10秒内的多次触发只拉取一次配置
			disposable = subject.debounce(10 , TimeUnit.SECONDS)
					.observeOn(MainThreadScheduler.getScheduler())
					.subscribe(logout -> {requestConfigs(logout);});
		}

		// Each call emits; debounce waits until ten seconds pass with no new emission, then runs
		// requestConfigs once. For example, calls at 0s, 3s and 8s give one fetch at about 18s.
		subject.onNext(true);
	}

	@Override
	public void resetAdConfig() {
		ConfigApi2.getInstance().fetchConfigKey(new ResultCallback<String>() {

			@Override
			public void onFailure(final @Nullable Integer httpStatus, final @Nullable String errMsg) {
				Logger4.d(TAG, "getLiveIconConfig failure:" + httpStatus);
			}

			@Override
			public void onSuccess(final @Nullable String data) {
				handleLiveIcon(data);
			}

			// Returns silently when the envelope is missing or unsuccessful, its data is empty, or
			// the data does not parse into LiveHotInfoVo.
			private void handleLiveIcon(final String data) {
				BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(data);
				if (responseVo == null || !responseVo.isSuccess()) {
					return;
				}

				String jsonData = responseVo.getData();
				if (TextUtils.isEmpty(jsonData)) {
					return;
				}

				LiveHotInfoVo liveIconInfo = (LiveHotInfoVo) JsonUtils3.fromJsonType(jsonData, new TypeToken<LiveHotInfoVo>() {}.getType());
				if (liveIconInfo == null) {
					return;
				}

				// 与本地存储的对比，看是否有更新
				LiveHotInfoVo hotInfoVo = AtMentionManager.getInstance().getLiveHotInfo();

				// 本地直播首页顶部图标保存一份
				AtMentionManager.getInstance().setLiveHotInfo(liveIconInfo);

				// getCustomIconUrl and getCustomIconLinkTargetUrl are compared null-safely,
				// so a null URL on either side counts as a value.
				if (hotInfoVo == null ||
					hotInfoVo.isCustomIcon() != liveIconInfo.isCustomIcon() ||
					!TextUtils.equals(hotInfoVo.getCustomIconUrl(), liveIconInfo.getCustomIconUrl()) ||
					!TextUtils.equals(hotInfoVo.getCustomIconLinkTargetUrl(), liveIconInfo.getCustomIconLinkTargetUrl())) {

					Logger4.d("getLiveIconConfig() is changed. isCustom:" + liveIconInfo.isCustomIcon() + "; icon url:" + liveIconInfo.getCustomIconUrl() + "; icon target url:" + liveIconInfo.getCustomIconLinkTargetUrl());
					// 通知更新
					ProxyFactory.getInstance().getConfigService().setLiveIconInfo(liveIconInfo);
				} else {
					Logger4.d("getLiveIconConfig() is no change");
				}
			}
		});
	}

	private void requestConfigs(Boolean logout){
		ConfigApi2.getInstance().fetchConfiguration(new ResultCallback<ConfigurationModel>() {

			@Override
			public void onSuccess(@Nullable ConfigurationModel model) {
				handleConfigurations(model);
			}

			@Override
			public void onFailure(@Nullable Integer httpStatus, @Nullable String errMsg) {
				Logger4.d(TAG,"httpStatus = " + httpStatus);
			}

			private void handleConfigurations(final ConfigurationModel model) {
				if (null == model || model.getData() == null) {
					return;
				}

				applyConfigurations(model);

				int count = model.getData().size();
				for (int i = 0; i < count; ++i) {
					ConfigurationVO item = model.getData().get(i);
					// Any configValue other than "0" (ignoring case), including null, means
					// maintaining; entries are handled in order, so if the key repeats the last
					// one wins.
					if (item.getConfigKey().equalsIgnoreCase("maintaining")) {
						boolean isMaintaining = !"0".equalsIgnoreCase(item.getConfigValue());
						ProxyFactory.getInstance().getConfigService().setMaintaining(isMaintaining);
					}
				}
			}
		});
	}

	/**
	 * Runs on MainScheduler. Keys match ignoring case, UrlMapping is skipped on purpose, and
	 * unlisted keys are ignored.
	 */
	private void applyConfigurations(final ConfigurationModel model) {
		MainScheduler.getInstance().executeCommon(new Runnable() {
			@Override
			public void run() {
				List<ConfigurationVO> list = model.getData();
				int count = list.size();
				for (int i = 0; i < count; i++) {

					// 配置的Key特殊对待
					ConfigurationVO item = list.get(i);
					if (item.getConfigKey().equalsIgnoreCase("UrlMapping")) {
						// 不处理UrlMapping
					} else if (item.getConfigKey().equalsIgnoreCase("APPPositive")) {

						// APP好评配置
						String appEvaluationInfoJson = item.getConfigValue();
						Logger4.d(TAG,"configValue:" + appEvaluationInfoJson);
						// An empty or unparseable APPPositive value leaves the stored evaluation
						// info as it was and sends no notification.
						if (!TextUtils.isEmpty(appEvaluationInfoJson)) {
							AppEvaluationInfo appEvaluationInfo = (AppEvaluationInfo) JsonUtils3.fromJsonType(appEvaluationInfoJson,new TypeToken<AppEvaluationInfo>() {}.getType());
							if (appEvaluationInfo != null) {
								Logger4.d(TAG,"set appEvaluationInfo");
								AtMentionManager.getInstance().setAppEvaluationInfo(appEvaluationInfo);
								ProxyFactory.getInstance().getConfigService()
										.getChangeNotifier().notifyObservers();
							}
						}

					} else if(item.getConfigKey().equalsIgnoreCase("reportType")) {
						UserPreferences.getInstance().setUserReport(item.getConfigValue());
					} else if(item.getConfigKey().equalsIgnoreCase("supportStickerKeyboard")) {
						// Boolean.valueOf yields true only for "true" in any case; any other text,
						// or null, turns the setting off.
						UserPreferences.getInstance().setSupportStickerKeyboard(Boolean.valueOf(item.getConfigValue()));
					}
				}
			}
		});

	}

	/**
	 * Uses the same status mapping as requestAdConfig, but fetches through fetchAdConfigList; with
	 * a null callBack the result is dropped after logging.
	 */
	@Override
	public void requestCachedAdConfig(ResultCallback<ADConfigVo> callBack) {
		ConfigApi2.getInstance().fetchAdConfigList(new ResultCallback<ADConfigVo>() {
			@Override
			public void onSuccess(@Nullable ADConfigVo callBack2) {
				handleAdConfig(callBack2);
			}

			private void handleAdConfig(@Nullable ADConfigVo result) {
				if (callBack == null) {
					Logger4.d("getLiveConfig" , "callBack == null");
					return;
				}
				// Status 0 means success; a null result maps to failure code -1, otherwise the
				// server's status and message are passed on.
				if (result != null && result.getStatus() == 0) {
					callBack.onSuccess(result);
				} else {
					if (result == null) {
						callBack.onFailure(-1, "result is null");
					} else {
						callBack.onFailure(result.getStatus(), result.getMessage());
					}
				}
			}


			@Override
			public void onFailure(@Nullable Integer status, @Nullable String error) {
				if (callBack != null) {
					callBack.onFailure(status , error);
				}
			}
		});
	}

    /**
     * API failures go straight to the caller's callback when it is not null; a successful response
     * still needs status 0 to count as success.
     */
    @Override
    public void requestAdConfig(ResultCallback<ADConfigVo> callBack) {
        ConfigApi2.getInstance().fetchAdConfig(new ResultCallback<ADConfigVo>() {
            @Override
            public void onSuccess(@Nullable ADConfigVo result) {
                if(callBack == null){
                    Logger4.d("getLiveConfig" , "callBack == null");
                    return;
                }

                if(result != null && result.getStatus() == 0){
                    callBack.onSuccess(result);
                }else{
                    if(result == null){
                        callBack.onFailure(-1 , "result is null");
                    }else{
                        callBack.onFailure(result.getStatus(), result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@Nullable Integer status, @Nullable String error) {
                if(callBack != null){
                    callBack.onFailure(status , error);
                }
            }
        });
    }
}
