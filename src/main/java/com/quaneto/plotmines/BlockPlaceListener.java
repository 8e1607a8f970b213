/*
 * Turns placement of a tier icon into a new mine and keeps mine block counts in step with ordinary
 * placements. An icon placement is checked for permissions and placement rules, then registered,
 * and a failing check cancels the placement. Any other placement inside a mine raises that mine's
 * remaining-block count.
 */
package com.quaneto.plotmines;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceListener implements Listener {
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        Location location = event.getBlock().getLocation();
        // A single-item clone is compared because ItemStack equality includes the amount, and the
        // held stack may hold several icons.
        ItemStack stack = event.getItemInHand().clone();
        stack.setAmount(1);
        Iterator iterator=Settings.tiers.values().iterator();
        while(iterator.hasNext()){
            Tier tier=(Tier)iterator.next();
            // The first tier whose icon matches decides, and placing an icon always ends the
            // handler here, whatever the outcome.
            if(stack.equals(tier.getIcon())){
                if(player.hasPermission(Settings.createPermission) && player.hasPermission("plotmines.use." + tier.getName())) {
                    // The placed block's location becomes the mine's icon location, which is why
                    // the placement is left uncancelled on success.
                    Mine mine = new Mine(location,tier,player);
                    ActionResult result = mine.checkPlacement(); // This also creates the mine frame
                    if (result.isSuccess()) {
                        if (Settings.createMessage != null) {
                            player.sendMessage(Settings.createMessage);
                        }
                        Settings.addMine(mine);
                        return;
                    } else {
                        event.setCancelled(true);
                        player.sendMessage(result.getMessage());
                        return;
                    }
                }else{
                    event.setCancelled(true);
                    player.sendMessage(Settings.noPermissionMessage);
                    return;
                }
            }
        }
        // Every mine whose interior, as isInside defines it, contains the block is counted; there
        // is no early exit.
        Iterator iteratorLists=Settings.mineLists.values().iterator();
        while (iteratorLists.hasNext()){
            Iterator iteratorMines=((MineList)iteratorLists.next()).getMines().iterator();
            while (iteratorMines.hasNext()){
                Mine m = (Mine) iteratorMines.next();
                if(MineManager.isInside(location,m.getCorner1(),m.getCorner2())){
                    m.onBlockPlaced();
                }
            }
        }
    }
}
