/*
 * Reuses CollageAdapter's thumbnail and decoding as they are; only the order of the constructor's
 * arguments differs.
 */
package velronor.creativecollage;

import android.content.Context;

import java.util.ArrayList;

/** One thumbnail per sticker asset. */
public class StickerAdapter extends CollageAdapter {
    public StickerAdapter(ArrayList<String> paths, Context context) {
        super(context, paths);
    }
}
