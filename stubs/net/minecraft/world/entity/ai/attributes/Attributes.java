// Minecraft stand-in.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of(20), ATTACK_DAMAGE = of(2), MOVEMENT_SPEED = of(0.7), ARMOR = of(0), ARMOR_TOUGHNESS = of(0);
    private static Holder<Attribute> of(double defaultValue) { return new Holder.Reference<>(new Attribute(defaultValue)); }
}
