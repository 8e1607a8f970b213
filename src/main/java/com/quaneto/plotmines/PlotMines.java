package com.quaneto.plotmines;

import com.intellectualcrafters.plot.api.PlotAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class. plugin schedules the tasks and plotApi finds plots; both are set before the saved mines
 * are loaded, since PlotIdentity finds its plot through plotApi.
 */
public class PlotMines extends JavaPlugin {
    public static PlotMines plugin;
    public static PlotAPI plotApi;

    @Override
    public void onEnable() {
        plugin=this;
        plotApi=new PlotAPI();
        ConfigurationSerialization.registerClass(Mine.class);
        ConfigurationSerialization.registerClass(MineList.class);
        ConfigurationSerialization.registerClass(PlotIdentity.class);
        Settings.load();
        Bukkit.getPluginManager().registerEvents(new BlockBreakListener(),this);
        Bukkit.getPluginManager().registerEvents(new BlockPlaceListener(),this);
        Bukkit.getPluginManager().registerEvents(new PlayerInteractListener(),this);
    }
}
