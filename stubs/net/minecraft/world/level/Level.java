// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    protected final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private long dayTime;
    private float rainLevel;
    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    /**
     * Fixed at false, where Minecraft reports whether this is a client level.
     */
    public boolean isClientSide() { return false; }
    public ResourceKey<Level> dimension() { return dimension; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }
    /**
     * Minecraft judges this from sky darkness, not the raw day time.
     */
    public boolean isBrightOutside() { return dimension.equals(OVERWORLD) && dayTime % 24000 < 13000; }
    public void setRainLevel(float rainLevel) { this.rainLevel = rainLevel; }
    public boolean isRaining() { return rainLevel > 0.2; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(e -> type.isInstance(e) && e.getBoundingBox().intersects(area)).map(type::cast).filter(filter).toList();
    }
}
