/*
 * Reports device and network details to JavaScript under the path deviceService. getInitJson sends
 * a single snapshot: device ID, OS, device name, whether purchasing is available, and the network
 * state. onActivate subscribes to the network-changed signal of NetworkUtils, so each later change
 * pushes a fresh networkType and isOnline through sendUpdate.
 */
package com.eldarex.caa.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.purchasing.PurchasingServiceFactory;
import com.eldarex.caa.signal.Signal;
import com.eldarex.caa.utils.DeviceUtils;
import com.eldarex.caa.utils.NetworkType;
import com.eldarex.caa.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {
    DeviceUtils _deviceUtils;
    NetworkUtils _networkUtils;
    PurchasingServiceFactory _purchasingServiceFactory;

    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

    @Inject
    DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory) {
        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    @Override
    public String getName() {
        return "deviceService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            JSONObject updateObject = new JSONObject();
            jsonObject.put("path", getName());
            updateObject.put("deviceId", _deviceUtils.getDeviceId());
            updateObject.put("os", "Android " + Build.VERSION.RELEASE);
            updateObject.put("deviceName", _deviceUtils.getDeviceName());
            // True whenever the factory returns any purchasing service, false when it returns
            // null.
            updateObject.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
            updateObject.put("isOnline", _networkUtils.isOnline());
            updateObject.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
            // The device ID doubles as the Omniture visitor ID.
            updateObject.put("omnitureVisitorId", _deviceUtils.getDeviceId());

            jsonObject.put("update", updateObject);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            // On a JSONException no snapshot is returned, not even the path.
            return null;
        }

        return jsonObject;
    }

    @Override
    public JSONObject onActivate() {
        _networkChangeHandler = new Signal.Handler<NetworkInfo>() {
            @Override
            public void onDispatch(NetworkInfo networkInfo) {
                JSONObject updateObject = new JSONObject();
                JSONObject innerObject = new JSONObject();
                // A null NetworkInfo and a disconnected network both count as offline, and
                // networkType is then reported as UNKNOWN instead of being derived from the info.
                // For example, info that is present but not connected gives isOnline false and
                // networkType UNKNOWN.
                boolean isConnected = networkInfo != null && networkInfo.isConnected();

                try {
                    innerObject.put("networkType", isConnected ?
                            NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
                    innerObject.put("isOnline", isConnected);
                    updateObject.put("update", innerObject);
                } catch (JSONException ex) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
                }
                // The update is sent even when a put failed, carrying whatever keys were added
                // before the exception.
                sendUpdate(updateObject);
            }
        };

        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

        return super.onActivate();
    }
}
