/*
 * Covers SettActivity, FkActivity and WebActivity under Robolectric: the cache size and clearing
 * it, where each settings row leads, feedback validation, and the agreement page's scroll flags.
 * setUp starts TestServers and keeps the Application for file paths and preferences. write()
 * creates files of exact sizes, so the cache total can be predicted.
 */
package com.zy.tianqi.page;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zy.tianqi.R;
import com.zy.tianqi.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ads.ChannelInfo;
import app.util.CacheUtils;
import storage.KvStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    Application app;

    @Before
    public void setUp() {
        TestServers.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Creates parent folders first, then fills the file with that many zero bytes.
     */
    static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void settingsClearsCacheAndRowsOpenTheirPages() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        write(new File(app.getCacheDir(), "img/a"), 2048);
        File external = app.getExternalFilesDir(null);
        write(new File(external, "b"), 1024);
        write(new File(external, "c"), 1024);
        write(new File(external, "d/e"), 1024);
        SettActivity sett = Robolectric.buildActivity(SettActivity.class).setup().get();
        // 2048 internal bytes plus three 1024-byte external files, one nested, make 5120 bytes,
        // shown as 5.00: both folders are summed, subfolders included, and the size is printed in
        // units of 1024 with two decimals.
        assertEquals("5.00", TestServers.text(sett, R.id.tvSize));

        sett.linear4.performClick();
        // Clearing finishes after the click and leaves an empty label; both folders then measure 0
        // bytes.
        assertTrue(TestServers.idleUntil(() -> TestServers.text(sett, R.id.tvSize).isEmpty()));
        assertEquals(0, CacheUtils.getFolderSize(external));
        assertEquals(0, CacheUtils.getFolderSize(app.getCacheDir()));

        sett.linear1.performClick();
        assertEquals(FkActivity.class.getName(), shadowOf(sett).getNextStartedActivity().getComponent().getClassName());
        int[] rows = {R.id.linear2, R.id.linear3};
        String[] labels = {"隐私政策", "用户协议"};
        // Rows 2 and 3 each start WebActivity, and the built page's title must match the row's
        // first child label, so each row sends the right page type.
        for (int i = 0; i < 2; i++) {
            View row = sett.findViewById(rows[i]);
            assertEquals(labels[i], ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
            row.performClick();
            Intent web = shadowOf(sett).getNextStartedActivity();
            WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
            assertEquals(labels[i], TestServers.text(page, R.id.tvTitle));
        }
        // The last row opens an outside address through ACTION_VIEW, with FLAG_ACTIVITY_NEW_TASK
        // set on the intent.
        sett.linear5.performClick();
        Intent browser = shadowOf(sett).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://beian.miit.gov.cn"), browser.getData());
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void feedbackNeedsCategoryAndSixCharacters() {
        FkActivity fk = Robolectric.buildActivity(FkActivity.class).setup().get();
        // Submitting with no category shows the tvW warning; picking tvFk2 hides it.
        fk.tvB.performClick();
        assertEquals(View.VISIBLE, fk.tvW.getVisibility());
        fk.tvFk2.performClick();
        assertEquals(View.GONE, fk.tvW.getVisibility());
        // Five characters are refused with a toast and the page stays open; six are accepted.
        fk.et.setText("12345");
        fk.tvB.performClick();
        assertEquals("请输入至少6个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(fk.isFinishing());
        fk.et.setText("123456");
        fk.tvB.performClick();
        // Success shows the thank-you toast and finishes the page.
        assertEquals("感谢您的反馈，我们将做出处理!", TestServers.toastText());
        assertTrue(fk.isFinishing());
    }

    @Test
    public void agreementPageLoadsAndScrollingSetsPrivacyFlags() {
        // Clears stored and static privacy flags so both start false for this page.
        KvStore.getInstance().prefs().edit().clear().commit();
        ChannelInfo.privacyScrollAgreed = false;
        ChannelInfo.privacyBottomAgreed = false;
        Intent intent = new Intent(app, WebActivity.class).putExtra("type", 0);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("用户协议", TestServers.text(page, R.id.tvTitle));
        // Type 0 gives the user agreement title and loads its policy page.
        assertEquals("http://admin.host.example/xy/user_policy.html?p=tlrtoday", shadowOf(web).getLastLoadedUrl());

        // Robolectric 的 WebView 内容高度为 0，任何滚动都已到底
        web.scrollTo(0, 20);
        // Scrolling to 20 already counts as reaching the bottom but not as having scrolled; 21
        // sets the scroll flag, so the scroll check needs more than 20.
        assertTrue(ChannelInfo.isPrivacyBottomAgreed());
        assertFalse(ChannelInfo.isPrivacyScrollAgreed());
        web.scrollTo(0, 21);
        assertTrue(ChannelInfo.isPrivacyScrollAgreed());
        // The scroll flag is also written to the KvStore preferences file, not only kept in the
        // static field.
        assertTrue(app.getSharedPreferences(KvStore.NAME, Context.MODE_PRIVATE).getBoolean(ChannelInfo.privacyScrollKey, false));
    }
}
