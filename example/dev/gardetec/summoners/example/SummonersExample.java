// The host's part: does what Minecraft and Fabric Loader would do to run the mod, in the stand-in world.
package dev.gardetec.summoners.example;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;

import dev.gardetec.summoners.accessors.SummonedMinionAccess;
import java.lang.reflect.Field;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;

public class SummonersExample {
    /**
     * Argument order: zombie count, ticks, night flag, rain flag, dimension id.
     */
    public static void main(String[] args) throws Exception {
        // tryParse puts an id without a colon, such as the_nether, in the minecraft namespace.
        ServerLevel level = new ServerLevel(new ResourceKey<>(ResourceLocation.tryParse(args[4])));
        // Time 18000 counts as night and 0 as day for onlySummonAtNight, as the tests also use.
        level.setDayTime(Boolean.parseBoolean(args[2]) ? 18000 : 0);
        level.setRainLevel(Boolean.parseBoolean(args[3]) ? 1 : 0);
        // Fills SummonersMod.MOD_CONFIG through the main entrypoint, so it must come before the
        // first spawn reads the settings.
        startMod();

        Mob villager = spawn(level, EntityType.VILLAGER, 0, 0);
        // Zombie i stands 6 blocks out at angle i radians, e.g. i = 1 gives x 3.24 and z 5.05, and
        // it hunts the villager.
        for (int i = 0; i < Integer.parseInt(args[0]); i++) spawn(level, EntityType.ZOMBIE, 6 * Math.cos(i), 6 * Math.sin(i)).setTarget(villager);
        for (int i = 0; i < Integer.parseInt(args[1]); i++) level.tick();
        // The 64-block margin around the villager covers the ring of radius 6 and the minions that
        // appear near it.
        List<Zombie> zombies = level.getEntitiesOfClass(Zombie.class, villager.getBoundingBox().inflate(64), zombie -> true);
        for (Zombie zombie : zombies) print(zombie);
        for (List<String> sent : List.of(level.particles, level.sounds)) {
            for (String type : new TreeSet<>(sent)) System.out.println("sent " + type + " x" + Collections.frequency(sent, type));
        }
        // Seeding with plain means only the first minion and the first summoner found get the
        // round trip, because add is false for a role already seen.
        Set<String> roles = new HashSet<>(Set.of("plain"));
        for (Zombie zombie : zombies) {
            if (!roles.add(role(zombie))) continue;
            Zombie loaded = EntityType.ZOMBIE.create(level, EntitySpawnReason.NATURAL);
            // Copies the saved data into a fresh zombie to show whether the role survives saving.
            loaded.load(zombie.saveWithoutId(new CompoundTag()));
            System.out.println("loaded " + role(zombie) + " as " + role(loaded) + ", goals " + goals(loaded));
            zombie.hurtServer(level, new DamageSource(), 1000);
        }
        System.out.println("dropped " + level.getEntitiesOfClass(ItemEntity.class, villager.getBoundingBox().inflate(64), drop -> true)
                .stream().map(drop -> ITEM.getKey(drop.getItem().getItem())).toList());
    }

    public static void startMod() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    /**
     * Creates the mob, places it at y 0, finishes it as a natural spawn with no group data, then
     * adds it to the level.
     */
    public static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
        T mob = type.create(level, EntitySpawnReason.NATURAL);
        mob.setPos(x, 0, z);
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), EntitySpawnReason.NATURAL, null);
        level.addFreshEntity(mob);
        return mob;
    }

    public static int goals(Mob mob) throws ReflectiveOperationException {
        // goalSelector is protected in Mob, hence reflection; the tests expect 1 goal for a
        // summoner and 0 for a plain zombie or a minion.
        Field field = Mob.class.getDeclaredField("goalSelector");
        field.setAccessible(true);
        return ((GoalSelector) field.get(mob)).getAvailableGoals().size();
    }

    static String role(Mob mob) throws Exception {
        // The minion flag is checked first, so a minion counts as minion whatever its goals.
        return ((SummonedMinionAccess) mob).isSummonedMinion() ? "minion" : goals(mob) > 0 ? "summoner" : "plain";
    }

    static void print(Mob mob) throws Exception {
        System.out.printf("%-8s health %.1f damage %.2f speed %.3f armor %.1f toughness %.1f", role(mob), mob.getMaxHealth(),
                mob.getAttribute(ATTACK_DAMAGE).getValue(), mob.getAttribute(MOVEMENT_SPEED).getValue(),
                mob.getAttribute(ARMOR).getValue(), mob.getAttribute(ARMOR_TOUGHNESS).getValue());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!mob.getItemBySlot(slot).isEmpty()) System.out.print(" " + slot.getName() + "=" + ITEM.getKey(mob.getItemBySlot(slot).getItem()));
        }
        mob.getActiveEffects().forEach(effect -> System.out.print(" " + MOB_EFFECT.getKey(effect.getEffect().value()) + " " + effect.getAmplifier()));
        System.out.println();
    }
}
