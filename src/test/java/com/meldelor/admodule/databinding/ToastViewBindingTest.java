/*
 * Checks the generated data binding for toast_view and its DataBinderMapperImpl. Inflating gives a
 * ToastViewBindingImpl whose root is a ConstraintLayout holding tv_toast as toastText. The root's
 * tag becomes the binding, so bind() on it answers the same object. A new binding stays pending
 * until the main looper runs, and it can be attached to a parent. The mapper rejects wrong layout
 * IDs, view arrays, missing tags and unknown tag versions.
 */
package com.meldelor.admodule.databinding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldelor.admodule.DataBinderMapperImpl;
import com.meldelor.admodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToastViewBindingTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflatesToastViewIntoItsBinding() {
        ToastViewBinding binding = ToastViewBinding.inflate(LayoutInflater.from(context));

        View root = binding.getRoot();
        assertTrue(binding instanceof ToastViewBindingImpl);
        assertTrue(root instanceof ConstraintLayout);
        // The impl keeps its root view in mboundView0.
        assertSame(root, ((ToastViewBindingImpl) binding).mboundView0);
        assertSame(root.findViewById(R.id.tv_toast), binding.toastText);
        // the layout tag is replaced by the binding, so binding the root again answers it
        assertSame(binding, root.getTag());
        assertSame(binding, ToastViewBinding.bind(root));
    }

    @Test
    public void rebindRunsOnceThenNothingIsPending() {
        ToastViewBinding binding = ToastViewBinding.inflate(LayoutInflater.from(context));
        // The rebind is scheduled on the main looper, so it stays pending until the looper is
        // idled; invalidateAll marks it pending again.
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
        binding.invalidateAll();
        assertTrue(binding.hasPendingBindings());
    }

    @Test
    public void attachesToParentAndBindsTheAddedChild() {
        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true, the inflated root becomes the parent's one and only child.
        ToastViewBinding binding = ToastViewBinding.inflate(LayoutInflater.from(context), parent, true);
        assertEquals(1, parent.getChildCount());
        assertSame(parent.getChildAt(0), binding.getRoot());
    }

    @Test
    public void mapperChecksLayoutAndTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new FrameLayout(context);
        // An unknown layout ID, and the array form for this layout, both answer null rather than
        // throwing.
        assertNull(mapper.getDataBinder(null, view, R.layout.toast_view + 1));
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.toast_view));
        try {
            // A view with no tag is rejected with a RuntimeException carrying this exact message.
            mapper.getDataBinder(null, view, R.layout.toast_view);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        // Only the _0 variant of the tag maps, so the _1 suffix is reported in an
        // IllegalArgumentException.
        view.setTag("layout/toast_view_1");
        try {
            mapper.getDataBinder(null, view, R.layout.toast_view);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("layout/toast_view_1"));
        }
        // getLayoutId maps only "layout/toast_view_0"; any other tag, and null, give 0.
        assertEquals(R.layout.toast_view, mapper.getLayoutId("layout/toast_view_0"));
        assertEquals(0, mapper.getLayoutId("layout/other_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // BR id 0 converts to "_all".
        assertEquals("_all", mapper.convertBrIdToString(0));
    }
}
