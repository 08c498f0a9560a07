/*
 * Moves and zooms the view it is attached to by changing its translation and scale. It keeps only
 * the last finger position and the values captured when the second finger lands.
 */
package velronor.creativecollage;

import android.view.MotionEvent;
import android.view.View;

/** One finger drags the photo, two fingers pinch-zoom it. */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * lastX and lastY are raw screen coordinates; startDistance and startScale are captured when
     * the second finger comes down.
     */
    private float lastX, lastY, startDistance, startScale;
    private boolean dragging;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // Captures the starting spread and scale so each move can scale relative to the start
            // rather than compound.
            startDistance = distance(event, v);
            startScale = v.getScaleX();
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
            // For example, fingers 40 px apart at a scale of 1 that spread to 80 px give a scale
            // of 2.
            float scale = startScale * distance(event, v) / startDistance;
            v.setScaleX(scale);
            v.setScaleY(scale);
        } else if (action == MotionEvent.ACTION_MOVE && dragging) {
            // Raw coordinates are used because the view's own coordinates shift as the view itself
            // moves.
            v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
            v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
        }
        // After a pinch the drag starts again from where the last finger is, so the photo does not jump.
        dragging = event.getPointerCount() == 1;
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true for every event keeps the moves and ups of the gesture coming to this
        // listener.
        return true;
    }

    /** The fingers' distance on the screen: the event's points are in the scaled photo's own units. */
    private static float distance(MotionEvent event, View v) {
        // Only pointers 0 and 1 are measured, so a third finger is ignored.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * v.getScaleX();
    }
}
