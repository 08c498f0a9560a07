package p4;

import android.app.Dialog;
import android.view.View;

import velronor.creativecollage.EditingActivity;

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
