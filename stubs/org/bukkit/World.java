// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit;

import org.bukkit.entity.Player;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private final Location spawn;

    public World(String name, Environment environment, double x, double y, double z) {
        this.name = name;
        this.environment = environment;
        spawn = new Location(this, x, y, z);
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Location getSpawnLocation() {
        return spawn.clone();
    }

    /** Shows the particle to every player in this world. */
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, T data) {
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            if (player.getWorld() == this) player.spawnParticle(particle, x, y, z, count, data);
        }
    }
}
