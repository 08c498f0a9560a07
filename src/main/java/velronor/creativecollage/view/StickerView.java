/*
 * Draws one bitmap through a matrix that maps bitmap pixels to view pixels. Gestures edit that
 * matrix rather than moving the view, so touch coordinates stay fixed. setBitmap must be called
 * before layout, because sizing, drawing and hit tests all read the bitmap, and a listener must be
 * set before touches arrive. A hit on the image reports onEdit, then onTop.
 */
package velronor.creativecollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the whole canvas. A touch on its image selects it and drags it, a second finger scales and
 * rotates it, and in edit a tap on the delete handle at its first corner deletes it. A touch that misses the image is
 * left to the views underneath.
 */
public class StickerView extends View {
    public interface StickerOperationListener {
        void onDeleteClick();

        void onTop(StickerView view);

        void onEdit(StickerView view);
    }

    /**
     * The delete circle's radius in view pixels, used both to draw it and to hit-test it, so the
     * two always agree.
     */
    private static final float HANDLE = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * A copy of matrix taken when the second finger lands. Every move rebuilds from it, so scale
     * and rotation never compound from one move to the next.
     */
    private final Matrix startMatrix = new Matrix();
    private Bitmap bitmap;
    private boolean inEdit, dragging;
    private StickerOperationListener listener;
    private float lastX, lastY, startDistance, startAngle;

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(4);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Resets the matrix to plain centring whenever the size changes, dropping any earlier
        // drag, scale or rotation. For example, a 160 px bitmap in a 1000 by 800 view is placed at
        // (420, 320).
        matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
    }

    /** The image's four corners on this view, clockwise from the top left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            paint.setColor(Color.WHITE);
            // Corner i joins the next corner, and the modulo wraps the last corner back to the
            // first, which closes the outline even when the image is rotated.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], HANDLE, paint);
            paint.setColor(Color.WHITE);
            canvas.drawLine(p[0] - 12, p[1] - 12, p[0] + 12, p[1] + 12, paint);
            canvas.drawLine(p[0] - 12, p[1] + 12, p[0] + 12, p[1] - 12, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Checked before the image hit test, because most of the circle lies outside the
                // image and would otherwise be missed.
                if (inEdit && Math.hypot(event.getX() - p[0], event.getY() - p[1]) < HANDLE) {
                    listener.onDeleteClick();
                    return true;
                }
                float[] point = {event.getX(), event.getY()};
                Matrix inverse = new Matrix();
                // Inverting the matrix maps the touch back into bitmap pixels, so one rectangle
                // test covers any scale or rotation.
                matrix.invert(inverse);
                inverse.mapPoints(point);
                if (point[0] < 0 || point[1] < 0 || point[0] > bitmap.getWidth() || point[1] > bitmap.getHeight()) {
                    // Refusing the down means this view gets no later events of the gesture; they
                    // go to the views beneath instead.
                    return false;
                }
                listener.onEdit(this);
                listener.onTop(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startMatrix.set(matrix);
                startDistance = distance(event);
                startAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    // The ratio to the spread when the second finger landed: fingers moving from
                    // 40 to 80 px apart give 2. It is applied about their midpoint, along with the
                    // change in their angle.
                    float scale = distance(event) / startDistance;
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                } else if (dragging) {
                    // View-local coordinates work here because only the matrix moves, not the
                    // view.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                invalidate();
                break;
        }
        // After a pinch the drag starts again from where the last finger is, so the image does not jump.
        dragging = event.getPointerCount() == 1;
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
