/*
 * Removes a finished mine for its owner: it clears the box, unregisters the mine and saves mines,
 * then returns the tier icon to the player's feet or inventory. It reports completion and finally
 * calls release on the queue. It is the work handed to a QueuedTask when the owner right-clicks a
 * finished mine.
 */
package com.quaneto.plotmines;

import org.bukkit.entity.Player;

class MineBreakTask implements Runnable {
    final Mine mine;
    final Player player;
    final PlayerQueue queue;

    MineBreakTask(Mine mine,Player player,PlayerQueue queue){
        this.mine=mine;
        this.player=player;
        this.queue=queue;
    }

    @Override
    public void run() {
        mine.clear();
        Settings.removeMine(mine);
        Settings.saveMines();
        if (Settings.dropToWorld) {
            player.getWorld().dropItemNaturally(player.getLocation(), mine.getTier().getIcon());
        } else {
            player.getInventory().addItem(mine.getTier().getIcon());
        }
        if (Settings.breakFinishedMessage != null) {
            player.sendMessage(Settings.breakFinishedMessage);
        }
        queue.release();
    }
}
