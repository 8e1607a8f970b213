package com.quaneto.plotmines;

/**
 * Holds a player's pending task. While one is pending the queue is taken and new tasks are ignored, so a mine can't be
 * removed twice.
 */
public class PlayerQueue {
    private QueuedTask task;

    public void add(QueuedTask task){
        if(this.task==null){
            this.task=task;
            task.start();
        }
    }

    /**
     * Frees the queue. Releasing a free queue does nothing.
     */
    public void release(){
        task=null;
    }
}
