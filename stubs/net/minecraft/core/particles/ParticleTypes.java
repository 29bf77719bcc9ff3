// Minecraft stand-in: a particle type is its id.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String WITCH = "witch", ENCHANTED_HIT = "enchanted_hit", ENCHANT = "enchant", POOF = "poof", FLASH = "flash";
}
