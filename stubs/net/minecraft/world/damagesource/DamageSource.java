// Minecraft 1.21.5 stand-in.
package net.minecraft.world.damagesource;

public class DamageSource {}
