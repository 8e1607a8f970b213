/*
 * Handles the mine owner's clicks on the icon block. A right click on a mine still being built
 * finishes it and saves, while on a finished mine it queues removal through the player's queue. A
 * left click on a building mine hands the icon back and undoes the frame. Clicks by others, or on
 * other blocks, pass through untouched.
 */
package com.quaneto.plotmines;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractListener implements Listener {
    /**
     * Last recorded tick per player UUID, counted by the player's ticks lived, which go on when the world's time
     * stands still. An interact in the same tick is ignored.
     */
    public static Map lastInteractTicks = new HashMap();

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent event) {
        //Ignore offhand
        if (!Bukkit.getVersion().contains("MC: 1.8") && !Bukkit.getVersion().contains("MC: 1.7") && event.getHand() == EquipmentSlot.OFF_HAND) {
            return;
        }
        Player player = event.getPlayer();
        //Skip players whose recorded tick equals the current one, else record it
        Long ticks = (long) player.getTicksLived();
        Long lastTime = (Long) lastInteractTicks.get(player.getUniqueId());
        // The tick is recorded before any action is checked, so every event passing here claims
        // that tick, whether or not it hits a mine.
        if (lastTime == null || !ticks.equals(lastTime)) {
            lastInteractTicks.put(player.getUniqueId(), ticks);
            if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                Mine mine = MineManager.getMineAt(event.getClickedBlock().getLocation());
                if (mine != null) {
                    // A non-owner returns without cancelling, so the click acts as it would on any
                    // other block.
                    if (!player.getUniqueId().equals(mine.getOwner().getUniqueId())) {
                        return;
                    }
                    event.setCancelled(true);
                    if (mine.isBuilding()) {
                        mine.build();
                        if (Settings.buildMessage != null) {
                            player.sendMessage(Settings.buildMessage);
                        }
                        Settings.saveMines();
                    } else {
                        PlayerQueue queue = QueueManager.getQueue(player);
                        // Removal is not done here: a break task and a release task are wrapped
                        // with the configured delay and handed to the player's queue.
                        queue.add(new QueuedTask(queue,new MineBreakTask(mine,player,queue),new QueueReleaseTask(queue),Settings.queueDelay));
                    }
                }
            } else if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
                // Pick up a mine that is still being built
                Mine mine = MineManager.getMineAt(event.getClickedBlock().getLocation());
                // Only a mine still being built can be picked up; a left click on a finished mine
                // is ignored.
                if (mine != null && player.getUniqueId().equals(mine.getOwner().getUniqueId()) && mine.isBuilding()) {
                    event.setCancelled(true);
                    if (Settings.dropToWorld) {
                        player.getWorld().dropItemNaturally(player.getLocation(), mine.getTier().getIcon());
                    } else {
                        player.getInventory().addItem(mine.getTier().getIcon());
                    }
                    // On a building mine, clear removes the icon block and restores the saved
                    // frame states.
                    mine.clear();
                    Settings.removeMine(mine);
                    if (Settings.removeMessage != null) {
                        player.sendMessage(Settings.removeMessage);
                    }
                }
            }
        }
    }
}
