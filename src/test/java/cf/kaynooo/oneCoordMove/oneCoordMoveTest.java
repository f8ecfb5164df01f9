/*
 * Drives the plug-in end to end through the Server from the stubs: each test calls start() to
 * enable it over a fresh JUnit temp folder and join a player "Steve", then issues commands, moves,
 * inventory clicks and scheduler ticks. Results are read back from the player's chat messages,
 * location, open inventory and particles, and from the YAML files re-read from disk. All helpers
 * use the shared server and player fields, so start() comes first. Files seeded with write() are
 * written before start() so that enabling loads them.
 */
package cf.kaynooo.oneCoordMove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts a server of the stand-in over a fresh plugins folder; it loads the plug-in from
 * its plugin.yml in a class loader of its own, so no static state is shared between tests.
 */
class oneCoordMoveTest {
    /**
     * JUnit makes this folder new for each test; it serves as the plugins folder, and the
     * plug-in's files are looked for in its oneCoordMove subfolder.
     */
    @TempDir
    File dir;
    Server server;
    Player player;

    /**
     * Constructing the Server loads and enables the plug-in at once. Calling this again after
     * disablePlugins builds a new server over the same folder, and rejoining as Steve gives the
     * same UUID because the stub Player derives it from the name.
     */
    void start() throws Exception {
        server = new Server(dir);
        player = server.join("Steve");
    }

    File data(String name) {
        return new File(dir, "oneCoordMove/" + name);
    }

    void write(String name, String yaml) throws Exception {
        // Parent folders are made because seeded files are written before the plug-in has created
        // its folder.
        data(name).getParentFile().mkdirs();
        Files.writeString(data(name).toPath(), yaml);
    }

    // 40 offers: "<n> iron ingot" for item<n>; only those past page 1 have a use left
    void writeFortyOffers() throws Exception {
        // For i = 37 the appended line reads "item37: {itemMaterial: IRON_INGOT, amount: 37,
        // usesLeft: 1, addedLength: 1.0, usageCost: 1}".
        StringBuilder shop = new StringBuilder("itemNumber: 40\n");
        for (int i = 1; i <= 40; i++) {
            shop.append("item").append(i).append(": {itemMaterial: IRON_INGOT, amount: ").append(i)
                    .append(", usesLeft: ").append(i > 36 ? 1 : 0).append(", addedLength: 1.0, usageCost: 1}\n");
        }
        write("shop.yml", shop.toString());
    }

    YamlConfiguration saved(String name) {
        // Reads the file anew, so it shows the last save rather than the plug-in's live state; a
        // missing file yields an empty section whose getInt and getDouble give 0.
        return YamlConfiguration.loadConfiguration(data(name));
    }

    boolean bothSavedThenDeleted() {
        // Both files are deleted after the check, so the next call reports only what was written
        // in between.
        boolean saved = data("config.yml").exists() && data("shop.yml").exists();
        data("config.yml").delete();
        data("shop.yml").delete();
        return saved;
    }

