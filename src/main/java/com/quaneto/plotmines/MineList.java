/*
 * Holds one player's mines and converts them to and from the configuration map format. The owner
 * is stored as a UUID string and the mines as a nested list of Mine entries.
 */
package com.quaneto.plotmines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("MineList")
public class MineList implements ConfigurationSerializable {
    private List mines;
    private OfflinePlayer owner;

    /**
     * The given list is kept, not copied, so getMines and addMine work on that same list.
     */
    public MineList(List mines,OfflinePlayer owner){
        this.mines=mines;
        this.owner=owner;
    }

    public MineList(OfflinePlayer owner){
        this(new ArrayList(),owner);
    }

    public MineList(Map map){
        this((List)map.get("Mines"),Bukkit.getOfflinePlayer(UUID.fromString((String)map.get("Player"))));
    }

    public List getMines(){
        return mines;
    }

    public OfflinePlayer getOwner() {
        return owner;
    }

    public void addMine(Mine mine){
        mines.add(mine);
    }

    public void removeMine(Mine mine){
        // Removes the first entry equal to the given mine; Mine equality compares only icon
        // locations.
        mines.remove(mine);
    }

    public Map serialize() {
        Map map = new HashMap();
        map.put("Player",owner.getUniqueId().toString());
        map.put("Mines",mines);
        return map;
    }
}
