/* Stand-in for PlotSquared's Plot: a plot of the grid in api.PlotAPI, equal by world and id. */
package com.intellectualcrafters.plot.object;

import com.intellectualcrafters.plot.api.PlotAPI;

public class Plot {
    private final String world;
    private final PlotId id;

    public Plot(String world, PlotId id) {
        this.world = world;
        this.id = id;
    }

    public PlotId getId() {
        return id;
    }

    /** The plot's lowest corner, on the ground. */
    public Location getHome() {
        int step = PlotAPI.PLOT_SIZE + PlotAPI.ROAD_WIDTH;
        return new Location(world, id.x * step, 65, id.y * step);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Plot && ((Plot) o).world.equals(world) && ((Plot) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
