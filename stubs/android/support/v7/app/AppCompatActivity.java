/*
 * Stand-in for the support library's AppCompatActivity, which no served package holds:
 * a plain android.app.Activity, so the app runs with a framework theme.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
