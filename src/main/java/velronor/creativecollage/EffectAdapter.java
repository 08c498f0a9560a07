/*
 * Builds each thumbnail with CollageAdapter.thumb and tints it with the same
 * EffectClickListener.effect filter that a tap puts on the photo, so the thumbnail previews its
 * effect. The filter is chosen by list position, not by the item, so the list's order decides
 * which effect each thumbnail shows.
 */
package velronor.creativecollage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** One thumbnail per effect: its drawable in that effect's colours. */
public class EffectAdapter extends ArrayAdapter<EffectItem> {
    public EffectAdapter(Context context, ArrayList<EffectItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = CollageAdapter.thumb(getContext());
        thumb.setImageResource(getItem(position).drawable);
        thumb.setColorFilter(EffectClickListener.effect(position));
        return thumb;
    }
}
