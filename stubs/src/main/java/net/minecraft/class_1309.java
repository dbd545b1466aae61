// Stand-in for Minecraft 1.21.5's class_1309 (LivingEntity): health, status effects and equipment.
// equip and addEffect are the stand-in host's, to set up its fixed state.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    /**
     * Health and max health are fixed when the entity is made; in the game they change with damage
     * and attributes.
     */
    private final float health;
    private final float maxHealth;
    private final List<class_1293> statusEffects = new ArrayList<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1309(class_1299<?> type, class_1937 world, double x, double y, double z, float health, float maxHealth) {
        super(type, world, x, y, z);
        this.health = health;
        this.maxHealth = maxHealth;
    }

    public float method_6032() { return health; }

    public float method_6063() { return maxHealth; }

    public Collection<class_1293> method_6026() { return statusEffects; }

    public void addEffect(class_1293 effect) { statusEffects.add(effect); }

    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void equip(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
}
