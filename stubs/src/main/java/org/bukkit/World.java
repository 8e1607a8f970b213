/*
 * Stand-in for the Bukkit API's World: blocks on flat ground, DIRT at y 64 and below and AIR above, saved as the
 * blocks that differ from that ground.
 */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    /** Items lying on the ground. */
    public final List<ItemStack> drops = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** One Block object a position, so blocks are equal by world and coordinates. */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, x, y, z, ground(y)));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The lowest air block above every other block of the column. */
    public Block getHighestBlockAt(int x, int z) {
        int y = 255;
        while (y > 0 && getBlockAt(x, y - 1, z).getType() == Material.AIR) {
            y--;
        }
        return getBlockAt(x, y, z);
    }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Player player : Bukkit.players.values()) {
            if (player.getWorld() == this) {
                list.add(player);
            }
        }
        return list;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        drops.add(item.clone());
    }

    private static Material ground(int y) {
        return y <= 64 ? Material.DIRT : Material.AIR;
    }

    /** Writes every block that differs from the ground as a line "X Y Z TYPE DATA". */
    public void save(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (Block block : blocks.values()) {
            Location l = block.getLocation();
            if (block.getType() != ground(l.getBlockY()) || block.getData() != 0) {
                lines.add(l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ() + " " + block.getType() + " " + block.getData());
            }
        }
        Files.write(file.toPath(), lines);
    }

    /** Reads back what save wrote, when the file is there. */
    public void load(File file) throws IOException {
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath())) {
                String[] a = line.split(" ");
                Block block = getBlockAt(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
                block.setType(Material.valueOf(a[3]));
                block.setData(Byte.parseByte(a[4]));
            }
        }
    }
}
