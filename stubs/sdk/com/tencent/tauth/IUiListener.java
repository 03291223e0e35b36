// Stand-in for the QQ SDK (com.tencent.tauth, not served by any registry): only the members this app uses.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
