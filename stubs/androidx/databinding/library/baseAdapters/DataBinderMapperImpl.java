// Stand-in for the data-binding base adapters' generated mapper (androidx.databinding.library.baseAdapters), written from this project's calls.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The base adapters hold no layouts: every lookup answers "not mine". */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Null here, unlike the library's BR-name lookup.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
