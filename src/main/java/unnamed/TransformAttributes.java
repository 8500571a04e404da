/*
 * Reads transform attributes from an AttributeSet into public fields. The static SparseIntArray
 * maps each Styleable.Transform index to a code from 1 to 12. applyAttributes visits only the
 * attributes present in the TypedArray and switches on that code to choose which field to
 * overwrite. Each read passes the field's current value as the default, so calling it on a
 * populated object only replaces the values given.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class TransformAttributes {

    /**
     * SparseIntArray.get returns 0 for a key that is not mapped, and no case handles 0, so unknown
     * attributes are skipped silently.
     */
    public static final SparseIntArray attrIndexMap;

    static {
        attrIndexMap = new SparseIntArray();
        attrIndexMap.append(Styleable.Transform_android_rotation, 1);
        attrIndexMap.append(Styleable.Transform_android_rotationX, 2);
        attrIndexMap.append(Styleable.Transform_android_rotationY, 3);
        attrIndexMap.append(Styleable.Transform_android_scaleX, 4);
        attrIndexMap.append(Styleable.Transform_android_scaleY, 5);
        attrIndexMap.append(Styleable.Transform_android_transformPivotX, 6);
        attrIndexMap.append(Styleable.Transform_android_transformPivotY, 7);
        attrIndexMap.append(Styleable.Transform_android_translationX, 8);
        attrIndexMap.append(Styleable.Transform_android_translationY, 9);
        attrIndexMap.append(Styleable.Transform_android_translationZ, 10);
        attrIndexMap.append(Styleable.Transform_android_elevation, 11);
        attrIndexMap.append(Styleable.Transform_transformPivotTarget, 12);
    }


    public float rotation;
    public float rotationX;
    public float rotationY;
    public float scaleX;
    public float scaleY;
    public float transformPivotX;
    public float transformPivotY;
    public float translationX;
    public float translationY;
    public float translationZ;
    public float elevation;
    /**
     * Becomes true only when an elevation attribute is read, so an explicit elevation of 0 can be
     * told apart from none; nothing in this class resets it.
     */
    public boolean elevationSet;
    public int transformPivotTarget;

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.Transform);
        final int N = a.getIndexCount();
        // getIndexCount counts only attributes that carry a value, so absent ones are never
        // visited and their fields stay unchanged.
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attrIndexMap.get(attr)) {
                case 1:
                    rotation = a.getFloat(attr, rotation);
                    break;
                case 2:
                    rotationX = a.getFloat(attr, rotationX);
                    break;
                case 3:
                    rotationY = a.getFloat(attr, rotationY);
                    break;
                case 4:
                    scaleX = a.getFloat(attr, scaleX);
                    break;
                case 5:
                    scaleY = a.getFloat(attr, scaleY);
                    break;
                case 6:
                    // Pivot, translation and elevation use getDimension, which converts units such
                    // as dp to pixels, while rotation and scale use getFloat as plain numbers.
                    transformPivotX = a.getDimension(attr, transformPivotX);
                    break;
                case 7:
                    transformPivotY = a.getDimension(attr, transformPivotY);
                    break;
                case 8:
                    translationX = a.getDimension(attr, translationX);
                    break;
                case 9:
                    translationY = a.getDimension(attr, translationY);
                    break;
                case 10:
                    translationZ = a.getDimension(attr, translationZ);
                    break;
                case 11:
                    elevationSet = true;
                    elevation = a.getDimension(attr, elevation);
                    break;
                case 12:
                    // The pivot target is read as an id through ConstraintConfig.readId, with the
                    // current value as fallback.
                    transformPivotTarget = ConstraintConfig.readId(a, attr, transformPivotTarget);
                    break;
            }
        }
        // Recycled only after the loop, because the TypedArray must not be read once recycled.
        a.recycle();
    }


}
