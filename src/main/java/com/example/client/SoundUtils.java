/*
 * Plays a sound at the local player's position, doing nothing when no player or world is loaded.
 */
package com.example.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class SoundUtils {
    public static void playSound(class_3414 sound) {
        // Uses full volume and normal pitch.
        playSound(sound, 1.0f, 1.0f);
    }

    public static void playSound(class_3414 sound, float volume, float pitch) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        
        // This guard makes calls from menus, before a world is joined, quiet no-ops.
        if (player != null && player.method_37908() != null) {
            player.method_37908().method_8396(
                player,
                player.method_24515(),
                sound,
                class_3419.field_15254,
                volume,
                pitch
            );
        }
    }
}
