// Minecraft 1.21.5 stand-in.
package net.minecraft.sounds;

public enum SoundSource { HOSTILE }
