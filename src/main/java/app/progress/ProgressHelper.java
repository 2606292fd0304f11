/*
 * Its constructor accepts an AppState and keeps nothing from it.
 */
package app.progress;

import app.state.AppState;

public class ProgressHelper {

    public ProgressHelper(AppState source) {
    }
}
