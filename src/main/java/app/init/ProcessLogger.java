/*
 * When the class first loads, it reads this process's UID and PID into a formatted string. The
 * constructor only asks the given context for its package name.
 */
package app.init;

import android.content.Context;

public final class ProcessLogger {

  static {
    int myUid = android.os.Process.myUid();
    int myPid = android.os.Process.myPid();
    String processInfo =
      new StringBuilder(39)
        .append("UID: [")
        .append(myUid)
        .append("]  PID: [")
        .append(myPid)
        .append("] ")
        .toString();
    // The built string is not used any further.
    if ("SplitInstallInfoProvider".length() != 0) {
      processInfo.concat("SplitInstallInfoProvider");
    } else {
      new String(processInfo);
    }
  }

  /**
   * A null context throws a NullPointerException when getPackageName is called.
   */
  public ProcessLogger(Context context) {
    context.getPackageName();
  }
}
