/*
 * Turns widget lists and pushed widget notices from the widget service into WidgetEvents handed to
 * post. It also keeps a map of the WidgetFragment objects that the room adds. loadWidgets requests
 * the widgets for a class as the local user and posts an open request for each widget returned. It
 * then registers four callbacks with the widget registry for opens, data broadcasts, user leaves
 * and ends. showResult unregisters those callbacks and empties the fragment map before the parent
 * runs.
 */
package app.proto;

import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetBroadcastData;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetCommonInfo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetFullObject;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetInfoVo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetUserLeaveVo;
import com.quavivik.ralnotor.module.tgroup.live.model.WidgetEvent;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetManager extends ViewImpl {
    private static final String TAG = WidgetManager.class.getSimpleName();

    // 业务类型
    private static final int BUSINESS_TYPE = 1;
    // 场景类型
    private static final int SCENE_TYPE = 1;

    // 小部件列表
    private Map<String, WidgetFragment> widgetFragments = new HashMap<>();

    /**
     * 打开时小部件回调
     */
    private Callback3<WidgetFullObject> openCallback = new Callback3<WidgetFullObject>(){
        @Override
        public void onResult(WidgetFullObject value) {
            handleWidgetOpen(value);
        }

        // Null payloads are dropped. Pushed opens use code 1 like the list path in loadWidgets but
        // are marked OPEN_NOTIFY instead of OPEN_REQUEST, so the two sources differ only by that
        // type.
        public void handleWidgetOpen(WidgetFullObject widgetFullObject) {
            Logger.d(TAG, "widgetOpenCallBack");
            // 发送打开事件
            if (widgetFullObject != null) {
                WidgetEvent widgetEvent = new WidgetEvent(1, widgetFullObject);
                widgetEvent.setType(WidgetEvent.TYPE.OPEN_NOTIFY);
                post(widgetEvent);
            }
        }
    };
    /**
     * 广播时消息回调
     */
    private Callback3<WidgetBroadcastData> broadcastCallback = new Callback3<WidgetBroadcastData>(){
        @Override
        public void onResult(WidgetBroadcastData value) {
            handleBroadcast(value);
        }

        // Posted with code 3 and no type set, unlike the open and end events.
        public void handleBroadcast(WidgetBroadcastData widgetBroadcastData) {
            Logger.d(TAG, "widgetReceiveDataBroadcastCallBack");
            // 发送消息事件
            if (widgetBroadcastData != null) {
                post(new WidgetEvent(3, widgetBroadcastData));
            }
        }
    };
    /**
     * 用户离开时小部件回调
     */
    private Callback3<WidgetUserLeaveVo> leaveCallback = new Callback3<WidgetUserLeaveVo>(){
        @Override
        public void onResult(WidgetUserLeaveVo value) {
            handleLeave(value);
        }

        // Null leave objects are ignored; the leave object is posted with code 4 as received.
        public void handleLeave(WidgetUserLeaveVo widgetUserLeaveVo) {
            Logger.d(TAG, "widgetReceiveDataBroadcastCallBack");
            // 发送离开事件
            if (widgetUserLeaveVo != null) {
                post(new WidgetEvent(4, widgetUserLeaveVo));
            }
        }
    };
    /**
     * 关闭时小部件回调
     */
    private Callback3<WidgetCommonInfo> endCallback = new Callback3<WidgetCommonInfo>(){
        @Override
        public void onResult(WidgetCommonInfo value) {
            handleEnd(value);
        }

        // Ends use code 2 with CLOSE_NOTIFY and carry the pushed common info itself, not a
        // WidgetFullObject.
        public void handleEnd(WidgetCommonInfo widgetCommonInfo) {
            Logger.d(TAG, "widgetEndCallBack");
            // 发送关闭事件
            if (widgetCommonInfo != null) {
                WidgetEvent widgetEvent = new WidgetEvent(2, widgetCommonInfo);
                widgetEvent.setType(WidgetEvent.TYPE.CLOSE_NOTIFY);
                post(widgetEvent);
            }
        }
    };

    /**
     * registerCallbacks is called after fetchWidgets returns and does not depend on the outcome,
     * so the callbacks are registered even when the fetch fails.
     */
    public void loadWidgets(final int classId) {
        Logger.d(TAG, "loadWidgets");
        // This object is the fetch request only; each listed widget gets its own info object
        // below, carrying that widget's key.
        final WidgetCommonInfo widgetCommonInfo = new WidgetCommonInfo();
        widgetCommonInfo.setBusinessType(BUSINESS_TYPE);
        widgetCommonInfo.setSceneType(SCENE_TYPE);
        widgetCommonInfo.setSceneId(classId);

        ProxyFactory.getInstance().getWidgetService().fetchWidgets(widgetCommonInfo, UserManager.getInstance().getCurrentUid(), new ResultCallback<List<WidgetInfoVo>>() {
            @Override
            public void onSuccess(List<WidgetInfoVo> widgetInfoVos) {
                handleWidgetList(widgetInfoVos);
            }

            public void handleWidgetList(List<WidgetInfoVo> list) {
                Logger.d(TAG, "sendUserWidgetsListRequest success");

                // A null or empty list posts nothing. Example: two widgets returned for class 300
                // give two OPEN_REQUEST events, each with scene id 300 and its own widget key.
                if (list != null) {
                    for (WidgetInfoVo item : list) {
                        Logger.d(TAG, "post widget start event.");
                        WidgetFullObject wfo = new WidgetFullObject();
                        wfo.setWidgetInfoVo(item);
                        WidgetCommonInfo itemInfo = new WidgetCommonInfo();
                        itemInfo.setBusinessType(BUSINESS_TYPE);
                        itemInfo.setSceneType(SCENE_TYPE);
                        itemInfo.setSceneId(classId);
                        itemInfo.setWidgetKey(item.getWidgetKey());
                        wfo.setWidgetCommonInfo(itemInfo);
                        WidgetEvent widgetEvent = new WidgetEvent(1, wfo);
                        widgetEvent.setType(WidgetEvent.TYPE.OPEN_REQUEST);
                        post(widgetEvent);
                    }
                }
            }

            @Override
            public void onFailure(Integer integer, String s) {
                Logger.d(TAG, "sendUserWidgetsListRequest failure");
            }
        });

        registerCallbacks();
    }

    /**
     * Each registry id matches the code its handler posts: open 1, end 2, broadcast 3, leave 4.
     */
    private void registerCallbacks() {
        ProxyFactory.getInstance().getWidgetRegistry().register(1, openCallback);
        ProxyFactory.getInstance().getWidgetRegistry().register(3, broadcastCallback);
        ProxyFactory.getInstance().getWidgetRegistry().register(4, leaveCallback);
        ProxyFactory.getInstance().getWidgetRegistry().register(2, endCallback);
    }

    private void unregisterCallbacks() {
        ProxyFactory.getInstance().getWidgetRegistry().unregister(1, openCallback);
        ProxyFactory.getInstance().getWidgetRegistry().unregister(3, broadcastCallback);
        ProxyFactory.getInstance().getWidgetRegistry().unregister(4, leaveCallback);
        ProxyFactory.getInstance().getWidgetRegistry().unregister(2, endCallback);
    }

    /**
     * Adding a second fragment under the same key replaces the earlier one.
     */
    public void addWidget(String key, WidgetFragment widgetFragment) {
        widgetFragments.put(key, widgetFragment);
    }

    /**
     * Removing an absent key does nothing.
     */
    public void removeWidget(String key) {
        widgetFragments.remove(key);
    }

    public void clearWidgets() {
        widgetFragments.clear();
    }

    /**
     * Returns a new list, so later changes to the map do not alter it; order follows HashMap
     * iteration, not insertion order.
     */
    public List<WidgetFragment> getWidgets() {
        return new ArrayList<>(widgetFragments.values());
    }

    @Override
    public void showResult(Object o) {
        // Unregistering first stops new widget events once teardown starts; the fragments are only
        // dropped from the map, not closed here.
        unregisterCallbacks();
        clearWidgets();

        super.showResult(o);
    }

    /** The room that hears this manager's WidgetEvents (its subscriber methods). */
    public void attach(Object room) {
        showData(room);
    }

    /**
     * Lets outside code post a WidgetEvent through the same path the callbacks use.
     */
    public void dispatchEvent(WidgetEvent event) {
        post(event);
    }
}
