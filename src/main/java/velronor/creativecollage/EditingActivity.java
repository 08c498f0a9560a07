/*
 * Runs the photo-editing screen. The source bitmap sits under a frame image inside FlMainFrame,
 * and bottom tabs let the user pick frames, effects and stickers, add text, or mirror the frame.
 * Screen state is shared through static AppData fields (sourceBitmap, selectedFrame, collagePaths,
 * stickerPaths, savedBitmap, savedPath) and through the static currentSticker. Each tab click
 * calls resetTabIcons first and then highlights its own tab. Saving draws FlMainFrame into a JPEG
 * on external storage and then calls showAdThenFinish; from there either an interstitial-ad
 * callback or a one-second delay calls finishIfSaved, which opens SaveShare.
 */
package velronor.creativecollage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.leo.simplearcloader.LoaderConfig;
import com.leo.simplearcloader.LoadingDialog;
import com.leo.simplearcloader.SimpleArcLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import velronor.creativecollage.view.HorizontalListView;
import velronor.creativecollage.view.StickerView;

public class EditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to true only after a save succeeds; finishIfSaved opens SaveShare and finishes only when
     * it is true.
     */
    public boolean saveFinished = false;

    public ArrayList<EffectItem> effectItems;
    public FrameLayout fllayer;
    /**
     * Static, so it is shared by every instance of this activity; it holds the sticker in edit
     * mode, and onDestroy clears it when it belongs to the closing screen.
     */
    public static StickerView currentSticker;
    public TextView tvTitle;
    public ImageView ivSave;
    public ImageView ivBack;
    public ImageView ivFrame;
    public FrameLayout FlMainFrame;
    public ImageView ivImage;
    public EffectAdapter effectAdapter;
    public CollageAdapter collageAdapter;
    public StickerAdapter stickerAdapter;
    public Animation slideDownAnim, slideUpAnim;
    public Typeface titleTypeface;
    /**
     * True while the frame is unmirrored; the flip tab toggles it.
     */
    public boolean flipped = true;
    public LoadingDialog loadingDialog;
    public InterstitialAd interstitialAd;
    /**
     * resetTabIcons calls this to take the current sticker out of edit mode, so no sticker stays
     * selected after a tab change or before a save draws the frame.
     */
    public EditStateListener editStateListener = new EditStateListener() {
        public void clearEditState() {
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
        }
    };

    /**
     * Every sticker and text sticker added to FlMainFrame, in the order used by onTop; delete
     * callbacks remove entries from it.
     */
    public ArrayList<View> stickerViews = new ArrayList();

    public HorizontalListView hlvEffect;
    public HorizontalListView hlvCollage;
    public HorizontalListView hlvSticker;
    public LinearLayout llcollage;
    public ImageView ivCollage;
    public TextView tvCollage;

    public LinearLayout llFlip;
    public ImageView ivFlip;
    public TextView tvFlip;
    public ImageView ivText;
    public TextView tvText;
    public LinearLayout lltext;
    public LinearLayout llSticker;
    public ImageView ivSticker;
    public TextView tvSticker;

    public LinearLayout lleffect;
    public ImageView ivEffect;
    public TextView tvEffect;

    /**
     * Wraps the bitmap in a StickerView, adds it to FlMainFrame and makes it the only sticker this
     * method puts in edit mode; text stickers from onActivityResult repeat the same steps.
     */
    public final void addSticker(Bitmap bitmap) {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the list and the frame, so later onTop lookups
                // don't find a detached view.
                stickerViews.remove(sticker);
                FlMainFrame.removeView(sticker);
            }

            @Override
            public void onTop(StickerView view) {
                // Moves the sticker to the end of stickerViews; for [A, B, C], onTop(A) removes
                // index 0 to give [B, C], then appends A to give [B, C, A]. A sticker that is
                // already last is left alone.
                int currentIndex = stickerViews.indexOf(view);
                if (currentIndex == stickerViews.size() - 1) {
                    return;
                }
                StickerView topSticker = (StickerView) stickerViews.remove(currentIndex);
                stickerViews.add(stickerViews.size(), topSticker);
            }

            @Override
            public void onEdit(StickerView view) {
                // Hands edit mode from the previous current sticker to the touched one; this
                // relies on currentSticker being set, which it is once any sticker has been added.
                currentSticker.setInEdit(false);
                currentSticker = view;
                currentSticker.setInEdit(true);
            }
        });
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        sticker.setLayoutParams(new FrameLayout.LayoutParams(300, 300, Gravity.CENTER));

        // The sticker is added with the match-parent params and recorded in stickerViews, so its
        // delete and top callbacks can find it.
        FlMainFrame.addView(sticker, params);
        stickerViews.add(sticker);
        // The old current sticker leaves edit mode before the new one takes its place, so only the
        // newest sticker shows as being edited.
        if (EditingActivity.currentSticker != null)
            EditingActivity.currentSticker.setInEdit(false);
        EditingActivity.currentSticker = sticker;
        sticker.setInEdit(true);
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the screen closes only through the dialog's buttons.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        // Not cancelable, so tapping outside or pressing back again doesn't dismiss the dialog;
        // the user must pick one of the buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txt = dialog.findViewById(R.id.txt_dia);
        txt.setText("Are You Sure ? \n Discard this Image !");

        AdView mAdView = dialog.findViewById(R.id.adView);
        // The banner is requested only when isNetworkAvailable reports a network; otherwise it is
        // hidden so it takes no space.
        if (isNetworkAvailable()) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else
            mAdView.setVisibility(View.GONE);

        TextView btnNo = dialog.findViewById(R.id.btn_no);
        btnNo.setText("Stay Here");
        // Both buttons get a listener object built from this activity and the dialog.
        btnNo.setOnClickListener(new DiscardStayListener(this,dialog));

        TextView btnYes = dialog.findViewById(R.id.btn_yes);
        btnYes.setText("Go Back");
        btnYes.setOnClickListener(new DiscardGoBackListener(this,dialog));

        // The shared dialog layout also has a rate button, which this screen hides.
        dialog.findViewById(R.id.btn_rate).setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.iv_save:
                // Closes the open list and takes the current sticker out of edit mode before
                // capture, so the drawn frame matches the screen in its non-edit state.
                resetTabIcons();
                // Captures FlMainFrame at its current laid-out size, including the photo, frame,
                // stickers and text.
                final Bitmap screen = Bitmap.createBitmap(FlMainFrame.getWidth(), FlMainFrame.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screen);
                FlMainFrame.draw(canvas);
                AppData.savedBitmap = screen;

                Log.v("TAG", "saveImageInCache is called");
                // Files go to a "Creative Photo Collage" folder at the root of external storage.
                File myDirectory = Environment.getExternalStorageDirectory();
                File collageDirectory = new File(myDirectory.getAbsolutePath() + "/Creative Photo Collage");

                // mkdirs also returns false when the folder already exists, so its result is
                // ignored; a real failure shows up when the FileOutputStream below fails to open
                // and lands in the catch.
                collageDirectory.mkdirs();
                // The timestamp has second resolution, so each name has the form
                // Photo_yyyyMMdd_HHmmss.jpeg as built by StringUtils.buildName.
                String fileName = StringUtils.buildName("Photo_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".jpeg");
                File file = new File(collageDirectory, fileName);

                // Used only for the log line below; the real file path is kept in
                // AppData.savedPath.
                String cacheUri = "file://" + myDirectory.getAbsolutePath() + "/Creative Photo Collage/" + fileName;

                AppData.savedPath = myDirectory.getAbsolutePath() + "/Creative Photo Collage/" + fileName;
                Log.d("cache uri=", cacheUri);

                try (FileOutputStream os = new FileOutputStream(file)) {
                    // compress reports a failed write (e.g. full storage) by returning false.
                    if (!AppData.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os))
                        throw new IOException("JPEG not written");
                    os.flush();
                    // Asks the system media scanner to index the new file so it appears in gallery
                    // apps.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write stays on this screen, so SaveShare never opens a missing file.
                    Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                    break;
                }
                // saveFinished is set right after this call; on the offline path the Handler runs
                // its Runnable a second later on the main thread, so the flag is already true by
                // then.
                showAdThenFinish();
                saveFinished = true;
                break;
            case R.id.llcollage:
                resetTabIcons();
                // Highlights the collage tab after resetTabIcons has turned every tab white.
                ivCollage.setColorFilter(getResources().getColor(R.color.custom_main));
                tvCollage.setTextColor(getResources().getColor(R.color.custom_main));
                // The list slides up only when it was hidden; resetTabIcons has just hidden it, so
                // each tap shows it again.
                if (hlvCollage.getVisibility() == View.GONE) {
                    fllayer.startAnimation(slideUpAnim);
                    hlvCollage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llflip:
                resetTabIcons();
                ivFlip.setColorFilter(getResources().getColor(R.color.custom_main));
                tvFlip.setTextColor(getResources().getColor(R.color.custom_main));
                // Toggles between mirrored and normal: the first tap, with flipped true, sets
                // rotationY to 180, and the next sets it to 360, which looks the same as 0. Only
                // the frame image turns, not the photo.
                if (flipped) {
                    ivFrame.setRotationY(180);
                    flipped = false;
                } else {
                    ivFrame.setRotationY(360);
                    flipped = true;
                }
                break;
            case R.id.lleffect:
                resetTabIcons();
                ivEffect.setColorFilter(getResources().getColor(R.color.custom_main));
                tvEffect.setTextColor(getResources().getColor(R.color.custom_main));
                if (hlvEffect.getVisibility() == View.GONE) {
                    fllayer.startAnimation(slideUpAnim);
                    hlvEffect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llsticker:
                resetTabIcons();
                ivSticker.setColorFilter(getResources().getColor(R.color.custom_main));
                tvSticker.setTextColor(getResources().getColor(R.color.custom_main));
                if (hlvSticker.getVisibility() == View.GONE) {
                    fllayer.startAnimation(slideUpAnim);
                    hlvSticker.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lltext:
                resetTabIcons();
                ivText.setColorFilter(getResources().getColor(R.color.custom_main));
                tvText.setTextColor(getResources().getColor(R.color.custom_main));
                // Request code 101 is the only code onActivityResult handles; that path turns
                // AddTextActivity.textBitmap into a sticker.
                Intent intent = new Intent(this, AddTextActivity.class);
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        // Created once here and reused by showAdThenFinish for every save.
        loadingDialog = new LoadingDialog(this);

        AdView mAdView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else
            mAdView.setVisibility(View.GONE);
        // A new list is built each time the screen is created; it holds the asset-relative path of
        // each file in assets/sticker, such as "sticker/<name>".
        AppData.stickerPaths = new ArrayList<String>();
        AssetManager assetManager = getResources().getAssets();
        String[] files = null;
        try {
            // If listing fails, the exception is printed and the list stays empty or partial, so
            // the sticker strip shows fewer items.
            files = assetManager.list("sticker");
            if (files != null)
                for (int i = 0; i < files.length; ++i) {
                    AppData.stickerPaths.add("sticker/" + files[i]);
                }
        } catch (IOException e) {
            e.printStackTrace();
        }

        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        titleTypeface = Typeface.createFromAsset(getAssets(), "Prestij_Regular_Demo.otf");

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(titleTypeface);

        ivSave = findViewById(R.id.iv_save);
        ivSave.setOnClickListener(this);

        ivBack = findViewById(R.id.iv_Back);
        ivBack.setOnClickListener(this);

        // ivFrame must be found before loadFrame runs, because loadFrame sets the bitmap on it.
        ivFrame = findViewById(R.id.iv_frm);

        // Shows the frame chosen on the earlier screen, by index into AppData.collagePaths.
        loadFrame(AppData.selectedFrame);

        ivImage = findViewById(R.id.iv_image);

        ivImage.setOnTouchListener(new ImageTouchListener());

        // The photo chosen earlier comes from AppData.sourceBitmap; ImageTouchListener handles
        // touches on it.
        ivImage.setImageBitmap(AppData.sourceBitmap);

        FlMainFrame = findViewById(R.id.FlMainFrame);
        FlMainFrame.setOnTouchListener(new CanvasTouchListener(this));

        fllayer = findViewById(R.id.fllayer);

        hlvCollage = findViewById(R.id.hlv_Collage_1);
        hlvEffect = findViewById(R.id.hlv_effect);
        hlvSticker = findViewById(R.id.hlv_sticker);

        // The adapter gets the asset list built above, so this must come after the assets are
        // listed.
        stickerAdapter = new StickerAdapter(AppData.stickerPaths,this);
        hlvSticker.setAdapter(stickerAdapter);
        hlvSticker.setOnItemClickListener(new StickerClickListener(this));

        collageAdapter = new CollageAdapter(this, AppData.collagePaths);
        hlvCollage.setAdapter(collageAdapter);
        hlvCollage.setOnItemClickListener(new CollageClickListener(this));

        tvCollage = findViewById(R.id.tv_collage);
        tvCollage.setTypeface(titleTypeface);
        ivCollage = findViewById(R.id.iv_collage);
        llcollage = findViewById(R.id.llcollage);
        llcollage.setOnClickListener(this);

        tvFlip = findViewById(R.id.tv_flip);
        tvFlip.setTypeface(titleTypeface);
        ivFlip = findViewById(R.id.iv_Flip);
        llFlip = findViewById(R.id.llflip);
        llFlip.setOnClickListener(this);

        tvText = findViewById(R.id.tv_text);
        tvText.setTypeface(titleTypeface);
        ivText = findViewById(R.id.iv_Text);
        lltext = findViewById(R.id.lltext);
        lltext.setOnClickListener(this);

        tvSticker = findViewById(R.id.tv_sticker);
        tvSticker.setTypeface(titleTypeface);
        ivSticker = findViewById(R.id.iv_Sticker);
        llSticker = findViewById(R.id.llsticker);
        llSticker.setOnClickListener(this);

        tvEffect = findViewById(R.id.tv_effect);
        tvEffect.setTypeface(titleTypeface);
        ivEffect = findViewById(R.id.iv_effect);
        lleffect = findViewById(R.id.lleffect);
        lleffect.setOnClickListener(this);

        // Every effect entry uses the same drawable: first through repeated
        // StringUtils.addEffectItem calls, then one more added directly.
        effectItems = new ArrayList<EffectItem>();

        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);
        StringUtils.addEffectItem(R.drawable.effect, effectItems);

        effectItems.add(new EffectItem(R.drawable.effect));
        effectAdapter = new EffectAdapter(this, effectItems);
        hlvEffect.setAdapter(effectAdapter);
        hlvEffect.setOnItemClickListener(new EffectClickListener(this));

        // Opens the screen with the collage tab selected, using the same steps as tapping
        // llcollage; all views used here are found above.
        resetTabIcons();
        ivCollage.setColorFilter(getResources().getColor(R.color.custom_main));
        tvCollage.setTextColor(getResources().getColor(R.color.custom_main));
        if (hlvCollage.getVisibility() == View.GONE) {
            fllayer.startAnimation(slideUpAnim);
            hlvCollage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // currentSticker is static: let go of this screen's sticker so it does not keep the
        // activity alive.
        if (currentSticker != null && currentSticker.getContext() == this)
            currentSticker = null;
    }

    /**
     * Returns the bottom bar to its neutral state: the current sticker leaves edit mode, any
     * visible list slides down and is hidden, and all five tab icons and labels turn white.
     * Callers then highlight the tab they want.
     */
    public final void resetTabIcons() {
        editStateListener.clearEditState();
        // The lists are checked one by one; only a visible one is animated and hidden.
        if (hlvCollage.getVisibility() == View.VISIBLE) {
            fllayer.startAnimation(slideDownAnim);
            hlvCollage.setVisibility(View.GONE);
        }
        if (hlvEffect.getVisibility() == View.VISIBLE) {
            fllayer.startAnimation(slideDownAnim);

            hlvEffect.setVisibility(View.GONE);
        }
        if (hlvSticker.getVisibility() == View.VISIBLE) {
            fllayer.startAnimation(slideDownAnim);

            hlvSticker.setVisibility(View.GONE);
        }

        ivCollage.setColorFilter(getResources().getColor(R.color.white));
        tvCollage.setTextColor(getResources().getColor(R.color.white));

        ivFlip.setColorFilter(getResources().getColor(R.color.white));
        tvFlip.setTextColor(getResources().getColor(R.color.white));

        ivText.setColorFilter(getResources().getColor(R.color.white));
        tvText.setTextColor(getResources().getColor(R.color.white));

        ivSticker.setColorFilter(getResources().getColor(R.color.white));
        tvSticker.setTextColor(getResources().getColor(R.color.white));

        ivEffect.setColorFilter(getResources().getColor(R.color.white));
        tvEffect.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false when there is no active network and true when one is connected or still
     * connecting, so an ad request may start before the link is fully up.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed text screen adds nothing.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 101:
                final StickerView sticker = new StickerView(this);
                // The text image is read from the static AddTextActivity.textBitmap, which has to
                // be set before that screen returns RESULT_OK.
                sticker.setBitmap(AddTextActivity.textBitmap);
                sticker.setOperationListener(new StickerView.StickerOperationListener() {
                    @Override
                    public void onDeleteClick() {
                        stickerViews.remove(sticker);
                        FlMainFrame.removeView(sticker);
                    }

                    @Override
                    public void onTop(final StickerView view) {
                        int currentIndex = stickerViews.indexOf(view);
                        // Same move-to-end rule as in addSticker: a sticker that is not already
                        // last is moved to the end of stickerViews.
                        if (currentIndex != stickerViews.size() - 1) {
                            StickerView topSticker = (StickerView) stickerViews.remove(currentIndex);
                            stickerViews.add(stickerViews.size(), topSticker);
                        }
                    }

                    @Override
                    public void onEdit(StickerView view) {
                        currentSticker.setInEdit(false);
                        currentSticker = view;
                        currentSticker.setInEdit(true);
                    }
                });
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                // Text stickers use the same add-and-select steps as addSticker, with a smaller
                // size here.
                sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                FlMainFrame.addView(sticker, params);
                stickerViews.add(sticker);
                if (EditingActivity.currentSticker != null)
                    EditingActivity.currentSticker.setInEdit(false);
                EditingActivity.currentSticker = sticker;
                EditingActivity.currentSticker.setInEdit(true);
                break;
        }

    }

    /**
     * Decodes the frame asset at collagePaths index i and shows it in ivFrame. An IOException is
     * printed and leaves the previous frame in place; an index outside the list is not caught
     * here.
     */
    public final void loadFrame(int i) {
        Bitmap b;
        AssetManager mngr = getAssets();
        try {
            InputStream is = mngr.open(AppData.collagePaths.get(i));
            // decodeStream returns null for data it cannot decode, and ivFrame then shows no
            // frame.
            b = BitmapFactory.decodeStream(is);
            is.close();
            ivFrame.setImageBitmap(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable loading dialog, then leaves the screen through one of two paths.
     * Online, loadInterstitialAd's callbacks dismiss the loader and call finishIfSaved. Offline,
     * the same two steps run after 1000 ms.
     */
    public void showAdThenFinish() {

        LoaderConfig config = new LoaderConfig(getApplicationContext());
        config.arcStyle = SimpleArcLoader.ArcStyle.COMPLETE_ARC;
        config.message = "Ads Lodding\nPlease wait..";
        loadingDialog.config = config;
        loadingDialog.setCancelable(false);
        // The dismiss listener does nothing; the next step is taken by whoever calls
        // dismissLoader.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        loadingDialog.show();
        if (isNetworkAvailable()) {
            loadInterstitialAd();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoader();
                    finishIfSaved(EditingActivity.this);
                }
            }, 1000l);
        }
    }

    /**
     * Static and given the activity, so ad and Handler callbacks can call it; it does nothing
     * unless a save has finished, and otherwise opens SaveShare and finishes this screen.
     */
    public static void finishIfSaved(EditingActivity activity) {
        if (activity.saveFinished) {
            activity.startActivity(new Intent(activity, SaveShare.class));
            activity.finish();
        }

    }
    public void dismissLoader() {
        loadingDialog.dismiss();
    }

    /**
     * Loads a Facebook interstitial using the placement id from the Fb_Interstital string. On
     * load, the loader closes and the ad is shown; finishIfSaved runs after the ad is dismissed,
     * or right away on error after the loader closes. The other callbacks only log.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.Fb_Interstital));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                // The loader was already dismissed in onAdLoaded, so this only moves on to
                // SaveShare.
                finishIfSaved(EditingActivity.this);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", StringUtils.newBuilder("Interstitial ad failed to load: ").append(adError.getErrorMessage()).toString());
                // A failed ad must close the loader itself, because onAdLoaded never runs on this
                // path.
                dismissLoader();
                finishIfSaved(EditingActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                // The loader closes first so the ad is not shown behind the loading dialog.
                dismissLoader();
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        });

        // Loading is asynchronous, so the flow continues in the callbacks above.
        interstitialAd.loadAd();
    }


}
