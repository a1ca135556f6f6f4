/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry reached here serves.
 * The app's screens call only what android.app.Activity already holds, so this adds nothing.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
