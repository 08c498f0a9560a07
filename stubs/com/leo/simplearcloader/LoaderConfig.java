// Stand-in for the SimpleArcLoader library's dialog settings.
package com.leo.simplearcloader;

import android.content.Context;

public class LoaderConfig {
    public SimpleArcLoader.ArcStyle arcStyle;
    public String message;

    public LoaderConfig(Context context) {
    }
}
