// Stand-in for the MSA device service's AIDL interface (the "com.mdid.msa" app's OAID service).
// asInterface answers the service object when it lives in this process; a remote binder gets null
// (the stand-in has no Binder proxy), which the caller treats as "not supported".
package zm.com.bun.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {

    boolean isSupported() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements MsaIdInterface {
        private static final String DESCRIPTOR = "zm.com.bun.lib.MsaIdInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MsaIdInterface asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof MsaIdInterface ? (MsaIdInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
