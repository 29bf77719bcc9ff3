// Minecraft 1.21.5 stand-in.
package net.minecraft.world.item;

public class Item {}
