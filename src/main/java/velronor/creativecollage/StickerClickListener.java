/*
 * Decodes the asset at the tapped position in AppData.stickerPaths and passes the bitmap to
 * EditingActivity.addSticker. A failed decode passes null on.
 */
package velronor.creativecollage;

import android.view.View;
import android.widget.AdapterView;

public class StickerClickListener implements AdapterView.OnItemClickListener {
    private final EditingActivity activity;

    public StickerClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.addSticker(CollageAdapter.decode(activity, AppData.stickerPaths.get(position)));
    }
}
