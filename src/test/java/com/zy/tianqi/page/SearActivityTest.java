/*
 * Walks SearActivity's city picker in one test: the letter index, the grid with full-width letter
 * headers, jumping by touching the side bar, searching by text and returning the picked city. Each
 * step relies on the page state left by the one before, so they run in order on one activity.
 */
package com.zy.tianqi.page;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.tianqi.R;
import com.zy.tianqi.TestServers;
import com.zy.tianqi.bean.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearActivityTest {

    @Test
    public void lettersSideBarSearchAndPick() {
        SearActivity page = Robolectric.buildActivity(SearActivity.class).setup().get();
        assertEquals(Arrays.asList("A", "B", "C", "D", "F", "G", "H", "J", "K", "L", "N", "Q", "S", "T", "W", "X", "Y", "Z"),
                page.letters);
        GridLayoutManager grid = (GridLayoutManager) page.cityRecyclerView.getLayoutManager();
        // Headers take all 3 grid spans and cities 1 each, so every letter starts its own row.
        assertEquals(Arrays.asList("A", "安庆市", "B", "北京市", "包头市", "C"), TestServers.texts(page.cityRecyclerView).subList(0, 6));
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));

        LinearLayout bar = page.findViewById(R.id.sideBar);
        // A touch at 5.5/18 of the bar's height lands in the middle of slot 5 of 18 equal slots;
        // counting A, B, C, D, F, G from 0, that is G.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 5.5f / 18, 0));
        assertEquals("G", page.letterHintView.getText().toString());
        assertEquals(View.VISIBLE, page.letterHintView.getVisibility());
        int g = page.cityAdapter.getLetterPosition("G");
        // The grid scrolls until the G header is first visible; the scroll is not immediate, hence
        // the wait.
        assertTrue(TestServers.idleUntil(() -> grid.findFirstVisibleItemPosition() == g));
        // Lifting the finger hides the hint again.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(View.GONE, page.letterHintView.getVisibility());

        ((EditText) page.findViewById(R.id.et)).setText("州");
        RecyclerView results = page.findViewById(R.id.recy1);
        // Any query hides the rely container at once, while the results fill in later.
        assertEquals(View.GONE, page.findViewById(R.id.rely).getVisibility());
        assertTrue(TestServers.idleUntil(() -> TestServers.texts(results).size() == 6));
        // Every city whose name contains 州, in list order.
        assertEquals(Arrays.asList("福州市", "广州市", "杭州市", "兰州市", "苏州市", "郑州市"), TestServers.texts(results));
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the second result sets code 200 with its CityBean and finishes, the same code
        // CityActivityTest sends back to CityActivity.
        assertEquals(200, shadowOf(page).getResultCode());
        assertEquals("广州市", ((CityBean) shadowOf(page).getResultIntent().getSerializableExtra("bean")).getCityName());
        assertTrue(page.isFinishing());
    }
}
