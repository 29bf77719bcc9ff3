/*
 * Fabric runs this entrypoint to load summoners.json from the config folder into the static
 * MOD_CONFIG, replacing it on each call.
 */
package dev.gardetec.summoners;

import dev.gardetec.summoners.config.ModConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public class SummonersMod implements ModInitializer {
    public static ModConfig MOD_CONFIG;

    @Override
    public void onInitialize() {
        MOD_CONFIG = ModConfig.load(FabricLoader.getInstance().getConfigDir().resolve("summoners.json"));
    }
}
