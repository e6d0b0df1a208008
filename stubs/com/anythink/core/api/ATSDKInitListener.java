// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here.
package com.anythink.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String reason);
}
