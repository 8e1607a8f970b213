/* Stand-in for the Bukkit server API: the state of a small in-memory server, set up by stubs.ConsoleHost. */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    /**
     * The server state lives in these public fields here; Bukkit itself keeps none and forwards
     * each call to its Server.
     */
    public static PrintStream console = System.out;
    public static List<World> worlds = new ArrayList<>();
    public static Map<UUID, Player> players = new LinkedHashMap<>();
    public static PluginManager pluginManager = new PluginManager();
    public static BukkitScheduler scheduler = new BukkitScheduler();
    public static String version = "stand-in (MC: 1.12.2)";

    private Bukkit() {
    }

    public static String getVersion() {
        return version;
    }

    public static World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    /** The player with that UUID, online or not. */
    public static OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = players.get(id);
        return player != null ? player : () -> id;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }
}
