package app.proto;

import com.quavivik.js.model.NavigatorActionData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * ActionBar消息中心
 * </p>
 *
 **/
public class ActionBarNotifier{

    /**
     * 对应的{@link ActionBarListener}列表
     * <p>
     * 注：此处使用弱引用，也就是说传递的{@link ActionBarListener}将会受GC回收机制管理，意味着，添加的{@link ActionBarListener}，<b>如果外部未持有其引用，则将在下一次GC时对其进行释放</b>。
     * </p>
     */
    private List<WeakReference<ActionBarListener>> listeners = new ArrayList<WeakReference<ActionBarListener>>();

    /**
     * 构造方法
     */
    private ActionBarNotifier(){}

    /**
     * 单例实现
     */
    private static volatile ActionBarNotifier instance;

    /**
     * 获取实例对象
     * @return 返回实例对象
     */
    public static ActionBarNotifier getInstance(){
        // Double-checked locking. The volatile field keeps another thread from seeing a partly
        // built instance.
        if (instance == null){
            synchronized (ActionBarNotifier.class){
                if (instance == null){
                    instance = new ActionBarNotifier();
                }
            }
        }

        return instance;
    }

    /**
     * 通知所有的对象标题已变更
     * @param title 要更新的标题
     */
    public void notifyTitleChanged(String title){
        // Listeners held only here may already be collected. Cleared references are skipped, not
        // removed, so the list keeps them until removeListener is called.
        for (WeakReference<ActionBarListener> listener : listeners){
            ActionBarListener l = listener.get();
            if (l != null){
                l.onActionBarTitleChanged(title);
            }
        }
    }

    /**
     * 仅仅通知指定的{@link ActionBarListener}对象
     * @param listener 要更新的对象
     * @param title 要更新的标题
     */
    public void sendTitleTo(String title,ActionBarListener listener){
        // A null listener is ignored. The registered list is not consulted, so an unregistered
        // listener still receives the title.
        if (listener == null){
            return ;
        }

        listener.onActionBarTitleChanged(title);
    }

    /**
     * 通知所有的对象action已变更
     * @param data 要更新的actions
     */
    public void notifyActionChanged(NavigatorActionData data){
        for (WeakReference<ActionBarListener> listener : listeners){
            ActionBarListener l = listener.get();
            if (l != null){
                l.onActionBarActionChanged(data);
            }
        }
    }

    /**
     * 仅仅通知指定的{@link ActionBarListener}对象
     * @param data 要更新的actions
     * @param listener 要更新的对象
     */
    public void sendActionTo(NavigatorActionData data,ActionBarListener listener){
        // A null listener is ignored. The registered list is not consulted.
        if (listener == null){
            return ;
        }

        listener.onActionBarActionChanged(data);
    }

    /**
     * 添加{@link ActionBarListener}
     * @param listener 要添加的对象
     */
    public void addListener(ActionBarListener listener){
        if (listener == null){
            return ;
        }

        // Matching is by identity, so the same object is registered at most once. Equal but
        // distinct objects are added separately.
        for (WeakReference<ActionBarListener> item : listeners){
            if (item != null && item.get() == listener){
                return ;
            }
        }

        // Only a weak reference is kept. The caller must hold the listener itself, or it stops
        // receiving updates after the next GC.
        WeakReference<ActionBarListener> wr = new WeakReference<ActionBarListener>(listener);
        listeners.add(wr);
    }

    /**
     * 删除对应的{@link ActionBarListener}对象
     * @param listener 要删除的对象
     */
    public void removeListener(ActionBarListener listener){
        if (listener == null){
            return ;
        }

        // Leaving the loop right after the removal avoids a concurrent modification error from the
        // iterator.
        for (WeakReference<ActionBarListener> item : listeners){
            if (item != null && item.get() == listener){
                listeners.remove(item);
                break;
            }
        }
    }

    /**
     * ActionBar监听事件，负责通知更新ActionBar
     *
     **/
    public interface ActionBarListener{
        /**
         * {@link ActionBar}标题改变
         * @param title 要变更的标题
         */
        public void onActionBarTitleChanged(String title);
        /**
         * {@link ActionBar}的操作项改变
         * @param data 要变更的操作项
         */
        public void onActionBarActionChanged(NavigatorActionData data);

        /** Whether the listener shows the page title itself; a page host that doesn't answers false. */
        default boolean isTitleHandled() {
            return false;
        }

        /** Whether the listener shows the page actions itself; a page host that doesn't answers false. */
        default boolean isActionHandled() {
            return false;
        }
    }
}
