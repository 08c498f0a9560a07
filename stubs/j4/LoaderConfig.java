// Stand-in for the SimpleArcLoader library's dialog settings.
package j4;

import android.content.Context;

import com.leo.simplearcloader.SimpleArcLoader;

public class LoaderConfig {
    public SimpleArcLoader.b_2 arcStyle;
    public String message;

    public LoaderConfig(Context context) {
    }
}
