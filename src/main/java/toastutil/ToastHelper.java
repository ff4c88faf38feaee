package toastutil;

import android.widget.Toast;

import ad.retention.AppHolder;

/**
 * Short toasts on the application context.
 */
public class ToastHelper {

    public static void show(String msg) {
        Toast.makeText(AppHolder.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
