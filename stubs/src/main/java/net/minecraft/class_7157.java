// Stand-in for Minecraft 1.21.5's class_7157 (CommandRegistryAccess): handed to Fabric API's command callback.
package net.minecraft;

public interface class_7157 {
}
