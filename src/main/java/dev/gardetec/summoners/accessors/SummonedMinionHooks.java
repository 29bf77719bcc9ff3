/*
 * The death-loot mixin calls this on implementing entities before their death loot drops.
 */
package dev.gardetec.summoners.accessors;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;

public interface SummonedMinionHooks {
    void summoners$beforeDropAllDeathLoot(ServerLevel level, DamageSource source);
}
