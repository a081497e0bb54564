/*
 * Keeps the number of flowers the user may still send in one activity and pushes it to a
 * FlowerCallback. The count is set by loadFlowerCount, by the count listener and pushed
 * TGroupFlowerIncResVo results registered in subscribe, and lowered by one after each successful
 * sendFlower. subscribe and unsubscribe pair up three registrations, and the priority listener
 * reloads the count when notified. start runs the click path, and sendFlower needs a target from
 * setMicIndex first.
 */
package app.proto;

import android.content.Context;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerBaseVo;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerIncResVo;
import com.quavivik.ralnotor.live.R;

public class FlowerPresenter2 {

    /**
     * The callback is kept as flowerView, and each later use checks it for null.
     */
    public FlowerPresenter2(Context context, int activityId, FlowerCallback callback) {
        this.context = context;
        this.activityId = activityId;
        this.flowerView = callback;
    }

    public void loadFlowerCount() {
        // On success the result replaces sentFlowers only while flowerView is non-null, so with no
        // view the stored count keeps its old value. Failure is only logged.
        ProxyFactory.getInstance().getFlowerApi().loadFlowerCount(activityId, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                Logger.d("请求献花数量成功 result = " + result);
                if (flowerView != null) {
                    sentFlowers = result;
                    flowerView.setFlowerCountValue(result);
                }
            }

            @Override
            public void onFailure(Integer errorCode, String errorMsg) {
                Logger.d("请求献花数量失败 result = " + errorCode + ", resultMsg = " + errorMsg);
            }
        });

    }


    public void subscribe() {

        // Values from this listener go to the view without changing sentFlowers.
        ProxyFactory.getInstance().getFlowerCountApi().addListener(new ResultCallback5<Integer>() {

            @Override
            public void onResult(Integer integer) {
                if (flowerView != null) {
                    flowerView.setFlowerCountValue(integer);
                }
            }
        });

        // Only a TGroupFlowerIncResVo with retCode 0 is used. Example: stored 3, pushed 5, so
        // onFlowerLoadFailed is called, then 5 is stored and shown.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestFlowerBase(activityId, new Callback3<TGroupFlowerBaseVo>() {
            @Override
            public void onResult(TGroupFlowerBaseVo tGroupFlowerBaseVo) {
                if (tGroupFlowerBaseVo instanceof TGroupFlowerIncResVo) {
                    TGroupFlowerIncResVo incRes = (TGroupFlowerIncResVo) tGroupFlowerBaseVo;
                    if (incRes.getRetCode() == 0) {
                        if (incRes.getSendFlower() > sentFlowers) {
                            if (flowerView != null) {
                                flowerView.onFlowerLoadFailed();
                            }
                        }
                        sentFlowers = incRes.getSendFlower();
                        if (flowerView != null) {
                            flowerView.setFlowerCountValue(sentFlowers);
                        }
                    }
                }
            }
        });
        ListenerRegistry4.getInstance().addPriorityListener(refreshListener);

    }

    public void unsubscribe() {

        // Pairs with subscribe, and removing from the registry needs the same refreshListener
        // instance that was added.
        ProxyFactory.getInstance().getFlowerCountApi().removeListener();
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onFlowerReset(activityId);
        ListenerRegistry4.getInstance().removePriorityListener(refreshListener);

    }

    /**
     * Registered at LOWEST priority and reloads the count through loadFlowerCount on each notify.
     */
    private PrioritizedListener refreshListener = new PrioritizedListener(ListenerPriority.LOWEST) {
        @Override
        public void onNotify() {
            loadFlowerCount();
        }
    };

    public void start() {
        handleFlowerClick();
        trackFlowerClick();
    }

    private void handleFlowerClick() {
        // With no network only a toast is shown.
        if (!DeviceInfo5.hasAnyNetworkConnection(context)) {
            ToastUtils.showShort(context, context.getString(R.string.live_message_network_warning));
        } else {
            // If hasPower passes for this activity with 47, the flower is sent. Otherwise a user
            // who is not logged in is sent to login, and a logged-in one gets setFlowerCount on
            // the view.
            if (GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(activityId), 47)) {
                sendFlower();

            } else if (!UserManager.getInstance().isLoggedIn()) {
                UserManager.getInstance().login(context, false, null);
            } else {
                if (flowerView != null) {
                    flowerView.setFlowerCount(activityId);
                }
            }
        }
    }

    public void sendFlower() {
        // Checks run in order: target is the current user, activity not in state 1 with live info,
        // no target set, no flowers left. Each one shows a toast and stops.
        if (micIndex == UserManager.getInstance().getCurrentUid()) {
            ToastUtils.showShort(context, context.getString(R.string.live_tgroup_flower_mic_self));
            return;
        }
        // True only when info is non-null, its state is 1 and it has live info.
        boolean isRepeatLive = false;
        ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(activityId));
        if (info != null && info.getActivityState() == 1) {
            if (info.getLiveInfo() != null) {
                isRepeatLive = true;
            }
        }
        if (!isRepeatLive) {
            ToastUtils.showShort(context, context.getString(R.string.live_reward_not_live_tip));
            return;
        }
        // -1 is the initial micIndex, so setMicIndex was never called with a target.
        if (micIndex == -1) {
            ToastUtils.showShort(context, context.getString(R.string.live_tgroup_flower_none_lecture));
            return;
        }
        if (sentFlowers <= 0) {
            ToastUtils.showShort(context, context.getString(R.string.live_reward_no_flower_tip));
        } else {
            if (flowerView != null) {
                flowerView.onFlowerLoaded();
            }
            if (flowerView != null) {
                // The control stays disabled until the request ends, and both outcomes enable it
                // again.
                flowerView.setFlowerEnable(false);
            }
            // Sends one flower to the user at micIndex.
            ProxyFactory.getInstance().getFlowerApi().sendFlower(activityId, micIndex, 1, new ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    if (flowerView != null) {
                        // Pre-decrement shows the new count, e.g. 2 becomes 1. At 0 or below,
                        // flower observers get false. Nothing changes if the view is gone.
                        flowerView.setFlowerCountValue(--sentFlowers);
                        flowerView.setSendFlowerSuccess(true);
                        flowerView.setFlowerEnable(true);
                        if (sentFlowers <= 0) {
                            ServiceManager.getInstance().getGroupFlowerService().getFlowerObservable().notifyObservers(false);
                        }

                    }
                }

                @Override
                public void onFailure(Integer errorCode, String errorMsg) {
                    if (flowerView != null) {
                        flowerView.setFlowerEnable(true);
                    }
                    // The failure toast is shown whether or not a view is attached.
                    ToastUtils.showShort(context, context.getString(R.string.live_group_send_flower_fail));
                }
            });


        }
    }

    public void setMicIndex(int index) {
        this.micIndex = index;
    }

    public void queryFlowerInfo(int offset, int count) {
        // Forwards offset and count unchanged to the flower count API.
        ProxyFactory.getInstance().getFlowerCountApi().updateCount(offset, count);
    }

    private void trackFlowerClick() {
        AnalyticsTracker.onEvent(context, "click_tg_live_flower", null);
    }

    private Context context;
    private int activityId;
    private FlowerCallback flowerView;
    // remaining flowers the user can still send
    private int sentFlowers;
    /**
     * Stays -1 until setMicIndex is called.
     */
    private int micIndex = -1;

}
