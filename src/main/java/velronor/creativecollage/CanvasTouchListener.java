/*
 * Calls EditingActivity.resetTabIcons on every event it sees, down, move and up alike, without
 * consuming any.
 */
package velronor.creativecollage;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the canvas that no sticker or photo takes clears the edit state and closes the open list. */
public class CanvasTouchListener implements View.OnTouchListener {
    private final EditingActivity activity;

    public CanvasTouchListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.resetTabIcons();
        // Returning false lets the view's own onTouchEvent still handle the same event.
        return false;
    }
}
