/*
 * Describes a shape through four corner treatments, four corner sizes and four edge treatments.
 * fromThemeStyle and fromAttributes build a themed context. fromTypedArray then reads a shared
 * corner family and size, lets per-corner attributes override them, and places the result in a
 * ShapeAppearanceBuilder. The with methods copy the model through toBuilder, change the sizes and
 * build a new model. The state-related methods return this model unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel implements ShapeDefinition {
   /**
    * These are the corner treatments. The no-argument constructor sets each one to a
    * DefaultCorner, which isRoundRect requires.
    */
   public CoroutineLauncher topLeftCorner;
   public CoroutineLauncher topRightCorner;
   public CoroutineLauncher bottomRightCorner;
   public CoroutineLauncher bottomLeftCorner;
   /**
    * These are the corner sizes, each starting as an AbsoluteSize of 0. isRoundRect resolves them
    * against the bounds before comparing them.
    */
   public CornerSizeSpec topLeftCornerSize;
   public CornerSizeSpec topRightCornerSize;
   public CornerSizeSpec bottomRightCornerSize;
   public CornerSizeSpec bottomLeftCornerSize;
   /**
    * These are the edge treatments. isRoundRect counts an edge as plain only when its class is
    * exactly LogUtil, so a subclass does not count.
    */
   public LogUtil topLeftEdge;
   public LogUtil topRightEdge;
   public LogUtil bottomRightEdge;
   public LogUtil bottomLeftEdge;
   /**
    * A shared relative size of 0.5.
    */
   public static final RelativeSize HALF_SIZE = new RelativeSize(0.5F);

   public ShapeAppearanceModel() {
      this.topLeftCorner = new DefaultCorner();
      this.topRightCorner = new DefaultCorner();
      this.bottomRightCorner = new DefaultCorner();
      this.bottomLeftCorner = new DefaultCorner();
      this.topLeftCornerSize = new AbsoluteSize(0.0F);
      this.topRightCornerSize = new AbsoluteSize(0.0F);
      this.bottomRightCornerSize = new AbsoluteSize(0.0F);
      this.bottomLeftCornerSize = new AbsoluteSize(0.0F);
      this.topLeftEdge = new LogUtil();
      this.topRightEdge = new LogUtil();
      this.bottomRightEdge = new LogUtil();
      this.bottomLeftEdge = new LogUtil();
   }

   /**
    * styleRes is the base theme. A nonzero overlay is applied over it with force set to true, so
    * the overlay's values replace the base's. Corners that have no size attribute get an absolute
    * size of 0.
    */
   public static ShapeAppearanceBuilder fromThemeStyle(Context context, int styleRes, int overlayRes) {
      AbsoluteSize defaultCornerSize = new AbsoluteSize(0.0F);
      ContextThemeWrapper themedContext = new ContextThemeWrapper(context, styleRes);
      if (overlayRes != 0) {
         themedContext.getTheme().applyStyle(overlayRes, true);
      }

      return fromTypedArray(themedContext.obtainStyledAttributes(Styleables.ShapeAppearance), defaultCornerSize);
   }

   /**
    * Only the two style ids are read from the view attributes, so the array can be recycled before
    * the themed context is made. A missing shapeAppearance reference gives 0, which is then used
    * as the style id.
    */
   public static ShapeAppearanceBuilder fromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      AbsoluteSize defaultCornerSize = new AbsoluteSize(0.0F);
      TypedArray array = context.obtainStyledAttributes(attrs, Styleables.MaterialShape, defStyleAttr, defStyleRes);
      int shapeAppearanceRes = array.getResourceId(Styleables.MaterialShape_shapeAppearance, 0);
      int overlayRes = array.getResourceId(Styleables.MaterialShape_shapeAppearanceOverlay, 0);
      array.recycle();
      ContextThemeWrapper themedContext = new ContextThemeWrapper(context, shapeAppearanceRes);
      if (overlayRes != 0) {
         themedContext.getTheme().applyStyle(overlayRes, true);
      }

      return fromTypedArray(themedContext.obtainStyledAttributes(Styleables.ShapeAppearance), defaultCornerSize);
   }

   /**
    * Uses two levels of fallback. Each corner's family falls back to cornerFamily, which is 0 when
    * absent. Each corner's size falls back to cornerSize, which falls back to defaultSize. For
    * example, cornerSize 8dp plus cornerSizeTopLeft 50% gives a top-left RelativeSize of 0.5 and
    * 8dp in pixels for the other three corners. The array is recycled in finally, even when a read
    * throws.
    */
   public static ShapeAppearanceBuilder fromTypedArray(TypedArray array, CornerSizeSpec defaultSize) {
      try {
         int cornerFamily = array.getInt(Styleables.ShapeAppearance_cornerFamily, 0);
         int topLeftFamily = array.getInt(Styleables.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
         int topRightFamily = array.getInt(Styleables.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
         int bottomRightFamily = array.getInt(Styleables.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
         int bottomLeftFamily = array.getInt(Styleables.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
         CornerSizeSpec cornerSize = getCornerSize(array, Styleables.ShapeAppearance_cornerSize, defaultSize);
         CornerSizeSpec topLeftSize = getCornerSize(array, Styleables.ShapeAppearance_cornerSizeTopLeft, cornerSize);
         CornerSizeSpec topRightSize = getCornerSize(array, Styleables.ShapeAppearance_cornerSizeTopRight, cornerSize);
         CornerSizeSpec bottomRightSize = getCornerSize(array, Styleables.ShapeAppearance_cornerSizeBottomRight, cornerSize);
         CornerSizeSpec bottomLeftSize = getCornerSize(array, Styleables.ShapeAppearance_cornerSizeBottomLeft, cornerSize);
         ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder();
         builder.topLeftCorner = ErrorMessages.cornerForFamily(topLeftFamily);
         builder.topLeftCornerSize = topLeftSize;
         builder.topRightCorner = ErrorMessages.cornerForFamily(topRightFamily);
         builder.topRightCornerSize = topRightSize;
         builder.bottomRightCorner = ErrorMessages.cornerForFamily(bottomRightFamily);
         builder.bottomRightCornerSize = bottomRightSize;
         builder.bottomLeftCorner = ErrorMessages.cornerForFamily(bottomLeftFamily);
         builder.bottomLeftCornerSize = bottomLeftSize;
         return builder;
      } finally {
         array.recycle();
      }
   }

   /**
    * Only dimension and fraction values become sizes; a missing value or any other type returns
    * defaultSize. A dimension becomes whole pixels using the array's display metrics. A fraction
    * is read with both bases set to 1, so 50% gives 0.5.
    */
   public static CornerSizeSpec getCornerSize(TypedArray array, int index, CornerSizeSpec defaultSize) {
      TypedValue value = array.peekValue(index);
      if (value == null) {
         return defaultSize;
      } else {
         int type = value.type;
         // 5 is a dimension value, 6 a fraction value
         return type == 5 ? new AbsoluteSize((float)TypedValue.complexToDimensionPixelSize(value.data, array.getResources().getDisplayMetrics())) : (type == 6 ? new RelativeSize(value.getFraction(1.0F, 1.0F)) : defaultSize);
      }
   }

   @Override
   public final ShapeAppearanceModel withAllCornerSizes(RelativeSize size) {
      // The corner treatments and edges are kept, and all four sizes become the same RelativeSize
      // in a new model. This model is not changed.
      ShapeAppearanceBuilder builder = this.toBuilder();
      builder.topLeftCornerSize = size;
      builder.topRightCornerSize = size;
      builder.bottomRightCornerSize = size;
      builder.bottomLeftCornerSize = size;
      return builder.build();
   }

   @Override
   public final ShapeAppearanceModel withCornerSize(float size) {
      // Goes through the same copy-and-build path, with the float size handed to the builder's
      // setAllCornerSizes.
      ShapeAppearanceBuilder builder = this.toBuilder();
      builder.setAllCornerSizes(size);
      return builder.build();
   }

   // True when all edges are plain, all corners are default and all corner sizes are equal.
   public final boolean isRoundRect(RectF bounds) {
      // An exact class comparison, so any LogUtil subclass on any edge makes the result false.
      boolean defaultEdges = this.bottomLeftEdge.getClass().equals(LogUtil.class) && this.topRightEdge.getClass().equals(LogUtil.class) && this.topLeftEdge.getClass().equals(LogUtil.class) && this.bottomRightEdge.getClass().equals(LogUtil.class);
      float size = this.topLeftCornerSize.getSize(bounds);
      // The sizes are compared after resolving against the same bounds, using exact float
      // equality. Sizes of different kinds therefore count as equal whenever they resolve to the
      // same value.
      boolean equalSizes = this.topRightCornerSize.getSize(bounds) == size && this.bottomLeftCornerSize.getSize(bounds) == size && this.bottomRightCornerSize.getSize(bounds) == size;
      return defaultEdges && equalSizes && this.topRightCorner instanceof DefaultCorner && this.topLeftCorner instanceof DefaultCorner && this.bottomRightCorner instanceof DefaultCorner && this.bottomLeftCorner instanceof DefaultCorner;
   }

   public final ShapeAppearanceBuilder toBuilder() {
      // A shallow copy: the builder receives the same corner, size and edge objects. Changing one
      // of those objects affects both this model and any model built from the builder.
      ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(0);
      builder.topLeftCorner = this.topLeftCorner;
      builder.topRightCorner = this.topRightCorner;
      builder.bottomRightCorner = this.bottomRightCorner;
      builder.bottomLeftCorner = this.bottomLeftCorner;
      builder.topLeftCornerSize = this.topLeftCornerSize;
      builder.topRightCornerSize = this.topRightCornerSize;
      builder.bottomRightCornerSize = this.bottomRightCornerSize;
      builder.bottomLeftCornerSize = this.bottomLeftCornerSize;
      builder.topLeftEdge = this.topLeftEdge;
      builder.topRightEdge = this.topRightEdge;
      builder.bottomRightEdge = this.bottomRightEdge;
      builder.bottomLeftEdge = this.bottomLeftEdge;
      return builder;
   }

   @Override
   public final ShapeAppearanceModel withStates(int[] states) {
      return this;
   }

   @Override
   public final ShapeAppearanceModel withIdentity() {
      return this;
   }

   @Override
   public final boolean hasStates() {
      return false;
   }

   @Override
   public final String toString() {
      // Prints only the four corner sizes, clockwise from top-left. Corner and edge treatments are
      // left out.
      return "[" + this.topLeftCornerSize + ", " + this.topRightCornerSize + ", " + this.bottomRightCornerSize + ", " + this.bottomLeftCornerSize + "]";
   }

   // Leaves every field unset.
   public ShapeAppearanceModel(int marker) {
   }
}
