/*
 * Gathers static helpers built on the NeithWeb application instance and its "MyPrefs" preferences.
 * Device identification runs in two steps. On Android Q and later, loadIdPub derives an
 * advertising-based id in the background and caches it. getIMEIs and getIMEI then read that cache,
 * a stored IMEI, or, on older releases, telephony and serial sources. The Firebase token uses the
 * same cache pattern: loadFireBaseToken fetches and stores it and publishes a connection request,
 * and getFireBaseToken reads it back. The other helpers hide the keyboard, wake the screen and
 * schedule an alarm clock.
 */
package com.lornevel.neithweb.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.broadcastReceiver.BroadcastReceiverAlarmClock;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameConnexion;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AndroidTools {

    private static final String TAG = AndroidTools.class.toString();
    /**
     * Preferences key under which loadIdPub caches the derived id and from which getIMEIs reads
     * it.
     */
    public static final String ADVERTING = "adverting";

    public static void hideKeyboardFromEditText(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Returns the first id from getIMEIs, so the stored IMEI wins when present. Returns "inconnu"
     * when the list is empty or the lookup throws.
     */
    public static String getIMEI() {
        String res = "inconnu";

        try {
            List<String> imeis = AndroidTools.getIMEIs();
            if (imeis.size() > 0) {
                res = imeis.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The order matters: the value stored through setLornevelServiceIMEI comes first, then one
     * source per platform. On Q and later, only the cached advertising id is added. loadIdPub
     * fills it in the background, so early calls can return an empty list.
     */
    public static List<String> getIMEIs() {
        List<String> mImeis = new ArrayList<>();
        SharedPreferences prefs = NeithWeb.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // LornevelService
        String imei = prefs.getString("LornevelService imei", null);
        if (imei != null) {
            mImeis.add(imei);
        }

        // Android Q
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Identifiant publicitaire
            String advertising = prefs.getString(ADVERTING, null);
            // On Q and later the method returns here, so the telephony and serial lookups below
            // never run.
            if (advertising == null) {
                return mImeis;
            } else {
                mImeis.add(advertising);
                return mImeis;
            }
        }
        // Android P -
        else {
            TelephonyManager mManager = (TelephonyManager) NeithWeb.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (mManager != null) {
                try {
                    // getPhoneCount and getDeviceId(int) are reached through reflection. A phone
                    // count of 2 queries slots 0 and 1. A slot that throws or returns null is
                    // skipped without losing the other slot.
                    Class telephonyClass = Class.forName(mManager.getClass().getName());
                    Method getImeiMethod = telephonyClass.getMethod("getPhoneCount");
                    int deviceCount = (Integer) getImeiMethod.invoke(mManager);

                    getImeiMethod = telephonyClass.getMethod("getDeviceId", int.class);
                    Object[] newImeis = new Object[1];

                    for (int i = 0; i < deviceCount; i++) {
                        try {
                            newImeis[0] = i;
                            String slotImei = (String) getImeiMethod.invoke(mManager, newImeis);
                            if (slotImei != null) {
                                mImeis.add(slotImei);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        String imeiId = mManager.getDeviceId();
                        if (imeiId != null) {
                            mImeis.add(imeiId);
                        }
                    } catch (Exception ine) {
                        ine.printStackTrace();
                    }
                }
            }
            // The serial fallback runs only when nothing was found, including the stored IMEI, so
            // a stored IMEI suppresses it.
            if (mImeis.size() == 0) {
                try {
                    String serial = Build.SERIAL;
                    // When Build.SERIAL is null, empty, "Error" or unknown, SystemProperties.get
                    // is called through reflection with "Error" as the default. It tries
                    // "sys.serialnumber", then "ril.serialnumber", then "ro.serialno", and stops
                    // at the first that returns something else.
                    if (serial == null || serial.isEmpty() || serial.equals("Error") || serial.equals(Build.UNKNOWN)) {
                        Class<?> c = Class.forName("android.os.SystemProperties");
                        Method get = c.getMethod("get", String.class, String.class);
                        serial = (String) (get.invoke(c, "sys.serialnumber", "Error"));
                        if (serial.equals("Error")) {
                            serial = (String) (get.invoke(c, "ril.serialnumber", "Error"));
                            if (serial.equals("Error")) {
                                serial = (String) (get.invoke(c, "ro.serialno", "Error"));
                            }
                        }
                    }
                    // A serial is added only when it is not the "Error" marker; a usable
                    // Build.SERIAL is added as is.
                    if (!serial.equals("Error")) {
                        mImeis.add(serial);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return mImeis;
        }
    }

    /**
     * Runs only on Q and later, and only when no id is cached yet. The work runs in an AsyncTask,
     * and its sole output is the value written to preferences.
     */
    public static void loadIdPub() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences prefs = NeithWeb.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            String adverting = prefs.getString(ADVERTING, null);
            if (adverting == null) {
                @SuppressLint("StaticFieldLeak") final AsyncTask<Void, Void, String> advertising = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPostExecute(String s) {
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String id = null;
                        try {
                            // The Google Play services advertising id is tried first; its checked
                            // exceptions are logged and leave id null.
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(NeithWeb.getInstance().currentContext());
                            if (adInfo != null) {
                                id = adInfo.getId();
                            }
                        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
                            e.printStackTrace();
                        }
                        // An id made only of zeros once its dashes are removed is treated as
                        // missing, which sends the lookup on to the HMS client.
                        if (id != null && id.replace("-", "").matches("0+")) {
                            id = null;
                        }
                        if (id == null) {
                            try {
                                // Falls back to the HMS advertising id client; only IOException is
                                // caught here.
                                com.huawei.hms.ads.identifier.AdvertisingIdClient.Info adInfo = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(NeithWeb.getInstance().currentContext());
                                if (adInfo != null) {
                                    id = adInfo.getId();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (id != null && !id.replace("-", "").matches("0+")) {
                            try {
                                // The 32 hex digits are split 8/12/12, each part is parsed in base
                                // 16, and the parts are summed. The sum is left-padded with zeros,
                                // cut to its last 15 digits and prefixed with "P". For
                                // "00000001-0000-0000-0000-000000000010" the parts are 1, 0 and
                                // 16, the sum is 17, and the stored value is "P000000000000017".
                                // The sum is at most about 5.6e14, which has 15 digits, so the cut
                                // never drops a significant digit.
                                String hexId = id.replace("-", "");
                                String id1Str = hexId.substring(0, 8);
                                long id1 = Long.parseLong(id1Str, 16);
                                String id2Str = hexId.substring(8, 20);
                                long id2 = Long.parseLong(id2Str, 16);
                                String id3Str = hexId.substring(20, 32);
                                long id3 = Long.parseLong(id3Str, 16);
                                long result = id1 + id2 + id3;
                                String res = "00000000000000" + result;
                                String advertising = "P" + res.substring(res.length() - 15);
                                NeithWeb.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                                        .putString(ADVERTING, advertising).apply();
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                        }
                        // onPostExecute ignores this return value; callers see the result only
                        // through the cached preference.
                        return id;
                    }
                };
                // The cache is checked before the task starts, so each call made while a lookup is
                // still running starts another task.
                advertising.execute();
            }
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    public static void wakeScreen() {
        PowerManager pm = (PowerManager) NeithWeb.getInstance().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        Log.e("screen on", "" + isScreenOn);
        if (!isScreenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wl_cpu.acquire(10000);
        }
    }

    /**
     * Schedules a BroadcastReceiverAlarmClock broadcast 30 seconds from now. Request code 0 with
     * FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so a new call replaces the
     * pending alarm rather than adding a second one.
     */
    public static void setAlarmClock() {
        AlarmManager alarmManager = (AlarmManager) NeithWeb.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(NeithWeb.getInstance(), BroadcastReceiverAlarmClock.class);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(NeithWeb.getInstance(), 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 30000, alarmPendingIntent), alarmPendingIntent);
            } else {
                // On S and later without the exact-alarm permission, nothing is scheduled; the
                // settings screen for granting it opens instead. FLAG_ACTIVITY_NEW_TASK is
                // required because the activity is started from the application context.
                Intent permissions = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + NeithWeb.getInstance().getPackageName()));
                permissions.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NeithWeb.getInstance().startActivity(permissions);
            }
        } else {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 30000, alarmPendingIntent), alarmPendingIntent);
        }
    }

    public static String getFireBaseToken() {
        // Returns an empty string until onNewToken or loadFireBaseToken has stored a token.
        return NeithWeb.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("firebase_token_notifications", "");
    }

    public static void loadFireBaseToken() {
        // The token arrives asynchronously. On success it is stored and a connection request frame
        // is published, the same steps the messaging service takes in onNewToken, but without
        // checking that the application is started. A failed task is only logged.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }
                if (task.getResult() != null) {
                    String token = task.getResult();
                    NeithWeb.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                            .putString("firebase_token_notifications", token).apply();
                    Log.e("Token", "nouveau token");
                    long tempsEnvoi = System.currentTimeMillis();
                    Trame trame = Trame.demandeConnexion(new TrameConnexion(), tempsEnvoi);
                    Sender.publish(trame);
                }
            }
        });
    }

    public static void setLornevelServiceIMEI(String imei) {
        SharedPreferences.Editor editor = NeithWeb.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        // Per SharedPreferences, putString with a null value removes the key, so a null or empty
        // IMEI clears the stored one and getIMEIs then skips it.
        if (imei != null && !imei.isEmpty()) {
            editor.putString("LornevelService imei", imei);
        } else {
            editor.putString("LornevelService imei", null);
        }
        editor.apply();
    }
}
