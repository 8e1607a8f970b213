/*
 * Persistable reference to a plot as a world plus a plot id. Mines store it in place of the plot
 * object and fetch the plot again from the plot API when loaded.
 */
package com.quaneto.plotmines;

import com.intellectualcrafters.plot.object.Plot;
import com.intellectualcrafters.plot.object.PlotId;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("PlotIdentity")
public class PlotIdentity implements ConfigurationSerializable {
    private World world;
    private PlotId plotId;

    public PlotIdentity(World world,PlotId plotId){
        this.world=world;
        this.plotId=plotId;
    }

    public PlotIdentity(Plot plot){
        // The world is resolved from the name of the plot home's world, so that world must be
        // loaded for Bukkit.getWorld to find it.
        this(Bukkit.getWorld(plot.getHome().getWorld()),plot.getId());
    }

    public PlotIdentity(Map map){
        this(Bukkit.getWorld((String)map.get("World")),PlotId.fromString((String)map.get("Plot")));
    }

    public World getWorld(){
        return world;
    }

    public PlotId getPlotId() {
        return plotId;
    }

    public Plot getPlot(){
        // The plot is looked up through the plot API on every call, using the id's x and y, rather
        // than held.
        return PlotMines.plotApi.getPlot(world,plotId.x,plotId.y);
    }

    public Map serialize() {
        Map map = new HashMap();
        map.put("World",world.getName());
        map.put("Plot",plotId.toString());
        return map;
    }
}
