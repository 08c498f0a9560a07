package s4;

public class EffectItem {
    public final int drawable;

    public EffectItem(int drawable) {
        this.drawable = drawable;
    }
}
