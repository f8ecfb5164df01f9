// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit;

public enum Material {
    AIR, PAPER, ARROW, BOOK, DIAMOND_BLOCK, DIAMOND, IRON_INGOT, GOLD_INGOT;

    /** The material of that exact name, or null when there is none. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
