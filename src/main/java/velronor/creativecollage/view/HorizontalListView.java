/*
 * Builds every item view at once into a single horizontal row inside the scroll view, with no
 * recycling. Each item's click is forwarded to the stored item-click listener with its position.
 */
package velronor.creativecollage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A strip that scrolls sideways and shows every item of its adapter in one row. */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * The scroll view's only child; items are its children, which is how the tests reach item i.
     */
    private final LinearLayout row;
    private AdapterView.OnItemClickListener listener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Clearing the row first means a second setAdapter replaces the items rather than adding
        // to them.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, row);
            // The listener is read when the click happens, so it may be set before or after
            // setAdapter. The parent is passed as null and the id equals the position.
            item.setOnClickListener(v -> listener.onItemClick(null, v, position, position));
            row.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
