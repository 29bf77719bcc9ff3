/*
 * Gives hostile mobs two extra roles: a summoner that periodically calls in copies of its own
 * type, and the summoned minion. When a Monster finishes spawning on the server, it either takes
 * minion stats (if already flagged as a minion) or rolls against the config to become a summoner,
 * which gets boosted attributes, gear, effects and a summon goal. Every tick, a live summoner
 * draws particles and counts its cooldown down, and the goal fires once the cooldown reaches zero.
 * Gear the mod hands out is tracked by slot so those slots can be emptied when the mob dies. The
 * role flags and the tracked slots are kept in the entity's NBT.
 */
package dev.gardetec.summoners.mixin;

import dev.gardetec.summoners.SummonersMod;
import dev.gardetec.summoners.accessors.SummonedMinionAccess;
import dev.gardetec.summoners.accessors.SummonedMinionHooks;
import dev.gardetec.summoners.config.ModConfig;

import java.util.EnumSet;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injected into every Mob. The spawn and tick hooks act only on Monster instances, but the save
 * and load hooks write and read the flags for any mob.
 */
@Mixin(Mob.class)
public abstract class MonsterSummonerMixin extends LivingEntity implements SummonedMinionAccess, SummonedMinionHooks {

    /**
     * The mob's own goal selector. The summon goal is registered here at priority 3.
     */
    @Shadow
    protected GoalSelector goalSelector;

    @Unique private static final Logger SUMMONER_LOGGER = LoggerFactory.getLogger("SummonersMod");


    /**
     * The role as set at spawn or load. isSummoner() additionally requires the mob to be alive.
     */
    @Unique private boolean summoner = false;
    /**
     * Set through setSummonedMinion by the summon goal before the minion's finalizeSpawn runs.
     */
    @Unique private boolean summonedMinion = false;
    /**
     * Shared by both roles so that boosts, gear and effects are applied at most once per entity.
     * It is saved, so a loaded mob is not boosted again.
     */
    @Unique private boolean statsApplied = false;
    /**
     * Counted in ticks. It is decremented only in onAiStep while the summoner is alive, and the
     * goal needs it at 0 or below. It is not written to NBT, so after loading it starts at 0.
     */
    @Unique private int spawnCooldown = 0;

    /**
     * Fixed ids let modifyAttribute remove the old modifier before adding a new one, so repeated
     * application replaces a boost instead of stacking it.
     */
    @Unique private static final ResourceLocation SUMMONER_HEALTH_ID = ResourceLocation.fromNamespaceAndPath("summoners", "summoner_health");
    @Unique private static final ResourceLocation SUMMONER_DAMAGE_ID = ResourceLocation.fromNamespaceAndPath("summoners", "summoner_damage");
    @Unique private static final ResourceLocation SUMMONER_SPEED_ID = ResourceLocation.fromNamespaceAndPath("summoners", "summoner_speed");
    @Unique private static final ResourceLocation SUMMONER_ARMOR_ID = ResourceLocation.fromNamespaceAndPath("summoners", "summoner_armor");
    @Unique private static final ResourceLocation SUMMONER_TOUGH_ID = ResourceLocation.fromNamespaceAndPath("summoners", "summoner_toughness");

    /**
     * The minion ids are distinct from the summoner ids, so the two sets of modifiers never
     * overwrite each other.
     */
    @Unique private static final ResourceLocation MINION_HEALTH_ID = ResourceLocation.fromNamespaceAndPath("summoners", "minion_health");
    @Unique private static final ResourceLocation MINION_DAMAGE_ID = ResourceLocation.fromNamespaceAndPath("summoners", "minion_damage");
    @Unique private static final ResourceLocation MINION_SPEED_ID = ResourceLocation.fromNamespaceAndPath("summoners", "minion_speed");

    @Unique private static final String EQUIPMENT_SLOTS_KEY = "SummonersModEquipmentSlots";

    /**
     * Created lazily and then reused, so removeGoal is always given the same instance that addGoal
     * registered.
     */
    @Unique private SummonerSpawnGoal summonerGoal;

    /**
     * The names of the slots this mod filled, with no duplicates. Death handling reads this list
     * to know which slots to empty.
     */
    @Unique private ListTag modEquipmentSlots = new ListTag();


    protected MonsterSummonerMixin(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }


