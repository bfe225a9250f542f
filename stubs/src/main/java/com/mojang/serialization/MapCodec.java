// Stand-in for DataFixerUpper's MapCodec: a codec for one named field of a JSON object.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public A decode(JsonObject object) {
        JsonElement value = object.get(name);
        // Throws here where DataFixerUpper returns an error DataResult.
        if (value == null) throw new JsonParseException("No key " + name + " in " + object);
        return codec.decode(value);
    }

    public void encode(A value, JsonObject object) { object.add(name, codec.encode(value)); }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode, (o, object) -> encode(getter.apply(o), object));
    }
}
