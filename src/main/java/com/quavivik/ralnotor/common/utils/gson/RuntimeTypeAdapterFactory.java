/*
 * Lets Gson read and write a base type polymorphically. Registered subtypes are kept in two maps,
 * label to class and class to label. When Gson asks for exactly the base type, `create` builds one
 * delegate adapter per registered subtype. Reading parses the object, strips its label and hands
 * it to that label's delegate. Writing serializes with the runtime class's delegate and puts the
 * label first.
 */
package com.quavivik.ralnotor.common.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson factory for a class hierarchy: each JSON object carries its subtype's label (the class's
 * simple name) in the "type" field, and is read back as that subtype.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<?> baseType;
    private final String typeFieldName;
    /**
     * Filled by `registerSubtype`. Two classes sharing a simple name leave the label pointing at
     * the last one registered.
     */
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType) {
        return new RuntimeTypeAdapterFactory<>(baseType, "type");
    }

    /**
     * Registrations must come before Gson asks for the base type, because `create` copies the maps
     * into its delegates at that moment.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type) {
        labelToSubtype.put(type.getSimpleName(), type);
        subtypeToLabel.put(type, type.getSimpleName());
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the exact base type is handled; a request for a subtype itself gets null, so Gson
        // falls back to its other factories.
        if (type.getRawType() != baseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            // `getDelegateAdapter` skips this factory, so a subtype's adapter does not loop back
            // into this one.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = Streams.parse(in);
                // The label is removed before delegating, so the subtype's adapter never sees it;
                // a non-object element throws here.
                JsonElement label = element.getAsJsonObject().remove(typeFieldName);
                if (label == null) {
                    throw new JsonParseException("no " + typeFieldName + " field in " + baseType.getName());
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("unknown subtype " + label.getAsString() + " of " + baseType.getName());
                }
                return delegate.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                // Lookup is by exact runtime class, so an unregistered subclass of a registered
                // subtype is rejected.
                Class<?> srcType = value.getClass();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("subtype " + srcType.getName() + " not registered");
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                // A new object is built so the label comes first, ahead of the delegate's fields.
                JsonObject clone = new JsonObject();
                clone.add(typeFieldName, new JsonPrimitive(subtypeToLabel.get(srcType)));
                for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                    clone.add(e.getKey(), e.getValue());
                }
                Streams.write(clone, out);
            }
        }.nullSafe();
    }
}
