package main.looper

import concurrent.tasks.DelayScheduler
import concurrent.tasks.MainThreadDispatcher

/**
 * Sealed, so its subclasses must live in this package and module.
 */
public sealed class MainDispatcherBase : MainThreadDispatcher(), DelayScheduler
