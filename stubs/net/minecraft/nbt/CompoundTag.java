// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag extends HashMap<String, Object> {
    public void putBoolean(String key, boolean value) { put(key, value); }
    /**
     * Other value types throw here; Minecraft returns empty.
     */
    public Optional<Boolean> getBoolean(String key) { return Optional.ofNullable((Boolean) get(key)); }
    public Optional<ListTag> getList(String key) { return Optional.ofNullable((ListTag) get(key)); }
    public boolean contains(String key) { return containsKey(key); }
}
