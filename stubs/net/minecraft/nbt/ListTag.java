// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends ArrayList<Object> {
    /**
     * Throws on a missing or non-string entry; Minecraft returns empty.
     */
    public Optional<String> getString(int index) { return Optional.of(((StringTag) get(index)).value()); }
}
