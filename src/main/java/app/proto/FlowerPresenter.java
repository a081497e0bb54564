/*
 * Sends flowers in a live group activity and keeps the shown flower count current through a
 * FlowerCallback. init runs the network, permission and login checks, which may lead to sendFlower
 * sending one flower to the user set by setFlowerId, then reports a click event. fetchFlowerCount
 * and the listeners from registerListeners fill flowerCount, which sendFlower lowers locally after
 * a successful send; unregisterListeners undoes the registration.
 */
package app.proto;

import android.content.Context;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerBaseVo;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerIncResVo;
import com.quavivik.ralnotor.live.R;

public class FlowerPresenter {

    private Context context;

    private int activityId;

    /**
     * Local copy of the count, set by fetchFlowerCount and by increment responses, and lowered by
     * one after each successful send.
     */
    private int flowerCount;

    /**
     * Receiver of sent flowers; -1 means none is set, and sendFlower refuses to send then.
     */
    private int flowerId = -1;

    private FlowerCallback flowerView;

    public FlowerPresenter(Context context, int activityId, FlowerCallback callback){
        this.context = context;
        this.activityId = activityId;
        this.flowerView = callback;
    }

    /**
     * Runs the send checks, then records the click event whatever their outcome.
     */
    public void init() {
        checkBeforeSend();
        trackClick();
    }

    /**
     * flowerCount is stored only when a callback is attached, so without one the previous value
     * stays.
     */
    public void fetchFlowerCount(){
        ProxyFactory.getInstance().getFlowerApi().loadFlowerCount(activityId, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                Logger4.d("请求献花数量成功 result = " + result);
                if (flowerView != null){
                    flowerCount = result;
                    flowerView.setFlowerCountValue(result);
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                Logger4.d("请求献花数量失败 result = " + result + ", resultMsg = " + resultMsg);
            }
        });
    }

    /**
     * 注册监听器
     */
    public void registerListeners(){
        ProxyFactory.getInstance().getFlowerCountApi().addListener(new ResultCallback5<Integer>() {
            @Override
            public void onResult(Integer result) {
                updateFlowerCountValue(result);
            }

            public void updateFlowerCountValue(Integer count){
                if (flowerView != null){
                    flowerView.setFlowerCountValue(count);
                }
            }
        });

        // Only increment responses with return code 0 are handled; a count above the stored one
        // also plays the flower animation before the new count is stored and shown.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestFlowerBase(activityId, new Callback3<TGroupFlowerBaseVo>() {
            @Override
            public void onResult(TGroupFlowerBaseVo result) {
                handleFlowerUpdate(result);
            }

            public void handleFlowerUpdate(TGroupFlowerBaseVo response){
                if (response instanceof TGroupFlowerIncResVo){
                    TGroupFlowerIncResVo incResVo = (TGroupFlowerIncResVo) response;
                    if (incResVo.getRetCode() == 0){
                        if (incResVo.getSendFlower() > flowerCount && flowerView != null){
                            flowerView.onFlowerLoaded();//更新UI
                        }
                        flowerCount = incResVo.getSendFlower();
                        if (flowerView != null) {
                            flowerView.setFlowerCountValue(flowerCount);
                        }
                    }
                }
            }
        });
    }

    /**
     * 取消监听
     */
    public void unregisterListeners(){
        ProxyFactory.getInstance().getFlowerCountApi().removeListener();
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onFlowerReset(activityId);
    }

    /**
     * No network shows a warning and stops; with permission 47 for this activity the flower is
     * sent; otherwise a logged-out user is sent to login and a logged-in one gets setFlowerCount
     * on the callback.
     */
    private void checkBeforeSend(){
        if (!DeviceInfo5.hasAnyNetworkConnection(context)){
            ToastUtils.createToast(context, context.getString(R.string.live_message_network_warning), Toast.LENGTH_SHORT).show();
            return;
        }

        // 先检查权限
        boolean hasPermission = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(activityId), 47);
        if (hasPermission) {
            sendFlower();
        } else {
            if(!isLoggedIn()){
                // 请先登录
                UserManager.getInstance().login(context,false, null);
            } else {
                if (flowerView != null) {
                    flowerView.setFlowerCount(activityId);
                }
            }
        }
    }

    /**
     * Refuses to send to oneself, when no receiver is set, or when the activity is not live,
     * meaning its info exists, its state is 1 and it has live info; each refusal shows a toast.
     */
    public void sendFlower(){
        if (flowerId == UserManager.getInstance().getCurrentUid()){
            // 自己没有权限给自己
            ToastUtils
                    .createToast(context, context.getString(R.string.live_tgroup_flower_mic_self),
                            Toast.LENGTH_SHORT).show();
            return;
        }

        ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(activityId));
        boolean tGroupLive = info != null && info.getActivityState() == 1 && info.getLiveInfo() != null;
        if (flowerId == -1 || !tGroupLive){
            ToastUtils
                    .createToast(context, context.getString(R.string.live_tgroup_flower_none_lecture),
                            Toast.LENGTH_SHORT).show();
            return;
        }

        // The animation plays and the control is disabled before the request, so repeated taps
        // cannot start another send while it is pending.
        if (flowerView != null) {
            // 先执行动画
            flowerView.onFlowerLoaded();
        }

        // 然后禁止连续点击
        if (flowerView != null) {
            flowerView.setFlowerEnable(false);
        }

        ProxyFactory.getInstance().getFlowerApi().sendFlower(activityId, flowerId, 1, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {

                handleSendSuccess(result);
            }

            // Success lowers the stored count by one and shows it; the control is re-enabled only
            // on failure.
            private void handleSendSuccess(Integer result){
                if (flowerView != null) {
                    flowerView.setFlowerCountValue(--flowerCount);
                    flowerView.setSendFlowerSuccess(true);
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                handleSendFail(result, resultMsg);
            }

            private void handleSendFail(Integer result, String resultMsg){
                if (flowerView != null) {
                    flowerView.setFlowerEnable(true);
                }
                ToastUtils.createToast(context, context.getString(R.string.live_group_send_flower_fail), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    public void setFlowerId(int flowerId) {
        this.flowerId = flowerId;
    }

    /**
     * Passes both values to the flower count API without changing flowerCount here.
     */
    public void updateFlowerCount(int incCount, int leftCount){
        ProxyFactory.getInstance().getFlowerCountApi().updateCount(incCount, leftCount);
    }

    private boolean isLoggedIn() {
        return UserManager.getInstance().hasLoginToken();
    }

    private void trackClick(){
        AnalyticsTracker.reportEvent(context,"click_tg_live_flower",null);
    }

}
