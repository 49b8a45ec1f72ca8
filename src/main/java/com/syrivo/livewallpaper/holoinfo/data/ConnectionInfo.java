/*
 * Reports the active network's state, type and mobile subtype as strings, taking one snapshot of
 * the network when the object is built. The getters must be called in order. getConnectionState
 * sets isConnected, which getConnectionType reads, and getConnectionType sets isWiFi, which
 * getConnectionTech reads. getConnectionType also tells the Unity "Info Object" whether to show
 * its network type and technology lines.
 */
package com.syrivo.livewallpaper.holoinfo.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

public class ConnectionInfo {
    /**
     * Field initializers run before the constructor, so the network is read once per instance.
     */
    Context context = PreferenceInfo.getCurrentContext();
    private final ConnectivityManager mManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * This is null when there is no active network, which getConnectionState checks.
     */
    NetworkInfo activeNetwork = mManager.getActiveNetworkInfo();

    String techType = "UNKNOWN";
    String state = "";
    String connectionType = "";
    boolean isConnected = false;
    boolean isWiFi = false;

    public ConnectionInfo() {

    }

    public String getConnectionState() {

        // A network that is still connecting also counts as connected.
        isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            state = "connected";
        } else {
            state = "disconnected";
        }

        return state;
    }

    /**
     * If getConnectionState has not run first, isConnected is false: this returns "" and hides
     * both lines.
     */
    public String getConnectionType() {
        if (isConnected) {
            isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            if (isWiFi) {
                connectionType = "wifi";
                // On Wi-Fi the type is shown but the technology line is hidden, since only mobile
                // networks report a subtype.
                UnityPlayer.UnitySendMessage("Info Object",
                        "SetNetTypeVisibility", "true");
                UnityPlayer.UnitySendMessage("Info Object",
                        "SetNetTechVisibility", "false");
            } else {
                connectionType = "mobile";
                UnityPlayer.UnitySendMessage("Info Object",
                        "SetNetTypeVisibility", "true");
                UnityPlayer.UnitySendMessage("Info Object",
                        "SetNetTechVisibility", "true");
            }
        } else {
            // When disconnected, connectionType stays "".
            UnityPlayer.UnitySendMessage("Info Object", "SetNetTypeVisibility",
                    "false");
            UnityPlayer.UnitySendMessage("Info Object", "SetNetTechVisibility",
                    "false");
        }

        return connectionType;
    }

    public String getConnectionTech() {
        // Reads the snapshot, like the other getters; stays "UNKNOWN" on Wi-Fi or when
        // disconnected.
        if (isConnected && !isWiFi) {
            techType = activeNetwork.getSubtypeName();
        }
        return techType;
    }

}
