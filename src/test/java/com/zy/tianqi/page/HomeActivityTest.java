/*
 * Checks HomeActivity's three-tab pager, its back-key exit and the links in the privacy prompt
 * under Robolectric. open() resets the static privacy and dialog flags before each build, since
 * they are shared between tests and decide whether the prompt appears. assertSelected compares the
 * pager item with each tab's text colour and icon resource.
 */
package com.zy.tianqi.page;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zy.tianqi.R;
import com.zy.tianqi.TestServers;
import com.zy.tianqi.fragment.ClyFragment;
import com.zy.tianqi.fragment.HomeFragment;
import com.zy.tianqi.fragment.YbFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.ChannelInfo;
import privacy.PrivacyState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    HomeActivity home;

    @Before
    public void open() {
        TestServers.start();
        // Marks the prompt as due and no dialog as showing, then clears ShadowDialog's record, so
        // the latest dialog can only come from this activity.
        PrivacyState.promptPending = true;
        ChannelInfo.privacyDialogShowing = false;
        ShadowDialog.reset();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    void assertSelected(int tab) {
        assertEquals(tab, home.viewPager.getCurrentItem());
        // The selected tab's text is Color.BLACK and every other tab uses the fixed 0xFF999999
        // colour.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == tab ? Color.BLACK : 0xFF999999, home.tabTexts.get(i).getCurrentTextColor());
        }
        int[] selected = {R.mipmap.icon_tab11, R.mipmap.icon_tab22, R.mipmap.icon_tab33};
        int[] normal = {R.mipmap.icon_tab1, R.mipmap.icon_tab2, R.mipmap.icon_tab3};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == tab ? selected[i] : normal[i],
                    shadowOf(home.tabIcons.get(i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void tabsAndSwipesSwitchPagesAndTabStyles() {
        assertTrue(home.fragments.get(0) instanceof HomeFragment);
        assertTrue(home.fragments.get(1) instanceof YbFragment);
        assertTrue(home.fragments.get(2) instanceof ClyFragment);
        assertEquals(3, home.viewPager.getAdapter().getCount());
        home.findViewById(R.id.linearTab2).performClick();
        assertSelected(1);
        home.findViewById(R.id.linearTab3).performClick();
        assertSelected(2);
        // Setting the item directly, as a swipe does, must restyle the tabs too, so styling
        // follows page changes and not only tab clicks.
        home.viewPager.setCurrentItem(0);
        assertSelected(0);
    }

    @Test
    public void backKeyFinishesThroughChannelInfo() {
        home.onBackPressed();
        // Finishing does not happen inside onBackPressed, so the test idles until isFinishing
        // turns true.
        assertTrue(TestServers.idleUntil(home::isFinishing));
    }

    @Test
    public void homePrivacyLinksOpenTheirPages() {
        assertTrue(TestServers.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView desc = dialog.findViewById(R.id.tv_desc);
        // Clickable spans come in text order: the first opens a page with type 0, the second with
        // type 1.
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        links[0].onClick(desc);
        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("type", -1));
        links[1].onClick(desc);
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("type", -1));
    }
}
