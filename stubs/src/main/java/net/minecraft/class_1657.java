// Stand-in for Minecraft 1.21.5's class_1657 (PlayerEntity): name, hunger, inventory and experience.
package net.minecraft;

public class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = new class_1299<>("Player");
    private final String name;
    private final class_1702 hungerManager;
    private final class_1661 inventory = new class_1661();
    public int field_7520;
    public float field_7510;

    public class_1657(class_1937 world, String name, double x, double y, double z, float health, class_1702 hungerManager) {
        // Max health is always 20 here; the game takes it from the player's attribute.
        super(TYPE, world, x, y, z, health, 20.0f);
        this.name = name;
        this.hungerManager = hungerManager;
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1702 method_7344() { return hungerManager; }

    public class_1661 method_31548() { return inventory; }
}
