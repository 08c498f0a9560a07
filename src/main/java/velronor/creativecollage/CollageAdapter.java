/*
 * Decodes each frame thumbnail from an asset path and sizes it to a fixed square. The static thumb
 * and decode helpers are shared by EffectAdapter, StickerAdapter and StickerClickListener, so a
 * change to them changes every strip.
 */
package velronor.creativecollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** One thumbnail per frame, decoded from its asset path. */
public class CollageAdapter extends ArrayAdapter<String> {
    public CollageAdapter(Context context, ArrayList<String> paths) {
        super(context, 0, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = thumb(getContext());
        thumb.setImageBitmap(decode(getContext(), getItem(position)));
        return thumb;
    }

    public static ImageView thumb(Context context) {
        ImageView thumb = new ImageView(context);
        // The square is 64 dp, and its padding is one eighth of it: at density 2 that is 128 px
        // with 16 px of padding.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        thumb.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        thumb.setPadding(size / 8, size / 8, size / 8, size / 8);
        return thumb;
    }

    public static Bitmap decode(Context context, String assetPath) {
        // On an IOException the error is printed and null is returned, so callers get null for a
        // missing asset rather than an exception.
        try (InputStream is = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
