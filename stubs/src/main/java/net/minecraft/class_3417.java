// Stand-in for Minecraft 1.21.5's class_3417 (SoundEvents): the sound the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14627 = new class_3414(new class_2960("entity.experience_orb.pickup"));
}
