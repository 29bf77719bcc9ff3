/*
 * Drives the mod in a small world and checks the results. Each test writes config/summoners.json
 * through start, which runs the entrypoint again so SummonersMod.MOD_CONFIG is replaced, and then
 * spawns mobs with the example's helpers. JUnit gives each test a new instance and ServerLevel,
 * but the file on disk carries over, so each test writes its own config first.
 */
package dev.gardetec.summoners;

import static dev.gardetec.summoners.example.SummonersExample.*;
import static net.minecraft.world.entity.EntityType.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.gardetec.summoners.accessors.SummonedMinionAccess;
import java.nio.file.*;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class SummonersTest {
    /**
     * Relative to the working directory like FabricLoader.getConfigDir, so start writes the file
     * the mod loads.
     */
    static final Path CONFIG = Path.of("config/summoners.json");
    /**
     * Also lists an unknown slot tail, item no and effect no; the assertions expect only the known
     * entries to apply.
     */
    static final String GEAR = "'summonerChance': 1, 'initialSpawnDelay': 0, 'minionEquipmentChance': 1, 'summonerEquipment': {'minecraft:zombie':"
            + " {'tail': 'bow', 'offhand': 'no', 'helmet': 'iron_helmet', 'mainhand': 'iron_sword'}}, 'summonerEffects': {'minecraft:zombie':"
            + " {'no': {}, 'strength': {'amplifier': 1}}}, 'minionEquipment': {'minecraft:zombie': {'legs': 'iron_leggings'}}, 'minionEffects': {'resistance': {}}";
    ServerLevel level = new ServerLevel(Level.OVERWORLD);

    /** Writes the config, with ' for ", and starts the mod. */
    static void start(String json) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "{" + json.replace('\'', '"') + "}");
        startMod();
    }

    int summoners() throws Exception {
        return goals(spawn(level, ZOMBIE, 0, 0));
    }

    List<Zombie> minions() {
        return level.getEntitiesOfClass(Zombie.class, spawn(level, VILLAGER, 0, 0).getBoundingBox().inflate(99),
                zombie -> ((SummonedMinionAccess) zombie).isSummonedMinion());
    }

    @Test
    void configIsWrittenWithDefaultsAndMissingOrBadKeysKeepThem() throws Exception {
        start("'maxMinions': 2");
        assertEquals(List.of(2, 400), List.of(SummonersMod.MOD_CONFIG.getMaxMinions(), SummonersMod.MOD_CONFIG.getSpawnCooldown()));
        start("'maxMinions': ");
        // Broken JSON makes load fall back to every default, so 4 replaces the earlier 2.
        assertEquals(4, SummonersMod.MOD_CONFIG.getMaxMinions());
        Files.delete(CONFIG);
        startMod();
        assertTrue(Files.readString(CONFIG).contains("\"maxMinions\": 4"));
    }

    @Test
    void summonerRollFollowsChanceWeightAndConditions() throws Exception {
        start("'summonerChance': 0.5, 'mobWeights': {'minecraft:zombie': 2}");
        // Asserted without retries, so weight 2 must lift chance 0.5 to certainty.
        assertEquals(1, summoners());
        // Each entry completes summonerChance, and each one must stop the roll.
        for (String config : List.of("0", "1, 'mobWeights': {'minecraft:zombie': 0}", "1, 'exemptMobs': ['minecraft:zombie']", "1, 'allowedDimensions': []",
                "1, 'onlySummonAtNight': true", "1, 'onlySummonWhenRaining': true")) {
            start("'summonerChance': " + config);
            assertEquals(0, summoners(), config);
        }
        level.setDayTime(18000);
        level.setRainLevel(1);
        // Night and rain now hold, so the last config lets the roll through; a villager under it
        // gets no goal.
        assertEquals(List.of(1, 0), List.of(summoners(), goals(spawn(level, VILLAGER, 0, 0))));
    }

    @Test
    void summonerGetsBoostsAndTheGoodGearAndEffects() throws Exception {
        start(GEAR);
        Zombie zombie = spawn(level, ZOMBIE, 0, 0);
        // Health 20 × 2 = 40 and speed × 1.1 = 0.77 come from the default multipliers; armor 4 and
        // toughness 2 are the default boosts.
        assertEquals("40 3 0.77 4 2", String.format("%.0f %.0f %.2f %.0f %.0f", zombie.getHealth(), zombie.getAttribute(ATTACK_DAMAGE).getValue(),
                zombie.getAttribute(MOVEMENT_SPEED).getValue(), zombie.getAttribute(ARMOR).getValue(), zombie.getAttribute(ARMOR_TOUGHNESS).getValue()));
        assertEquals(List.of(false, true), List.of(zombie.getItemBySlot(HEAD).isEmpty(), zombie.getItemBySlot(OFFHAND).isEmpty()));
        assertEquals(List.of(1), zombie.getActiveEffects().stream().map(effect -> effect.getAmplifier()).toList());
    }

    @Test
    void auraShowsReadinessAndTheCooldownCountsDown() throws Exception {
        start("'summonerChance': 1, 'initialSpawnDelay': 1");
        summoners();
        level.tick();
        level.tick();
        // Each tick adds three witch particles then a run of enchant, on the first tick, or of
        // enchanted_hit, on the second; the regex folds each run into one entry tagged x8.
        assertEquals("[witch, witch, witch, enchant x8, witch, witch, witch, enchanted_hit x8]",
                level.particles.toString().replaceAll("(enchant\\w*)(, \\1)+", "$1 x8"));
    }

    @Test
    void summonerCallsAMinionWithMinionStatsThenCoolsDown() throws Exception {
        start(GEAR + ", 'maxMinions': 2");
        Zombie summoner = spawn(level, ZOMBIE, 0, 0);
        level.tick();
        // This villager is 20 blocks away, beyond minionSpawnRange 16; the next one is 10 away.
        summoner.setTarget(spawn(level, VILLAGER, 20, 0));
        level.tick();
        summoner.setTarget(spawn(level, VILLAGER, 10, 0));
        for (int i = 0; i < 400; i++) level.tick();
        Zombie minion = minions().get(0);
        assertTrue(minion.distanceToSqr(summoner) >= 4 && minion.distanceToSqr(summoner) <= 16);
        // One minion, two sounds so far, no goal, resistance plus speed lasting 60, health 20 ×
        // 0.75 = 15, leggings worn, target shared.
        assertEquals(List.of(1, 2, 0, 2, 15f, 15f, 60, false, true), List.of(minions().size(), level.sounds.size(), goals(minion), minion.getActiveEffects().size(), minion.getMaxHealth(),
                minion.getHealth(), minion.getEffect(MobEffects.SPEED).getDuration(), minion.getItemBySlot(LEGS).isEmpty(), minion.getTarget() == summoner.getTarget()));
        for (int i = 0; i < 800; i++) level.tick();
        // 800 more ticks, twice the cooldown of 400, bring the count to maxMinions 2.
        assertEquals(2, minions().size());
    }

    @Test
    void rolesPersistAndTheGoalIsRegisteredOnce() throws Exception {
        start("'summonerChance': 1");
        CompoundTag tag = spawn(level, ZOMBIE, 0, 0).saveWithoutId(new CompoundTag());
        Zombie loaded = new Zombie(ZOMBIE, level);
        loaded.load(tag);
        loaded.load(tag);
        // A second load adds no second goal, and max health stays 20 because the boost is not in
        // the tag.
        assertEquals(List.of(1, 20f), List.of(goals(loaded), loaded.getMaxHealth()));
        tag.clear();
        tag.putBoolean("IsSummonedMinion", true);
        loaded = new Zombie(ZOMBIE, level);
        loaded.load(tag);
        // A tag with only the minion flag loads as a minion: no goal and 20 × 0.75 = 15 health.
        assertEquals(List.of(0, 15f), List.of(goals(loaded), loaded.getMaxHealth()));
    }

    @Test
    void modGearDoesNotDropButGearSetByHandDoes() throws Exception {
        start(GEAR);
        Zombie summoner = spawn(level, ZOMBIE, 0, 0);
        Zombie minion = new Zombie(ZOMBIE, level);
        ((SummonedMinionAccess) minion).setSummonedMinion(true);
        minion.finalizeSpawn(level, null, null, null);
        minion.setItemSlot(OFFHAND, summoner.getItemBySlot(MAINHAND));
        start("'summonerChance': 0");
        Zombie plain = spawn(level, ZOMBIE, 0, 0);
        plain.setItemSlot(HEAD, summoner.getItemBySlot(HEAD));
        // 99 damage is more than the largest max health here, the summoner's 40, so all three die.
        for (LivingEntity mob : List.of(summoner, minion, plain)) mob.hurtServer(level, new DamageSource(), 99);
        // Only the stacks set by hand drop, in death order; all three died at the origin, inside
        // plain's box.
        assertEquals(List.of(minion.getItemBySlot(OFFHAND), plain.getItemBySlot(HEAD)),
                level.getEntitiesOfClass(ItemEntity.class, plain.getBoundingBox(), drop -> true).stream().map(ItemEntity::getItem).toList());
    }
}
