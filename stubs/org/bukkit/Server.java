// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** The server's side: worlds, players, plug-ins, the commands plugin.yml names, events and ticks. */
public class Server {
    public final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = message -> System.out.println("[console] " + ChatColor.stripColor(message));

    /**
     * Makes the worlds a server makes, then loads and enables each plug-in whose plugin.yml is on
     * the class path, with its data folder under pluginsFolder.
     */
    public Server(File pluginsFolder) throws Exception {
        Bukkit.setServer(this);
        createWorld("world", World.Environment.NORMAL, 0, 64, 0);
        createWorld("world_nether", World.Environment.NETHER, 0, 64, 0);
        createWorld("world_the_end", World.Environment.THE_END, 100, 49, 0);
        for (URL description : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
            JavaPlugin plugin = JavaPlugin.load(description, pluginsFolder);
            plugins.add(plugin);
            plugin.onEnable();
        }
    }

    public World createWorld(String name, World.Environment environment, double x, double y, double z) {
        World world = new World(name, environment, x, y, z);
        worlds.put(name, world);
        return world;
    }

    /** A player of that name joins at the spawn of world. */
    public Player join(String name) {
        Player player = new Player(name, worlds.get("world").getSpawnLocation());
        players.add(player);
        return player;
    }

    /** The player walks to a spot; one in another world is first reached as through a portal. */
    public void move(Player player, Location to) {
        if (to.getWorld() != player.getWorld()) player.teleport(to);
        PlayerMoveEvent event = new PlayerMoveEvent(player, to);
        pluginManager.callEvent(event);
        player.teleport(event.getTo());
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) plugin.onDisable();
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public List<Player> getOnlinePlayers() {
        return players;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    private JavaPlugin owner(String command) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getDescription().isSet("commands." + command)) return plugin;
        }
        return null;
    }

    /** Runs a command line (without its slash); its usage goes to the sender when the plug-in returns false. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String name = words[0].toLowerCase();
        JavaPlugin plugin = owner(name);
        if (plugin == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        try {
            if (plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) return true;
            sender.sendMessage(plugin.getDescription().getString("commands." + name + ".usage").replace("<command>", words[0]));
        } catch (RuntimeException e) {
            plugin.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + line + "'", e);
            sender.sendMessage("An internal error occurred while running this command.");
        }
        return false;
    }

    /** The suggestions for a partial command line (without its slash); its last word may be empty. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        String name = words[0].toLowerCase();
        JavaPlugin plugin = owner(name);
        List<String> suggestions = plugin == null ? null : plugin.onTabComplete(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        return suggestions == null ? List.of() : suggestions;
    }
}
