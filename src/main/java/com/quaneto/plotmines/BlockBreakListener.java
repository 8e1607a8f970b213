/*
 * Guards mines against block breaking and counts breaks inside them. A break of a mine's own icon
 * block is always cancelled. Within the box of a finished mine, wall and floor blocks are
 * protected, and any other break schedules a count decrement for a later tick.
 */
package com.quaneto.plotmines;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Location location = block.getLocation();
        if (MineManager.getMineAt(location) != null) {
            event.setCancelled(true); // Don't allow players to break a mine
            return;
        }
        // findMineNear widens the box so that isInside's exclusive lower bounds cover corner1 to
        // corner2 inclusive; for corners (6,60,6) and (10,63,10), a block at (6,60,6) matches.
        Mine mine=MineManager.findMineNear(location);
        // A mine still being built has only an edge frame, so breaks near it are neither checked
        // against walls and floor nor counted.
        if(mine!=null&&!mine.isBuilding()) {
            // Matches by location, since the Block objects in these sets were fetched when the
            // mine was set up.
            Iterator iterator=mine.walls.iterator();
            while (iterator.hasNext()){
                Block b=(Block)iterator.next();
                if(block.getLocation().equals(b.getLocation())){
                    event.setCancelled(true);
                    return;
                }
            }
            iterator=mine.floor.iterator();
            while(iterator.hasNext()){
                Block b=(Block)iterator.next();
                if(block.getLocation().equals(b.getLocation())){
                    event.setCancelled(true);
                    return;
                }
            }
            // Deferred through MineResetTask so the count, and any regeneration it triggers,
            // happens after this event has been handled.
            new MineResetTask(mine).runTask(PlotMines.plugin);
        }
    }
}
