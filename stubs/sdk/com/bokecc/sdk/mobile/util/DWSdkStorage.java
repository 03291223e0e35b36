// Stand-in for the CC video (bokecc) SDK (not served by any registry): only the members this app uses.
package com.bokecc.sdk.mobile.util;

public interface DWSdkStorage {
    void put(String key, String value);

    String get(String key);
}
