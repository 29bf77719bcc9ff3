// Minecraft 1.21.5 stand-in.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType WITCH = new SimpleParticleType("witch"), ENCHANTED_HIT = new SimpleParticleType("enchanted_hit"),
            ENCHANT = new SimpleParticleType("enchant"), POOF = new SimpleParticleType("poof"), FLASH = new SimpleParticleType("flash");
}
