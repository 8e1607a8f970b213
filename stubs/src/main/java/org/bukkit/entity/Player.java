/* Stand-in for the Bukkit API's Player. Its UUID comes from its name, as on an offline-mode server. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;

public class Player implements OfflinePlayer {
    private final String name;
    private final UUID id;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private final long joined = Bukkit.scheduler.getTick();

    public Player(String name, Location location, Collection<String> permissions) {
        this.name = name;
        id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location.clone();
        this.permissions = new HashSet<>(permissions);
    }

    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * No teleport event fires, so this never fails; Bukkit fires one and returns false if it is
     * cancelled.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /** Printed to the console as "NAME: message". */
    public void sendMessage(String message) {
        Bukkit.console.println(name + ": " + message);
    }

    /**
     * Only the exact names given at join count; Bukkit also grants operators and permission
     * defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    /** Ticks since the player joined. */
    public int getTicksLived() {
        return (int) (Bukkit.scheduler.getTick() - joined);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
