// Minecraft stand-in.
package net.minecraft.world.entity;

/**
 * Only two of Minecraft's spawn reasons.
 */
public enum EntitySpawnReason { NATURAL, MOB_SUMMONED }
