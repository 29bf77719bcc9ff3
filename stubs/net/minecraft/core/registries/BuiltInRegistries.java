// Minecraft stand-in.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();
    /**
     * Empty here; Minecraft's holds every vanilla entity type.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    static {
        for (String id : "iron_sword bow iron_helmet iron_leggings iron_boots".split(" ")) ITEM.register(id, new Item());
        for (String id : "speed strength resistance".split(" ")) MOB_EFFECT.register(id, new MobEffect());
    }
}
