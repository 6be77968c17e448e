/*
 * Lets Gson read and write one polymorphic class hierarchy by tagging each JSON object with a
 * label field. registerSubtype fills two maps that mirror each other. When Gson first asks create
 * for the base type, those maps are copied into per-label and per-class delegate adapters, so
 * registrations made afterwards are not seen by the adapter already returned. Reading parses the
 * whole value into a tree, then uses the label to choose the subclass adapter. Writing uses the
 * adapter of the value's exact runtime class and adds the label when it is missing.
 */
package com.normevio.dependencies.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson factory for a polymorphic base type: when reading, the value of the label field
 * (typeFieldName) picks the subclass registered under that label; when writing, the label of the
 * value's class is written into that field if the object does not already carry it.
 */
public class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<T> baseType;
    private final String typeFieldName;
    /**
     * Always updated together by registerSubtype, so every label maps to exactly one class and
     * that class maps back to the same label.
     */
    private final Map<String, Class<?>> subtypesByLabel = new HashMap<>();
    private final Map<Class<?>, String> labelsBySubtype = new HashMap<>();

    public RuntimeTypeAdapterFactory(Class<T> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    /**
     * Registers a subclass under its label. A label or a class can be registered only once.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> subtype, String label) {
        // Both maps are checked before either one changes. For example, registering B under "x"
        // when A already holds "x" throws and leaves both maps untouched.
        if (subtypesByLabel.containsKey(label) || labelsBySubtype.containsKey(subtype)) {
            throw new IllegalArgumentException("Subtype or label already registered: " + label);
        }
        subtypesByLabel.put(label, subtype);
        labelsBySubtype.put(subtype, label);
        // Returning this lets registrations be chained.
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the base type itself is handled; the registered subclasses use Gson's own adapters.
        if (type.getRawType() != baseType) {
            // Null tells Gson to ask the next factory, so a value whose declared type is a
            // subclass gets Gson's own adapter and no added label.
            return null;
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> adaptersByLabel = new HashMap<>();
        final Map<Class<?>, TypeAdapter<?>> adaptersBySubtype = new HashMap<>();
        for (Map.Entry<String, Class<?>> entry : subtypesByLabel.entrySet()) {
            // getDelegateAdapter skips this factory, so each subclass gets the adapter Gson would
            // choose without the labelling.
            TypeAdapter<?> adapter = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            adaptersByLabel.put(entry.getKey(), adapter);
            adaptersBySubtype.put(entry.getValue(), adapter);
        }

        // nullSafe makes a JSON null read as null and a null value write as null before read or
        // write runs.
        return new TypeAdapter<R>() {
            @Override
            @SuppressWarnings("unchecked")
            public R read(JsonReader in) throws IOException {
                // The whole value is read as a tree first, because the label may come after other
                // fields and the subclass is not known until the label is found.
                JsonElement element = elementAdapter.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                // getAsJsonObject throws IllegalStateException for an array or primitive, so only
                // JSON objects can be read.
                JsonElement labelElement = element.getAsJsonObject().get(typeFieldName);
                if (labelElement == null || labelElement.isJsonNull()) {
                    throw new JsonParseException("No field " + typeFieldName + " to read the "
                            + baseType.getSimpleName() + " subtype from");
                }
                // getAsString also accepts a number or boolean label, so 5 is looked up as "5".
                String label = labelElement.getAsString();
                TypeAdapter<?> adapter = adaptersByLabel.get(label);
                if (adapter == null) {
                    throw new JsonParseException("No " + baseType.getSimpleName()
                            + " subtype registered for " + typeFieldName + " \"" + label + "\"");
                }
                // The tree still holds the label field, so a subclass with a field of that name
                // receives its value.
                return (R) adapter.fromJsonTree(element);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                Class<?> subtype = value.getClass();
                // The lookup uses the exact runtime class, so an instance of an unregistered
                // subclass of a registered class is rejected rather than written as its parent.
                TypeAdapter<R> adapter = (TypeAdapter<R>) adaptersBySubtype.get(subtype);
                if (adapter == null) {
                    throw new JsonParseException("No label registered for " + subtype.getName());
                }
                JsonObject object = adapter.toJsonTree(value).getAsJsonObject();
                // When the subclass adapter already writes this field, that value is kept and no
                // second label is added.
                if (!object.has(typeFieldName)) {
                    // A new object is built so the label comes first in the output, since
                    // JsonObject keeps insertion order.
                    JsonObject labelled = new JsonObject();
                    labelled.add(typeFieldName, new JsonPrimitive(labelsBySubtype.get(subtype)));
                    for (Map.Entry<String, JsonElement> field : object.entrySet()) {
                        labelled.add(field.getKey(), field.getValue());
                    }
                    object = labelled;
                }
                elementAdapter.write(out, object);
            }
        }.nullSafe();
    }
}
