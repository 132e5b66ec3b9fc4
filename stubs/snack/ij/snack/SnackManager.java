/* Stands in for the app maker's unpublished ij.snack snackbar library; hands on to com.nispok:snackbar. */
package ij.snack;

public final class SnackManager {

    private SnackManager() {
    }

    public static void show(SnackBar snackBar) {
        SnackBarManager.show(snackBar);
    }
}
