/*
 * Applies an AsyncTransform to an input and makes the future it returns the outcome of this
 * transform. applyChecked casts the handle to the transform and applies it. A null result fails
 * through Checks.checkNotNull with a message naming the function. completeWith hands the returned
 * future to setFuture.
 */
package app.core;

import android.os.RemoteException;

import java.io.IOException;

import org.json.JSONException;

public final class CheckedAsyncFunction<I, O>
    extends AbstractTransform {

  public CheckedAsyncFunction(AsyncResult<? extends I> virtualClassId, AsyncTransform<? super I, ? extends O> realClassId) {
    super(virtualClassId, realClassId);
  }

  @Override
  public final Object applyChecked(Object handle, Object classId)
      throws DataException ,
             ServiceException ,
             LoadException , StateException,
             RemoteException, IOException, JSONException {
    AsyncTransform function = (AsyncTransform) handle;
    // The result should be a future; a null means the transform returned nothing to wait on.
    AsyncResult outputClassId = function.apply(classId);
    Checks.checkNotNull(
        outputClassId,
        "AsyncFunction.apply returned null instead of a Future. "
            + "Did you mean to return immediateFuture(null)? %s",
        function);
    return outputClassId;
  }

  @Override
  public final void completeWith(Object realSampler) {
    setFuture((AsyncResult) realSampler);
  }
}
