/* Stands in for the app maker's unpublished ij.snack snackbar library. */
package ij.snack;

public interface SnackAction {

    void onAction(SnackBar snackBar);
}
