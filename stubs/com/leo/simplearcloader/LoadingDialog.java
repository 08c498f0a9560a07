// Stand-in for the SimpleArcLoader library's dialog: the turning arc and the configured message.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    public LoaderConfig config;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.addView(new SimpleArcLoader(getContext(), config.arcStyle), 120, 120);
        TextView text = new TextView(getContext());
        text.setText(config.message);
        layout.addView(text);
        setContentView(layout);
        super.show();
    }
}
