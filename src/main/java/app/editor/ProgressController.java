/*
 * Keeps an AppState source and a ProgressHelper built on it. The timer and the progress listener
 * start null and must be set from outside.
 */
package app.editor;

import androidx.annotation.NonNull;

import app.progress.ProgressHelper;
import app.state.AppState;
import app.timer.CountdownTimer;

public class ProgressController {
    public AppState source;
    public interface ProgressListener {
        void onProgress( int percent );
    }

    public CountdownTimer timer;
    public ProgressListener listener;

    public ProgressHelper helper;

    public ProgressController( @NonNull AppState source ) {
        this.source = source;
        // The helper is built from the constructor's source, so replacing source later does not
        // rebuild it.
        helper = new ProgressHelper( source );
    }
}
