/*
 * Reports whether the device has an active network that is connected, returning false when there
 * is no active network at all; screens call it before starting network work.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Check_Connection {

    public static boolean checkingMyNetworkConncetion(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
