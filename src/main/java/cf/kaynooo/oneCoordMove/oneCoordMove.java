/*
 * Main plugin class holding the static state the listeners share: config and shopConfig loaded
 * from config.yml and shop.yml, the area length largeur, the centre X of each dimension, the
 * tracked world name, and each player's shop inventory and page. onEnable registers the movement
 * and shop listeners, copies the default files if missing, loads both configs, restores the saved
 * values, then starts the particle loop and the autosave loop. Commands set particle colours,
 * manage named homes under allhomes.<uuid>, open the shop, choose the tracked world and save the
 * files; tab completion offers colour names, numbers and existing home names.
 */
package cf.kaynooo.oneCoordMove;

import static cf.kaynooo.oneCoordMove.shopInventory.createShop;
import static cf.kaynooo.oneCoordMove.shopInventory.openInventory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class oneCoordMove extends JavaPlugin {
    /**
     * Set in onEnable; both scheduling loops pass it to the scheduler, so they can only start
     * after that.
     */
    static Plugin plugin;
    /**
     * xNether and xEnd stay 0 until loaded from config or fixed by a player's first move there;
     * xOverworld is recomputed by each save().
     */
    static double xOverworld, xNether, xEnd;
    /**
     * colors and rgbColors are matched by index, so both must keep the same order and length;
     * "disable" maps to -1, which particles treats as drawing nothing.
     */
    private final String[] colors = {"red", "green", "blue", "cyan", "purple", "pink", "yellow", "orange", "gray", "black", "white", "disable",};
    private final int[][] rgbColors = {{255, 0, 0}, {0, 255, 0}, {0, 0, 255}, {0, 255, 255}, {150, 0, 255}, {255, 0, 255}, {255, 255, 0}, {255, 150, 0}, {127, 127, 127}, {0, 0, 0}, {255, 255, 255}, {-1, -1, -1}};
    static FileConfiguration config; //dossier config.yml
    private File configFile = new File(getDataFolder(), "config.yml");
    static FileConfiguration shopConfig; //dossier shop.yml
    private File shopConfigFile = new File(getDataFolder(), "shop.yml");

    /**
     * Length of the area along X, read by moving for the clamp and walls and increased by shop
     * purchases.
     */
    static double largeur;
    static String baseWorld = "world";
    static shopInventory menus=new shopInventory();
    /**
     * Holds each player's shop window; clickShopEvent compares its holder with the clicked
     * inventory to recognise shop clicks.
     */
    static HashMap<UUID, Inventory> mInv = new HashMap<UUID, Inventory>();
    /**
     * Current shop page per player: /shop sets it to 1 and clickShopEvent's slots 47 and 51 step
     * it down or up.
     */
    static HashMap<UUID, Integer> shopPage = new HashMap<UUID, Integer>();


    /**
     * Recomputes xOverworld from the middle of the base world's spawn block, e.g. spawn X 10.3
     * gives 10.5, then writes both files; an IOException is printed and the plugin carries on.
     */
    private void save() {
        if (Bukkit.getWorld(baseWorld) != null) xOverworld = Math.floor(Bukkit.getWorld(baseWorld).getSpawnLocation().getX()) + 0.5;
        try {
            config.save(configFile);
            shopConfig.save(shopConfigFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnable() {
        // Plugin startup logic
        getLogger().info(this.getName() + " - " + "Hello ! (Enabled)");
        plugin = this;
        getServer().getPluginManager().registerEvents(new moving(), this);
        getServer().getPluginManager().registerEvents(new clickShopEvent(), this);

        // saveResource copies the bundled defaults only when a file is absent, so existing edits
        // are kept.
        if (!(configFile.exists())) {
            this.saveResource("config.yml", false);
        }
        if (!(shopConfigFile.exists())) {
            this.saveResource("shop.yml", false);
        }

        config = YamlConfiguration.loadConfiguration(configFile);
        shopConfig = YamlConfiguration.loadConfiguration(shopConfigFile);

        // This save uses baseWorld before worldname is read; the second save below recomputes
        // xOverworld once the configured world name is loaded.
        save();
        // A missing length starts the area at 1 block.
        if (!(config.isSet("length"))) largeur = 1.0;
        else largeur = config.getDouble("length");
        if (config.isSet("xNether")) xNether = config.getDouble("xNether");
        if (config.isSet("xEnd")) xEnd = config.getDouble("xEnd");

        if(!(config.isSet("worldname"))) baseWorld = "world";
        else baseWorld =config.getString("worldname");
        // Writing the values back ensures config always holds length and worldname for the next
        // start.
        config.set("length", largeur);
        config.set("worldname",baseWorld);

        moving.particles();
        save();
        autoSave();
    }

    @Override
    public void onDisable() {
        save();
        // Plugin shutdown logic
        getLogger().info(this.getName() + " - " + "Goodbye ! (Disabled)");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // coordsave is handled before the player check so the console can run it, which autoSave
        // relies on.
        if (cmd.getName().equalsIgnoreCase("coordsave")) {
            save();
            if (sender instanceof Player) {
                Player player = (Player) sender;
                player.sendMessage(ChatColor.GREEN + "[OneCoordMode] Saved files.");
            }
            return true;
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (cmd.getName().equalsIgnoreCase("shop")) {
                // Opening the shop always starts at page 1, so clickShopEvent finds a page for
                // this player.
                shopPage.put(player.getUniqueId(), 1);
                createShop(player);
                openInventory(player);
                return true;

            }
            if (cmd.getName().equalsIgnoreCase("color")) {
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("disable")) {
                        config.set(player.getUniqueId().toString() + ".r", -1);
                        player.sendMessage(ChatColor.RED + "Particles are now disabled !");
                    } else {
                        // The loop does not stop at the first match; a name that matches no entry
                        // changes nothing and sends no message.
                        for (int i = 0; i < colors.length; i++) {
                            if (args[0].equalsIgnoreCase(colors[i])) {
                                config.set(player.getUniqueId().toString() + ".r", rgbColors[i][0]);
                                config.set(player.getUniqueId().toString() + ".g", rgbColors[i][1]);
                                config.set(player.getUniqueId().toString() + ".b", rgbColors[i][2]);
                                player.sendMessage(ChatColor.GREEN + "Your color has been set to : " + colors[i] + ".");
                            }
                        }
                    }
                } else if (args.length == 3) {
                    try {
                        // All three are read before any is stored, so a bad one changes nothing.
                        int r = Integer.parseInt(args[0]), g = Integer.parseInt(args[1]), b = Integer.parseInt(args[2]);
                        config.set(player.getUniqueId().toString() + ".r", r);
                        config.set(player.getUniqueId().toString() + ".g", g);
                        config.set(player.getUniqueId().toString() + ".b", b);
                        player.sendMessage(ChatColor.GREEN + "Your color has been set to : (r:" + args[0] + " g:" + args[1] + " b:" + args[2] + ").");
                    } catch (NumberFormatException e) {
                        player.sendMessage(ChatColor.RED + "Incorrect Usage : /color <r> <g> <b>");
                    }
                } else {
                    // Removes the stored colour, so the particles are drawn white again.
                    config.set(player.getUniqueId().toString(), null);
                    player.sendMessage(ChatColor.RED + "Your color has been reinitialized !");
                }
                return true;
            }
            if (cmd.getName().equalsIgnoreCase("home")) {
                if (args.length == 0) {
                    // A home counts as existing when its world key is set; with no argument the
                    // name "home" is used, and names are always lowercased.
                    if ((config.getString("allhomes." + player.getUniqueId() + ".home" + ".world")) != null) {
                        String base = "allhomes." + player.getUniqueId().toString() + ".home";
                        String world = config.getString(base + ".world");
                        double x = config.getDouble(base + ".x");
                        double y = config.getDouble(base + ".y");
                        double z = config.getDouble(base + ".z");
                        // The world is looked up by its stored name; if it no longer exists the
                        // player stays where they are.
                        if (Bukkit.getServer().getWorld(world) == null) {
                            player.sendMessage(ChatColor.RED + "The world where this home was does not exist anymore.");
                        } else {
                            player.teleport(new Location(Bukkit.getServer().getWorld(world), x, y, z));
                            player.sendMessage(ChatColor.GREEN + "You have been teleported to your home \"home\".");
                        }
                    } else player.sendMessage(ChatColor.RED + "You have no base home !");
                } else if (args.length == 1) {
                    if ((config.getString("allhomes." + player.getUniqueId() + "." + args[0].toLowerCase() + ".world")) != null) {
                        String base = "allhomes." + player.getUniqueId().toString() + "." + args[0].toLowerCase();
                        String world = config.getString(base + ".world");
                        double x = config.getDouble(base + ".x");
                        double y = config.getDouble(base + ".y");
                        double z = config.getDouble(base + ".z");
                        if (Bukkit.getServer().getWorld(world) == null) {
                            player.sendMessage(ChatColor.RED + "The world where this home was does not exist anymore.");
                        } else {
                            player.teleport(new Location(Bukkit.getServer().getWorld(world), x, y, z));
                            player.sendMessage(ChatColor.GREEN + "You have been teleported to your home \"" + args[0].toLowerCase() + "\".");
                        }
                    } else player.sendMessage(ChatColor.RED + "This home does not exist !");

                } else player.sendMessage(ChatColor.RED + "Incorrect Usage : /home [HomeName]");
                return true;
            }
            if (cmd.getName().equalsIgnoreCase("sethome")) {
                if (args.length == 0) {
                    // Setting a home with an existing name overwrites its coordinates.
                    String base = "allhomes." + player.getUniqueId().toString() + ".home";
                    Location l = player.getLocation();
                    config.set(base + ".world", l.getWorld().getName());
                    config.set(base + ".x", l.getX());
                    config.set(base + ".y", l.getY());
                    config.set(base + ".z", l.getZ());
                    player.sendMessage(ChatColor.GREEN + "Home \"home\" successfully created !");
                } else if (args.length == 1) {
                    String base = "allhomes." + player.getUniqueId().toString() + "." + args[0].toLowerCase();
                    Location l = player.getLocation();
                    config.set(base + ".world", l.getWorld().getName());
                    config.set(base + ".x", l.getX());
                    config.set(base + ".y", l.getY());
                    config.set(base + ".z", l.getZ());
                    player.sendMessage(ChatColor.GREEN + "Home \"" + args[0].toLowerCase() + "\" successfully created !");
                } else player.sendMessage(ChatColor.RED + "Incorrect Usage : /sethome [HomeName]");

                return true;
            }
            if (cmd.getName().equalsIgnoreCase("delhome")) {
                if (args.length == 0) {
                    if ((config.getString("allhomes." + player.getUniqueId() + ".home" + ".world")) != null) {
                        String base = "allhomes." + player.getUniqueId().toString() + ".home";
                        // Setting the section to null removes the world and all three coordinates
                        // at once.
                        config.set(base, null);
                        player.sendMessage(ChatColor.RED + "Home \"home\" successfully removed !");
                    } else player.sendMessage(ChatColor.RED + "You have no base home !");
                } else if (args.length == 1) {
                    if ((config.getString("allhomes." + player.getUniqueId() + "." + args[0].toLowerCase() + ".world")) != null) {
                        String base = "allhomes." + player.getUniqueId().toString() + "." + args[0].toLowerCase();
                        config.set(base, null);
                        player.sendMessage(ChatColor.RED + "Home \"" + args[0].toLowerCase() + "\" successfully removed !");
                    } else player.sendMessage(ChatColor.RED + "This home doesn't exist !");
                } else player.sendMessage(ChatColor.RED + "Incorrect Usage : /delhome [HomeName]");

                return true;
            }
            if (cmd.getName().equalsIgnoreCase("set2dmode")) {
                // Makes the sender's current world the tracked overworld; the save below
                // recomputes xOverworld from that world's spawn, and its nether and end are those
                // whose names start with it.
                baseWorld=player.getLocation().getWorld().getName();
                config.set("worldname",baseWorld);
                player.sendMessage(ChatColor.GREEN+"This world is now used for the 2d minecraft survival mode.");
                save();
                return true;
            } return false;
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> l = new ArrayList<String>();
        // Completions are offered only to players once at least one argument has been typed;
        // otherwise the list is empty.
        if (sender instanceof Player && args.length>=1) {
            Player player = (Player) sender;
            if (cmd.getName().equalsIgnoreCase("color")) {
                if (args.length == 1) {
                    for (String s : colors) {
                        if (s.startsWith(args[0].toLowerCase())) l.add(s);
                    }
                } else if (args.length <= 3) {
                    // Each of the three colour positions suggests 0, 127 or 255 matching the typed
                    // prefix, e.g. "1" gives 127 and "" gives all three.
                    for (int t :new int[]{0, 127, 255}) {
                        String i = t + "";
                        if (i.startsWith(args[args.length-1])) l.add(i);
                    }
                }
            }
            else if (cmd.getName().equalsIgnoreCase("home")||cmd.getName().equalsIgnoreCase("delhome")) {
                if (config.getConfigurationSection("allhomes." + player.getUniqueId().toString()) != null)
                    for (String s : config.getConfigurationSection("allhomes." + player.getUniqueId().toString()).getKeys(false)) {
                        if (s.startsWith(args[0].toLowerCase())) l.add(s);
                    }
            }
        }
        return l;
    }

    /**
     * Adds one use to item1 through itemN, where N is itemNumber or 36 if unset; an offer without
     * usesLeft is read as 0 and becomes 1.
     */
    static void incrementUses(){
        int itemNumber;
        if(shopConfig.isSet("itemNumber"))itemNumber=shopConfig.getInt("itemNumber");
        else itemNumber=36;
        for(int i=0;i<itemNumber;i++){
            String path="item"+(i+1)+".";
            int uses=shopConfig.getInt(path+"usesLeft");
            shopConfig.set(path+"usesLeft",uses+1);
        }
    }

    // saves every 6000 ticks through the coordsave command
    private static void autoSave() {
        // Runs coordsave as the console, which calls save(); onEnable's call makes the first save
        // happen at once.
        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "coordsave");
        delai();
    }

    private static void delai(){
        // 6000 ticks is five minutes at the server's normal 20 ticks per second.
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, oneCoordMove::autoSave, 6000L);
    }
}
