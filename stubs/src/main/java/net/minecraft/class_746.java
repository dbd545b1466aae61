// Stand-in for Minecraft 1.21.5's class_746 (ClientPlayerEntity): the client's own player.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, String name, double x, double y, double z, float health, class_1702 hungerManager) { super(world, name, x, y, z, health, hungerManager); }
}
