/*
 * Supplies ProcessLogger instances for injection, building each one from the context given by the
 * wrapped provider.
 */
package app.init;

import android.content.Context;

import javax.inject.Provider;

public final class ProcessLoggerProvider implements Provider<ProcessLogger> {
  public final Provider<Context> contextProvider;

  public ProcessLoggerProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final ProcessLogger get() {
    // Each call fetches the context again and returns a new logger, so nothing is cached.
    Context context = this.contextProvider.get();
    return new ProcessLogger(context);
  }
}
