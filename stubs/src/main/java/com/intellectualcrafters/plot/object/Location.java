/* Stand-in for PlotSquared's Location, whose world is a name. */
package com.intellectualcrafters.plot.object;

public class Location {
    private final String world;
    private final int x;
    private final int y;
    private final int z;

    public Location(String world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getWorld() {
        return world;
    }
}
