package app.state;

/**
 * The editor's state that AppModules shares with its controller and holder.
 */
public class AppState {
}
