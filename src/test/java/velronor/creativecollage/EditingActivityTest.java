/*
 * Drives the app from its start screen in every test. Each test writes a solid-colour photo file,
 * clicks MainActivity's button, answers the picker once with a cancel and once with the file, and
 * builds EditingActivity from the intent that was started. The helpers build multi-finger
 * MotionEvents and dispatch them through the canvas the way real touches arrive, and they draw
 * views into bitmaps to read pixels. EditingActivity.currentSticker is static, so the tests check
 * it right after creating stickers.
 */
package velronor.creativecollage;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each of the editing screen's tasks from the app's start: a photo picked in MainActivity opens EditingActivity. */
@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {
    /**
     * A single known colour, so any pixel of the photo identifies it.
     */
    private static final int PHOTO = Color.rgb(40, 120, 200);
    /**
     * A pointer-down action with pointer index 1 packed into its index bits, which marks the
     * second finger landing.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    private static EditingActivity open() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream os = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // The cancelled pick comes first: the null check at the start of the second round proves
        // it started nothing, and the accepted pick leaves EditingActivity as the next started
        // activity.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            assertNull(shadow.getNextStartedActivity());
            ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
            // The first child of the content view is MainActivity's only button.
            Intent pick = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadow.receiveResult(pick, result, new Intent().setData(Uri.fromFile(photo)));
        }
        EditingActivity activity = Robolectric.buildActivity(EditingActivity.class, shadow.getNextStartedActivity())
                .setup().get();
        // Runs the tasks posted to the main looper, so the screen's setup work has finished before
        // the test acts.
        idle(0);
        return activity;
    }

    /**
     * Advances the main looper's clock by the given time and runs whatever falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, the app sees the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * A HorizontalListView keeps its items in the row that is its first child.
     */
    private static View item(View strip, int position) {
        return ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(position);
    }

    /**
     * Draws the laid-out view tree into a bitmap of the view's size.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int middle(View view) {
        return drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static Bitmap frame(EditingActivity activity, String name) throws Exception {
        return BitmapFactory.decodeStream(activity.getAssets().open("frame/" + name));
    }

    /**
     * The coordinates come in x, y pairs, one pair per pointer, and the pointer ids run 0, 1 and
     * so on. They are in the receiving view's coordinates.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * The photo fills the image view, the first frame is shown, and only the collage strip and its
     * tab are highlighted.
     */
    @Test
    public void pickedPhotoOpensUnderTheFirstFrameWithTheCollageTab() throws Exception {
        EditingActivity a = open();
        assertEquals(PHOTO, ((BitmapDrawable) a.ivImage.getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue(frame(a, "frame_1.png").sameAs(((BitmapDrawable) a.ivFrame.getDrawable()).getBitmap()));
        assertEquals(VISIBLE, a.hlvCollage.getVisibility());
        assertEquals(GONE, a.hlvEffect.getVisibility());
        assertEquals(GONE, a.hlvSticker.getVisibility());
        assertEquals(a.getColor(R.color.custom_main), a.tvCollage.getCurrentTextColor());
        for (TextView tab : new TextView[] {a.tvFlip, a.tvText, a.tvSticker, a.tvEffect}) {
            assertEquals(Color.WHITE, tab.getCurrentTextColor());
        }
        assertEquals(VISIBLE, a.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Checks that strip position 2 shows frame_3.png, that all 19 effects give different colours
     * and that effect 0 restores the plain one. It also checks that each flip adds 180 degrees to
     * the frame's rotationY.
     */
    @Test
    public void framesEffectsAndFlip() throws Exception {
        EditingActivity a = open();
        item(a.hlvCollage, 2).performClick();
        assertTrue(frame(a, "frame_3.png").sameAs(((BitmapDrawable) a.ivFrame.getDrawable()).getBitmap()));

        a.lleffect.performClick();
        assertEquals(GONE, a.hlvCollage.getVisibility());
        int plain = middle(a.FlMainFrame);
        Set<Integer> colours = new HashSet<>();
        // The loop runs from 18 down to 0, so the last effect applied is 0, which must leave the
        // middle pixel as it was before any effect.
        for (int i = 18; i >= 0; i--) {
            item(a.hlvEffect, i).performClick();
            colours.add(middle(a.FlMainFrame));
        }
        assertEquals(19, colours.size());
        assertEquals(plain, middle(a.FlMainFrame));

        a.llFlip.performClick();
        // The second flip makes 360 rather than 0, so each flip adds to the rotation instead of
        // toggling it.
        assertEquals(180, a.ivFrame.getRotationY(), 0);
        a.llFlip.performClick();
        assertEquals(360, a.ivFrame.getRotationY(), 0);
    }

    /**
     * Two stickers come from the same asset; the one added second is in edit and on top. A tap on
     * the shared corner deletes the one in edit, and the same tap then only selects the remaining
     * sticker, which is not in edit.
     */
    @Test
    public void stickersTakeTheEditInTurnMoveAndDelete() throws Exception {
        EditingActivity a = open();
        a.llSticker.performClick();
        item(a.hlvSticker, 0).performClick();
        item(a.hlvSticker, 0).performClick();
        idle(0);
        assertEquals(2, a.stickerViews.size());
        assertSame(a.stickerViews.get(1), EditingActivity.currentSticker);
        // Both 160 px stickers sit centred; the delete handle is at the top left corner of the one in edit.
        float x = a.FlMainFrame.getWidth() / 2f - 80, y = a.FlMainFrame.getHeight() / 2f - 80;
        tap(a.FlMainFrame, x, y);
        assertEquals(1, a.stickerViews.size());
        // One sticker view remains next to the canvas's two other children.
        assertEquals(3, a.FlMainFrame.getChildCount());
        tap(a.FlMainFrame, x, y);
        assertEquals("the first is selected, not deleted", 1, a.stickerViews.size());

        // Dragging from the centre by (50, 40) moves the remaining sticker's corner to (x + 50, y
        // + 40).
        touch(a.FlMainFrame, MotionEvent.ACTION_DOWN, x + 80, y + 80);
        touch(a.FlMainFrame, MotionEvent.ACTION_MOVE, x + 130, y + 120);
        touch(a.FlMainFrame, MotionEvent.ACTION_UP, x + 130, y + 120);
        // A tap on the bare canvas clears the edit, so the next tap on the moved corner selects
        // the sticker instead of deleting it.
        tap(a.FlMainFrame, 5, 5);
        tap(a.FlMainFrame, x + 50, y + 40);
        assertEquals("the bare canvas took it out of edit", 1, a.stickerViews.size());
        // Two fingers spread from 40 to 80 px about the image's centre: the image doubles, its corner moves out.
        touch(a.FlMainFrame, MotionEvent.ACTION_DOWN, x + 110, y + 120);
        // After the drag the sticker's centre is at (x + 130, y + 120). Doubling a 160 px sticker
        // about that centre puts its corner at (x − 30, y − 40), where the next tap deletes it.
        touch(a.FlMainFrame, SECOND_DOWN, x + 110, y + 120, x + 150, y + 120);
        touch(a.FlMainFrame, MotionEvent.ACTION_MOVE, x + 90, y + 120, x + 170, y + 120);
        tap(a.FlMainFrame, x - 30, y - 40);
        assertEquals(0, a.stickerViews.size());
        // The photo did not move, so the sticker touches never reached it.
        assertEquals(0, a.ivImage.getTranslationX(), 0);
    }

    /**
     * Request 101 opens the text screen twice. The empty text adds nothing; the "Hello" text adds
     * one sticker, which is in edit and changes what the canvas draws.
     */
    @Test
    public void textBecomesAStickerAndEmptyTextNone() throws Exception {
        EditingActivity a = open();
        Bitmap before = drawn(a.FlMainFrame);
        a.lltext.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        for (String text : new String[] {"", "Hello"}) {
            AddTextActivity t = Robolectric.buildActivity(AddTextActivity.class, started.intent).setup().get();
            ((EditText) t.findViewById(R.id.et_text)).setText(text);
            t.findViewById(R.id.btn_done).performClick();
            assertTrue(t.isFinishing());
            // No intent data is passed back, because the text bitmap travels through
            // AddTextActivity's static field.
            shadowOf(a).receiveResult(started.intent, shadowOf(t).getResultCode(), null);
        }
        idle(0);
        assertEquals(1, a.stickerViews.size());
        assertSame(a.stickerViews.get(0), EditingActivity.currentSticker);
        assertFalse(before.sameAs(drawn(a.FlMainFrame)));
    }

    /**
     * With no stickers, touches at the canvas centre reach the photo. A drag of (30, 20) becomes
     * its translation.
     */
    @Test
    public void photoDragsAndPinchZooms() throws Exception {
        EditingActivity a = open();
        float x = a.FlMainFrame.getWidth() / 2f, y = a.FlMainFrame.getHeight() / 2f;
        touch(a.FlMainFrame, MotionEvent.ACTION_DOWN, x, y);
        touch(a.FlMainFrame, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(a.FlMainFrame, MotionEvent.ACTION_UP, x + 30, y + 20);
        assertEquals(30, a.ivImage.getTranslationX(), 0.01);
        assertEquals(20, a.ivImage.getTranslationY(), 0.01);

        touch(a.FlMainFrame, MotionEvent.ACTION_DOWN, x, y);
        touch(a.FlMainFrame, SECOND_DOWN, x, y, x + 40, y);
        touch(a.FlMainFrame, MotionEvent.ACTION_MOVE, x, y, x + 80, y);
        assertEquals(2, a.ivImage.getScaleX(), 0.01);
        // The spread is still measured against the 40 px at the second finger's landing, so 120 px
        // gives a scale of 3, not 2 times 2.
        touch(a.FlMainFrame, MotionEvent.ACTION_MOVE, x, y, x + 120, y);
        assertEquals(3, a.ivImage.getScaleY(), 0.01);
    }

    /**
     * A file placed where the save folder should go makes the first save fail: a toast appears, no
     * SaveShare starts and the screen stays open. Once the file is removed, exactly one JPEG is
     * written. Its name is Photo_, eight digits, an underscore, six digits and .jpeg, and its size
     * matches the canvas.
     */
    @Test
    public void saveWritesTheFrameAsJpegAndSharesItAfterTheAd() throws Exception {
        EditingActivity a = open();
        a.llSticker.performClick();
        item(a.hlvSticker, 0).performClick();
        idle(0);
        File folder = new File(Environment.getExternalStorageDirectory(), "Creative Photo Collage");
        assertTrue(folder.createNewFile());
        a.ivSave.performClick();
        idle(0);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull("a failed write opens no SaveShare", shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertTrue(folder.delete());
        a.ivSave.performClick();
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Photo_\\d{8}_\\d{6}\\.jpeg"));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(a.FlMainFrame.getWidth(), saved.getWidth());
        assertEquals(a.FlMainFrame.getHeight(), saved.getHeight());
        int sticker = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The centre pixel is the sticker's, red-heavy and low in blue, unlike the photo's blue
        // 200; this proves the sticker is in the saved image.
        assertTrue(Color.red(sticker) > 200 && Color.blue(sticker) < 100);
        Uri uri = Uri.fromFile(files[0]);
        // The first broadcast the app sends carries the saved file's URI.
        assertEquals(uri, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());

        assertNull("no SaveShare before the ad's answer", shadowOf(a).getNextStartedActivity());
        // SaveShare starts only after the looper runs, and the editing screen then finishes.
        idle(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveShare.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());

        SaveShare share = Robolectric.buildActivity(SaveShare.class, next).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        // The started intent is the chooser, so the send intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * With no network, the banners in the screen and in the back dialog are hidden, and after a
     * save SaveShare starts only once a full 1000 ms has passed.
     */
    @Test
    public void offlineHidesBannersAndSaveWaitsOneSecond() throws Exception {
        offline();
        EditingActivity a = open();
        assertEquals(GONE, a.findViewById(R.id.adView).getVisibility());
        a.onBackPressed();
        assertEquals(GONE, ShadowDialog.getLatestDialog().findViewById(R.id.adView).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        a.ivSave.performClick();
        idle(999);
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(1);
        assertEquals(SaveShare.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Both back paths show the discard dialog, which hides btn_rate and shows the banner. btn_no
     * only closes it; btn_yes closes it and finishes the screen.
     */
    @Test
    public void backAsksBeforeLeaving() throws Exception {
        EditingActivity a = open();
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure ? \n Discard this Image !",
                ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        assertEquals(GONE, dialog.findViewById(R.id.btn_rate).getVisibility());
        assertEquals(VISIBLE, dialog.findViewById(R.id.adView).getVisibility());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        a.ivBack.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());
    }
}
