/*
 * Maps item types to layout resource ids for a list adapter. A subclass decides each item's type
 * in typeOf; getItemType calls it for the item at a position and gives UNDEFINED_TYPE for a null
 * item, and getLayout looks the type up. Layouts are registered one at a time with register or all
 * at once with registerAll, and mixing the two styles on one registry throws.
 */
package app.adapter;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class ItemTypeRegistry<T> {

    public static final int UNDEFINED_TYPE = -255;

    public SparseIntArray typeToLayout;
    public boolean singleMode;
    public boolean multiMode;

    public ItemTypeRegistry(SparseIntArray typeToLayout) {
        this.typeToLayout = typeToLayout;
    }

    public ItemTypeRegistry() {
    }

    public abstract int typeOf(T item);

    // Fails when the other registration mode has already been used
    public final void checkMode(boolean otherModeUsed) {
        if (otherModeUsed) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    public final void putLayout(int type, @LayoutRes int layoutResId) {
        if (typeToLayout == null) {
            typeToLayout = new SparseIntArray();
        }
        typeToLayout.put(type, layoutResId);
    }

    public final int getLayout(int type) {
        // A type with no registered layout gives -404, and so does UNDEFINED_TYPE unless it was
        // registered.
        return typeToLayout.get(type, -404);
    }

    public final int getItemType(List<T> dataList, int position) {
        T item = dataList.get(position);
        if (item != null) {
            return typeOf(item);
        }
        return UNDEFINED_TYPE;
    }

    public ItemTypeRegistry register(int type, @LayoutRes int layoutResId) {
        singleMode = true;
        checkMode(multiMode);
        putLayout(type, layoutResId);
        return this;
    }

    public ItemTypeRegistry registerAll(@LayoutRes int... layoutIds) {
        multiMode = true;
        checkMode(singleMode);
        for (int i = 0; i < layoutIds.length; i++) {
            // The array index becomes the type, so registerAll(a, b) maps type 0 to a and type 1
            // to b.
            putLayout(i, layoutIds[i]);
        }
        return this;
    }

}
