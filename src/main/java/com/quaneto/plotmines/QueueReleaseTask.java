/*
 * Calls release on the given player queue; it is passed to QueuedTask alongside the break task.
 */
package com.quaneto.plotmines;

class QueueReleaseTask implements Runnable {
    final PlayerQueue queue;

    QueueReleaseTask(PlayerQueue queue){
        this.queue=queue;
    }

    @Override
    public void run() {
        queue.release();
    }
}
