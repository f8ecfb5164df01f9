// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit;

public record Color(int red, int green, int blue) {
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }
}
