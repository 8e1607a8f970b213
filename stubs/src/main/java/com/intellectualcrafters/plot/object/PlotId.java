/* Stand-in for PlotSquared's PlotId, written as "x;y". */
package com.intellectualcrafters.plot.object;

public class PlotId {
    public int x;
    public int y;

    public PlotId(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Malformed text throws in this stub; PlotSquared's fromString returns null instead.
     */
    public static PlotId fromString(String string) {
        String[] parts = string.split(";");
        return new PlotId(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    @Override
    public String toString() {
        return x + ";" + y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlotId && ((PlotId) o).x == x && ((PlotId) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
