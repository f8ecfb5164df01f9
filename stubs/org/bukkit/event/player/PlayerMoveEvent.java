// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired once the player has moved: getPlayer().getLocation() is where they went. */
public class PlayerMoveEvent {
    private final Player player;

    public PlayerMoveEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
