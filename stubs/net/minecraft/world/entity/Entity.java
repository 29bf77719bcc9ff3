// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.Random;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final Random random = new Random();
    private Vec3 position = new Vec3(0, 0, 0);
    private boolean removed;
    public int tickCount;
    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public Random getRandom() { return random; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    /**
     * Ignored here; Minecraft sets the entity's velocity.
     */
    public void setDeltaMovement(double x, double y, double z) {}
    public Vec3 blockPosition() { return position; }
    public AABB getBoundingBox() { return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.95, getZ() + 0.3); }
    public double distanceToSqr(Entity o) { return Math.pow(getX() - o.getX(), 2) + Math.pow(getY() - o.getY(), 2) + Math.pow(getZ() - o.getZ(), 2); }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public void tick() { tickCount++; }
    /**
     * Only subclass extra data is saved here; Minecraft also saves position, motion and more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) { addAdditionalSaveData(tag); return tag; }
    public void load(CompoundTag tag) { readAdditionalSaveData(tag); }
    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
