// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here: why a load failed.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
