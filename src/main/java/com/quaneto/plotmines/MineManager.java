/*
 * Static helpers that look up mines by position and test box containment and overlap, plus a store
 * of saved block states used to undo a mine's frame. Lookups scan every mine of every player's
 * list in order and return the first match. saveBlockState and restoreBlockState pair up by
 * location, and restoring consumes the saved entry.
 */
package com.quaneto.plotmines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.plugin.Plugin;

public class MineManager {
    /**
     * Saved states keyed by location. Nothing here writes them anywhere but this static map.
     */
    private static Map blockStates = new HashMap();

    public static void saveBlockState(Block block){
        BlockState state = block.getState();
        blockStates.put(state.getLocation(),state);
    }

    public static List getPluginNames(boolean full){
        List list = new ArrayList();
        Plugin[] plugins = Bukkit.getPluginManager().getPlugins();
        for(int i=0;i<plugins.length;i++){
            list.add(full?plugins[i].getDescription().getFullName():plugins[i].getName());
        }
        return list;
    }

    public static void restoreBlockState(Location location){
        BlockState state = (BlockState) blockStates.remove(location);
        if(state!=null){
            // Forces the saved type back without applying physics, so neighbouring blocks are not
            // updated by the restore.
            state.update(true,false);
        }
    }

    /**
     * Exact match against each mine's icon block location, not against its box.
     */
    public static Mine getMineAt(Location location){
        Iterator iteratorLists=Settings.mineLists.values().iterator();
        while (iteratorLists.hasNext()){
            Iterator iteratorMines=((MineList) iteratorLists.next()).getMines().iterator();
            while (iteratorMines.hasNext()){
                Mine mine = (Mine) iteratorMines.next();
                if(mine.getLocation().equals(location)){
                    return mine;
                }
            }
        }
        return null;
    }

    /**
     * Matches a location strictly inside the box as isInside defines it, so walls and floor are
     * excluded but the top layer is included.
     */
    public static Mine findMineAt(Location location){
        Iterator lists = Settings.getMineLists().iterator();
        while(lists.hasNext()){
            MineList list = (MineList) lists.next();
            Iterator mines = list.getMines().iterator();
            while(mines.hasNext()){
                Mine mine = (Mine) mines.next();
                if(isInside(location,mine.getCorner1(),mine.getCorner2())){
                    return mine;
                }
            }
        }
        return null;
    }

    /**
     * Widens x and z by one each way and lowers the bottom by one, so isInside's exclusive bounds
     * take in walls and floor. The top stays at corner2's y.
     */
    public static Mine findMineNear(Location location){
        Iterator lists = Settings.getMineLists().iterator();
        while(lists.hasNext()){
            MineList list = (MineList) lists.next();
            Iterator mines = list.getMines().iterator();
            while(mines.hasNext()){
                Mine mine = (Mine) mines.next();
                Location l1=mine.getCorner1();
                Location l2=mine.getCorner2();
                if(isInside(location,new Location(l1.getWorld(),l1.getX()-1,l1.getY()-1,l1.getZ()-1),new Location(l2.getWorld(),l2.getX()+1,l2.getY(),l2.getZ()+1))){
                    return mine;
                }
            }
        }
        return null;
    }

    /**
     * Exclusive on every lower bound and on the upper x and z, but inclusive on the upper y. With
     * l1=(6,60,6) and l2=(10,63,10), (7,61,7) and (7,63,7) are inside, while (6,61,7) and (7,60,7)
     * are not. A location in another world is never inside.
     */
    public static boolean isInside(Location loc,Location l1,Location l2){
        if(!loc.getWorld().equals(l1.getWorld())){
            return false;
        }
        double x=loc.getX();
        double y=loc.getY();
        double z=loc.getZ();
        double x1=l1.getX();
        double y1=l1.getY();
        double z1=l1.getZ();
        double x2=l2.getX();
        double y2=l2.getY();
        double z2=l2.getZ();
        return x>x1&&x<x2&&y>y1&&y<=y2&&z>z1&&z<z2;
    }

    /**
     * Inclusive interval overlap on x and z only. Boxes sharing an edge column count, so x ranges
     * 6 to 10 and 10 to 14 overlap.
     */
    public static boolean overlaps(Mine m1,Mine m2){
        int startX1=m1.getCorner1().getBlockX();
        int startZ1=m1.getCorner1().getBlockZ();
        int endX1=m1.getCorner2().getBlockX();
        int endZ1=m1.getCorner2().getBlockZ();
        int startX2=m2.getCorner1().getBlockX();
        int startZ2=m2.getCorner1().getBlockZ();
        int endX2=m2.getCorner2().getBlockX();
        int endZ2=m2.getCorner2().getBlockZ();
        return startX1<=endX2&&startX2<=endX1&&startZ1<=endZ2&&startZ2<=endZ1;
    }
}
