// Stand-in for the outside viewer SDK service: only named in the injection module, nothing calls it.
package com.adobe.dps.sdk;

public class ViewerSdkService {
    public static class SdkBinder {
    }
}
