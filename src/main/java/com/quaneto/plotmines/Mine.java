/*
 * Models one cubic mine: walls and floor around a randomly filled interior, anchored to the block
 * where its tier icon was placed. A new mine starts in the building state, where checkPlacement
 * validates the site against its plot and existing mines and draws an edge frame. build then lays
 * walls and floor and fills the interior. Breaks and placements move blocksLeft until it falls to
 * the tier threshold, which triggers regeneration; clear undoes either state, and serialize with
 * the Map constructor saves and restores a finished mine.
 */
package com.quaneto.plotmines;

import com.intellectualcrafters.plot.object.Plot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.entity.Player;

@SerializableAs("Mine")
public class Mine implements ConfigurationSerializable {
    private Location corner1;
    private Location corner2;
    private Location location;
    private Plot plot;
    private Tier tier;
    private OfflinePlayer owner;
    private World world;
    private boolean building;
    /**
     * Count of interior blocks still present; regenerate sets it to the tier volume, and break and
     * place events move it.
     */
    private int blocksLeft;

    /**
     * Wall and floor blocks cached at setup and read by BlockBreakListener to protect them; build
     * computes its own fresh sets.
     */
    public Set walls;
    public Set floor;

    public Mine(Location corner1,Location corner2,Location location,Plot plot,Tier tier,OfflinePlayer owner,boolean building,int blocksLeft){
        setup(corner1,corner2,location,plot,tier,owner,building,blocksLeft);
    }

    private void setup(Location corner1,Location corner2,Location location,Plot plot,Tier tier,OfflinePlayer owner,boolean building,int blocksLeft){
        this.corner1=corner1;
        this.corner2=corner2;
        this.location=location;
        this.plot=plot;
        this.tier=tier;
        this.owner=owner;
        world=location.getWorld();
        this.building=building;
        this.blocksLeft=blocksLeft;
        walls=getWallBlocks();
        floor=getFloorBlocks();
    }

    /**
     * Puts the box's top corner one block below the icon and its bottom corner size+1 blocks off
     * on each axis. For an icon at (10,64,10) with size 3: y=63, offset=4, corner1=(6,60,6),
     * corner2=(10,63,10).
     */
    public Mine(Location location,Tier tier,OfflinePlayer owner){
        World world=location.getWorld();
        int x=location.getBlockX();
        int y=location.getBlockY()-1;
        int z=location.getBlockZ();
        int offset=tier.getSize()+1;
        // The plot is looked up from the icon location, and a new mine starts building with zero
        // blocks left.
        setup(new Location(world,x-offset,y-offset+1,z-offset),new Location(world,x,y,z),location,PlotMines.plotApi.getPlot(location),tier,owner,true,0);
    }

    /**
     * Rebuilds a saved mine from the keys serialize writes. The tier is resolved by name from
     * Settings.tiers, blocksLeft comes from Left, and the mine is always loaded as built.
     */
    public Mine(Map map){
        this((Location)map.get("First"),(Location)map.get("Second"),(Location)map.get("Location"),((PlotIdentity)map.get("Plot")).getPlot(),(Tier)Settings.tiers.get(map.get("Tier")),Bukkit.getOfflinePlayer(UUID.fromString((String)map.get("Owner"))),false,((Integer)map.get("Left")).intValue());
    }

    public Location getCorner1() {
        return corner1;
    }

    public Location getCorner2() {
        return corner2;
    }

    public Location getLocation() {
        return location;
    }

    public Plot getPlot(){
        return plot;
    }

    public Tier getTier() {
        return tier;
    }

    public OfflinePlayer getOwner() {
        return owner;
    }

    public World getWorld() {
        return world;
    }

    public boolean isBuilding() {
        return building;
    }

