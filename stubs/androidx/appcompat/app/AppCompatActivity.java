// Stand-in for AndroidX AppCompat's AppCompatActivity, which is served only as an AAR chain that Maven
// cannot put on a class path; the app uses nothing beyond a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the AndroidX class, this adds nothing to Activity.
 */
public class AppCompatActivity extends Activity {
}
