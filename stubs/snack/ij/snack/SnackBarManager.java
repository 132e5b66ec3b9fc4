/* Stands in for the app maker's unpublished ij.snack snackbar library; hands on to com.nispok:snackbar. */
package ij.snack;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

public final class SnackBarManager {

    private SnackBarManager() {
    }

    public static void show(SnackBar snackBar) {
        SnackbarManager.show(snackBar.snackbar);
    }

    public static boolean isShowing() {
        Snackbar current = SnackbarManager.getCurrentSnackbar();
        return current != null && current.isShowing();
    }
}
