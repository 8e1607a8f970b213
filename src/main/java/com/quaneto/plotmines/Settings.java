/*
 * Reads config.yml into static fields and Tier objects, and keeps every owner's MineList in
 * memory, backed by mines.yml. load needs PlotMines.plugin set and Mine, MineList and PlotIdentity
 * registered for serialization, which PlotMines.onEnable does first. addMine and removeMine route
 * a mine to its owner's list, made on demand, and saveMines rewrites the whole file from memory.
 */
package com.quaneto.plotmines;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Settings and tiers from config.yml, and every player's mines, saved to mines.yml.
 */
public class Settings {
    /** Tier name to Tier. */
    public static Map tiers=new HashMap();
    /** Owner's UUID to MineList. */
    public static Map mineLists=new HashMap();

    public static String createPermission;
    public static boolean dropToWorld;
    public static int queueDelay;
    public static int solidLayerY;
    public static Material innerMaterial;
    public static Material borderMaterial;
    public static int maxMinesPerPlot;

    public static String noPermissionMessage;
    public static String createMessage;
    public static String buildMessage;
    public static String removeMessage;
    public static String breakFinishedMessage;
    public static String teleportMessage;
    public static String invalidPlotMessage;
    public static String overlapMessage;
    public static String tooManyMessage;

    /**
     * The tiers are read before the mines, since Mine's Map constructor finds its tier by name.
     */
    public static void load(){
        // saveDefaultConfig copies the bundled config.yml only when none exists, so an edited file
        // is kept; getConfig then reads it.
        PlotMines.plugin.saveDefaultConfig();
        FileConfiguration config=PlotMines.plugin.getConfig();
        createPermission=config.getString("createPermission");
        dropToWorld=config.getBoolean("dropToWorld");
        queueDelay=config.getInt("queueDelay");
        solidLayerY=config.getInt("solidLayerY");
        // Material.valueOf throws on an unknown name and on a missing key (null), so one wrong
        // material makes load fail here.
        innerMaterial=Material.valueOf(config.getString("innerMaterial"));
        borderMaterial=Material.valueOf(config.getString("borderMaterial"));
        maxMinesPerPlot=config.getInt("maxMinesPerPlot");
        noPermissionMessage=config.getString("messages.noPermission");
        createMessage=config.getString("messages.create");
        buildMessage=config.getString("messages.build");
        removeMessage=config.getString("messages.remove");
        breakFinishedMessage=config.getString("messages.breakFinished");
        teleportMessage=config.getString("messages.teleport");
        invalidPlotMessage=config.getString("messages.invalidPlot");
        overlapMessage=config.getString("messages.overlap");
        tooManyMessage=config.getString("messages.tooMany");
        tiers.clear();
        ConfigurationSection section=config.getConfigurationSection("tiers");
        Iterator iterator=section.getKeys(false).iterator();
        while(iterator.hasNext()){
            String name=(String)iterator.next();
            ConfigurationSection tier=section.getConfigurationSection(name);
            // Each block is written MATERIAL:DATA:WEIGHT.
            List blocks=new ArrayList();
            Iterator iteratorBlocks=tier.getStringList("blocks").iterator();
            while(iteratorBlocks.hasNext()){
                // A line such as STONE:0:60 splits into STONE, 0 and 60 and gives
                // BlockChance(STONE, 0, 60); fewer than three parts throws, and the data part must
                // fit a byte, -128 to 127.
                String[] parts=((String)iteratorBlocks.next()).split(":");
                blocks.add(new BlockChance(Material.valueOf(parts[0]),Byte.parseByte(parts[1]),Integer.parseInt(parts[2])));
            }
            // Icon, wall and floor are material names, size and resetPercent ints (0 when
            // missing); the icon becomes a one-item ItemStack.
            tiers.put(name,new Tier(name,new ItemStack(Material.valueOf(tier.getString("icon"))),tier.getInt("size"),Material.valueOf(tier.getString("wall")),Material.valueOf(tier.getString("floor")),tier.getInt("resetPercent"),blocks,tier.getString("description")));
        }
        mineLists.clear();
        // loadConfiguration gives an empty configuration while mines.yml does not exist yet, so a
        // first start loads no mines.
        YamlConfiguration mines=YamlConfiguration.loadConfiguration(getMinesFile());
        iterator=mines.getKeys(false).iterator();
        while(iterator.hasNext()){
            // Each top-level value comes back as a MineList through ConfigurationSerialization,
            // which works only because the classes were registered before load.
            MineList list=(MineList)mines.get((String)iterator.next());
            mineLists.put(list.getOwner().getUniqueId(),list);
        }
    }

    public static Collection getMineLists(){
        return mineLists.values();
    }

    public static void addMine(Mine mine){
        getMineList(mine.getOwner()).addMine(mine);
    }

    /**
     * An owner with no list gets an empty one here before the removal, and that list stays in
     * mineLists and is saved.
     */
    public static void removeMine(Mine mine){
        getMineList(mine.getOwner()).removeMine(mine);
    }

    /**
     * The owner's MineList, made on first use.
     */
    private static MineList getMineList(OfflinePlayer owner){
        MineList list=(MineList)mineLists.get(owner.getUniqueId());
        if(list==null){
            list=new MineList(owner);
            mineLists.put(owner.getUniqueId(),list);
        }
        return list;
    }

    /**
     * Every MineList under its owner's UUID.
     */
    public static void saveMines(){
        // A fresh configuration each time, so the file holds just what mineLists holds now and no
        // key from an earlier save.
        YamlConfiguration mines=new YamlConfiguration();
        Iterator iterator=mineLists.values().iterator();
        while(iterator.hasNext()){
            MineList list=(MineList)iterator.next();
            mines.set(list.getOwner().getUniqueId().toString(),list);
        }
        try{
            mines.save(getMinesFile());
        }catch(IOException e){
            // A failed write is only printed; the mines in memory are unchanged and the call
            // returns normally.
            e.printStackTrace();
        }
    }

    private static File getMinesFile(){
        return new File(PlotMines.plugin.getDataFolder(),"mines.yml");
    }
}
