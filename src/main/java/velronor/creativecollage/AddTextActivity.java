/*
 * Renders the typed text as white, shadowed text on a transparent bitmap sized to fit it. It
 * leaves the bitmap in the static textBitmap for the calling screen to read once RESULT_OK
 * arrives. The result carries no intent data, so the static field is the only way the picture
 * travels back.
 */
package velronor.creativecollage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/** Lets the user type a text; Done hands it back to EditingActivity as a picture for a new sticker. */
public class AddTextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Keeps the last text rendered; it is replaced on every non-empty Done and never cleared here.
     */
    public static Bitmap textBitmap;
    private EditText etText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_text);
        etText = findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = etText.getText().toString();
        // An empty text finishes without RESULT_OK, so no sticker is added.
        if (!text.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(64);
            paint.setColor(Color.WHITE);
            // The dark shadow keeps the white text readable over light parts of the photo.
            paint.setShadowLayer(4, 2, 2, Color.BLACK);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The width and height get 8 extra pixels, a 4 px margin on each side, so the
            // anti-aliased edges and the 2 px shadow offset are not clipped.
            textBitmap = Bitmap.createBitmap((int) paint.measureText(text) + 8,
                    (int) (metrics.descent - metrics.ascent) + 8, Bitmap.Config.ARGB_8888);
            // The ascent is negative, so the baseline lands at 4 plus the ascent's size and the
            // tallest glyph starts 4 px from the top.
            new Canvas(textBitmap).drawText(text, 4, 4 - metrics.ascent, paint);
            setResult(RESULT_OK);
        }
        // Finishes on both paths, so an empty text returns the default cancelled result.
        finish();
    }
}
