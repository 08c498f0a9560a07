/*
 * Dismisses the dialog through DiscardStayListener first, then finishes EditingActivity, which
 * leaves the editing screen.
 */
package velronor.creativecollage;

import android.app.Dialog;
import android.view.View;

public class DiscardGoBackListener extends DiscardStayListener {
    public DiscardGoBackListener(EditingActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        activity.finish();
    }
}
