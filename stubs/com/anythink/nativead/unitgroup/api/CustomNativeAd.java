// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here: the content of a
// native ad, with texts naming its unit, a star rating, and no media, icon or images.
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

public class CustomNativeAd {
    private final String unitId;

    public CustomNativeAd(String unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return "Ad of " + unitId;
    }

    public String getDescriptionText() {
        return "Text of " + unitId;
    }

    public String getCallToActionText() {
        return "Open " + unitId;
    }

    public Double getStarRating() {
        return 4.5;
    }

    public View getAdMediaView(ViewGroup parent, int width, int height) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }
}
