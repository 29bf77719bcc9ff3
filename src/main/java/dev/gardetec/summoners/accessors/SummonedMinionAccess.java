/*
 * Gets and sets a mob's minion flag; zombies are cast to it.
 */
package dev.gardetec.summoners.accessors;

public interface SummonedMinionAccess {
    boolean isSummonedMinion();

    void setSummonedMinion(boolean value);
}
