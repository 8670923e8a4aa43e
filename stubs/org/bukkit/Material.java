// Stand-in for the Bukkit API (1.12 names): the materials the plug-in, its config and the
// stand-in server's terrain name.
package org.bukkit;

public enum Material {
    AIR, BEDROCK, STONE, DIRT, GRASS, GOLD_BLOCK, FIRE, CACTUS,
    WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA,
    ANVIL, ARMOR_STAND, BREWING_STAND, BURNING_FURNACE, CAULDRON, CAULDRON_ITEM, CHEST, CROPS,
    DIODE, DIODE_BLOCK_OFF, DIODE_BLOCK_ON, DISPENSER, DRAGON_EGG, DROPPER, FURNACE, HOPPER,
    HOPPER_MINECART, IRON_TRAPDOOR, ITEM_FRAME, LEVER, MINECART, POWERED_MINECART,
    REDSTONE_COMPARATOR, REDSTONE_COMPARATOR_OFF, REDSTONE_COMPARATOR_ON, SIGN, STONE_BUTTON,
    STORAGE_MINECART, TRAP_DOOR, TRAPPED_CHEST, TRIPWIRE, WALL_SIGN, WOOD_BUTTON;

    /** The material of that name, or null for a name that is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
