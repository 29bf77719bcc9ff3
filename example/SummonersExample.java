// The host's part: does what Minecraft and Fabric Loader would do to run the mod, in the stand-in world.
import dev.gardetec.summoners.accessors.SummonedMinionAccess;
import java.lang.reflect.Field;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;

/** Arguments: [monsters] [ticks] [night] [rain] [dimension id]. */
public class SummonersExample {
    public static void main(String[] args) throws Exception {
        List<String> a = new ArrayList<>(List.of(args));
        a.addAll(List.of("8", "600", "true", "false", "minecraft:overworld").subList(args.length, 5));
        ServerLevel level = new ServerLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.tryParse(a.get(4))));
        if (Boolean.parseBoolean(a.get(2))) level.setDayTime(18000);
        if (Boolean.parseBoolean(a.get(3))) level.setRainLevel(1);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);

        Mob villager = EntityType.VILLAGER.create(level, EntitySpawnReason.NATURAL);
        level.addFreshEntity(villager);
        for (int i = 0; i < Integer.parseInt(a.get(0)); i++) {
            Zombie zombie = EntityType.ZOMBIE.create(level, EntitySpawnReason.NATURAL);
            zombie.setPos(6 * Math.cos(i), 0, 6 * Math.sin(i));
            zombie.finalizeSpawn(level, level.getCurrentDifficultyAt(zombie.blockPosition()), EntitySpawnReason.NATURAL, null);
            level.addFreshEntity(zombie);
            zombie.setTarget(villager);
            print(zombie);
        }
        for (int i = 0; i < Integer.parseInt(a.get(1)); i++) level.tick();
        System.out.println("After " + a.get(1) + " ticks:");
        List<Zombie> zombies = level.getEntitiesOfClass(Zombie.class, villager.getBoundingBox().inflate(64), zombie -> true);
        for (Zombie zombie : zombies) if (role(zombie).equals("minion")) print(zombie);
        Map<Object, Integer> sent = new HashMap<>();
        level.particles.forEach(s -> sent.merge(s.type(), 1, Integer::sum));
        level.sounds.forEach(s -> sent.merge(s.type(), 1, Integer::sum));
        System.out.println("sent " + sent);

        Set<String> saved = new HashSet<>(Set.of("plain"));
        for (Zombie zombie : zombies) {
            String role = role(zombie);
            if (!saved.add(role)) continue;
            Zombie loaded = EntityType.ZOMBIE.create(level, EntitySpawnReason.NATURAL);
            loaded.load(zombie.saveWithoutId(new CompoundTag()));
            System.out.println("loaded " + role + ": " + role(loaded) + ", goals " + goals(loaded));
            zombie.hurtServer(level, new DamageSource(), 1000);
        }
        System.out.println("dropped " + level.getEntitiesOfClass(ItemEntity.class, villager.getBoundingBox().inflate(64), item -> true)
                .stream().map(item -> BuiltInRegistries.ITEM.getKey(item.getItem().getItem())).toList());
    }

    static int goals(Mob mob) throws Exception {
        Field field = Mob.class.getDeclaredField("goalSelector");
        field.setAccessible(true);
        return ((GoalSelector) field.get(mob)).getAvailableGoals().size();
    }

    static String role(Mob mob) throws Exception {
        return ((SummonedMinionAccess) mob).isSummonedMinion() ? "minion" : goals(mob) > 0 ? "summoner" : "plain";
    }

    static void print(Mob mob) throws Exception {
        Map<String, ResourceLocation> gear = new TreeMap<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!mob.getItemBySlot(slot).isEmpty()) gear.put(slot.getName(), BuiltInRegistries.ITEM.getKey(mob.getItemBySlot(slot).getItem()));
        }
        System.out.printf("%-8s health %.1f damage %.2f speed %.3f armor %.1f toughness %.1f gear %s effects %s%n", role(mob),
                mob.getMaxHealth(), mob.getAttribute(ATTACK_DAMAGE).getValue(), mob.getAttribute(MOVEMENT_SPEED).getValue(),
                mob.getAttribute(ARMOR).getValue(), mob.getAttribute(ARMOR_TOUGHNESS).getValue(), gear,
                mob.getActiveEffects().stream().map(e -> BuiltInRegistries.MOB_EFFECT.getKey(e.getEffect().value()) + " " + e.getAmplifier()).toList());
    }
}
