/* Stand-in for the Bukkit API's BlockState: the type and data of a block, captured to be put back. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockState {
    private final Block block;
    private final Material type;
    private final byte data;

    public BlockState(Block block) {
        this.block = block;
        type = block.getType();
        data = block.getData();
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public boolean update(boolean force, boolean applyPhysics) {
        block.setType(type);
        block.setData(data);
        return true;
    }
}
