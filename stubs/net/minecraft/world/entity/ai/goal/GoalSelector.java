// Minecraft 1.21.5 stand-in.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    public static class WrappedGoal {
        private final Goal goal;
        private boolean running;
        WrappedGoal(Goal goal) { this.goal = goal; }
    }
    private final List<WrappedGoal> availableGoals = new ArrayList<>();
    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(goal)); }
    public void removeGoal(Goal goal) { availableGoals.removeIf(wrapped -> wrapped.goal == goal); }
    public List<WrappedGoal> getAvailableGoals() { return availableGoals; }
    public void tick() {
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.running && !wrapped.goal.canContinueToUse()) { wrapped.running = false; wrapped.goal.stop(); }
        }
        for (WrappedGoal wrapped : availableGoals) {
            if (!wrapped.running && wrapped.goal.canUse()) { wrapped.running = true; wrapped.goal.start(); }
        }
        for (WrappedGoal wrapped : availableGoals) if (wrapped.running) wrapped.goal.tick();
    }
}
