/*
 * Tests the consent gate in PrivacyActivity. Without privacy_flag in the privacy_info preferences,
 * it shows a dialog. Agreeing stores "1", starts SplashActivity and finishes the gate; disagreeing
 * finishes it with nothing saved or started. A saved flag skips the dialog. The dialog's message
 * holds clickable titles that open pages with bundled HTML, each closed by its back button.
 */
package com.yl.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cocos.game.PrivacyActivity;
import com.cocos.game.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {

    /**
     * Returns null when the flag was never stored.
     */
    private String savedFlag() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_info", Context.MODE_PRIVATE)
                .getString("privacy_flag", null);
    }

    /**
     * The one-element array hands back the built gate alongside the dialog it shows.
     */
    private Dialog launch(Activity[] gate) {
        gate[0] = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeSavesFlagAndOpensSplash() {
        Activity[] gate = new Activity[1];
        Dialog dialog = launch(gate);
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R$id.tv_message)).getText().toString();
        assertTrue(text.contains("《用户协议》") && text.contains("《隐私政策》"));

        dialog.findViewById(R$id.btn_agree).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("1", savedFlag());
        Intent next = shadowOf(gate[0]).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate[0].isFinishing());
    }

    @Test
    public void disagreeClosesGateAndSavesNothing() {
        Activity[] gate = new Activity[1];
        Dialog dialog = launch(gate);
        dialog.findViewById(R$id.btn_disagree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(gate[0].isFinishing());
        assertNull(savedFlag());
        assertNull(shadowOf(gate[0]).getNextStartedActivity());
    }

    @Test
    public void savedFlagSkipsDialog() {
        // commit writes synchronously, so the flag is in place before the gate is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_info", Context.MODE_PRIVATE)
                .edit().putString("privacy_flag", "1").commit();
        Activity gate = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOpenAgreementAndPolicyPages() {
        Activity[] gate = new Activity[1];
        TextView message = launch(gate).findViewById(R$id.tv_message);
        Spanned text = (Spanned) message.getText();
        String[] titles = {"《用户协议》", "《隐私政策》"};
        Class<?>[] pages = {UserWebActicity.class, PrivacyWebActivity.class};
        String[] urls = {"file:android_asset/user.html", "file:android_asset/privacy.html"};
        for (int i = 0; i < 2; i++) {
            // Each title is 6 characters long including its brackets, so the span lookup covers
            // just that title.
            int at = text.toString().indexOf(titles[i]);
            // Calling the span's onClick acts as a tap on the link.
            text.getSpans(at, at + 6, ClickableSpan.class)[0].onClick(message);
            Intent intent = shadowOf(gate[0]).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());

            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
            // The android_asset file URLs point at HTML bundled with the app.
            assertEquals(urls[i], shadowOf((android.webkit.WebView) page.findViewById(R$id.web_view)).getLastLoadedUrl());
            page.findViewById(R$id.btn_back).performClick();
            assertTrue(page.isFinishing());
        }
        // Following the links does not finish the gate, so going back returns to the consent
        // dialog.
        assertFalse(gate[0].isFinishing());
    }
}
