package com.quaneto.plotmines;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Applies one broken block to the mine, which may trigger a regenerate.
 */
class MineResetTask extends BukkitRunnable {
    final Mine mine;
    final BlockBreakListener listener;

    MineResetTask(BlockBreakListener listener,Mine mine){
        this.listener=listener;
        this.mine=mine;
    }

    public void run() {
        mine.onBlockBroken();
    }
}
