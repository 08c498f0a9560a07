/*
 * Holds one drawable resource id, the image an effect thumbnail shows.
 */
package velronor.creativecollage;

public class EffectItem {
    public final int drawable;

    public EffectItem(int drawable) {
        this.drawable = drawable;
    }
}
