/* Stand-in for the Bukkit API's EquipmentSlot. */
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
