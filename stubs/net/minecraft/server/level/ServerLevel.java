// Minecraft 1.21.5 stand-in.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record Sent(Object type, Vec3 position) {}
    public final List<Sent> particles = new ArrayList<>(), sounds = new ArrayList<>();
    public ServerLevel(ResourceKey<Level> dimension) { super(dimension); }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }
    public void tick() {
        for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
        entities.removeIf(Entity::isRemoved);
    }
    public int sendParticles(Object type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(new Sent(type, new Vec3(x, y, z)));
        return count;
    }
    public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        sounds.add(new Sent(sound, new Vec3(x, y, z)));
    }
}
