/*
 * Adds a HEAD injection to LivingEntity.dropAllDeathLoot that hands the level and damage source to
 * entities implementing SummonedMinionHooks; other entities drop loot as before.
 */
package dev.gardetec.summoners.mixin;

import dev.gardetec.summoners.accessors.SummonedMinionHooks;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets a summoner or a minion take off the mod's gear before its death loot drops. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityDeathLootMixin {

    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"))
    private void onDropAllDeathLoot(ServerLevel level, DamageSource source, CallbackInfo ci) {
        // At runtime this is the entity itself, so only classes given the hook interface pass the
        // check.
        if ((Object) this instanceof SummonedMinionHooks hooks) hooks.summoners$beforeDropAllDeathLoot(level, source);
    }
}
