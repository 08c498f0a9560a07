/*
 * Stateless static helpers for string joining, StringBuilder creation and appending an EffectItem
 * to a list.
 */
package velronor.creativecollage;

import java.util.ArrayList;

public class StringUtils {
    public static String buildName(String prefix, String stamp, String suffix) {
        return prefix + stamp + suffix;
    }

    public static void addEffectItem(int drawable, ArrayList<EffectItem> items) {
        items.add(new EffectItem(drawable));
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
