/*
 * Static fields that pass data between screens for the life of the process. MainActivity fills
 * sourceBitmap and collagePaths, CollageClickListener writes selectedFrame, and SaveShare reads
 * savedBitmap and savedPath.
 */
package velronor.creativecollage;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** What the screens hand on to each other: the picked photo, the frames and stickers, the saved image. */
public class AppData {
    public static Bitmap sourceBitmap;
    public static Bitmap savedBitmap;
    public static String savedPath;
    public static int selectedFrame;
    public static ArrayList<String> collagePaths;
    public static ArrayList<String> stickerPaths;
}
