/*
 * Builds a single AdLoader from the app state and an ad listener and exposes it through a public
 * field.
 */
package app.config;

import androidx.annotation.NonNull;

import ads.AdCallback;
import ads.AdLoader;

import state.AppState;

public class AdLoaderHolder {

  public AdLoader adLoader;

  public AdLoaderHolder(
    @NonNull AppState appState,
    @NonNull AdCallback.Listener adListener
  ) {
    adLoader = new AdLoader(appState, adListener);
  }
}
