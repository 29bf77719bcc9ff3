// Minecraft 1.21.5 stand-in.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.level.*;

public class Registries {
    public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT = new ResourceKey<>(null, ResourceLocation.withDefaultNamespace("mob_effect"));
    public static final ResourceKey<Registry<Level>> DIMENSION = new ResourceKey<>(null, ResourceLocation.withDefaultNamespace("dimension"));
}
