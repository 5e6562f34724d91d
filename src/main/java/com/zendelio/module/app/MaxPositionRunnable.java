/*
 * Recomputes DragTouchListener's drag bounds; it is posted after a tap resizes the window.
 */
package com.zendelio.module.app;

class MaxPositionRunnable implements Runnable
{
    final GestureTapListener tapListener;

    MaxPositionRunnable(GestureTapListener tapListener)
    {
        this.tapListener = tapListener;
    }

    public void run()
    {
        tapListener.dragListener.setMaxPosition();
    }
}
