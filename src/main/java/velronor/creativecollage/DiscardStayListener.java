/*
 * Only dismisses the dialog, so the editing screen stays open. The activity field is protected so
 * that DiscardGoBackListener can finish it after this runs.
 */
package velronor.creativecollage;

import android.app.Dialog;
import android.view.View;

public class DiscardStayListener implements View.OnClickListener {
    protected final EditingActivity activity;
    private final Dialog dialog;

    public DiscardStayListener(EditingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
