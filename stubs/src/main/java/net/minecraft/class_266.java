// Stand-in for Minecraft 1.21.5's class_266 (ScoreboardObjective).
package net.minecraft;

public class class_266 {
    private final class_2561 displayName;

    public class_266(class_2561 displayName) { this.displayName = displayName; }

    public class_2561 method_1114() { return displayName; }
}
