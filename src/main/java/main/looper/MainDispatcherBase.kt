/*
 * Defines a sealed base for main-thread coroutine dispatchers that also support delayed execution.
 */
package main.looper

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
public sealed class MainDispatcherBase : MainCoroutineDispatcher(), Delay
