// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit;

public enum Particle {
    REDSTONE;

    public record DustOptions(Color color, float size) {
    }
}
