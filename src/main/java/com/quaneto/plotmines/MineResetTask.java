/*
 * Applies one counted break to a mine as a scheduled Bukkit task, outside the break event that
 * queued it.
 */
package com.quaneto.plotmines;

import org.bukkit.scheduler.BukkitRunnable;

class MineResetTask extends BukkitRunnable {
    final Mine mine;

    MineResetTask(Mine mine){
        this.mine=mine;
    }

    public void run() {
        mine.onBlockBroken();
    }
}
