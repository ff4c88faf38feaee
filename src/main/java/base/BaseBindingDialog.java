/*
 * Base dialog that builds its view-binding content in onCreate and then lets the subclass wire it
 * up; every instance has no title.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.viewbinding.ViewBinding;

/**
 * Dialog whose content is a view binding: createBinding() makes it in onCreate, then initViews()
 * wires it.
 */
public abstract class BaseBindingDialog<T extends ViewBinding> extends Dialog {

    public T binding;

    public BaseBindingDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, which is why this runs in the
        // constructor and not in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract T createBinding();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        // initViews runs after setContentView, so binding and its views already exist when the
        // subclass uses them.
        initViews();
    }

    // 透明窗口背景，只显示布局自身的圆角背景
    public void initWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
