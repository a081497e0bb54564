/*
 * Routes data change notifications to parsers registered per uuid. onEvent wraps each
 * DataChangeModel in a ChangeEvent keyed by its uuid and publishes it. onUserUpdate subscribes a
 * parser with a uuid filter and a type filter, and onGroupUsers unsubscribes it. Parsers are held
 * through WeakListenerWrapper, so the registry does not keep them alive. listenersById maps each
 * parser's hashCode to its wrapper so the wrapper can be found again for unregistering.
 */
package app.proto

import android.util.Log
import org.json.JSONException
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class ChangeListenerRegistry : ConcurrentPublisher<ChangeListenerRegistry.ChangeEvent>(), GroupUserCallback {

    private val tag = ChangeListenerRegistry::class.java.simpleName

    private val listenersById = ConcurrentHashMap<Int, WeakListenerWrapper>()

    override fun onEvent(changeModel: DataChangeModel) {
        publish(ChangeEvent(changeModel.uuid, changeModel))
    }

    override fun onUserUpdate(uuid: String, listener: JsonParser2) {
        registerForType(uuid, DataChangeModel::class.java, listener)
    }

    override fun onGroupUsers(uuid: String, listener: JsonParser2) {
        removeListener(listener)
    }

    private fun <T> registerForType(uuid: String, clazz: Class<T>, listener: JsonParser2) {
        Log.d(tag, "register_Id_Type uuid:" + uuid + " " + clazz)
        addListener(listener, uuidFilter(uuid), typeFilter(clazz))
    }

    private fun uuidFilter(uuid: String): ConcurrentPublisher.DataFilter<ChangeEvent> {
        return object : ConcurrentPublisher.DataFilter<ChangeEvent>() {

            override fun matches(vo: ChangeEvent): Boolean {

                return uuid == vo.uuid
            }
        }
    }

    private fun addListener(listener: JsonParser2, vararg filters: ConcurrentPublisher.DataFilter<ChangeEvent>) {
        val id = listener.hashCode()
        // Registering the same parser again first drops its old wrapper, so it receives each
        // matching event once rather than twice.
        if (listenersById[id] != null) {
            removeListener(listener)
        }

        val wrapper = WeakListenerWrapper(WeakReference<JsonParser2>(listener))
        listenersById[id] = wrapper
        register(wrapper, *filters)
    }

    private fun removeListener(listener: JsonParser2) {
        val id = listener.hashCode()
        unregister(listenersById[id])
        listenersById.remove(id)
        purgeStaleListeners()
    }

    // drops wrappers whose listener has been garbage collected
    private fun purgeStaleListeners() {
        // ConcurrentHashMap iteration tolerates the removals made inside this loop. This runs only
        // from removeListener, so wrappers of collected parsers linger until some parser is
        // explicitly removed.
        for ((key, value) in listenersById) {
            if (value.listenerRef.get() == null) {
                unregister(listenersById[key])
                listenersById.remove(key)
            }
        }
    }

    class ChangeEvent(var uuid: String, data: Any?) : ConcurrentPublisher.Event(data)

    inner class WeakListenerWrapper(val listenerRef: WeakReference<JsonParser2>) : ConcurrentPublisher.MessageObserver<DataChangeModel> {


        @Throws(JSONException::class)
        override fun onMessage(notify: DataChangeModel) {
            this.deliver(notify)
        }

        @Throws(JSONException::class)
        fun deliver(notify: DataChangeModel) {
            // The reference is null once the parser has been garbage collected; the event is then
            // dropped until a purge unregisters the wrapper.
            val listener = listenerRef.get()
            listener?.parse(notify)
        }
    }
}
