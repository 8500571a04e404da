/*
 * A Matrix-typed property for animating an ImageView's image matrix. get reads the matrix and set
 * writes it.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {
   public final Matrix matrix = new Matrix();

   public ImageMatrixProperty() {
      super(Matrix.class, "imageMatrixProperty");
   }

   @Override
   public final Object get(Object view) {
      Matrix imageMatrix = ((ImageView)view).getImageMatrix();
      // get copies the view's matrix into one Matrix that this property owns. Each call overwrites
      // the object an earlier get returned, so callers that need to keep a value must copy it.
      Matrix matrix = this.matrix;
      matrix.set(imageMatrix);
      return matrix;
   }

   @Override
   public final void set(Object view, Object value) {
      ((ImageView)view).setImageMatrix((Matrix)value);
   }
}
