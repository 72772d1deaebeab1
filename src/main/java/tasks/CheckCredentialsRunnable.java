/*
 * Runs one UI-thread follow-up chosen by mode for three different owner activities; owner must be
 * the activity type that its mode casts to.
 */
package tasks;

import android.widget.Toast;

import com.velvevo.app.SearchActivityVertical;
import com.velvevo.app.SearchTextWatcher;
import com.velvevo.app.SelectionActivity;
import com.velvevo.app.Series;

/**
 * UI-thread step posted by its owner: 23 SearchActivityVertical after parsing, 24
 * SelectionActivity after onCreate, 25 Series after a failed download.
 */
public final class CheckCredentialsRunnable implements Runnable {

    public final int mode;
    public final Object owner;

    public CheckCredentialsRunnable(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 23: {
                // Muestra los datos nuevos con el texto que ya se haya escrito (vacío = todos).
                SearchActivityVertical activity = (SearchActivityVertical) owner;
                // Calls the watcher directly with the current text instead of waiting for a key
                // press, so newly parsed results are filtered at once.
                new SearchTextWatcher(activity).onTextChanged(activity.searchInput.getText(), 0, 0, 0);
                return;
            }
            case 24:
                // Foco inicial del mando en la primera opción
                ((SelectionActivity) owner).firstOption.requestFocus();
                return;
            // Every mode other than 23 and 24, not only 25, shows this toast.
            default:
                Toast.makeText((Series) owner, "Error: No se pudo descargar el contenido desde la URL", Toast.LENGTH_LONG).show();
                return;
        }
    }
}
