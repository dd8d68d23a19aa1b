// androidx ContextCompat under its shrunk name; hands on to androidx.core.
package e.f.h;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class a {
    public static void j(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
