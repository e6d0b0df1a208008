/*
 * Checks the native card: where it sits, the texts it shows, its buttons, its timed refresh, and
 * how pausing the activity stops that refresh. Messages for native cards begin with a lower-case
 * "on", unlike those of the other ad types. Each test loads and shows a card through showCard,
 * which finds it among UnityPlayer's children.
 */
package com.ralbelix.utils.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.ralbelix.utils.GameTest;
import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class NativeCardAdTest extends GameTest {
    private static final String POS = "{\"posX\":20,\"posY\":40,\"sizeX\":300,\"sizeY\":250}";
    private static final String LOADED = "onNativeLoad {\"unitId\":\"card\"}";
    private static final String SHOWN = "onNativeImpression {\"unitId\":\"card\"}";
    private static final String CLOSED = "onNativeClose {\"unitId\":\"card\"}";

    @Before
    public void init() {
        initSdk();
    }

    /**
     * Runs after each test, passed or failed, so no card or loading indicator stays up.
     */
    @After
    public void closeCard() {
        AdManager.HideNativeCard("card");
        Helper.HideLoading();
    }

    /**
     * Loads the unit at 300 by 250, shows it at posInfo and returns the first card view, or null
     * when none was added.
     */
    private ATNativeAdView showCard(String unitId, String posInfo) {
        NativeCardAd.Load(unitId, 300, 250);
        idle();
        NativeCardAd.Show(unitId, posInfo);
        idle();
        List<ATNativeAdView> cards = shown(ATNativeAdView.class);
        return cards.isEmpty() ? null : cards.get(0);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showClickAndClose() {
        ATNativeAdView card = showCard("card", POS);
        assertEquals(View.VISIBLE, card.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();
        // Unlike the banner, the card keeps its position: posX and posY become the left and top
        // margins, and sizeX and sizeY its size.
        assertEquals(List.of(20, 40, 300, 250), List.of(params.leftMargin, params.topMargin, params.width, params.height));
        // The texts are the ad's title, description and call to action, here built from the unit
        // id.
        assertEquals("Ad of card", text(card, R.id.native_title));
        assertEquals("Text of card", text(card, R.id.native_text));
        assertEquals("Open card", text(card, R.id.native_cta_txt));
        // Without hasNoAd in the position JSON, the no-ad button stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.btnNoAd).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.native_ad_install).getVisibility());

        // The call-to-action button is one of the click views, so it sends onNativeClick; it also
        // opens a dialog.
        card.findViewById(R.id.native_cta).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closing hides the card and sends onNativeClose.
        card.findViewById(R.id.btnClose).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(List.of(LOADED, SHOWN, "onNativeClick {\"unitId\":\"card\"}", CLOSED), messages());
    }

    @Test
    public void noAdButtonTakesThePlaceOfClose() {
        // hasNoAd true swaps the buttons: close turns invisible but keeps its space, and the no-ad
        // button sends BuyRemoveAd with the given source before closing.
        ATNativeAdView card = showCard("card", "{\"posX\":0,\"posY\":0,\"sizeX\":300,\"sizeY\":250,\"hasNoAd\":true,\"source\":\"card\"}");
        assertEquals(View.INVISIBLE, card.findViewById(R.id.btnClose).getVisibility());
        card.findViewById(R.id.btnNoAd).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(List.of(LOADED, SHOWN, "BuyRemoveAd {\"source\":\"card\"}", CLOSED), messages());
    }

    @Test
    public void refreshesUntilHidden() {
        ATNativeAdView card = showCard("card", POS);
        ShadowLog.clear();
        // Within 15 seconds exactly one load and one impression arrive, so the card has refreshed
        // once.
        idleFor(15000);
        assertEquals(List.of(LOADED, SHOWN), messages());

        AdManager.HideNativeCard("card");
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void failedLoadShowsNothing() {
        // A blank unit fails to load, so Show adds no card.
        assertNull(showCard(" ", POS));
        assertEquals(List.of("onNativeFail {\"unitId\":\" \",\"errorMsg\":\"native unit id is blank\"}"), messages());
    }

    @Test
    public void pauseStopsTheRefreshAndResumeGoesOn() {
        ATNativeAdView card = showCard("card", POS);
        // The click opens the dialog that resume is later checked to close.
        card.findViewById(R.id.native_cta).performClick();
        // While paused, 15 seconds pass with no refresh, so no load or impression reaches the
        // game.
        controller.pause();
        ShadowLog.clear();
        idleFor(15000);
        assertEquals(List.of(), messages());

        // Resuming closes the dialog and restarts the refresh, which again brings one load and one
        // impression in 15 seconds.
        controller.resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idleFor(15000);
        assertEquals(List.of(LOADED, SHOWN), messages());
    }
}
