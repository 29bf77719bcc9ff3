// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.level.*;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new);
    private final BiFunction<EntityType<T>, Level, T> factory;
    private EntityType(BiFunction<EntityType<T>, Level, T> factory) { this.factory = factory; }
    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory) {
        return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>(factory));
    }
    /**
     * Ignores the reason and always builds an entity; Minecraft's create may return null.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory.apply(this, level); }
    public String toString() { return BuiltInRegistries.ENTITY_TYPE.getKey(this).toString(); }
}
