// Stand-in for the Shizuku service (moe.shizuku.privileged.api), a separate privileged host program
// that is not rebuilt. It speaks the IShizukuService transactions the app's client uses, delivers its
// binder to the app as the real service does (the app's provider, method "sendBinder"), runs the
// airplane-mode commands it is given against the device's global setting, and answers a permission
// request only as the caller of answerPermissionRequests says.
package moe.shizuku.server;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShizukuServer extends Binder {
    private static final String DESCRIPTOR = "moe.shizuku.server.IShizukuService";
    private final Context context;
    private IBinder application;
    private Boolean answer;
    private boolean granted;
    private Integer pendingRequest;
    /** Every command the app had the service run, in order. */
    public final List<List<String>> commands = new ArrayList<>();

    private ShizukuServer(Context context) {
        this.context = context;
    }

    /** Starts the service and hands its binder to the app with the given package name. */
    public static ShizukuServer start(Context context, String packageName) {
        ShizukuServer server = new ShizukuServer(context);
        Bundle extras = new Bundle();
        extras.putBinder("moe.shizuku.privileged.api.intent.extra.BINDER", server);
        context.getContentResolver().call(Uri.parse("content://" + packageName + ".shizuku"), "sendBinder", null, extras);
        return server;
    }

    /** How the user answers permission requests from now on; a request already waiting is answered at once. */
    public synchronized void answerPermissionRequests(boolean allow) {
        answer = allow;
        if (pendingRequest != null) reply(pendingRequest);
    }

    private void reply(int requestCode) {
        granted = answer;
        pendingRequest = null;
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("moe.shizuku.server.IShizukuApplication");
            data.writeInt(requestCode);
            Bundle result = new Bundle();
            result.putBoolean("shizuku:request-permission-reply-allowed", granted);
            data.writeInt(1);
            result.writeToParcel(data, 0);
            application.transact(3, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException ignored) {
        } finally {
            data.recycle();
        }
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 3: // getVersion
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(11);
                return true;
            case 8: { // newProcess(cmd, env, dir)
                data.enforceInterface(DESCRIPTOR);
                if (!granted) {
                    reply.writeException(new SecurityException("Permission denied"));
                    return true;
                }
                List<String> command = Arrays.asList(data.createStringArray());
                commands.add(command);
                if (command.size() == 4 && command.subList(0, 3).equals(Arrays.asList("cmd", "connectivity", "airplane-mode"))) {
                    Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, "enable".equals(command.get(3)) ? 1 : 0);
                }
                reply.writeNoException();
                reply.writeStrongBinder(new Binder());
                return true;
            }
            case 14: // attachApplication(application, packageName)
                data.enforceInterface(DESCRIPTOR);
                application = data.readStrongBinder();
                reply.writeNoException();
                return true;
            case 15: // requestPermission(requestCode)
                data.enforceInterface(DESCRIPTOR);
                pendingRequest = data.readInt();
                if (answer != null) reply(pendingRequest);
                reply.writeNoException();
                return true;
            case 16: // checkSelfPermission
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(granted ? 1 : 0);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
