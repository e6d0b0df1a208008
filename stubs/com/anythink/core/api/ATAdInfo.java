// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here: the ad a callback is about.
package com.anythink.core.api;

public class ATAdInfo {
    private final String unitId;

    public ATAdInfo(String unitId) {
        this.unitId = unitId;
    }

    public String printInfo() {
        return "unitId=" + unitId;
    }
}
