/*
 * Describes one mine tier: its icon item, cube size, wall and floor materials, and a weighted list
 * of interior blocks. The constructor derives the total weight, the interior volume and the reset
 * threshold once, and randomBlock draws interior blocks by weight.
 */
package com.quaneto.plotmines;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Tier {
    private static Random random = new Random();

    private String name;
    private ItemStack icon;
    private int size;
    private Material wallMaterial;
    private Material floorMaterial;
    private List blocks;
    private String description;
    private int totalWeight;
    private int volume;
    private int resetThreshold;

    public Tier(String name,ItemStack icon,int size,Material wallMaterial,Material floorMaterial,int resetPercent,List blocks,String description){
        this.name=name;
        this.icon=icon;
        this.size=size;
        this.wallMaterial=wallMaterial;
        this.floorMaterial=floorMaterial;
        this.blocks=blocks;
        this.description=description;
        Iterator iterator=blocks.iterator();
        while (iterator.hasNext()){
            BlockChance chance=(BlockChance) iterator.next();
            totalWeight+=chance.getChance();
        }
        volume=(int)Math.pow(size,3);
        // The threshold is the block count at which a mine refills: volume minus resetPercent of
        // it, truncated. Size 3 gives volume 27; at 50 percent, 27/100*50=13.5 truncates to 13, so
        // the threshold is 14.
        resetThreshold=volume-(int)(volume/100.0*resetPercent);
    }

    public String getName() {
        return name;
    }

    public ItemStack getIcon() {
        return icon;
    }

    public int getSize() {
        return size;
    }

    public Material getWallMaterial(){
        return wallMaterial;
    }

    public Material getFloorMaterial() {
        return floorMaterial;
    }

    public int getResetThreshold(){
        return resetThreshold;
    }

    public int getVolume() {
        return volume;
    }

    public List getBlocks() {
        return blocks;
    }

    public String getDescription() {
        return description;
    }

    public int getTotalWeight(){
        return totalWeight;
    }

    /**
     * Gives each entry in turn a weight/remaining chance, which makes its overall chance
     * weight/total. With weights 2, 3 and 5, the first wins 2/10 and the second 8/10 times 3/8,
     * which is 3/10. With positive weights, the last entry always wins if reached, since remaining
     * then equals its weight. totalWeight must be positive, as Random.nextInt rejects a bound of
     * zero.
     */
    public BlockChance randomBlock(){
        int remaining=totalWeight;
        Iterator iterator=blocks.iterator();
        while (iterator.hasNext()){
            BlockChance chance=(BlockChance) iterator.next();
            int value = random.nextInt(remaining);
            int weight = chance.getChance();
            if(value<weight){
                return chance;
            }
            remaining-=weight;
        }
        return null;
    }
}
