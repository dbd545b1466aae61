// Stand-in for Minecraft 1.21.5's class_1297 (Entity): a type, a world, a position and an optional custom name.
// setCustomName is the stand-in host's, to set up its fixed state.
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private final double x;
    private final double y;
    private final double z;
    private class_2561 customName;

    public class_1297(class_1299<?> type, class_1937 world, double x, double y, double z) {
        this.type = type;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public class_1937 method_37908() { return world; }

    public class_2561 method_5477() { return method_16914() ? customName : type.method_5897(); }

    public boolean method_16914() { return customName != null; }

    public class_2561 method_5797() { return customName; }

    public void setCustomName(class_2561 customName) { this.customName = customName; }

    public class_1299<?> method_5864() { return type; }
}
