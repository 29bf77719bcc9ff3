// Minecraft 1.21.5 stand-in.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {}
