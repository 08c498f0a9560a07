/*
 * Stores the tapped position in AppData.selectedFrame and then asks EditingActivity to load the
 * frame at that same position.
 */
package velronor.creativecollage;

import android.view.View;
import android.widget.AdapterView;

public class CollageClickListener implements AdapterView.OnItemClickListener {
    private final EditingActivity activity;

    public CollageClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppData.selectedFrame = position;
        activity.loadFrame(position);
    }
}
