/*
 * Holds a replaceable reference to an AppState.
 */
package app.editor;

import androidx.annotation.NonNull;

import app.state.AppState;

public class ConfigHolder {
    public AppState config;

    public ConfigHolder( @NonNull AppState config ) {
        this.config = config;
    }
}
