/*
 * Exposes a key-value store to JavaScript and broadcasts each change as an event. put, remove and
 * clear write through the StorageManager singleton, then build a JSON string with the host
 * identifier and, where it applies, the key and data, and post it on EventNotifier channel 2. The
 * module registers itself on that channel in its constructor and unregisters when the catalyst
 * instance is destroyed. Every event it is notified of is emitted to JavaScript under the event's
 * own name, with the event's data as the payload.
 */
package com.quavivik.lamar.core.module.storage;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quavivik.lamar.core.module.LamarModule;

import java.util.HashMap;
import java.util.Map;

import app.proto.Event;
import app.proto.EventNotifier;
import app.proto.Logger;
import android.support.annotation.Nullable;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import app.proto.StorageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageModule extends LamarModule implements EventNotifier.EventObserver<Event> {

    /**
     * These names serve as the posted event's name and, through getConstants, as constants that
     * JavaScript can read.
     */
    public static final String DataCreateEventName = "LamarStorageDataCreate";
    public static final String DataUpdateEventName = "LamarStorageDataUpdate";
    public static final String DataRemoveEventName = "LamarStorageDataRemove";
    public static final String DataClearEventName = "LamarStorageDataClear";

    private static final String NAME = "LamarStorage";

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        // Each constant's key equals its value, so JavaScript gets the same string whichever one
        // it uses.
        Map<String, Object> map = new HashMap<>();
        map.put("LamarStorageDataCreate", DataCreateEventName);
        map.put("LamarStorageDataUpdate", DataUpdateEventName);
        map.put("LamarStorageDataRemove", DataRemoveEventName);
        map.put("LamarStorageDataClear", DataClearEventName);
        return map;
    }

    public StorageModule(ReactApplicationContext context) {
        super(context);
        // Registering here pairs with the unregister call in onCatalystInstanceDestroy; both must
        // use the same channel number as the posts below.
        EventNotifier.getInstance().register(2, this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Removes this observer from channel 2, so later posts are no longer forwarded through
        // this instance.
        EventNotifier.getInstance().unregister(2, this);
        super.onCatalystInstanceDestroy();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void destroy() {

    }

    @ReactMethod
    public void put(String key, String value) {
        Logger.info("Lamar_Log", "put");

        String eventName;

        // The previous value only decides the event name: null means create and anything else
        // means update. For example, put("a", "{}") on an absent key posts LamarStorageDataCreate,
        // and a second identical call posts LamarStorageDataUpdate.
        String oldValue = StorageManager.getInstance().get(key);
        if (oldValue == null) {
            eventName = DataCreateEventName;
        } else {
            eventName = DataUpdateEventName;
        }
        // A null value overrides that choice and is reported as a removal, even when the key held
        // nothing before.
        if (value == null) {
            eventName = DataRemoveEventName;
        }

        StorageManager.getInstance().put(key, value);

        try {
            JSONObject object = new JSONObject();
            object.put("hostId", getIdentifier());
            object.put("key", key);
            // The value must be a JSON object string or null; anything else throws
            // JSONException here after storage was already written, so no event is posted.
            object.put("data", value == null ? null : new JSONObject(value));

            Event event = new Event();
            event.setName(eventName);
            event.setData(object.toString());
            EventNotifier.getInstance().post(2, event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void get(String key, Promise promise) {
        Logger.info("Lamar_Log", "get");

        String value = StorageManager.getInstance().get(key);

        // A missing key resolves null, so the JS caller is never left waiting.
        if (value != null) {
            promise.resolve(value);
        } else {
            promise.resolve(null);
        }
    }

    @ReactMethod
    public void remove(String key) {
        Logger.info("Lamar_Log", "remove");

        // Removing an absent key returns early, so no event is posted for it.
        String value = StorageManager.getInstance().get(key);

        if (value == null) {
            return;
        }

        StorageManager.getInstance().remove(key);

        try {
            JSONObject object = new JSONObject();
            object.put("hostId", getIdentifier());
            object.put("key", key);
            // The removed value goes out as the event data when it is a JSON object, so listeners
            // receive what was deleted.
            object.put("data", toJsonObject(value));

            Event event = new Event();
            event.setName(DataRemoveEventName);
            event.setData(object.toString());
            EventNotifier.getInstance().post(2, event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the stored string as a JSON object and returns null instead of throwing, so a stored
     * value that is not a JSON object still lets the remove event go out, with null data; e.g. a
     * stored "abc" gives data null.
     */
    private static JSONObject toJsonObject(String value) {
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    @ReactMethod
    public void clear() {
        Logger.info("Lamar_Log", "clear");

        // The clear event is posted unconditionally, even if the store was already empty, and its
        // payload holds only hostId.
        StorageManager.getInstance().clear();

        try {
            JSONObject object = new JSONObject();
            object.put("hostId", getIdentifier());

            Event event = new Event();
            event.setName(DataClearEventName);
            event.setData(object.toString());
            EventNotifier.getInstance().post(2, event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotify(Event event) {
        // Forwards the notified event to JavaScript unchanged: the event name becomes the emitted
        // name and getData() becomes the payload.
        Logger.info("Lamar_Log", "onNotify: event = " + event.toString());

        emit(event.getName(), event.getData());
    }
}
