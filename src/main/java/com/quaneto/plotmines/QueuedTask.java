package com.quaneto.plotmines;

import org.bukkit.Bukkit;

/**
 * A task and the task that releases its queue, both run delay ticks after start.
 */
public class QueuedTask {
    final PlayerQueue queue;
    final Runnable task;
    final Runnable release;
    final long delay;

    public QueuedTask(PlayerQueue queue,Runnable task,Runnable release,long delay){
        this.queue=queue;
        this.task=task;
        this.release=release;
        this.delay=delay;
    }

    public void start(){
        Bukkit.getScheduler().runTaskLater(PlotMines.plugin,task,delay);
        Bukkit.getScheduler().runTaskLater(PlotMines.plugin,release,delay);
    }
}
