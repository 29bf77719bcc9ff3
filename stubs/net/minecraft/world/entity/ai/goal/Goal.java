// Minecraft stand-in.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public abstract class Goal {
    public enum Flag { MOVE, LOOK }
    public abstract boolean canUse();
    public boolean canContinueToUse() { return canUse(); }
    public void start() {}
    public boolean requiresUpdateEveryTick() { return false; }
    /**
     * The flags are dropped, where Minecraft keeps them to stop conflicting goals from running
     * together.
     */
    public void setFlags(EnumSet<Flag> flags) {}
}
