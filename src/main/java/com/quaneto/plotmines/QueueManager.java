/*
 * Gives each player one lasting PlayerQueue, keyed by UUID, so every call for the same player
 * returns the same queue and so sees the task already pending on it.
 */
package com.quaneto.plotmines;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * One PlayerQueue per player's UUID, made on first use.
 */
public class QueueManager {
    private static Map queues=new HashMap();

    public static PlayerQueue getQueue(Player player){
        PlayerQueue queue=(PlayerQueue)queues.get(player.getUniqueId());
        if(queue==null){
            queue=new PlayerQueue();
            queues.put(player.getUniqueId(),queue);
        }
        return queue;
    }
}
