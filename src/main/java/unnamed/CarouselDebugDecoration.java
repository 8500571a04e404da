/*
 * Draws one debug line per entry in decorations onto a carousel RecyclerView. Each line uses a
 * colour blended between magenta and blue, with its stroke width from a dimension resource. The
 * layout manager's C0() picks the shape: true gives a vertical line at x 0, false a horizontal
 * line at y 0. The manager's q helper supplies orientation and padding for the line ends.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends ItemDecorationBase {
  public final Paint paint;
  public final List<CarouselKeyline> decorations;

  public CarouselDebugDecoration() {
    List<CarouselKeyline> decorationsList = new ArrayList<>();
    this.decorations = Collections.unmodifiableList(decorationsList);

    this.paint = new Paint();
    this.paint.setStrokeWidth(5);
    this.paint.setColor(Color.MAGENTA);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent) {
    // Re-read on every draw, replacing the width of 5 set in the constructor.
    paint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
    for (CarouselKeyline item : decorations) {
      // Blend magenta towards blue with a ratio of 0
      float ratio = 0;
      // With ratio 0 the inverse is 1, so each channel equals magenta's. For example, red = 0*0 +
      // 255*1 = 255, which yields opaque magenta.
      float inverseRatio = 1 - ratio;
      int alpha = (int) (Color.alpha(Color.BLUE) * ratio + Color.alpha(Color.MAGENTA) * inverseRatio);
      int red = (int) (Color.red(Color.BLUE) * ratio + Color.red(Color.MAGENTA) * inverseRatio);
      int green = (int) (Color.green(Color.BLUE) * ratio + Color.green(Color.MAGENTA) * inverseRatio);
      int blue = (int) (Color.blue(Color.BLUE) * ratio + Color.blue(Color.MAGENTA) * inverseRatio);
      int color = Color.argb(alpha, red, green, blue);
      paint.setColor(color);
      // Assumes the layout manager is a CarouselLayoutManager, otherwise the cast throws.
      if (((CarouselLayoutManager) parent.getLayoutManager()).C0()) {
        CarouselOrientation topHelper = ((CarouselLayoutManager) parent.getLayoutManager()).q;
        // Orientation 0 spans the full height. Otherwise the line runs inside the padding: height
        // 800 with 16px top and bottom padding gives 16 to 784.
        int top = topHelper.orientation == 0 ? 0 : topHelper.layoutManager.getPaddingTop();
        CarouselOrientation bottomHelper = ((CarouselLayoutManager) parent.getLayoutManager()).q;
        int bottom = bottomHelper.orientation == 0
            ? bottomHelper.layoutManager.height
            : bottomHelper.layoutManager.height - bottomHelper.layoutManager.getPaddingBottom();
        c.drawLine(0, top, (float) 0, bottom, paint);
      } else {
        CarouselOrientation leftHelper = ((CarouselLayoutManager) parent.getLayoutManager()).q;
        // Orientation 0 runs from the left padding to width minus the right padding. Otherwise the
        // line spans 0 to the full width.
        int left = leftHelper.orientation == 0 ? leftHelper.layoutManager.getPaddingLeft() : 0;
        CarouselOrientation rightHelper = ((CarouselLayoutManager) parent.getLayoutManager()).q;
        int right = rightHelper.orientation == 0
            ? rightHelper.layoutManager.width - rightHelper.layoutManager.getPaddingRight()
            : rightHelper.layoutManager.width;
        c.drawLine(left, (float) 0, right, 0, paint);
      }
    }
  }
}
