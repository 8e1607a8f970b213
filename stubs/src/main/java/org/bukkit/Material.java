/* Stand-in for the Bukkit API's Material: the blocks that config.yml and the code name. */
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, BEDROCK, GOLD_ORE, IRON_ORE, COAL_ORE, GLASS, GOLD_BLOCK, IRON_BLOCK, DIAMOND_ORE, CHEST,
    TRAPPED_CHEST
}
