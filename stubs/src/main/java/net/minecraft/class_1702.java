// Stand-in for Minecraft 1.21.5's class_1702 (HungerManager).
package net.minecraft;

public class class_1702 {
    private final int foodLevel;
    private final float saturationLevel;

    public class_1702(int foodLevel, float saturationLevel) {
        this.foodLevel = foodLevel;
        this.saturationLevel = saturationLevel;
    }

    public int method_7586() { return foodLevel; }

    public float method_7589() { return saturationLevel; }
}
