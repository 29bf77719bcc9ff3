// Minecraft stand-in.
package net.minecraft.nbt;

public record StringTag(String value) {
    public static StringTag valueOf(String value) { return new StringTag(value); }
}
