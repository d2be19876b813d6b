/*
 * Groups thin wrappers around Android calls that exist only on newer API levels, each in its own
 * static method annotated with the level it needs. Callers test Build.VERSION.SDK_INT before
 * calling, so older releases never link the newer classes. The methods are independent and share
 * no state. The application class, for example, uses the receiver wrapper on Android 13 and the
 * plain registerReceiver below that.
 */
package com.lornevel.neithweb;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lornevel.neithweb.ui.fragment.piecejointe.PieceJointeActivity;

import javax.net.ssl.SNIHostName;

import org.eclipse.paho.android.service.MqttService;

/**
 * The class-level requirement means any call into this class needs Android 8.0 or later, even
 * where a method states a lower level.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public final class ApiHelper {

    private ApiHelper() {
        // This class is non-instantiable
    }

    @DoNotInline
    @NonNull
    public static NotificationChannel createNotificationChannel(
            @NonNull String id,
            @NonNull CharSequence name,
            int importance) {
        return new NotificationChannel(id, name, importance);
    }
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @DoNotInline
    @Nullable
    public  static Intent registerReceiver(Context context,
                                          @Nullable BroadcastReceiver receiver,
                                          IntentFilter filter,
                                          int flags) {
        // Passes flags such as Context.RECEIVER_EXPORTED through to the three-argument
        // registerReceiver and returns its sticky Intent, or null when none matches.
        return context.registerReceiver( receiver, filter,flags);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @DoNotInline
    @NonNull
    public static OnBackInvokedDispatcher backInvokedDispatcher(PieceJointeActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @DoNotInline
    public static SNIHostName createSniHostName(String hostName){
        return new SNIHostName(hostName);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    @DoNotInline
    public static void noOp(){}

    @RequiresApi(api = Build.VERSION_CODES.S)
    @DoNotInline
    public static boolean isForegroundServiceStartNotAllowed(Object object){
        // An instanceof test on a plain Object lets a caller classify a caught exception while
        // only this method refers to the Android 12 exception class.
        return object instanceof ForegroundServiceStartNotAllowedException;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @DoNotInline
    public static void noOpAlt(){}

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @DoNotInline
    @Nullable
    public  static Intent registerReceiver(MqttService context,
                                           @Nullable BroadcastReceiver receiver,
                                           IntentFilter filter,
                                           int flags) {
        // Same pass-through as the Context overload, taking the MQTT service as the context that
        // owns the registration.
        return context.registerReceiver( receiver, filter,flags);
    }

}
