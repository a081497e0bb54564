/*
 * Writes maps and booleans to an Android Parcel and reads them back. A map is stored as an int
 * count, with -1 marking a null map, followed by each entry's key and value in turn. Each read
 * method must run at the same parcel position, and in the same order relative to other fields, as
 * its matching write, because a Parcel stores values positionally without names.
 */
package app.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 序列化/反序列化 Map 的工具类
 */
public class ParcelMapUtils {
    public static boolean readBoolean(Parcel parcel) {
        // Any stored int other than 1 reads as false.
        return parcel.readInt() == 1;
    }

    public static void writeBoolean(boolean b, Parcel parcel) {
        parcel.writeInt(b ? 1 : 0);
    }

    public static Map<String, String> readStringMap(Parcel parcel) {
        if (parcel == null) {
            return null;
        }
        int size = parcel.readInt();
        // -1 restores a null map, while a written empty map (count 0) comes back as an empty
        // HashMap.
        if (size == -1) {
            return null;
        }
        Map<String, String> connectDatatypeMap = new HashMap<>();
        // Entries are read in the written order but stored in a HashMap, so the caller's map type
        // and iteration order are not kept; a repeated key keeps its last value.
        for (int i = 0; i < size; i++) {
            String key = parcel.readString();
            String value = parcel.readString();
            connectDatatypeMap.put(key, value);
        }
        return connectDatatypeMap;
    }

    public static void writeStringMap(Map<String, String> map, Parcel parcel, int flags) {
        if (map != null) {
            parcel.writeInt(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        } else {
            parcel.writeInt(-1);
        }
    }

    /**
     * 从序列化对象中读取Map
     *
     * @param loader 获得类的ClassLoader
     */
    public static <V extends Parcelable> Map<String, V> readParcelableMap(Parcel parcel, ClassLoader loader) {
        if (parcel == null) {
            return null;
        }
        int size = parcel.readInt();
        if (size == -1) {
            return null;
        }
        Map<String, V> result = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = parcel.readString();
            // Each value is read with the given ClassLoader, which must be able to load the
            // concrete value class.
            V value = parcel.readParcelable(loader);
            result.put(key, value);
        }
        return result;
    }

    public static <V extends Parcelable> void writeParcelableMap(Map<String, V> map, Parcel parcel, int flags) {
        if (map != null) {
            parcel.writeInt(map.size());
            for (Map.Entry<String, V> entry : map.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeParcelable(entry.getValue(), flags);
            }
        } else {
            parcel.writeInt(-1);
        }
    }

    /**
     * 从序列化对象中读取Map
     *
     * @param loader 获得类的ClassLoader
     * @param <K>    Key Class
     * @param <V>    Value Class
     */
    public static <K extends Parcelable, V extends Parcelable> Map<K, V> readParcelableKeyValueMap(Parcel parcel,
                                                                                                   ClassLoader loader) {
        if (parcel == null) {
            return null;
        }
        int size = parcel.readInt();
        if (size == -1) {
            return null;
        }
        Map<K, V> result = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // Keys and values are both read through readParcelable with the same loader, so both
            // classes must be visible to it. The keys' equals and hashCode decide how entries land
            // in the HashMap.
            K key = parcel.readParcelable(loader);
            V value = parcel.readParcelable(loader);
            result.put(key, value);
        }
        return result;
    }

    public static <K extends Parcelable, V extends Parcelable> void writeParcelableKeyValueMap(Map<K, V> map,
                                                                                           Parcel parcel, int flags) {
        if (map != null) {
            parcel.writeInt(map.size());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                parcel.writeParcelable(entry.getKey(), flags);
                parcel.writeParcelable(entry.getValue(), flags);
            }
        } else {
            parcel.writeInt(-1);
        }
    }
}
