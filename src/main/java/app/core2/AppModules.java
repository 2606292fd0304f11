/*
 * Builds the shared app services once, giving the progress controller and the config holder the
 * same state object.
 */
package app.core2;

import app.editor.ConfigHolder;
import app.editor.EventBus;
import app.editor.ProgressController;
import app.state.AppState;

public class AppModules {
    public AppState state;
    public ProgressController stateController;
    public EventBus eventBus;
    public ConfigHolder repository;

    public AppModules() {
        // The state is created first because both of the next objects are constructed around this
        // exact instance.
        state = new AppState();
        stateController = new ProgressController(state);
        eventBus = new EventBus();
        repository = new ConfigHolder(state);
    }
}
