// Stand-in for Minecraft 1.21.5's class_8646 (ScoreboardDisplaySlot).
package net.minecraft;

public enum class_8646 {
    field_45157
}
