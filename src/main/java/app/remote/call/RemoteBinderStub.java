package app.remote.call;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class RemoteBinderStub extends Binder implements IInterface {

    public RemoteBinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        boolean bool = false;
        // Codes above IBinder.LAST_CALL_TRANSACTION go to Binder's default handling first.
        if(code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException when the caller's descriptor differs.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        if(handled) {
            bool = true;
        } else {
            // This object must also be a RemoteCallback and a BundleReceiver, or these casts throw
            // ClassCastException.
            RemoteCallback stub = (RemoteCallback) this;
            Parcelable.Creator<Bundle> creator;
            BundleReceiver remote;
            // Any code other than 1 falls through, and the method returns false.
            switch (code) {
                case 1:
                    creator = Bundle.CREATOR;

                    // A zero marker means a null bundle was written
                    Bundle bundle = data.readInt() == 0 ? null : creator.createFromParcel(data);

                    remote = (BundleReceiver) stub;

                    remote.receive(bundle);

                    reply.writeNoException();
                    bool = true;
            }
        }

        return bool;
    }

}