    /**
     * Runs at the tail of finalizeSpawn and leaves the returned SpawnGroupData untouched.
     */
    @Inject(method = "finalizeSpawn(Lnet/minecraft/world/level/ServerLevelAccessor;Lnet/minecraft/world/DifficultyInstance;Lnet/minecraft/world/entity/EntitySpawnReason;Lnet/minecraft/world/entity/SpawnGroupData;)Lnet/minecraft/world/entity/SpawnGroupData;", at = @At("TAIL"))
    private void onFinalizeSpawn(ServerLevelAccessor serverLevelAccessor, DifficultyInstance difficultyInstance, EntitySpawnReason entitySpawnReason, @Nullable SpawnGroupData spawnGroupData, CallbackInfoReturnable<SpawnGroupData> cir) {
        Mob thisMob = (Mob) (Object) this;
        // On the client, and for non-Monster mobs, both flags stay false and nothing else here
        // reacts.
        if (thisMob.level().isClientSide() || !(thisMob instanceof Monster)) return;

        // A minion returns before the summoner roll, so it never becomes a summoner.
        if (this.summonedMinion) { applyMinionState(); return; }

        boolean shouldBeSummoner = evaluateSummonerCandidate(thisMob);
        applySummonerState(shouldBeSummoner);

        // A fresh summoner waits the initial delay before it can summon for the first time.
        if (this.summoner) this.spawnCooldown = SummonersMod.MOD_CONFIG.getInitialSpawnDelay();
    }


    @Unique
    private boolean evaluateSummonerCandidate(Mob mob) {
        ModConfig config = SummonersMod.MOD_CONFIG;
        // Each gate rejects outright. The random roll below is reached only when all of them pass.
        if (config.isMobExempt(mob.getType())) return false;
        if (!config.isDimensionAllowed(mob.level())) return false;
        if (config.isOnlySummonAtNight() && mob.level().isBrightOutside()) return false;
        if (config.isOnlySummonWhenRaining() && !mob.level().isRaining()) return false;

        float baseChance = config.getSummonerChance();
        float weight = config.getMobWeight(mob.getType());
        // The config chance is scaled by a per-type weight. For example, chance 0.05 and weight
        // 2.0 give 0.1, so about one draw in ten passes. A weight of 0 never passes, and a product
        // of 1 or more always passes because nextFloat() is below 1.
        return mob.getRandom().nextFloat() < baseChance * weight;
    }


    @Unique
    private void applySummonerState(boolean shouldBeSummoner) {
        // Even if the roll passed, a mob already flagged as a minion is kept from the summoner
        // role.
        boolean finalState = shouldBeSummoner && !this.summonedMinion;
        this.summoner = finalState;

        if (finalState) {
            if (this.summonerGoal == null) this.summonerGoal = new SummonerSpawnGoal();
            // Removing the goal first means repeated calls never register it twice.
            this.goalSelector.removeGoal(this.summonerGoal);
            this.goalSelector.addGoal(3, this.summonerGoal);

            applySummonerBoosts((Mob)(Object)this);
        } else {
            if (this.summonerGoal != null) {
                this.goalSelector.removeGoal(this.summonerGoal);
            }
        }
    }


