/*
 * Builds a Drawable at the parser's current element, choosing one of four creation paths by the
 * type fixed at construction. Every path catches its exceptions, so inflate returns null instead
 * of throwing when creation or inflation fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public final class DrawableInflater {

    /**
     * Selects the branch in inflate: 0, 1 and 2 have their own paths and every other value takes
     * the default.
     */
    public final int type;

    public DrawableInflater(int type) {
        this.type = type;
    }

    public final Drawable inflate(Context context, XmlResourceParser parser, AttributeSet attributes, Resources.Theme theme) {
        Drawable drawable = null;
        switch (this.type) {
            case 0: {
                // Instantiate the drawable class named by the "class" attribute
                String classAttribute = attributes.getClassAttribute();
                // With no class attribute the result stays null.
                if (classAttribute != null) {
                    try {
                        // Needs an accessible no-argument constructor; a missing class, a class
                        // that is not a Drawable, or an inflate error all land in the catch.
                        Drawable drawable2 = DrawableInflater.class.getClassLoader().loadClass(classAttribute)
                                .asSubclass(Drawable.class).getDeclaredConstructor().newInstance();
                        drawable2.inflate(context.getResources(), parser, attributes, theme);
                        // Assigned only after inflate succeeds, so a partly inflated object is
                        // never returned.
                        drawable = drawable2;
                    } catch (Exception e) {
                    }
                }
                break;
            }
            // Creation is delegated to XmlDrawableFactory, and any exception from it yields null.
            case 1:
                try {
                    drawable = XmlDrawableFactory.create(context, context.getResources(), parser, attributes, theme);
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    Resources resources = context.getResources();
                    ContextualDrawable contextual = new ContextualDrawable(context, 0);
                    contextual.inflate(resources, parser, attributes, theme);
                    drawable = contextual;
                } catch (Exception e) {
                }
                break;
            // Any other type, negatives included, inflates a plain InflatableDrawable.
            default:
                try {
                    Resources resources = context.getResources();
                    InflatableDrawable inflatable = new InflatableDrawable();
                    inflatable.inflate(resources, parser, attributes, theme);
                    drawable = inflatable;
                } catch (Exception e) {
                }
                break;
        }
        return drawable;
    }
}
