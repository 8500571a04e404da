/*
 * Turns drawing commands received through PathSink into an android.graphics.Path. The constructor
 * starts with an empty Path and, when an outline is given, has it replay its commands into this
 * builder. Each segment command records its endpoint in lastX/lastY, which arcTo needs as its
 * start point.
 */
package unnamed;

import android.graphics.Path;

public final class PathBuilder implements PathSink {
   public final Path path;
   /**
    * Current pen position, updated by every command except close.
    */
   public float lastX;
   public float lastY;

   public PathBuilder(PathOutline outline) {
      this.path = new Path();
      if (outline != null) {
         outline.replay(this);
      }

   }

   @Override
   public final void moveTo(float x, float y) {
      this.path.moveTo(x, y);
      this.lastX = x;
      this.lastY = y;
   }

   @Override
   public final void lineTo(float x, float y) {
      this.path.lineTo(x, y);
      this.lastX = x;
      this.lastY = y;
   }

   @Override
   public final void quadTo(float cx, float cy, float x, float y) {
      this.path.quadTo(cx, cy, x, y);
      this.lastX = x;
      this.lastY = y;
   }

   @Override
   public final void cubicTo(float c1x, float c1y, float c2x, float c2y, float x, float y) {
      this.path.cubicTo(c1x, c1y, c2x, c2y, x, y);
      this.lastX = x;
      this.lastY = y;
   }

   @Override
   public final void arcTo(float rx, float ry, float xAxisRotation, boolean largeArc, boolean sweep, float x, float y) {
      // The arc is converted into curves that are fed back into this sink.
      ArcConverter.arcToCurves(this.lastX, this.lastY, rx, ry, xAxisRotation, largeArc, sweep, x, y, this);
      this.lastX = x;
      this.lastY = y;
   }

   @Override
   public final void close() {
      this.path.close();
   }
}
