/*
 * Closes the native banner by hiding whatever view shows layout_native_banner.
 */
package com.ralbelix.utils.mopub;

import com.ralbelix.utils.R;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;

public class NativeBannerAd {
    public static void CloseSelf() {
        NativeAdManager.getInstance().HideAD(R.layout.layout_native_banner);
    }
}
