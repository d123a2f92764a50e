/*
 * Injectable singleton for connectivity. getNetworkInfo and isOnline read the active network from
 * ConnectivityManager on each call. A receiver registered in the constructor dispatches the active
 * NetworkInfo on every CONNECTIVITY_ACTION broadcast, so handlers added to the signal hear each
 * change. Building the instance is what registers the receiver.
 */
package com.eldarex.caa.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldarex.caa.signal.Signal;
import com.eldarex.caa.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Network state, and a signal fired with the active network on each connectivity broadcast.
 */
@Singleton
public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;
    private final Signal<NetworkInfo> _networkChangedSignal;

    @Inject
    public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory) {
        _connectivityManager = connectivityManager;
        _networkChangedSignal = signalFactory.createSignal();
        // Registered once per instance; with the singleton scope, that means one receiver per
        // injection graph.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state is read when the broadcast arrives, so handlers get the network active
                // at that moment, or null when there is none.
                _networkChangedSignal.dispatch(getNetworkInfo());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public NetworkInfo getNetworkInfo() {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = getNetworkInfo();
        // Requires an active network that is connected; a network that is still connecting counts
        // as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public Signal<NetworkInfo> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }
}
