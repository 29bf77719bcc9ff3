// Minecraft stand-in: a sound is its id.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String EVOKER_PREPARE_SUMMON = "entity.evoker.prepare_summon", EVOKER_CAST_SPELL = "entity.evoker.cast_spell";
}
