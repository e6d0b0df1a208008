/*
 * Checks a banner's load, placement, click and hide, and that a failed load shows nothing.
 */
package com.ralbelix.utils.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.ralbelix.utils.GameTest;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class BannerADTest extends GameTest {
    private static final String POS = "{\"posX\":10,\"posY\":300,\"sizeX\":320,\"sizeY\":50}";

    @Before
    public void init() {
        initSdk();
    }

    @Test
    public void loadShowClickHide() {
        BannerAD.Load("banner");
        // Still loading because the load answer is posted to the main looper and has not run yet.
        assertTrue(BannerAD.IsLoading("banner"));
        idle();
        assertTrue(BannerAD.IsLoaded("banner"));

        BannerAD.Show("banner", POS);
        idle();
        View banner = shown(ATBannerView.class).get(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The top margin is posY less the navigation bar height.
        assertEquals(300 - AdManager.getNavigationBarHeight(), params.topMargin);
        // The banner is centred whatever posX says: with width 320 the left margin is half the
        // screen width minus 160, for example 380 on a screen 1080 wide.
        assertEquals(AdManager.ScreenWidth / 2 - 160, params.leftMargin);
        assertEquals(320, params.width);
        banner.performClick();
        idle();

        // Hiding removes the view at once, drops the loaded state and sends no message of its own.
        AdManager.HideBanner("banner");
        assertEquals(List.of(), shown(ATBannerView.class));
        assertFalse(BannerAD.IsLoaded("banner"));
        assertEquals(List.of("OnBannerLoad {\"unitId\":\"banner\"}",
                "OnBannerImpression {\"unitId\":\"banner\"}",
                "OnBannerClick {\"unitId\":\"banner\"}"), messages());
    }

    @Test
    public void failedLoadShowsNothing() {
        BannerAD.Load(" ");
        idle();
        // Showing a unit whose load failed adds no view.
        BannerAD.Show(" ", POS);
        idle();
        assertEquals(List.of(), shown(ATBannerView.class));
        assertFalse(BannerAD.IsLoaded(" "));
        assertEquals(List.of("OnBannerFail {\"unitId\":\" \",\"errorMsg\":\"banner unit id is blank\"}"), messages());
    }
}
