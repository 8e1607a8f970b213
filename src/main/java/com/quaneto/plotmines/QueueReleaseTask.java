package com.quaneto.plotmines;

/**
 * Only frees the player's queue. It is queued as the second task alongside MineBreakTask.
 */
class QueueReleaseTask implements Runnable {
    final PlayerQueue queue;
    final PlayerInteractListener listener;

    QueueReleaseTask(PlayerInteractListener listener,PlayerQueue queue){
        this.listener=listener;
        this.queue=queue;
    }

    @Override
    public void run() {
        queue.release();
    }
}
