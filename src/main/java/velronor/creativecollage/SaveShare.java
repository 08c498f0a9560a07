/*
 * Shows AppData.savedBitmap and shares the file at AppData.savedPath. Both must be set before this
 * screen starts, or the share has no file to name.
 */
package velronor.creativecollage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/** Shows the saved collage and shares its file. */
public class SaveShare extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_share);
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(AppData.savedBitmap);
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            // The file is sent as a file: URI with the type image/jpeg.
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppData.savedPath)));
            // The chooser wraps the send intent, so the user picks the receiving app each time.
            startActivity(Intent.createChooser(send, "Share"));
        });
    }
}
