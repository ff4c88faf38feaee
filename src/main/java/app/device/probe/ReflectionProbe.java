/*
 * Creates an object of a class named at run time, passing the shared Context, then calls one of
 * its String-argument methods reflectively. ByteDecoder decodes the class name, the method name
 * and the argument. The double result is returned as an int string, and any failure leaves it at
 * 0, giving "0".
 */
package app.device.probe;

import android.content.Context;

import com.volcengine.mobsecBiz.matrix.pgla;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

final class ReflectionProbe extends ProbeRegistry.Probe {
    public ReflectionProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();

        double result = 0;
        try {
            String className = new String(ByteDecoder.decode((String) pgla.a(16777217, 0, 0L, "", new byte[]{})));
            Class<?> cls = Class.forName(className);
            Constructor cons = cls.getConstructor(Context.class);
            Object obj = cons.newInstance(context);
            String methName = new String(ByteDecoder.decode((String) pgla.a(16777217, 0, 0L, "", new byte[]{})));
            Method meth = cls.getDeclaredMethod(methName, String.class);
            meth.setAccessible(true);
            String argvalue = new String(ByteDecoder.decode((String) pgla.a(16777217, 0, 0L, "", new byte[]{})));
            // The cast unboxes the return as a Double; a null or any other type throws into the
            // catch and keeps result at 0.
            result = (double) meth.invoke(obj, argvalue);

        } catch (Throwable th) {
        }

        // The int cast truncates toward zero, so 3.9 gives "3" and -2.7 gives "-2".
        return Integer.toString((int) result);
    }

}
