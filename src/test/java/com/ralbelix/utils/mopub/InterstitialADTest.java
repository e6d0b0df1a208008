/*
 * Checks that a loaded interstitial shows once and is then no longer loaded, and that units which
 * failed or were never loaded show nothing.
 */
package com.ralbelix.utils.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbelix.utils.GameTest;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class InterstitialADTest extends GameTest {
    @Before
    public void init() {
        initSdk();
    }

    @Test
    public void loadAndShow() {
        InterstitialAD.Load("interstitial");
        idle();
        assertTrue(InterstitialAD.IsLoaded("interstitial"));
        // Show posts the impression and the close together, so one idle delivers both.
        InterstitialAD.Show("interstitial");
        idle();
        assertFalse(InterstitialAD.IsLoaded("interstitial"));
        assertEquals(List.of("OnInterstitialLoad {\"unitId\":\"interstitial\"}",
                "OnInterstitialImpression {\"unitId\":\"interstitial\"}",
                "OnInterstitialClose {\"unitId\":\"interstitial\"}"), messages());
    }

    @Test
    public void failedLoadAndShowOfAnUnloadedUnit() {
        InterstitialAD.Load(" ");
        idle();
        // Neither call sends a message: " " failed to load and "never-loaded" was never requested.
        InterstitialAD.Show(" ");
        InterstitialAD.Show("never-loaded");
        idle();
        assertEquals(List.of("OnInterstitialFail {\"unitId\":\" \",\"errorMsg\":\"interstitial unit id is blank\"}"),
                messages());
    }
}
