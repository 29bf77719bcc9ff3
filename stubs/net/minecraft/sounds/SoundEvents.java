// Minecraft 1.21.5 stand-in.
package net.minecraft.sounds;

import net.minecraft.resources.*;

public class SoundEvents {
    public static final SoundEvent EVOKER_PREPARE_SUMMON = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.evoker.prepare_summon"));
    public static final SoundEvent EVOKER_CAST_SPELL = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.evoker.cast_spell"));
}
