/*
 * Stand-in for PlotSquared's PlotAPI. Every world is a grid of square plots of PLOT_SIZE blocks, with roads of
 * ROAD_WIDTH blocks between them; plot id x;y holds the blocks from x and y times (PLOT_SIZE + ROAD_WIDTH) on.
 */
package com.intellectualcrafters.plot.api;

import com.intellectualcrafters.plot.object.Plot;
import com.intellectualcrafters.plot.object.PlotId;

import org.bukkit.Location;
import org.bukkit.World;

public class PlotAPI {
    public static final int PLOT_SIZE = 32;
    public static final int ROAD_WIDTH = 5;

    /** null on a road. */
    public Plot getPlot(Location location) {
        int step = PLOT_SIZE + ROAD_WIDTH;
        if (Math.floorMod(location.getBlockX(), step) >= PLOT_SIZE || Math.floorMod(location.getBlockZ(), step) >= PLOT_SIZE) {
            return null;
        }
        return getPlot(location.getWorld(), Math.floorDiv(location.getBlockX(), step), Math.floorDiv(location.getBlockZ(), step));
    }

    /** The plot of that id. */
    public Plot getPlot(World world, int x, int z) {
        return new Plot(world.getName(), new PlotId(x, z));
    }
}
