// Stand-in for Minecraft 1.21.5's class_1304 (EquipmentSlot): main hand and armour slots.
package net.minecraft;

public enum class_1304 {
    field_6173, field_6169, field_6174, field_6172, field_6166
}
