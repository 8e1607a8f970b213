/*
 * Pairs a material and its legacy data byte with an integer weight; Tier sums these weights and
 * picks entries in proportion to them.
 */
package com.quaneto.plotmines;

import org.bukkit.Material;

public class BlockChance {
    private Material material;
    private byte data;
    private int chance;

    public BlockChance(Material material,byte data,int chance){
        this.material=material;
        this.data=data;
        this.chance=chance;
    }

    public Material getMaterial(){
        return material;
    }

    public byte getData(){
        return data;
    }

    public int getChance(){
        return chance;
    }
}
