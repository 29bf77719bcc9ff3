// Minecraft stand-in.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<Goal> availableGoals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { availableGoals.add(goal); }
    public void removeGoal(Goal goal) { availableGoals.removeIf(goal::equals); }
    public List<Goal> getAvailableGoals() { return availableGoals; }
    /** Starts each goal whose canUse holds; a goal here runs for one tick. */
    public void tick() {
        for (Goal goal : availableGoals) if (goal.canUse()) goal.start();
    }
}
