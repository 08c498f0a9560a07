/*
 * Shows one centred button that opens the system picker for any image. On success it decodes the
 * chosen image into AppData.sourceBitmap and fills AppData.collagePaths with every asset under
 * frame/, then starts EditingActivity. The decode and the asset listing must finish before that
 * start, because EditingActivity reads both from AppData. If reading the picked image or listing
 * the assets throws an IOException, this screen stays open and EditingActivity does not start.
 */
package velronor.creativecollage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** The start: the user picks a photo, which opens in EditingActivity under the first frame. */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pick = new Button(this);
        pick.setText("Pick a photo");
        // The request code is never checked when the result comes back; only the result code
        // decides what happens.
        pick.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        setContentView(pick, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (resultCode != RESULT_OK)
            return;
        try (InputStream is = getContentResolver().openInputStream(data.getData())) {
            AppData.sourceBitmap = BitmapFactory.decodeStream(is);
            // A new list is made on every successful pick, so frames from an earlier pick never
            // pile up.
            AppData.collagePaths = new ArrayList<String>();
            for (String name : getAssets().list("frame")) {
                // The frame/ prefix is added because the asset listing returns bare file names,
                // while decode needs full asset paths.
                AppData.collagePaths.add("frame/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        startActivity(new Intent(this, EditingActivity.class));
    }
}