    /**
     * Walls are set first and floor second. The bottom ring belongs to both sets, so it ends in
     * floor material, and the interior is filled last.
     */
    public void build() {
        building = false;
        Set set = getWallBlocks();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()){
            Block block=(Block)iterator.next();
            block.setType(tier.getWallMaterial());
        }
        set=getFloorBlocks();
        iterator=set.iterator();
        while(iterator.hasNext()){
            Block block=(Block)iterator.next();
            block.setType(tier.getFloorMaterial());
        }
        regenerate();
    }

    /**
     * Puts back each frame block from the state saved in createFrame; a position with no saved
     * state is left as it is.
     */
    public void restoreFrame(){
        Iterator iterator=getFrameBlocks().iterator();
        while(iterator.hasNext()){
            Block block=(Block)iterator.next();
            MineManager.restoreBlockState(block.getLocation());
        }
    }

    /**
     * The icon block at the mine's location is removed first, whichever state the mine is in.
     */
    public void clear(){
        world.getBlockAt(location).setType(Material.AIR);
        if(building){
            restoreFrame();
        }else{
            // A finished mine's whole box, walls and floor included, is refilled layer by layer:
            // layers at or below Settings.solidLayerY get the inner material, and higher layers
            // become air.
            for(int x=corner1.getBlockX();x<=corner2.getBlockX();x++){
                for(int y=corner1.getBlockY();y<=corner2.getBlockY();y++){
                    boolean solid = y <= Settings.solidLayerY;
                    for(int z=corner1.getBlockZ();z<=corner2.getBlockZ();z++){
                        world.getBlockAt(x,y,z).setType(solid ? Settings.innerMaterial : Material.AIR);
                    }
                }
            }
        }
    }

    /**
     * The interior starts one past corner1 on each axis, so walls and floor are left out.
     */
    public void regenerate(){
        int px1=corner1.getBlockX()+1;
        int py1=corner1.getBlockY()+1;
        int pz1=corner1.getBlockZ()+1;
        int px2=corner2.getBlockX();
        int py2=corner2.getBlockY();
        int pz2=corner2.getBlockZ();
        // Players standing in the interior are first moved to the highest block in the icon's
        // column, keeping their yaw and pitch.
        Location teleport=world.getHighestBlockAt(location.getBlockX(),location.getBlockZ()).getLocation();
        Iterator iterator = world.getPlayers().iterator();
        while (iterator.hasNext()){
            Player player=(Player) iterator.next();
            Location location = player.getLocation();
            int x=location.getBlockX();
            int y=location.getBlockY();
            int z=location.getBlockZ();
            if(x>=px1&&x<=px2&&y>=py1&&y<=py2&&z>=pz1&&z<=pz2){
                teleport.setYaw(location.getYaw());
                teleport.setPitch(location.getPitch());
                player.teleport(teleport);
                player.sendMessage(Settings.teleportMessage);
            }
        }
        // x and z stop before corner2, which holds the walls, while y includes corner2's layer,
        // the open top. For corners (6,60,6) and (10,63,10), this fills x and z 7 to 9 and y 61 to
        // 63: 27 blocks, matching the tier volume of 3 cubed.
        for(int x=px1;x<px2;x++){
            for(int y = py1; y <= py2; y++){
                for(int z=pz1;z<pz2;z++){
                    BlockChance chance = tier.randomBlock();
                    Block block=blockAt(x,y,z);
                    block.setType(chance.getMaterial());
                    block.setData(chance.getData());
                }
            }
        }
        // Every refill, including the one in build, starts the count from a full interior.
        blocksLeft=tier.getVolume();
    }

    /**
     * For volume 27 and threshold 14, the thirteenth break from full brings the count to 14 and
     * triggers regeneration.
     */
    public void onBlockBroken(){
        blocksLeft--;
        if(blocksLeft<=tier.getResetThreshold()){
            regenerate();
        }
    }

    public void onBlockPlaced(){
        blocksLeft++;
    }

    /**
     * Checks run in order: both corners in one plot, then no overlap with any mine on that plot,
     * then the per-plot limit, and only if all pass is the frame drawn. Mines on the plot are
     * gathered from every player's list; this mine is not yet registered, so it never counts
     * against itself. With a limit of 2 and two mines already on the plot, placement fails.
     */
    public ActionResult checkPlacement() {
        //Make sure the mine site is a valid location
        Plot plot1 = PlotMines.plotApi.getPlot(corner1);
        Plot plot2 = PlotMines.plotApi.getPlot(corner2);
        if (plot1 == null || plot2 == null || !plot1.equals(plot2)) {
            return new ActionResult(false, Settings.invalidPlotMessage);
        }
        int count = 0;
        Iterator iteratorMineLists=Settings.mineLists.values().iterator();
        while (iteratorMineLists.hasNext()){
            MineList list = (MineList) iteratorMineLists.next();
            Iterator iteratorMines=list.getMines().iterator();
            while(iteratorMines.hasNext()){
                Mine mine=(Mine) iteratorMines.next();
                if(mine.getPlot().equals(plot1)){
                    count++;
                    // Overlap is tested only in x and z, so two mines at different heights on one
                    // plot still collide.
                    if(MineManager.overlaps(this,mine)){
                        return new ActionResult(false, Settings.overlapMessage);
                    }
                }
            }
        }
        if(count>=Settings.maxMinesPerPlot){
            return new ActionResult(false, Settings.tooManyMessage);
        }
        createFrame();
        return new ActionResult(true, null);
    }

    /**
     * Each frame block is set to the inner material before its state is saved, so restoreFrame
     * returns it to that material. Only then is it switched to the border material.
     */
    private void createFrame(){
        Iterator iterator=getFrameBlocks().iterator();
        while (iterator.hasNext()){
            Block block = (Block) iterator.next();
            block.setType(Settings.innerMaterial);
            MineManager.saveBlockState(block); //Remember the block state so the frame can be undone
            setBorderBlock(block);
        }

    }

    private Block blockAt(int x,int y,int z){
        return new Location(world,x,y,z).getBlock();
    }

    /**
     * Collects the blocks on the twelve edges of the box from corner1 to corner2.
     */
    private Set getFrameBlocks(){
        Set set = new HashSet();
        int x1 = corner1.getBlockX();
        int y1 = corner1.getBlockY();
        int z1 = corner1.getBlockZ();
        int x2 = corner2.getBlockX();
        int y2 = corner2.getBlockY();
        int z2 = corner2.getBlockZ();
        for(int x=x1;x<=x2;x++){
            set.add(blockAt(x,y1,z1));
            set.add(blockAt(x,y1,z2));
            set.add(blockAt(x,y2,z1));
            set.add(blockAt(x,y2,z2));
        }
        for(int y=y1;y<=y2;y++){
            set.add(blockAt(x1,y,z1));
            set.add(blockAt(x1,y,z2));
            set.add(blockAt(x2,y,z1));
            set.add(blockAt(x2,y,z2));
        }
        for(int z=z1;z<=z2;z++){
            set.add(blockAt(x1,y1,z));
            set.add(blockAt(x1,y2,z));
            set.add(blockAt(x2,y1,z));
            set.add(blockAt(x2,y2,z));
        }
        return set;
    }

    /**
     * The four vertical faces of the box, on every layer from corner1's y to corner2's y
     * inclusive.
     */
    public Set getWallBlocks(){
        Set set = new HashSet();
        int x1 = corner1.getBlockX();
        int y1 = corner1.getBlockY();
        int z1 = corner1.getBlockZ();
        int x2 = corner2.getBlockX();
        int y2 = corner2.getBlockY();
        int z2 = corner2.getBlockZ();
        for(int y=y1;y<=y2;y++){
            for(int x=x1;x<=x2;x++){
                set.add(blockAt(x,y,z1));
                set.add(blockAt(x,y,z2));
            }
            for(int z=z1;z<=z2;z++){
                set.add(blockAt(x1,y,z));
                set.add(blockAt(x2,y,z));
            }
        }
        return set;
    }

    /**
     * The single layer at corner1's y, across the full x and z range with edges included.
     */
    public Set getFloorBlocks(){
        Set set = new HashSet();
        int x1 = corner1.getBlockX();
        int y1 = corner1.getBlockY();
        int z1 = corner1.getBlockZ();
        int x2 = corner2.getBlockX();
        int z2 = corner2.getBlockZ();
        for(int x=x1;x<=x2;x++){
            for(int z=z1;z<=z2;z++){
                set.add(blockAt(x,y1,z));
            }
        }
        return set;
    }

    private void setBorderBlock(Block block){
        block.setType(Settings.borderMaterial);
    }

    /**
     * Stores the plot as a PlotIdentity and the owner as a UUID string. The building flag is not
     * written, which matches the Map constructor loading every mine as built.
     */
    public Map serialize() {
        Map map = new HashMap();
        map.put("First",corner1);
        map.put("Second",corner2);
        map.put("Location",location);
        map.put("Plot",new PlotIdentity(plot));
        map.put("Tier",tier.getName());
        map.put("Owner",owner.getUniqueId().toString());
        map.put("Left",blocksLeft);
        return map;
    }

    @Override
    public boolean equals(Object o){
        if(o==null){
            return false;
        }
        if(this.getClass()!=o.getClass()){
            return false;
        }
        Mine m = (Mine) o;
        return location.equals(m.getLocation());
    }
}
