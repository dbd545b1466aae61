// Stand-in for Minecraft 1.21.5's class_634 (ClientPlayNetworkHandler): handed to Fabric API's join callback.
package net.minecraft;

public class class_634 {
}
