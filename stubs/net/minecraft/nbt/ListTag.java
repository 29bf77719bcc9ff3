// Minecraft 1.21.5 stand-in.
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends ArrayList<Object> {
    public Optional<String> getString(int index) {
        return get(index) instanceof StringTag tag ? Optional.of(tag.value()) : Optional.empty();
    }
}
