// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Player implements CommandSender, InventoryHolder {
    /** A particle this player was shown. */
    public record Shown(Particle particle, double x, double y, double z, int count, Object data) {
    }

    public final List<String> messages = new ArrayList<>();
    public final List<Shown> particles = new ArrayList<>();
    /** Where what the player is told and the inventories they open are printed; null prints nothing. */
    public PrintStream screen;
    private final UUID uniqueId;
    private final Inventory inventory = new Inventory(this, 36, "Inventory");
    private Location location;
    private Inventory openInventory;

    /** The same name gives the same player, as on a server that doesn't ask who plays. */
    public Player(String name, Location location) {
        uniqueId = UUID.nameUUIDFromBytes(name.getBytes());
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        if (screen != null) screen.println("[chat] " + ChatColor.stripColor(message));
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        if (screen != null) screen.print(ChatColor.stripColor(inventory.toString()));
    }

    public void closeInventory() {
        openInventory = null;
    }

    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, T data) {
        particles.add(new Shown(particle, x, y, z, count, data));
    }
}
