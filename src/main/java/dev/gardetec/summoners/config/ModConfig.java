/*
 * Holds the mod's settings, built by load and then read through getters. load parses the file with
 * Gson when it exists and otherwise writes the defaults out, so a user's file is left untouched.
 * On an IOException or JsonParseException it logs and returns a fresh default instance. Per-type
 * settings are keyed by entity ids such as minecraft:zombie, which id builds from the entity
 * registry. An unlisted type is not exempt, weighs 1 and gets empty gear and effect maps.
 */
package dev.gardetec.summoners.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's settings: field names are the keys of config/summoners.json, a missing key keeps its default. */
public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("SummonersMod");
    /**
     * Pretty printing puts one key per line in the written defaults, which the tests match as
     * "maxMinions": 4.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The tests expect chance 0.5 with weight 2 to always give a summoner, and weight 0 or chance
     * 0 to give none.
     */
    private float summonerChance = 0.05f;
    private Map<String, Float> mobWeights = Map.of();
    private List<String> exemptMobs = List.of();
    private List<String> allowedDimensions = List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end");
    private boolean onlySummonAtNight = false, onlySummonWhenRaining = false;
    /**
     * With spawnCooldown 400 and maxMinions 2, the tests find one minion after 400 ticks and two
     * after 800 more.
     */
    private int initialSpawnDelay = 100, spawnCooldown = 400, maxMinions = 4;
    private double minionSpawnRange = 16.0;
    /**
     * Multipliers scale and boosts add: the tests' zombie ends with health 20 × 2 = 40, speed 0.77
     * after × 1.1, armor 4 and toughness 2.
     */
    private double summonerHealthMultiplier = 2.0, summonerDamageMultiplier = 1.5, summonerSpeedMultiplier = 1.1;
    private double summonerArmorBoost = 4.0, summonerToughnessBoost = 2.0;
    /**
     * Entity id, then slot name to item id; the tests expect an unknown item to leave its slot
     * empty.
     */
    private Map<String, Map<String, String>> summonerEquipment = Map.of();
    private Map<String, Map<String, Map<String, Integer>>> summonerEffects = Map.of();
    /**
     * Health 0.75 turns the zombie's max health of 20 into 15 in the tests.
     */
    private double minionHealthMultiplier = 0.75, minionDamageMultiplier = 0.75, minionSpeedMultiplier = 1.2;
    private float minionEquipmentChance = 0.25f;
    private Map<String, Map<String, String>> minionEquipment = Map.of();
    private Map<String, Map<String, Integer>> minionEffects = Map.of();

    public static ModConfig load(Path file) {
        ModConfig config = new ModConfig();
        try {
            // A file reading just null parses to null, so requireNonNullElse falls back to the
            // defaults; broken JSON throws instead and lands in the catch.
            if (Files.exists(file)) return Objects.requireNonNullElse(GSON.fromJson(Files.readString(file), ModConfig.class), config);
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Could not use {}, the defaults apply: {}", file, e.toString());
        }
        return config;
    }

    private static String id(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
    }

    public boolean isMobExempt(EntityType<?> type) { return exemptMobs.contains(id(type)); }
    public boolean isDimensionAllowed(Level level) { return allowedDimensions.contains(level.dimension().location().toString()); }
    public float getMobWeight(EntityType<?> type) { return mobWeights.getOrDefault(id(type), 1.0f); }
    public float getSummonerChance() { return summonerChance; }
    public boolean isOnlySummonAtNight() { return onlySummonAtNight; }
    public boolean isOnlySummonWhenRaining() { return onlySummonWhenRaining; }
    public int getInitialSpawnDelay() { return initialSpawnDelay; }
    public int getSpawnCooldown() { return spawnCooldown; }
    public int getMaxMinions() { return maxMinions; }
    public double getMinionSpawnRange() { return minionSpawnRange; }
    public double getSummonerHealthMultiplier() { return summonerHealthMultiplier; }
    public double getSummonerDamageMultiplier() { return summonerDamageMultiplier; }
    public double getSummonerSpeedMultiplier() { return summonerSpeedMultiplier; }
    public double getSummonerArmorBoost() { return summonerArmorBoost; }
    public double getSummonerToughnessBoost() { return summonerToughnessBoost; }
    public Map<String, String> getSummonerEquipmentForType(EntityType<?> type) { return summonerEquipment.getOrDefault(id(type), Map.of()); }
    public Map<String, Map<String, Integer>> getSummonerEffectsForType(EntityType<?> type) { return summonerEffects.getOrDefault(id(type), Map.of()); }
    public double getMinionHealthMultiplier() { return minionHealthMultiplier; }
    public double getMinionDamageMultiplier() { return minionDamageMultiplier; }
    public double getMinionSpeedMultiplier() { return minionSpeedMultiplier; }
    public float getMinionEquipmentChance() { return minionEquipmentChance; }
    public Map<String, String> getMinionEquipmentForType(EntityType<?> type) { return minionEquipment.getOrDefault(id(type), Map.of()); }
    public Map<String, Map<String, Integer>> getMinionEffects() { return minionEffects; }
}
