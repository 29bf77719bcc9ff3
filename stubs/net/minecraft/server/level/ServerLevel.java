// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /**
     * These lists record each particle and sound call; Minecraft sends them to clients instead.
     */
    public final List<String> particles = new ArrayList<>(), sounds = new ArrayList<>();
    public ServerLevel(ResourceKey<Level> dimension) { super(dimension); }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public DifficultyInstance getCurrentDifficultyAt(Vec3 pos) { return new DifficultyInstance(); }
    public void tick() {
        for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
        entities.removeIf(Entity::isRemoved);
    }
    public int sendParticles(String type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(type);
        return count;
    }
    public void playSound(Entity source, double x, double y, double z, String sound, SoundSource category, float volume, float pitch) {
        sounds.add(sound);
    }
}
