/*
 * A contract for objects that expose their annotations as a raw, untyped list.
 */
package unnamed;

import java.util.List;

public interface AnnotationHolder {
    public List getAnnotations();
}
