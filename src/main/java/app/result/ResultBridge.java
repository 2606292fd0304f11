/*
 * Carries a result callback across processes inside a Parcel, as a binder. When an instance is
 * parceled, it lazily creates a RemoteResultSender stub tied to itself and writes that stub's
 * binder. The copy read back holds a receiver for that binder, so calling send on the copy runs
 * onReceiveResult on the instance that wrote it. Here onReceiveResult does nothing unless a
 * subclass overrides it.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import android.support.v4.os.IResultReceiver;

import androidx.annotation.RestrictTo;

@SuppressLint("BanParcelableUsage")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ResultBridge implements Parcelable {
    public IResultReceiver resultReceiver;
    public ResultBridge(Parcel in) {
        IBinder binder = in.readStrongBinder();
        IResultReceiver receiver;
        if (binder == null) {
            receiver = null;
        } else {
            // Use the local implementation when in the same process, otherwise wrap the remote binder
            receiver = IResultReceiver.Stub.asInterface(binder);
        }
        resultReceiver = receiver;
    }
    public static final Creator<ResultBridge> CREATOR = new Creator<ResultBridge>() {
        @Override
        public ResultBridge createFromParcel(Parcel in) {
            ResultBridge resultBridge = new ResultBridge(in);
            return resultBridge;
        }

        @Override
        public ResultBridge[] newArray(int size) {
            return new ResultBridge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronizing makes concurrent writes share one stub instead of each creating its own.
        synchronized (this) {
            if (resultReceiver == null) {
                resultReceiver = new RemoteResultSender();
            }
            dest.writeStrongBinder(resultReceiver.asBinder());
        }
    }
    public void onReceiveResult(int resultCode, Bundle extras) {}

    public void send(int resultCode, Bundle extras) {
        if (resultReceiver != null) {
            try {
                // A RemoteException from the binder call is swallowed, so send never reports
                // failure; with a null receiver it does nothing at all.
                resultReceiver.send(resultCode, extras);
            } catch (RemoteException ex) {
            }
        }
    }
    /**
     * As an inner class, each stub keeps a reference to its ResultBridge. That reference is how an
     * incoming send reaches that instance's onReceiveResult.
     */
    public class RemoteResultSender extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            onReceiveResult(resultCode, resultData);
        }
    }
}
