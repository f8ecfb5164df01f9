// The server console of the Bukkit stand-in: it plays the server's part so the plug-in can be used here.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.TreeSet;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Starts the worlds and the plug-ins (data under plugins/), lets one player join, then reads one
 * action a line until stop or the end of the input, and disables the plug-ins.
 */
public final class Console {
    private static final String USAGE = "usage: /<command> [args] | console <command> [args] | tab /<command> [args]"
            + " | move <x> <y> <z> [world] | give <MATERIAL> <count> | click <slot> | wait <ticks> | stop";

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Player player = server.join("Player");
        player.screen = System.out;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String text = line.stripLeading();
            String[] words = text.trim().split(" +");
            String rest = text.indexOf(' ') < 0 ? "" : text.substring(text.indexOf(' ') + 1);
            try {
                if (words[0].startsWith("/") && words[0].length() > 1) server.dispatchCommand(player, text.substring(1));
                else if (words[0].equals("console") && words.length > 1) server.dispatchCommand(server.getConsoleSender(), rest);
                else if (words[0].equals("tab") && rest.startsWith("/")) System.out.println("[tab] " + server.tabComplete(player, rest.substring(1)));
                else if (words[0].equals("move") && (words.length == 4 || words.length == 5)) {
                    World world = words.length == 5 ? server.getWorld(words[4]) : player.getWorld();
                    if (world == null) throw new IllegalArgumentException("no world " + words[4]);
                    server.move(player, new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
                    System.out.println("[at] " + player.getLocation());
                } else if (words[0].equals("give") && words.length == 3) {
                    // give goes through this stub's addItem, which unlike Bukkit's never tops up a
                    // partial stack of the same material, using only empty slots at 64 each, and
                    // drops whatever doesn't fit instead of handing it back as leftovers, so 100
                    // PAPER on an empty inventory fills two slots, 64 and 36.
                    player.getInventory().addItem(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
                } else if (words[0].equals("click") && words.length == 2 && player.getOpenInventory() != null) {
                    server.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[1])));
                } else if (words[0].equals("wait") && words.length == 2) {
                    int from = player.particles.size();
                    server.getScheduler().tick(Long.parseLong(words[1]));
                    List<Player.Shown> shown = player.particles.subList(from, player.particles.size());
                    System.out.println("[particles] " + shown.size() + " shown, colours "
                            + shown.stream().map(particle -> ((Particle.DustOptions) particle.data()).color()).distinct().toList()
                            + ", x " + new TreeSet<>(shown.stream().map(Player.Shown::x).toList()));
                } else System.out.println(USAGE);
            } catch (IllegalArgumentException e) {
                System.out.println(USAGE);
            }
        }
        server.disablePlugins();
    }
}
