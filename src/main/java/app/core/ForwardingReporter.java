/*
 * Passes each report to the delegate read from the host at call time.
 */
package app.core;

public final class ForwardingReporter implements Reporter {
  public final ReportHost host;

  public ForwardingReporter(ReportHost host) {
    this.host = host;
  }

  @Override
  public final void report(String group, String name) {
    host.delegate.report(group, name);
  }
}
