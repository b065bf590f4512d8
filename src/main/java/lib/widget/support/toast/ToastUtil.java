/*
 * make builds a platform Toast on the application context, so the toast does not hold a
 * short-lived activity. Callers read the toast field and call show themselves.
 */
package lib.widget.support.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static final int SHORT = Toast.LENGTH_SHORT;

    public final Toast toast;

    private ToastUtil(Toast toast) {
        this.toast = toast;
    }

    public static ToastUtil make(Context context, CharSequence text, int duration) {
        return new ToastUtil(Toast.makeText(context.getApplicationContext(), text, duration));
    }
}
