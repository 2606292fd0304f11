package app.init;

import android.content.Context;

import internal.PrivacyPolicyClickListener;

public final class ProcessLoggerProvider implements PrivacyPolicyClickListener {
  public final PrivacyPolicyClickListener contextProvider;

  public ProcessLoggerProvider(PrivacyPolicyClickListener contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // The wrapped provider must yield a Context, or the cast throws ClassCastException.
    Context context = (Context) this.contextProvider.get();
    return new ProcessLogger(context);
  }
}
