// Minecraft 1.21.5 stand-in.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;
    public String getName() { return name().toLowerCase(); }
}
