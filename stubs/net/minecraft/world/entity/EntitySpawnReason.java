// Minecraft 1.21.5 stand-in.
package net.minecraft.world.entity;

public enum EntitySpawnReason { NATURAL, MOB_SUMMONED }
