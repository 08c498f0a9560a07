/*
 * Maps a list position to a colour-scaling filter and sets it on the activity's photo view.
 * EffectAdapter uses the same mapping to tint its thumbnails.
 */
package velronor.creativecollage;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.AdapterView;

public class EffectClickListener implements AdapterView.OnItemClickListener {
    private final EditingActivity activity;

    public EffectClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    /** Effect i dims each colour by one of i's base-3 digits, so effect 0 keeps the photo's own colours. */
    public static ColorMatrixColorFilter effect(int position) {
        ColorMatrix matrix = new ColorMatrix();
        // For example, position 5 gives red 1 − 2/4 = 0.5, green 1 − 1/4 = 0.75 and blue 1. The
        // positions repeat after 27, so position 27 looks like position 0.
        matrix.setScale(1 - position % 3 / 4f, 1 - position / 3 % 3 / 4f, 1 - position / 9 % 3 / 4f, 1);
        return new ColorMatrixColorFilter(matrix);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setColorFilter replaces the previous filter, so effects never stack: each tap shows only
        // its own.
        activity.ivImage.setColorFilter(effect(position));
    }
}
