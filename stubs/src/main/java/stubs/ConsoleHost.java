/*
 * Stand-in for a Minecraft server's console: it makes one world, loads and enables every plug-in whose plugin.yml is
 * on the classpath, then runs one action a line from standard input and one server tick after each (see README.md).
 * Players' messages are printed as "NAME: message". The world's blocks are kept in world.txt from one run to the next.
 */
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class ConsoleHost {
    private static final File SAVE = new File("world.txt");
    private static World world;

    public static void main(String[] args) throws Exception {
        run(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    public static void run(BufferedReader in, PrintStream out) throws Exception {
        start(out);
        for (String line; (line = in.readLine()) != null;) {
            for (int ticks = act(line); ticks > 0; ticks--) {
                Bukkit.getScheduler().tick();
            }
        }
        Bukkit.getPluginManager().disablePlugins();
        world.save(SAVE);
    }

    /** A new server with one world, "world", and every plug-in on the classpath enabled. */
    public static void start(PrintStream out) throws IOException, ReflectiveOperationException {
        Bukkit.console = out;
        world = new World("world");
        world.load(SAVE);
        Bukkit.worlds = new ArrayList<>(Collections.singletonList(world));
        Bukkit.players = new LinkedHashMap<>();
        Bukkit.pluginManager = new PluginManager();
        Bukkit.scheduler = new BukkitScheduler();
        // Loaded in classpath order, with none of Bukkit's depend or softdepend ordering.
        for (URL url : Collections.list(ConsoleHost.class.getClassLoader().getResources("plugin.yml"))) {
            try (InputStream stream = url.openStream()) {
                Bukkit.pluginManager.loadPlugin(new PluginDescriptionFile(stream));
            }
        }
        for (Plugin plugin : Bukkit.pluginManager.getPlugins()) {
            Bukkit.pluginManager.enablePlugin(plugin);
        }
    }

    /** Runs one line and returns how many ticks the server then advances. */
    public static int act(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) {
            return 0;
        }
        if (a[0].equals("wait")) {
            return num(a[1]);
        }
        if (a[0].equals("join")) {
            // No join event fires, unlike a server's PlayerJoinEvent.
            Player player = new Player(a[1], new Location(world, 0, 65, 0), Arrays.asList(a).subList(2, a.length));
            Bukkit.players.put(player.getUniqueId(), player);
            return 1;
        }
        if (a[0].equals("count")) {
            Map<Material, Integer> counts = new TreeMap<>();
            for (int x = num(a[1]); x <= num(a[4]); x++) {
                for (int y = num(a[2]); y <= num(a[5]); y++) {
                    for (int z = num(a[3]); z <= num(a[6]); z++) {
                        counts.merge(world.getBlockAt(x, y, z).getType(), 1, Integer::sum);
                    }
                }
            }
            Bukkit.console.println(counts);
            return 1;
        }
        Player player = null;
        for (Player p : Bukkit.players.values()) {
            if (p.getName().equals(a[1])) {
                player = p;
            }
        }
        Block block = a.length > 4 ? world.getBlockAt(num(a[2]), num(a[3]), num(a[4])) : null;
        switch (a[0]) {
            case "place":
                BlockState replaced = block.getState();
                Material material = Material.valueOf(a[5]);
                block.setType(material);
                BlockPlaceEvent place = new BlockPlaceEvent(block, new ItemStack(material), player);
                Bukkit.getPluginManager().callEvent(place);
                if (place.isCancelled()) {
                    replaced.update(true, false);
                }
                break;
            case "right":
            case "left":
                Action action = a[0].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, action, block, EquipmentSlot.HAND));
                break;
            case "break":
                BlockBreakEvent breakEvent = new BlockBreakEvent(block, player);
                Bukkit.getPluginManager().callEvent(breakEvent);
                if (!breakEvent.isCancelled()) {
                    // Only turns the block to air; a server also drops the block's items in
                    // survival mode.
                    block.setType(Material.AIR);
                }
                break;
            case "tp":
                player.teleport(block.getLocation());
                break;
            case "where":
                Location l = player.getLocation();
                Bukkit.console.println(a[1] + " at " + l.getX() + " " + l.getY() + " " + l.getZ());
                break;
            case "inv":
                Bukkit.console.println(a[1] + " has " + Arrays.toString(player.getInventory().getContents()));
                break;
            default:
                Bukkit.console.println("unknown action: " + line);
        }
        return 1;
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }
}
