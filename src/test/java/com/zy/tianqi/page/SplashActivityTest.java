/*
 * Drives SplashActivity under Robolectric through its first-launch consent flow and checks where
 * each choice leads. Every test starts from launch(), which waits for the first dialog, so
 * dialog() returns that dialog until a click opens another one. assertGoesHome() is the shared end
 * check for the accepting paths: it waits for a started activity, expects it to be HomeActivity,
 * and expects the splash to be finishing. TestServers.idleUntil is used wherever the activity
 * works asynchronously, and its boolean result is what the assertions test.
 */
package com.zy.tianqi.page;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zy.tianqi.R;
import com.zy.tianqi.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import privacy.PrivacyState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launch flow: splash → privacy dialog (no risk-server answer) → agree / disagree → home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    ActivityController<SplashActivity> controller;
    SplashActivity splash;

    @Before
    public void launch() {
        TestServers.start();
        // Set before setup so the activity starts with the consent prompt pending, which the
        // dialog wait at the end of launch() relies on.
        PrivacyState.promptPending = true;
        // Clears dialogs left by earlier tests so getLatestDialog cannot hand back a stale one.
        ShadowDialog.reset();
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = controller.get();
        // If no dialog appears within idleUntil's wait, setup fails before any test body runs.
        assertTrue(TestServers.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    void assertGoesHome() {
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        assertTrue(TestServers.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyDialogShowsAppNameAndTwoLinks() {
        TextView title = dialog().findViewById(R.id.tv_title);
        assertEquals("欢迎使用今日天气", title.getText().toString());
        // The description must be a Spanned for its links to be found; plain text would fail this
        // cast with ClassCastException.
        Spanned desc = (Spanned) ((TextView) dialog().findViewById(R.id.tv_desc)).getText();
        ClickableSpan[] links = desc.getSpans(0, desc.length(), ClickableSpan.class);
        // getSpans order is relied on here and in the link test: index 0 must cover the first
        // bracketed title and index 1 the second.
        assertEquals(2, links.length);
        assertEquals("《用户服务协议》", desc.subSequence(desc.getSpanStart(links[0]), desc.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", desc.subSequence(desc.getSpanStart(links[1]), desc.getSpanEnd(links[1])).toString());
    }

    @Test
    public void agreeRunsProgressThenHome() {
        dialog().findViewById(R.id.btn_agree).performClick();
        assertGoesHome();
    }

    @Test
    public void leavingDuringTheProgressOpensNoHome() {
        dialog().findViewById(R.id.btn_agree).performClick();
        // Destroying the activity right after agreeing, before the progress ends, must cancel the
        // pending start, so idleUntil is expected to time out and return false.
        controller.pause().stop().destroy();
        assertFalse(TestServers.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
    }

    @Test
    public void linksOpenUserAgreementThenPrivacyPolicy() {
        TextView desc = dialog().findViewById(R.id.tv_desc);
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        links[0].onClick(desc);
        // The "type" extra tells the two pages apart: 0 for the first link and 1 for the second,
        // while a missing extra yields the default -1 and fails.
        assertEquals(0, shadowOf(splash).getNextStartedActivity().getIntExtra("type", -1));
        links[1].onClick(desc);
        assertEquals(1, shadowOf(splash).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void disagreeShowsRetentionWhoseAgreeContinues() {
        Dialog policy = dialog();
        policy.findViewById(R.id.btn_cancel).performClick();
        Dialog retention = dialog();
        // Cancel must open a separate retention dialog rather than reuse the consent dialog
        // instance.
        assertNotSame(policy, retention);
        // Widths are 0 until a layout pass runs, so this only idles; the result is not asserted
        // because the next line does the check.
        TestServers.idleUntil(() -> retention.getWindow().getDecorView().getWidth() > 0);
        // The retention dialog must be wider than half the screen, for example more than 540 px on
        // a 1080 px display, and both of its buttons must be laid out.
        assertTrue(retention.getWindow().getDecorView().getWidth() > splash.getResources().getDisplayMetrics().widthPixels / 2);
        assertTrue(retention.findViewById(R.id.btn_agree).getWidth() > 0 && retention.findViewById(R.id.btn_exit).getWidth() > 0);
        TextView content = retention.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Only the second link is exercised here; like the second link in the first dialog, it
        // must start a page with type 1.
        links[1].onClick(content);
        assertEquals(1, shadowOf(splash).getNextStartedActivity().getIntExtra("type", -1));
        retention.findViewById(R.id.btn_agree).performClick();
        assertGoesHome();
    }

    @Test
    public void retentionExitClosesTheApp() {
        dialog().findViewById(R.id.btn_cancel).performClick();
        // dialog() now returns the retention dialog that the cancel click opened.
        dialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity returns null when nothing was started, so exiting must finish the
        // splash without opening any page.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
