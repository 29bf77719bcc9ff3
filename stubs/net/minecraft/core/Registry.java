// Minecraft stand-in.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new HashMap<>();
    /**
     * Re-registering an id overwrites the entry here, unlike Minecraft, which throws.
     */
    public <V extends T> V register(String path, V value) {
        entries.put(ResourceLocation.withDefaultNamespace(path), new Holder.Reference<>(value));
        return value;
    }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(entries.get(id)).map(Holder::value); }
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return Optional.ofNullable(entries.get(key.location())); }
    public ResourceLocation getKey(T value) {
        return entries.keySet().stream().filter(id -> entries.get(id).value() == value).findFirst().orElse(null);
    }
}