    // the last message the player got, after the command
    String run(String line) {
        server.dispatchCommand(player, line);
        // Null when the player has never been sent anything; messages only grow, so an older
        // message comes back when the command sends none.
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1);
    }

    double moveTo(String world, double x) {
        // y and z stay fixed at 64 and 0. The server teleports across worlds before firing
        // PlayerMoveEvent and then applies the event's destination, so the returned x is wherever
        // the plug-in's listener left the player.
        server.move(player, new Location(server.getWorld(world), x, 64, 0));
        return player.getLocation().getX();
    }

    InventoryClickEvent click(int slot) {
        // The event targets whatever inventory is open now and is returned so a test can check
        // whether the listener cancelled it.
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot);
        server.getPluginManager().callEvent(event);
        return event;
    }

    String name(int slot) {
        ItemStack item = player.getOpenInventory().getItem(slot);
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    String lore(int slot) {
        // Lore lines are joined with ", ", so an expected text such as "Cost : 1.0, Uses left :
        // 3.0" may come from more than one lore line.
        return String.join(", ", player.getOpenInventory().getItem(slot).getItemMeta().getLore());
    }

    int count(Material material) {
        return Arrays.stream(player.getInventory().getContents()).filter(item -> item != null && item.getType() == material).mapToInt(ItemStack::getAmount).sum();
    }

    List<Player.Shown> particles(int ticks) {
        // Only particles added during these ticks are returned, as a view that starts at the size
        // taken before ticking.
        int from = player.particles.size();
        server.getScheduler().tick(ticks);
        return player.particles.subList(from, player.particles.size());
    }

    Set<Color> colours(int ticks) {
        // Each particle's data is cast to DustOptions, so a particle drawn with other data would
        // throw here.
        return particles(ticks).stream().map(shown -> ((Particle.DustOptions) shown.data()).color()).collect(Collectors.toSet());
    }

    /**
     * On first enable the plug-in writes its bundled defaults: length 1.0 in world "world" and a
     * shop of three offers.
     */
    @Test
    void enableCopiesTheBundledConfigAndShop() throws Exception {
        start();
        assertEquals(1.0, saved("config.yml").getDouble("length"));
        assertEquals("world", saved("config.yml").getString("worldname"));
        assertEquals(3, saved("shop.yml").getInt("itemNumber"));
    }

    /**
     * Both files are written on enable, by coordsave from either a player or the console, by the
     * autosave on tick 6000 (5999 ticks are not enough), and on disable.
     */
    @Test
    void coordsaveAutosaveAndDisableWriteBothFiles() throws Exception {
        start();
        assertTrue(bothSavedThenDeleted());
        assertTrue(run("coordsave").endsWith("[OneCoordMode] Saved files."));
        assertTrue(bothSavedThenDeleted());
        server.dispatchCommand(server.getConsoleSender(), "coordsave");
        assertTrue(bothSavedThenDeleted());
        server.getScheduler().tick(5999);
        assertFalse(bothSavedThenDeleted());
        server.getScheduler().tick(1);
        assertTrue(bothSavedThenDeleted());
        server.disablePlugins();
        assertTrue(bothSavedThenDeleted());
    }

    /**
     * A bare sethome stores a home kept apart from the one named "Base": a bare home goes back to
     * (0, 64, 0), while "home BASE" reaches the spot where "sethome Base" ran, so names match
     * regardless of case.
     */
    @Test
    void homesAreSetReachedAndRemoved() throws Exception {
        start();
        run("sethome");
        player.teleport(new Location(server.getWorld("world"), 0.5, 70, 9));
        assertEquals("\u00a7aHome \"base\" successfully created !", run("sethome Base"));
        run("home");
        assertEquals("world 0.0 64.0 0.0", player.getLocation().toString());
        assertEquals("\u00a7aYou have been teleported to your home \"base\".", run("home BASE"));
        assertEquals("world 0.5 70.0 9.0", player.getLocation().toString());
        run("delhome base");
        assertEquals("\u00a7cThis home does not exist !", run("home base"));
    }

    /**
     * A home whose world was removed from the server's map leaves the player where they stood. The
     * console can't run shop, so dispatchCommand returns false.
     */
    @Test
    void homeErrorsAndWrongSenders() throws Exception {
        start();
        assertEquals("\u00a7cYou have no base home !", run("home"));
        assertEquals("\u00a7cYou have no base home !", run("delhome"));
        assertEquals("\u00a7cThis home doesn't exist !", run("delhome nowhere"));
        assertEquals("\u00a7cIncorrect Usage : /home [HomeName]", run("home a b"));
        assertEquals("\u00a7cIncorrect Usage : /sethome [HomeName]", run("sethome a b"));
        assertEquals("\u00a7cIncorrect Usage : /delhome [HomeName]", run("delhome a b"));
        World mine = server.createWorld("mine", World.Environment.NORMAL, 0, 64, 0);
        player.teleport(mine.getSpawnLocation());
        run("sethome mine");
        server.worlds.remove("mine");
        player.teleport(new Location(server.getWorld("world"), 0.5, 64, 0));
        assertEquals("\u00a7cThe world where this home was does not exist anymore.", run("home mine"));
        assertEquals("world 0.5 64.0 0.0", player.getLocation().toString());
        assertFalse(server.dispatchCommand(server.getConsoleSender(), "shop"));
    }

    /**
     * Ten ticks are one drawing period (see the strip edge test), so each colours(10) holds one
     * round of particles.
     */
    @Test
    void colorSetsWhatTheParticlesAreDrawnIn() throws Exception {
        start();
        run("color red");
        assertEquals(Set.of(Color.fromRGB(255, 0, 0)), colours(10));
        run("color 0 127 255");
        assertEquals(Set.of(Color.fromRGB(0, 127, 255)), colours(10));
        run("color disable");
        assertTrue(particles(10).isEmpty());
    }

    /**
     * A bare color command resets to white rather than printing its usage.
     */
    @Test
    void colorWithoutArgumentGoesBackToWhite() throws Exception {
        start();
        run("color red");
        assertEquals("\u00a7cYour color has been reinitialized !", run("color"));
        assertEquals(Set.of(Color.fromRGB(255, 255, 255)), colours(10));
    }

    /**
     * World "flat" spawns at x 10.3. Before set2dmode the player moves freely there. After it,
     * worldname is saved as flat, x 15 comes back as 10.8, and "world" no longer limits movement.
     */
    @Test
    void set2dmodeMovesTheStripToThePlayersWorld() throws Exception {
        start();
        server.createWorld("flat", World.Environment.NORMAL, 10.3, 64, 0);
        assertEquals(15, moveTo("flat", 15));
        run("set2dmode");
        assertEquals("flat", saved("config.yml").getString("worldname"));
        assertEquals(10.8, moveTo("flat", 15), 1e-9);
        assertEquals(5, moveTo("world", 5));
    }

    /**
     * In "world" with length 1.0, particles mark 0.0 and 1.0, and a player past an edge is put 0.2
     * inside: 5 gives 0.8 and -3 gives 0.2. The first spots reached in the nether (12.7) and the
     * end (-7.3) are kept and saved as 12.5 and -7.5. Later moves past them come back at 12.8 and
     * -7.2.
     */
    @Test
    void movingPastAnEdgePutsThePlayerBackInside() throws Exception {
        start();
        assertEquals(0.8, moveTo("world", 5), 1e-9);
        assertEquals(0.2, moveTo("world", -3), 1e-9);
        assertEquals(12.7, moveTo("world_nether", 12.7));
        assertEquals(12.8, moveTo("world_nether", 20), 1e-9);
        assertEquals(-7.3, moveTo("world_the_end", -7.3));
        assertEquals(-7.2, moveTo("world_the_end", 0), 1e-9);
        run("coordsave");
        assertEquals(12.5, saved("config.yml").getDouble("xNether"));
        assertEquals(-7.5, saved("config.yml").getDouble("xEnd"));
    }

    /**
     * Nothing is drawn in the first nine ticks; the tenth draws at x 0.0, 0.5 and 1.0, and the
     * next period draws again. Alex, in another world, sees none, since World.spawnParticle only
     * reaches players in that world.
     */
    @Test
    void stripEdgesAreDrawnEveryTenTicksInTheModesWorlds() throws Exception {
        start();
        Player away = server.join("Alex");
        away.teleport(server.createWorld("other", World.Environment.NORMAL, 0, 64, 0).getSpawnLocation());
        assertTrue(particles(9).isEmpty());
        assertEquals(Set.of(0.0, 0.5, 1.0), particles(1).stream().map(Player.Shown::x).collect(Collectors.toSet()));
        assertFalse(particles(10).isEmpty());
        assertTrue(away.particles.isEmpty());
    }

    /**
     * The three default offers fill slots 0 to 2. The bottom row holds the length paper at 45, a
     * book at 49 and a diamond block at 53, with no arrows at 47 and 51 while every offer fits on
     * one page.
     */
    @Test
    void shopOpensOnPageOne() throws Exception {
        start();
        run("shop");
        assertEquals("Shop - page 1", player.getOpenInventory().getTitle());
        assertEquals("16 iron ingot -> 2.0 block of length", name(0));
        assertEquals("Cost : 1.0, Uses left : 3.0", lore(0));
        assertEquals("4 diamond -> 8.0 block of length", name(2));
        assertNull(name(3));
        assertEquals("Actual length : 1.0", name(45));
        assertEquals(Material.BOOK, player.getOpenInventory().getItem(49).getType());
        assertEquals(Material.DIAMOND_BLOCK, player.getOpenInventory().getItem(53).getType());
        assertNull(name(47));
        assertNull(name(51));
    }

    /**
     * Offer 0 takes 16 of the 20 ingots, adds 2.0 to the length (1.0 to 3.0) and tells the other
     * player too. The wider strip sends x 5 back to 1.8 instead of 0.8, and still does after a
     * disable and a new start, so the length survives through the saved files.
     */
    @Test
    void purchaseWidensTheStripForEveryoneAndIsKept() throws Exception {
        start();
        Player other = server.join("Alex");
        player.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 20));
        run("shop");
        click(0);
        assertEquals(4, count(Material.IRON_INGOT));
        assertEquals("\u00a79The length of the area has increased by 2.0 blocks !\nYour area is now 3.0 blocks long.", other.messages.get(0));
        assertEquals("Cost : 1.0, Uses left : 2.0", lore(0));
        assertEquals("Actual length : 3.0", name(45));
        assertEquals(1.8, moveTo("world", 5), 1e-9);
        server.disablePlugins();
        start();
        assertEquals(1.8, moveTo("world", 5), 1e-9);
    }

    /**
     * Fifteen ingots are one short of offer 0, so nothing is taken. Offer 2 costs 4 diamonds and
     * has one use: the first click buys (8 to 4, with its message at index 1) and the second
     * fails. The diamond block click is cancelled even without a block, while clicks in the
     * player's own inventory are left alone.
     */
    @Test
    void purchaseErrorsAndOtherInventories() throws Exception {
        start();
        player.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 15));
        player.getInventory().addItem(new ItemStack(Material.DIAMOND, 8));
        run("shop");
        click(0);
        assertEquals("\u00a7cYou don't have enough items in your inventory !", player.messages.get(0));
        assertEquals(15, count(Material.IRON_INGOT));
        click(2);
        click(2);
        assertEquals("\u00a7cYou have 0 usages left on this item !", player.messages.get(2));
        assertEquals(4, count(Material.DIAMOND));
        assertTrue(click(53).isCancelled());
        assertEquals("\u00a7cYou don't have enough items in your inventory !", player.messages.get(3));
        player.openInventory(player.getInventory());
        assertFalse(click(0).isCancelled());
        assertEquals(15, count(Material.IRON_INGOT));
    }

    /**
     * One diamond block is taken and each offer gains a use: offer 0 goes from 3 to 4 and offer 2
     * from 1 to 2.
     */
    @Test
    void diamondBlockAddsAUseToEveryOffer() throws Exception {
        start();
        player.getInventory().addItem(new ItemStack(Material.DIAMOND_BLOCK, 1));
        run("shop");
        click(53);
        assertEquals(0, count(Material.DIAMOND_BLOCK));
        assertEquals("\u00a79You got 1 more usage on each items !", player.messages.get(0));
        assertEquals("Cost : 1.0, Uses left : 4.0", lore(0));
        assertEquals("Cost : 1.0, Uses left : 2.0", lore(2));
    }

    /**
     * Forty offers need two pages of 36: page 2 shows offers 37 to 40 in slots 0 to 3. "Next page"
     * sits at slot 51 only while a later page exists, and the arrow at 47 leads back.
     */
    @Test
    void arrowsMoveBetweenPages() throws Exception {
        writeFortyOffers();
        start();
        run("shop");
        assertEquals("Next page", name(51));
        assertNull(name(47));
        click(51);
        assertEquals("Shop - page 2", player.getOpenInventory().getTitle());
        assertEquals("37 iron ingot -> 1.0 block of length", name(0));
        assertEquals("40 iron ingot -> 1.0 block of length", name(3));
        assertNull(name(4));
        assertNull(name(51));
        click(47);
        assertEquals("1 iron ingot -> 1.0 block of length", name(0));
    }

    /**
     * Slot 0 of page 2 is offer 37, which costs all 37 ingots and its single use. Offer 1 began
     * with 0 uses, so its saved value still being 0 shows the use was not taken from the first
     * offer.
     */
    @Test
    void purchaseOnPageTwoUsesTheOfferItShows() throws Exception {
        writeFortyOffers();
        start();
        player.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 37));
        run("shop");
        click(51);
        click(0);
        assertEquals(0, count(Material.IRON_INGOT));
        assertEquals("Cost : 1.0, Uses left : 0.0", lore(0));
        run("coordsave");
        assertEquals(0, saved("shop.yml").getInt("item1.usesLeft"));
    }

    /**
     * A length of 100 still shows in the paper's name, while the paper's stack amount stops at 64.
     */
    @Test
    void paperShowsALengthOverSixtyFour() throws Exception {
        write("config.yml", "length: 100.0\n");
        start();
        run("shop");
        assertEquals("Actual length : 100.0", name(45));
        assertEquals(64, player.getOpenInventory().getItem(45).getAmount());
    }

    /**
     * Completions filter by the typed prefix, so "1" for the second RGB part gives 127. Home names
     * are offered for both home and delhome, with "B" matching b.
     */
    @Test
    void tabCompletesColorsNumbersAndHomes() throws Exception {
        start();
        assertEquals(List.of("red"), server.tabComplete(player, "color r"));
        assertEquals(List.of("127"), server.tabComplete(player, "color 255 1"));
        run("sethome a");
        run("sethome b");
        assertEquals(List.of("a", "b"), server.tabComplete(player, "home "));
        assertEquals(List.of("b"), server.tabComplete(player, "delhome B"));
    }
}