    @Unique
    private void applySummonerBoosts(Mob mob) {
        // Making this one-shot stops health refills, gear and effects from being granted again.
        if (this.statsApplied) return;
        this.statsApplied = true;

        ModConfig config = SummonersMod.MOD_CONFIG;

        // Each multiplier becomes a modifier amount by subtracting 1. Health 1.5 gives +0.5 with
        // ADD_MULTIPLIED_TOTAL, so the final max health is ×1.5. Damage 2.0 on a base of 3 gives
        // +1.0×base, which is +3. A multiplier of exactly 1.0 gives 0, and modifyAttribute then
        // adds nothing.
        modifyAttribute(mob, Attributes.MAX_HEALTH, SUMMONER_HEALTH_ID, "Summoner health boost", config.getSummonerHealthMultiplier() - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        modifyAttribute(mob, Attributes.ATTACK_DAMAGE, SUMMONER_DAMAGE_ID, "Summoner damage boost", config.getSummonerDamageMultiplier() - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        modifyAttribute(mob, Attributes.MOVEMENT_SPEED, SUMMONER_SPEED_ID, "Summoner speed boost", config.getSummonerSpeedMultiplier() - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        // Armor and toughness are flat additions, not multipliers.
        modifyAttribute(mob, Attributes.ARMOR, SUMMONER_ARMOR_ID, "Summoner armor", config.getSummonerArmorBoost(), AttributeModifier.Operation.ADD_VALUE);
        modifyAttribute(mob, Attributes.ARMOR_TOUGHNESS, SUMMONER_TOUGH_ID, "Summoner toughness", config.getSummonerToughnessBoost(), AttributeModifier.Operation.ADD_VALUE);
        // Raising max health does not raise current health, so it is refilled here to make the
        // summoner start at full health.
        mob.setHealth(mob.getMaxHealth());

        // With chance 1.0, every valid configured item is equipped, because nextFloat() is always
        // below 1.
        applyEquipment(mob, config.getSummonerEquipmentForType(mob.getType()), 1.0f);
        applyEffects(mob, config.getSummonerEffectsForType(mob.getType()));
    }


    @Unique
    private void applyMinionState() {
        // Returns for a mob that is not a minion or that has already been boosted.
        // applyMinionModifiers performs the same one-shot check itself.
        if (!this.summonedMinion || this.statsApplied) return;
        applyMinionModifiers((Monster)(Object)this, SummonersMod.MOD_CONFIG);
        this.statsApplied = true;
    }


    @Unique
    private void applyMinionModifiers(Monster minion, ModConfig config) {
        if (this.statsApplied) return;
        this.statsApplied = true;

        modifyAttribute(minion, Attributes.MAX_HEALTH, MINION_HEALTH_ID, "Minion health", config.getMinionHealthMultiplier() - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        modifyAttribute(minion, Attributes.ATTACK_DAMAGE, MINION_DAMAGE_ID, "Minion damage", config.getMinionDamageMultiplier() - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        modifyAttribute(minion, Attributes.MOVEMENT_SPEED, MINION_SPEED_ID, "Minion speed", config.getMinionSpeedMultiplier() - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // A single roll decides all of the minion gear: the minion gets either every configured
        // item or none.
        if (minion.getRandom().nextFloat() < config.getMinionEquipmentChance()) {
            applyEquipment(minion, config.getMinionEquipmentForType(minion.getType()), 1.0f);
        }
        // Unlike summoner effects, minion effects come from one list that is not keyed by mob
        // type.
        applyEffects(minion, config.getMinionEffects());
    }


    @Unique
    private static void modifyAttribute(LivingEntity entity, Holder<Attribute> attr, ResourceLocation id, String name, double amount, AttributeModifier.Operation op) {
        AttributeInstance instance = entity.getAttribute(attr);
        if (instance == null || amount == 0.0) return;
        instance.removeModifier(id);
        instance.addPermanentModifier(new AttributeModifier(id, amount, op));
    }


    /**
     * Runs after each aiStep, on the server, and only for live Monster summoners.
     */
    @Inject(method = "aiStep()V", at = @At("TAIL"))
    private void onAiStep(CallbackInfo ci) {
        if (!((Object)this instanceof Monster) || !isSummoner() || level().isClientSide()) return;

        ServerLevel serverLevel = (ServerLevel) level();
        Vec3 pos = position();

        // Three particles spaced 2.094 rad apart (about 120°) circle at radius 0.8. They advance
        // 0.1 rad per tick, so one orbit takes about 63 ticks, and their height bobs ±0.3 around
        // 1.5 blocks above the feet.
        for (int i = 0; i < 3; i++) {
            double angle = (tickCount * 0.1 + i * 2.094) % (Math.PI * 2);
            double radius = 0.8;
            double x = pos.x + Math.cos(angle) * radius;
            double z = pos.z + Math.sin(angle) * radius;
            double y = pos.y + 1.5 + Math.sin(tickCount * 0.05 + i) * 0.3;

            serverLevel.sendParticles(ParticleTypes.WITCH, x, y, z, 1, 0, 0, 0, 0);
        }

        // A ring of eight particles, π/4 apart at the feet, shows readiness: ENCHANTED_HIT when
        // the summoner can summon and ENCHANT while it is cooling down.
        boolean canSummon = this.spawnCooldown <= 0;
        for (int i = 0; i < 8; i++) {
            double angle = (tickCount * 0.1 + i * Math.PI / 4) % (Math.PI * 2);
            double radius = 0.6;
            double x = pos.x + Math.cos(angle) * radius;
            double z = pos.z + Math.sin(angle) * radius;

            if (canSummon) {
                serverLevel.sendParticles(ParticleTypes.ENCHANTED_HIT, x, pos.y + 0.1, z, 1, 0, 0.1, 0, 0);
            } else {
                serverLevel.sendParticles(ParticleTypes.ENCHANT, x, pos.y + 0.1, z, 1, 0, 0.1, 0, 0);
            }
        }

        // Decremented after the particles are drawn and clamped at 0, so the ring switches to the
        // ready particles on the tick after the count reaches 0.
        if (this.spawnCooldown > 0) this.spawnCooldown--;
    }


    /**
     * Dead summoners stop drawing particles and stop passing canUse, but their summoner flag stays
     * set.
     */
    @Unique
    public boolean isSummoner() {
        return this.summoner && this.isAlive();
    }


    @Override
    @Unique
    public boolean isSummonedMinion() {
        return this.summonedMinion;
    }

    @Override
    @Unique
    public void setSummonedMinion(boolean value) {
        // A minion can never also be a summoner. Its goal is dropped, and minion stats are applied
        // at the end of finalizeSpawn, after the type's own gear.
        this.summonedMinion = value;
        if (value) {
            this.summoner = false;
            if (this.summonerGoal != null) this.goalSelector.removeGoal(this.summonerGoal);
        }
    }


    /**
     * A non-static inner goal that reads and writes the outer mob's spawnCooldown. Each activation
     * summons once, and the cooldown controls when it can fire again.
     */
    @Unique
    private class SummonerSpawnGoal extends Goal {
        public SummonerSpawnGoal() {
            // Claims MOVE and LOOK, so in the selector it competes by priority with the mob's
            // movement and look goals.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            Mob thisMob = (Mob)(Object)MonsterSummonerMixin.this;
            ModConfig config = SummonersMod.MOD_CONFIG;
            if (!isSummoner()) return false;

            // This check comes before the costlier target and entity lookups.
            if (spawnCooldown > 0) return false;

            if (thisMob.level().isClientSide()) return false;


            LivingEntity target = thisMob.getTarget();
            if (target == null || !target.isAlive()) return false;

            // The range is squared so it can be compared with distanceToSqr without a square root.
            // For example, a range of 16 gives 256, so a target 17 blocks away fails.
            double rangeSq = config.getMinionSpawnRange() * config.getMinionSpawnRange();
            if (thisMob.distanceToSqr(target) > rangeSq) return false;

            // Counts flagged minions of this mob's runtime class inside the bounding box grown by
            // the range. The area is a box, not a sphere, and minions of any summoner count. For
            // example, with max 3 and two minions nearby, 2 < 3 allows a summon.
            return thisMob.level().getEntitiesOfClass(
                    thisMob.getClass(),
                    thisMob.getBoundingBox().inflate(config.getMinionSpawnRange()),
                    e -> e != thisMob && e instanceof Monster && ((SummonedMinionAccess)e).isSummonedMinion()
            ).size() < config.getMaxMinions();
        }


        @Override
        public boolean canContinueToUse() {
            // Returning false makes the goal stop right after start(), so each activation is a
            // single summon.
            return false;
        }


        @Override
        public void start()
        {
            Mob thisMob = (Mob)(Object) MonsterSummonerMixin.this;
            if (thisMob.level().isClientSide()) {
                return;
            }
            ServerLevel serverLevel = (ServerLevel) thisMob.level();
            ModConfig config = SummonersMod.MOD_CONFIG;
            //play sound
            serverLevel.playSound( null, thisMob.getX(), thisMob.getY(), thisMob.getZ(),
                    SoundEvents.EVOKER_PREPARE_SUMMON, SoundSource.HOSTILE, 1.5F, 0.8F);

            // The minion is a fresh entity of the summoner's own type. If create returns null or a
            // non-Monster, the else branch retries after 20 ticks.
            Entity entity = thisMob.getType().create(serverLevel, EntitySpawnReason.MOB_SUMMONED);
            if(entity instanceof Monster minion) {
                ((SummonedMinionAccess) minion).setSummonedMinion(true);
                // The minion is placed at a random angle and 2 to 4 blocks away, at the summoner's
                // height. For example, angle 0 and distance 3 put it 3 blocks along +x.
                double angle = thisMob.getRandom().nextDouble() * Math.PI * 2;
                double distance = 2.0 + thisMob.getRandom().nextDouble() * 2.0;

                double spawnX = thisMob.getX() + Math.cos(angle) * distance;
                double spawnZ = thisMob.getZ() + Math.sin(angle) * distance;

                minion.setPos(spawnX, thisMob.getY(), spawnZ);
                minion.setDeltaMovement(0,0.5,0);
                // finalizeSpawn runs before addFreshEntity so that stats and gear are set up
                // first. Health is refilled afterwards because the minion multiplier may have
                // raised max health.
                minion.finalizeSpawn(
                        serverLevel,
                        serverLevel.getCurrentDifficultyAt(minion.blockPosition()),
                        EntitySpawnReason.MOB_SUMMONED,
                        null
                );
                //init
                minion.setHealth(minion.getMaxHealth());

                //set target
                if (thisMob.getTarget() != null) {
                    // The minion takes the summoner's current target, so it joins the fight
                    // immediately.
                    minion.setTarget(thisMob.getTarget());
                }
                //apply effect
                minion.addEffect(new MobEffectInstance(MobEffects.SPEED, 60, 1, false, true));

                //spawn particles
                serverLevel.sendParticles(ParticleTypes.POOF, spawnX,  thisMob.getY() + 0.5, spawnZ, 20, 0.5, 0.5, 0.5, 0.1);
                serverLevel.sendParticles(ParticleTypes.ENCHANT, spawnX,  thisMob.getY() + 0.5, spawnZ, 10, 0.3, 0.3, 0.3, 0.5);
                serverLevel.sendParticles(ParticleTypes.FLASH, spawnX,  thisMob.getY() + 1.0, spawnZ, 3, 0.0, 0.0, 0.0, 0.0);
                serverLevel.sendParticles(ParticleTypes.WITCH, thisMob.getX(), thisMob.getY() + 1.0, thisMob.getZ(), 30, 0.5, 1.0, 0.5, 0.1);

                //spawn sound
                serverLevel.playSound( null, spawnX, thisMob.getY(), spawnZ,
                        SoundEvents.EVOKER_CAST_SPELL, SoundSource.HOSTILE, 1.0F, 1.0F
                );
                //spawn into world
                serverLevel.addFreshEntity(minion);


                // A summon only counts toward the cooldown when it succeeds.
                spawnCooldown = config.getSpawnCooldown();
                SUMMONER_LOGGER.debug("Summoner spawned minion at {} {} {}", spawnX, thisMob.getY(), spawnZ);

            } else {
                // A failed create waits 20 ticks before the goal is retried.
                spawnCooldown = 20;
            }

        }

        /**
         * Asks the selector to run this goal's start and tick on every tick instead of less often.
         */
        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }
    }


    /**
     * Each entry is one slot and one item id. Unknown slots and invalid items are logged and
     * skipped. An equipped item replaces whatever was in the slot and is recorded for death
     * handling.
     */
    @Unique
    private void applyEquipment(Mob mob, Map<String, String> equipment, float chance) {
        for (Map.Entry<String, String> entry : equipment.entrySet()) {
            String slotName = entry.getKey();
            String itemId = entry.getValue();
            EquipmentSlot slot = getEquipmentSlotByName(slotName);
            if (slot == null) {
                SUMMONER_LOGGER.warn("Unknown equipment slot '{}' for mob {}", slotName, mob.getType());
                continue;
            }
            ItemStack stack = createItemStack(itemId);
            if (stack.isEmpty()) {
                SUMMONER_LOGGER.warn("Invalid item '{}' in equipment config", itemId);
                continue;
            }
            if (mob.getRandom().nextFloat() < chance) {
                mob.setItemSlot(slot, stack);
                markSlotAsModEquipment(mob, slot);
            }
        }
    }


    @Unique
    private void markSlotAsModEquipment(Mob mob, EquipmentSlot slot) {
        // getString returns an Optional, and a non-string entry maps to null, so it never matches.
        // The slot name is added only if it is absent.
        String slotStr = slot.getName();
        boolean already = false;
        for (int i = 0; i < modEquipmentSlots.size(); i++) {
            if (slotStr.equals(modEquipmentSlots.getString(i).orElse(null))) { already = true; break; }
        }
        if (!already) modEquipmentSlots.add(StringTag.valueOf(slotStr));
    }


    @Unique
    private EquipmentSlot getEquipmentSlotByName(String name) {
        // Matching ignores case and takes the config's names and the slots' own. An unknown name
        // gives null, and callers skip it.
        return switch (name.toLowerCase()) {
            case "mainhand" -> EquipmentSlot.MAINHAND;
            case "offhand" -> EquipmentSlot.OFFHAND;
            case "helmet", "head" -> EquipmentSlot.HEAD;
            case "chestplate", "chest" -> EquipmentSlot.CHEST;
            case "leggings", "legs" -> EquipmentSlot.LEGS;
            case "boots", "feet" -> EquipmentSlot.FEET;
            default -> null;
        };
    }

    /**
     * An id that cannot be parsed, or an unregistered id, gives EMPTY, which applyEquipment
     * reports as an invalid item.
     */
    @Unique
    private ItemStack createItemStack(String itemId) {
        ResourceLocation loc = ResourceLocation.tryParse(itemId);
        if (loc == null) return ItemStack.EMPTY;
        return BuiltInRegistries.ITEM.getOptional(loc).map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    /**
     * Hook called before death loot: it empties every slot this mod recorded and forgets those
     * slots.
     */
    @Override
    public void summoners$beforeDropAllDeathLoot(ServerLevel level, DamageSource source) {

        // The role itself is checked: isSummoner() is false once the mob is dead.
        if(!this.isSummonedMinion() && !this.summoner){
            return;
        }
        // Walking backwards lets remove(i) run without shifting entries that have not been visited
        // yet.
        for (int i = modEquipmentSlots.size()-1; i >= 0; i--)
        {
            // Entries that are not strings are neither cleared nor removed.
            if(!this.modEquipmentSlots.getString(i).isEmpty()){
                String slotName = this.modEquipmentSlots.getString(i).get();
                EquipmentSlot slot = getEquipmentSlotByName(slotName);
                if (slot != null) {
                    this.setItemSlot(slot, ItemStack.EMPTY);
                }
                modEquipmentSlots.remove(i);
            }
        }
    }

    /**
     * Keys are effect ids, and params may hold "duration" (in ticks) and "amplifier". A missing
     * value defaults to 0.
     */
    @Unique
    private void applyEffects(Mob mob, Map<String, Map<String, Integer>> effects) {
        for (Map.Entry<String, Map<String, Integer>> entry : effects.entrySet()) {
            String effectId = entry.getKey();
            Map<String, Integer> params = entry.getValue();

            int duration = params.getOrDefault("duration", 0);
            int amplifier = params.getOrDefault("amplifier", 0);

            ResourceLocation id = ResourceLocation.tryParse(effectId);
            ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, id);
            // Unknown effect ids are logged and skipped. The loop continues with the remaining
            // effects.
            Holder.Reference<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.get(key).orElse(null);
            if (effect == null) {
                SUMMONER_LOGGER.warn("Unknown effect '{}' in config", effectId);
                continue;
            }
            // The effect is not ambient and shows particles.
            mob.addEffect(new MobEffectInstance(effect, duration, amplifier, false, true));
        }
    }


    /**
     * Writes the two role flags, the one-shot flag and the tracked slots. The cooldown and the
     * goal are not saved.
     */
    @Inject(method = "addAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("TAIL"))
    private void onSave(CompoundTag tag, CallbackInfo ci) {
        tag.putBoolean("IsSummoner", this.summoner);
        tag.putBoolean("IsSummonedMinion", this.summonedMinion);
        tag.putBoolean("SummonerStatsApplied", this.statsApplied);
        tag.put(EQUIPMENT_SLOTS_KEY, this.modEquipmentSlots);
    }


    /**
     * Each missing boolean defaults to false.
     */
    @Inject(method = "readAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V", at = @At("TAIL"))
    private void onLoad(CompoundTag tag, CallbackInfo ci) {
        this.summonedMinion = tag.getBoolean("IsSummonedMinion").orElse(false);
        this.summoner = tag.getBoolean("IsSummoner").orElse(false);
        this.statsApplied = tag.getBoolean("SummonerStatsApplied").orElse(false);
        // A missing list becomes an empty list, so death handling then clears nothing.
        if(tag.contains(EQUIPMENT_SLOTS_KEY)){
            this.modEquipmentSlots = tag.getList(EQUIPMENT_SLOTS_KEY).orElse(new ListTag());
        } else {
            modEquipmentSlots = new ListTag();
        }

        // Goals are not stored in NBT, so a loaded summoner registers its goal again. Its boosts
        // are not reapplied, because statsApplied and the saved permanent modifiers already cover
        // them.
        if (this.summoner) {
            if (this.summonerGoal == null) this.summonerGoal = new SummonerSpawnGoal();
            this.goalSelector.removeGoal(this.summonerGoal);
            this.goalSelector.addGoal(3, this.summonerGoal);
        } else if (this.summonedMinion && !this.statsApplied) {
            applyMinionState();
        }
    }
}
