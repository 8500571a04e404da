/*
 * Creates a Typeface through Typeface's declared createFromFamiliesWithDefault, which is found and
 * made accessible by reflection. It passes the given family object in a one-element array of
 * familyClass, the fallback name "sans-serif" and -1 for both int arguments.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCompatReflect extends TypefaceCompatBase {
	@Override
	public final Typeface createFromFamiliesWithDefault(final Object object) {
		try {
			final Object arrayInstance = Array.newInstance(familyClass, 1);
			Array.set(arrayInstance, 0, object);
			return (Typeface)this.createMethod.invoke(null, arrayInstance, "sans-serif", -1, -1);
		} catch (final IllegalAccessException thrown) {
			// Reflection failures are rethrown unchecked, so callers need no checked handling.
			throw new RuntimeException(thrown);
		} catch (final InvocationTargetException thrown2) {
			throw new RuntimeException(thrown2);
		}
	}

	@Override
	public final Method findCreateMethod(final Class clazz) throws NoSuchMethodException {
		final Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(clazz, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
		declaredMethod.setAccessible(true);
		return declaredMethod;
	}
}
