/*
 * Runs JVM tests under Robolectric so Android views, accessibility classes and their shadows can
 * be used directly. Each test builds its objects itself and checks only visible results: equality
 * and hash codes, message and toString text, what helper actions return, and view visibility. The
 * chip test walks one ChipAccessibilityHelper through a fixed order of focus and click steps, so
 * each assertion relies on the state left by the steps before it.
 */
package ec.roaklyn.tvecplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.accessibility.ChipAccessibilityHelper;
import app.base.ApiStatusException;
import app.base.MissingFeatureException;
import app.chip.ChipView;
import app.net.SubscriptionState;
import app.player.OverlayController;

import com.google.android.gms.common.api.Status;
import com.google.android.material.chip.Chip;

import feature.Feature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules other parts rest on: value equality and text, exception messages, accessibility
 * actions and focus, the release check and the overlay's TV mode.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void subscriptionStateComparesHashesAndPrintsEveryField() {
        SubscriptionState a = new SubscriptionState("trial", 7, true, false, "hola", "wa", "$5");
        SubscriptionState b = new SubscriptionState("trial", 7, true, false, "hola", "wa", "$5");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Changing only the fourth argument or only the last one breaks equality, so both fields
        // count in equals.
        assertNotEquals(a, new SubscriptionState("trial", 7, true, true, "hola", "wa", "$5"));
        assertNotEquals(a, new SubscriptionState("trial", 7, true, false, "hola", "wa", "$6"));
        // Changing only the sixth argument changes the hash, so hashCode covers it too.
        assertNotEquals(a.hashCode(), new SubscriptionState("trial", 7, true, false, "hola", "wb", "$5").hashCode());
        assertEquals(new SubscriptionState("x", 0, false, false, null, null, "p"),
                new SubscriptionState("x", 0, false, false, null, null, "p"));
        // toString prints EstadoSuscripcion, then each field name and value in constructor order,
        // with strings unquoted, so the price appears as $5.
        assertEquals("EstadoSuscripcion(plan=trial, diasRestantes=7, puedeVerTodo=true, mostrarRecordatorio=false,"
                + " mensaje=hola, contactoPago=wa, precio=$5)", a.toString());
    }

    @Test
    public void exceptionMessages() {
        // The message is the status code, a colon, a space and the status text, so code 7 with no
        // text gives "7: ".
        assertEquals("7: ", new ApiStatusException(new Status(7, null)).getMessage());
        assertEquals("16: cancelado", new ApiStatusException(new Status(16, "cancelado")).getMessage());
        // The message is Missing, a space and the feature, so a null feature prints null and
        // Feature("hls") prints hls.
        assertEquals("Missing null", new MissingFeatureException(null).getMessage());
        assertEquals("Missing hls", new MissingFeatureException(new Feature("hls")).getMessage());
    }

    @Test
    public void accessibilityActionsCompareByActionAndAreNamed() {
        // 16 is the platform value of AccessibilityNodeInfo.ACTION_CLICK, which is why the text
        // checked below names ACTION_CLICK.
        assertEquals(new N.e(16), N.e.e);
        assertEquals(N.e.e.hashCode(), new N.e(16).hashCode());
        assertNotEquals(N.e.e, N.e.f);
        assertEquals(16, N.e.e.a());
        assertEquals("AccessibilityActionCompat: ACTION_CLICK", N.e.e.toString());
        assertEquals("AccessibilityActionCompat: Abrir", new N.e(null, 0x7f0a0001, "Abrir", null, null).toString());
        assertEquals("AccessibilityActionCompat: ACTION_UNKNOWN", new N.e(0x7f0a0002).toString());
    }

    @Test
    public void aReleasedHandleRefusesUse() {
        // The first call comes before a is set to true and must not throw, but the same call
        // afterwards must fail with this message.
        N0.e handle = new N0.e();
        handle.a();
        handle.a = true;
        assertEquals("Already released", assertThrows(IllegalStateException.class, handle::a).getMessage());
    }

    @Test
    public void chipHelperMovesFocusAndClicksBodyAndCloseIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Chip chip = new Chip(activity);
        chip.setFocusable(true);
        activity.setContentView(chip);
        // Virtual view 0 is the chip body and 1 its close icon, as the click checks at the end
        // show.
        ChipView host = new ChipView(chip);
        ChipAccessibilityHelper helper = new ChipAccessibilityHelper(host);

        // The host records input focus on view 1 in keyboardFocusedId, and the node from findFocus
        // reports it as focused.
        assertTrue(helper.performAction(1, AccessibilityNodeInfo.ACTION_FOCUS, null));
        assertEquals(1, host.keyboardFocusedId);
        assertTrue(helper.findFocus(AccessibilityNodeInfo.FOCUS_INPUT).info.isFocused());
        assertTrue(helper.performAction(1, AccessibilityNodeInfo.ACTION_CLEAR_FOCUS, null));
        assertNull(helper.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));

        // Accessibility focus needs touch exploration.
        AccessibilityManager manager = activity.getSystemService(AccessibilityManager.class);
        // The request is refused until the shadow manager is enabled.
        assertFalse(helper.performAction(0, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
        shadowOf(manager).setEnabled(true);
        shadowOf(manager).setTouchExplorationEnabled(true);
        assertTrue(helper.performAction(0, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
        // A second request for the view that already holds accessibility focus returns false
        // because nothing changes.
        assertFalse(helper.performAction(0, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
        assertTrue(helper.performAction(1, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
        assertEquals(1, host.accessibilityFocusedId);
        // Only the current holder can clear focus, so view 0 is refused and view 1 succeeds.
        assertFalse(helper.performAction(0, AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null));
        assertTrue(helper.performAction(1, AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null));
        assertNull(helper.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));

        int[] clicks = new int[2];
        chip.setOnClickListener(v -> clicks[0]++);
        assertTrue(helper.performAction(0, AccessibilityNodeInfo.ACTION_CLICK, null));
        // Clicking view 1 returns false while no close-icon listener is set.
        assertFalse(helper.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
        chip.onCloseIconClickListener = v -> clicks[1]++;
        assertTrue(helper.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
    }

    @Test
    public void overlayKeepsChannelButtonsHiddenAndShowsTheIdOnlyOnTv() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same steps run for a TV and a non-TV controller, each over new views, so one pass
        // cannot affect the other.
        for (boolean tv : new boolean[] {true, false}) {
            ListView list = new ListView(activity);
            LinearLayout channelBar = new LinearLayout(activity);
            TextView id = new TextView(activity);
            // The id starts GONE, so if it is VISIBLE on TV, show() turned it on.
            id.setVisibility(View.GONE);
            OverlayController overlay = new OverlayController(list, new LinearLayout(activity), channelBar,
                    new Button(activity), new Button(activity), id, tv);
            overlay.show();
            assertEquals(View.VISIBLE, list.getVisibility());
            // After show, the list is visible in both modes, the channel bar only off TV, and the
            // id only on TV.
            assertEquals(tv ? View.GONE : View.VISIBLE, channelBar.getVisibility());
            assertEquals(tv ? View.VISIBLE : View.GONE, id.getVisibility());
            overlay.toggle();
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.GONE, channelBar.getVisibility());
        }
    }
}
