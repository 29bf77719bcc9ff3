// Minecraft 1.21.5 stand-in.
package net.minecraft.world.effect;

public class MobEffect {}
