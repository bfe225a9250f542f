// Stand-in for DataFixerUpper's Codec, working on JSON only: decodes a value from JSON and encodes
// it back.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    /** Throws an unchecked exception when the JSON doesn't hold an A. */
    A decode(JsonElement json);

    JsonElement encode(A value);

    Codec<Double> DOUBLE = of(JsonElement::getAsDouble, JsonPrimitive::new);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
        };
    }

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
