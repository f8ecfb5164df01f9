/*
 * Keeps each player inside a strip of width largeur, bounded in X around a fixed centre for each
 * dimension, and draws its walls with particles. onMove covers the overworld named baseWorld
 * (centre xOverworld) and nether or end worlds whose names start with baseWorld (centres xNether
 * and xEnd). A move that would cross an edge is clamped to 0.2 blocks inside it and the player is
 * teleported there. particles redraws the walls for each online player and reschedules itself
 * through delai, so a single call keeps it running.
 */
package cf.kaynooo.oneCoordMove;

import static cf.kaynooo.oneCoordMove.oneCoordMove.baseWorld;
import static cf.kaynooo.oneCoordMove.oneCoordMove.config;
import static cf.kaynooo.oneCoordMove.oneCoordMove.largeur;
import static cf.kaynooo.oneCoordMove.oneCoordMove.plugin;
import static cf.kaynooo.oneCoordMove.oneCoordMove.xEnd;
import static cf.kaynooo.oneCoordMove.oneCoordMove.xNether;
import static cf.kaynooo.oneCoordMove.oneCoordMove.xOverworld;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

class moving implements Listener {

    @EventHandler
    void onMove(PlayerMoveEvent event) {
        Player p = event.getPlayer();
        // Where the player is going; moving it back inside the strip keeps them from crossing.
        Location l = event.getTo();
        if (p.getWorld().getName().equalsIgnoreCase(baseWorld)) {
            // Example: xOverworld 0.5 and largeur 3 put the edges at -1.0 and 2.0, so a move to X
            // 2.4 is set to 1.8.
            if (l.getX() > xOverworld + ((largeur) / 2.0)) {
                l.setX(xOverworld + ((largeur) / 2.0) - 0.2);
                p.teleport(l);
            }
            if (l.getX() < xOverworld - ((largeur) / 2.0)) {
                l.setX(xOverworld - ((largeur) / 2.0) + 0.2);
                p.teleport(l);
            }
        }
        // The nether and end checks test the player's current world, not the destination, and
        // match any world name that starts with baseWorld.
        if (p.getLocation().getWorld().getName().startsWith(baseWorld) && (p.getLocation().getWorld().getEnvironment() == World.Environment.NETHER)) {
            // A centre of 0 counts as unset: the first move in this dimension fixes it at the
            // middle of the player's block, e.g. X -3.7 gives -3.5, and stores it in config.
            if (xNether == 0) {
                xNether = Math.floor(p.getLocation().getX()) + 0.5;
                config.set("xNether", xNether);
            }
            if (l.getX() > xNether + ((largeur) / 2)) {
                l.setX(xNether + ((largeur) / 2) - 0.2);
                p.teleport(l);
            }
            if (l.getX() < xNether - ((largeur) / 2)) {
                l.setX(xNether - ((largeur) / 2) + 0.2);
                p.teleport(l);
            }
        }
        if (p.getLocation().getWorld().getName().startsWith(baseWorld) && (p.getLocation().getWorld().getEnvironment() == World.Environment.THE_END)) {
            if (xEnd == 0) {
                xEnd = Math.floor(p.getLocation().getX()) + 0.5;
                config.set("xEnd", xEnd);
            }
            if (l.getX() > xEnd + ((largeur) / 2)) {
                l.setX(xEnd + ((largeur) / 2) - 0.2);
                p.teleport(l);
            }
            if (l.getX() < xEnd - ((largeur) / 2)) {
                l.setX(xEnd - ((largeur) / 2) + 0.2);
                p.teleport(l);
            }
        }
    }

    /**
     * Moves the location's X to the centre of the player's dimension and draws both walls and a
     * centre line in a small grid around the player's Y and Z; players in other worlds are
     * skipped.
     */
    static void particles(){
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            World world = p.getWorld();
            Location l = p.getLocation();
            if(world.getName().equalsIgnoreCase(baseWorld)) l.setX(xOverworld);
            else if (p.getWorld().getName().startsWith(baseWorld) && (p.getLocation().getWorld().getEnvironment() == World.Environment.NETHER)) {
                l.setX(xNether);
            }
            else if (p.getWorld().getName().startsWith(baseWorld) && (p.getLocation().getWorld().getEnvironment() == World.Environment.THE_END)) {
                l.setX(xEnd);
            }
            else continue;

            // White is used unless the player has stored a colour; a stored r of -1 from /color
            // disable skips drawing below.
            Particle.DustOptions d = new Particle.DustOptions(Color.fromRGB(255, 255, 255), 1);
            // getString is used as a presence test, since getInt alone returns 0 for a missing key
            // and would turn particles black.
            if(config.getString(p.getUniqueId().toString()+".r")!=null&&config.getInt(p.getUniqueId().toString()+".r")!=-1){
                int r=config.getInt(p.getUniqueId().toString()+".r"),g=config.getInt(p.getUniqueId().toString()+".g"),b=config.getInt(p.getUniqueId().toString()+".b");
                d = new Particle.DustOptions(Color.fromRGB(r, g, b), 1);
            }


            if(config.getInt(p.getUniqueId().toString()+".r")!=-1){
                // ly is the block Y. The grid spans Y ly-3 to ly+4 and Z lz-5 to lz+6.
                int ly = (int) Math.floor(l.getY());
                int lz = (int) Math.floor(l.getZ());
                // The upper bounds are exclusive, so rows run ly-3 to ly+4 and columns lz-5 to
                // lz+6.
                int i1 = ly - 3, i1max = ly + 5, j1 = lz - 5, j1max = lz + 7;
                for (int i = i1; i < i1max; i++) {
                    for (int j = j1; j < j1max; j++) {
                        // Only rows Y = ly, ly+2 and ly+4, and columns Z = lz and lz+1, are drawn,
                        // so each wall shows as a pattern rather than a filled plane.
                        if (i == ly || i == i1max - 1 || i == ly + 2 || j == lz || j == lz + 1) {
                            // Walls sit at round(centre) ± largeur/2 − 0.5: with centre 0.5 and
                            // largeur 3, round gives 1 and the walls fall at -1.0 and 2.0, the
                            // same edges onMove clamps to. Each point is spawned both in the world
                            // and for the player.
                            world.spawnParticle(Particle.REDSTONE, (Math.round(l.getX())) - ((largeur) / 2) - 0.5, i, j, 1, d);
                            world.spawnParticle(Particle.REDSTONE, ((Math.round(l.getX())) + ((largeur) / 2) - 0.5), i, j, 1, d);
                            p.spawnParticle(Particle.REDSTONE, (Math.round(l.getX())) - ((largeur) / 2) - 0.5, i, j, 1, d);
                            p.spawnParticle(Particle.REDSTONE, (Math.round(l.getX())) + ((largeur) / 2) - 0.5, i, j, 1, d);
                        }
                        // On row ly a line is also drawn along the centre.
                        if(i == ly) {
                            world.spawnParticle(Particle.REDSTONE, Math.round(l.getX()) - 0.5, i, j, 1, d);
                            p.spawnParticle(Particle.REDSTONE, Math.round(l.getX()) - 0.5, i, j, 1, d);
                        }
                    }
                }
            }
        }
        delai();
    }
    /**
     * Queues the next particles pass 10 ticks later on the main thread; because particles calls
     * this at its end, the loop never stops while the plugin runs.
     */
    private static void delai(){
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, moving::particles, 10L); //particules
    }

}
