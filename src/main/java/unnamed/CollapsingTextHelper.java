package unnamed;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A helper class for {@link TextInputLayout} which draws multi-line, animating text to handle the
 * floating label.
 */
public final class CollapsingTextHelper {

  public CharSequence text;
  public CharSequence textToDraw;
  public boolean isRtl;
  public float scale;
  public float currentTextSize;
  public float shadowRadius;
  public float shadowDx;
  public float shadowDy;
  public int shadowColor;
  public int currentMaxLines;
  public int[] colorStates;
  public boolean layoutDirty;
  public TimeInterpolator positionInterpolator;
  public TimeInterpolator textSizeInterpolator;
  public float shadowRadiusTarget;
  public float shadowDxTarget;
  public float shadowDyTarget;
  public ColorStateList shadowColorTarget;
  public float collapsedLetterSpacing;
  public float expandedLetterSpacing;
  public float currentLetterSpacing;
  public StaticLayout textLayout;
  public float collapsedTextWidth;
  public float expandedFraction;
  public float collapsedTextBlend;
  public float expandedTextBlend;
  public CharSequence textToDrawCollapsed;
  public ColorStateList expandedTextColor;
  public ColorStateList collapsedTextColor;
  public boolean addDescentToExpandedBottom;
  public int expandedLineCount;
  public float expandedDrawY;
  public float collapsedDrawY;
  public float expandedDrawX;
  public float collapsedDrawX;
  public float currentDrawX;
  public float currentDrawY;
  public Typeface collapsedTypeface;
  public Typeface collapsedTypefaceResolved;
  public Typeface collapsedTypefaceUser;
  public Typeface expandedTypeface;
  public Typeface expandedTypefaceResolved;
  public Typeface expandedTypefaceUser;
  public Typeface currentTypeface;
  public CollapsingState stateHelper;
  public int expandedGravity = Gravity.CENTER_VERTICAL;
  public int collapsedGravity = Gravity.CENTER_VERTICAL;
  public float expandedTextSize = 15.0F;
  public float collapsedTextSize = 15.0F;
  public final TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
  public final boolean useTextDirectionHeuristics;
  public int expandedMaxLines;
  public int collapsedMaxLines;
  public final float lineSpacingMultiplier;
  public final int hyphenationFrequency;
  public int collapsedLineHeight;
  public int expandedLineHeight;
  public final TextInputLayout view;
  public final TextPaint textPaint;
  public final TextPaint tmpPaint;
  public final Rect collapsedBounds;
  public final Rect expandedBounds;
  public final RectF currentBounds;

  public CollapsingTextHelper(TextInputLayout view) {
    useTextDirectionHeuristics = true;
    expandedMaxLines = 1;
    collapsedMaxLines = 1;
    lineSpacingMultiplier = 1.0F;
    hyphenationFrequency = 1;
    collapsedLineHeight = -1;
    expandedLineHeight = -1;
    this.view = view;
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    tmpPaint = new TextPaint(textPaint);

    collapsedBounds = new Rect();
    expandedBounds = new Rect();
    currentBounds = new RectF();
    updateTypefaces(view.getContext().getResources().getConfiguration());
  }

  public static int blendColors(int color1, int color2, float ratio) {
    final float comp0 = 1f - ratio;
    final float a = Color.alpha(color1) * comp0 + Color.alpha(color2) * ratio;
    final float r = Color.red(color1) * comp0 + Color.red(color2) * ratio;
    final float g = Color.green(color1) * comp0 + Color.green(color2) * ratio;
    final float b = Color.blue(color1) * comp0 + Color.blue(color2) * ratio;
    return Color.argb(Math.round(a), Math.round(r), Math.round(g), Math.round(b));
  }

  public static float lerp(float startValue, float endValue, float fraction, TimeInterpolator interpolator) {
    if (interpolator != null) fraction = interpolator.getInterpolation(fraction);
    return AnimationUtils2.lerp(startValue, endValue, fraction);
  }

  public void calculateCurrentOffsets() {
    final float fraction = expandedFraction;
    currentBounds.left = lerp(expandedBounds.left, collapsedBounds.left, fraction, positionInterpolator);
    currentBounds.top = lerp(expandedDrawY, collapsedDrawY, fraction, positionInterpolator);
    currentBounds.right = lerp(expandedBounds.right, collapsedBounds.right, fraction, positionInterpolator);
    currentBounds.bottom = lerp(expandedBounds.bottom, collapsedBounds.bottom, fraction, positionInterpolator);
    currentDrawX = lerp(expandedDrawX, collapsedDrawX, fraction, positionInterpolator);
    currentDrawY = lerp(expandedDrawY, collapsedDrawY, fraction, positionInterpolator);
    calculateUsingTextSize(fraction, false);
    view.postInvalidateOnAnimation();
    if (collapsedLetterSpacing != expandedLetterSpacing) {
      textPaint.setLetterSpacing(
          lerp(expandedLetterSpacing, collapsedLetterSpacing, fraction, AnimationUtils2.FADE_INTERPOLATOR));
    } else {
      textPaint.setLetterSpacing(collapsedLetterSpacing);
    }
    collapsedTextBlend = 1.0F - lerp(0.0F, 1.0F, 1.0F - fraction, AnimationUtils2.FADE_INTERPOLATOR);
    view.postInvalidateOnAnimation();
    expandedTextBlend = lerp(1.0F, 0.0F, fraction, AnimationUtils2.FADE_INTERPOLATOR);
    view.postInvalidateOnAnimation();
    if (collapsedTextColor != expandedTextColor) {
      textPaint.setColor(
          blendColors(getCurrentColor(expandedTextColor), getCurrentColor(collapsedTextColor), fraction));
    } else {
      textPaint.setColor(getCurrentColor(collapsedTextColor));
    }
    shadowRadius = AnimationUtils2.lerp(0.0F, shadowRadiusTarget, fraction);
    shadowDx = AnimationUtils2.lerp(0.0F, shadowDxTarget, fraction);
    shadowDy = AnimationUtils2.lerp(0.0F, shadowDyTarget, fraction);
    shadowColor = blendColors(0, getCurrentColor(shadowColorTarget), fraction);
    textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    view.postInvalidateOnAnimation();
  }

  public boolean calculateIsRtl(CharSequence text) {
    boolean defaultIsRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    if (useTextDirectionHeuristics) {
      return (defaultIsRtl ? TextDirectionHelper.DEFAULT_RTL : TextDirectionHelper.DEFAULT_LTR)
          .isRtl(text, text.length());
    }
    return defaultIsRtl;
  }

  public void calculateUsingTextSize(final float fraction, boolean forceRecalculate) {
    if (text == null) return;
    float collapsedWidth = collapsedBounds.width();
    float availableWidth = expandedBounds.width();
    float newTextSize;
    float newLetterSpacing;
    Typeface newTypeface;
    if (Math.abs(fraction - 1f) < 1e-5f) {
      newTextSize = isCollapsedSingleLine() ? collapsedTextSize : expandedTextSize;
      newLetterSpacing = isCollapsedSingleLine() ? collapsedLetterSpacing : expandedLetterSpacing;
      scale = isCollapsedSingleLine() ? 1f : lerp(expandedTextSize, collapsedTextSize, fraction, textSizeInterpolator) / expandedTextSize;
      availableWidth = !isCollapsedSingleLine() ? availableWidth : collapsedWidth;
      newTypeface = collapsedTypeface;
    } else {
      newTextSize = expandedTextSize;
      newLetterSpacing = expandedLetterSpacing;
      newTypeface = expandedTypeface;
      if (Math.abs(fraction - 0f) < 1e-5f) {
        scale = 1f;
      } else {
        scale = lerp(expandedTextSize, collapsedTextSize, fraction, textSizeInterpolator) / expandedTextSize;
      }
      float textSizeRatio = collapsedTextSize / expandedTextSize;
      // Keep the scaled expanded text within the collapsed width
      if (!forceRecalculate && availableWidth * textSizeRatio > collapsedWidth && isCollapsedSingleLine()) {
        availableWidth = Math.min(collapsedWidth / textSizeRatio, availableWidth);
      }
    }
    int maxLines = fraction < 0.5f ? expandedMaxLines : collapsedMaxLines;
    boolean updateDrawText = false;
    if (availableWidth > 0) {
      boolean textSizeChanged = currentTextSize != newTextSize;
      boolean letterSpacingChanged = currentLetterSpacing != newLetterSpacing;
      boolean typefaceChanged = currentTypeface != newTypeface;
      boolean availableWidthChanged = textLayout != null && availableWidth != textLayout.getWidth();
      boolean maxLinesChanged = currentMaxLines != maxLines;
      boolean changed = textSizeChanged
          || letterSpacingChanged
          || availableWidthChanged
          || typefaceChanged
          || maxLinesChanged
          || layoutDirty;
      currentTextSize = newTextSize;
      currentLetterSpacing = newLetterSpacing;
      currentTypeface = newTypeface;
      layoutDirty = false;
      currentMaxLines = maxLines;
      textPaint.setLinearText(scale != 1f);
      updateDrawText = changed;
    }
    if (textToDraw == null || updateDrawText) {
      textPaint.setTextSize(currentTextSize);
      textPaint.setTypeface(currentTypeface);
      textPaint.setLetterSpacing(currentLetterSpacing);
      isRtl = calculateIsRtl(text);
      final int layoutMaxLines = (expandedMaxLines <= 1 && collapsedMaxLines <= 1) || isRtl ? 1 : maxLines;
      final float textWidth = availableWidth * (!isCollapsedSingleLine() ? scale : 1.0F);
      textLayout = createStaticLayout(layoutMaxLines, textPaint, text, textWidth, isRtl);
      textToDraw = textLayout.getText();
    }
  }

  public StaticLayout createStaticLayout(int maxLines, TextPaint textPaint, CharSequence text, float textWidth, boolean textIsRtl) {
    Layout.Alignment alignment;
    if (maxLines == 1) {
      alignment = Layout.Alignment.ALIGN_NORMAL;
    } else {
      int horizontalGravity =
          Gravity.getAbsoluteGravity(expandedGravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR)
              & Gravity.HORIZONTAL_GRAVITY_MASK;
      if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
        alignment = Layout.Alignment.ALIGN_CENTER;
      } else if (horizontalGravity == Gravity.RIGHT) {
        alignment = isRtl ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE;
      } else {
        alignment = isRtl ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
      }
    }
    StaticLayoutBuilder staticLayoutBuilder = new StaticLayoutBuilder(text, textPaint, (int) textWidth);
    staticLayoutBuilder.ellipsize = ellipsize;
    staticLayoutBuilder.isRtl = textIsRtl;
    staticLayoutBuilder.alignment = alignment;
    staticLayoutBuilder.includePad = false;
    staticLayoutBuilder.maxLines = maxLines;
    staticLayoutBuilder.lineSpacingAdd = 0f;
    staticLayoutBuilder.lineSpacingMultiplier = lineSpacingMultiplier;
    staticLayoutBuilder.hyphenationFrequency = hyphenationFrequency;
    staticLayoutBuilder.configurer = null;
    return staticLayoutBuilder.build();
  }

  public float getCollapsedTextHeight() {
    if (collapsedLineHeight != -1) {
      return collapsedLineHeight;
    }
    TextPaint textPaint = tmpPaint;
    textPaint.setTextSize(collapsedTextSize);
    textPaint.setTypeface(collapsedTypeface);
    textPaint.setLetterSpacing(collapsedLetterSpacing);
    return -textPaint.ascent();
  }

  public int getCurrentColor(ColorStateList colorStateList) {
    if (colorStateList == null) return 0;
    return colorStates != null ? colorStateList.getColorForState(colorStates, 0) : colorStateList.getDefaultColor();
  }

  public void updateTypefaces(Configuration configuration) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if (collapsedTypefaceUser != null)
        collapsedTypefaceResolved = MetadataParser.adjustTypeface(configuration, collapsedTypefaceUser);
      if (expandedTypefaceUser != null)
        expandedTypefaceResolved = MetadataParser.adjustTypeface(configuration, expandedTypefaceUser);
      collapsedTypeface = collapsedTypefaceResolved == null ? collapsedTypefaceUser : collapsedTypefaceResolved;
      expandedTypeface = expandedTypefaceResolved == null ? expandedTypefaceUser : expandedTypefaceResolved;
      recalculate(true);
    }
  }

  public void recalculate(boolean forceRecalculate) {
    if ((view.getHeight() > 0 && view.getWidth() > 0) || forceRecalculate) {
      // Collapsed state
      calculateUsingTextSize(1.0f, forceRecalculate);
      if (textToDraw != null && textLayout != null) {
        textToDrawCollapsed = isCollapsedSingleLine()
            ? TextUtils.ellipsize(textToDraw, textPaint, textLayout.getWidth(), ellipsize)
            : textToDraw;
      }
      if (textToDrawCollapsed != null) {
        collapsedTextWidth = textPaint.measureText(textToDrawCollapsed, 0, textToDrawCollapsed.length());
      } else {
        collapsedTextWidth = 0;
      }
      final int collapsedAbsGravity =
          Gravity.getAbsoluteGravity(collapsedGravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      final int collapsedVerticalGravity = collapsedAbsGravity & Gravity.VERTICAL_GRAVITY_MASK;
      if (collapsedVerticalGravity == Gravity.TOP) {
        collapsedDrawY = collapsedBounds.top;
      } else if (collapsedVerticalGravity == Gravity.BOTTOM) {
        collapsedDrawY = textPaint.ascent() + collapsedBounds.bottom;
      } else {
        float textOffset = (textPaint.descent() - textPaint.ascent()) / 2f;
        collapsedDrawY = collapsedBounds.centerY() - textOffset;
      }
      final int collapsedHorizontalGravity = collapsedAbsGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
      if (collapsedHorizontalGravity == Gravity.CENTER_HORIZONTAL) {
        collapsedDrawX = collapsedBounds.centerX() - collapsedTextWidth / 2f;
      } else if (collapsedHorizontalGravity == Gravity.RIGHT) {
        collapsedDrawX = collapsedBounds.right - collapsedTextWidth;
      } else {
        collapsedDrawX = collapsedBounds.left;
      }
      // Keep the collapsed text inside its bounds when it fits
      if (collapsedTextWidth <= collapsedBounds.width()) {
        float drawX = collapsedDrawX + Math.max(0f, collapsedBounds.left - collapsedDrawX);
        collapsedDrawX = drawX;
        collapsedDrawX = drawX + Math.min(0f, collapsedBounds.right - (collapsedTextWidth + drawX));
      }
      tmpPaint.setTextSize(collapsedTextSize);
      tmpPaint.setTypeface(collapsedTypeface);
      tmpPaint.setLetterSpacing(collapsedLetterSpacing);
      float collapsedAscent = -tmpPaint.ascent();
      if (tmpPaint.descent() + collapsedAscent <= collapsedBounds.height()) {
        float drawY = collapsedDrawY + Math.max(0f, collapsedBounds.top - collapsedDrawY);
        collapsedDrawY = drawY;
        collapsedDrawY = drawY + Math.min(0f, collapsedBounds.bottom - (getCollapsedTextHeight() + drawY));
      }

      // Expanded state
      calculateUsingTextSize(0.0f, forceRecalculate);
      float expandedTextHeight = textLayout != null ? textLayout.getHeight() : 0f;
      float expandedTextWidth;
      if (textLayout != null && expandedMaxLines > 1) {
        expandedTextWidth = textLayout.getWidth();
      } else if (textToDraw != null) {
        expandedTextWidth = textPaint.measureText(textToDraw, 0, textToDraw.length());
      } else {
        expandedTextWidth = 0f;
      }
      expandedLineCount = textLayout != null ? textLayout.getLineCount() : 0;
      final int expandedAbsGravity =
          Gravity.getAbsoluteGravity(expandedGravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      final int expandedVerticalGravity = expandedAbsGravity & Gravity.VERTICAL_GRAVITY_MASK;
      if (expandedVerticalGravity == Gravity.TOP) {
        expandedDrawY = expandedBounds.top;
      } else if (expandedVerticalGravity == Gravity.BOTTOM) {
        expandedDrawY = expandedBounds.bottom - expandedTextHeight
            + (addDescentToExpandedBottom ? textPaint.descent() : 0f);
      } else {
        expandedDrawY = expandedBounds.centerY() - expandedTextHeight / 2f;
      }
      final int expandedHorizontalGravity = expandedAbsGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
      if (expandedHorizontalGravity == Gravity.CENTER_HORIZONTAL) {
        expandedDrawX = expandedBounds.centerX() - expandedTextWidth / 2f;
      } else if (expandedHorizontalGravity == Gravity.RIGHT) {
        expandedDrawX = expandedBounds.right - expandedTextWidth;
      } else {
        expandedDrawX = expandedBounds.left;
      }

      calculateUsingTextSize(expandedFraction, false);
      view.postInvalidateOnAnimation();
      calculateCurrentOffsets();
    }
  }

  public void setTextColors(ColorStateList textColor) {
    if (collapsedTextColor == textColor && expandedTextColor == textColor) {
      return;
    }
    collapsedTextColor = textColor;
    expandedTextColor = textColor;
    recalculate(false);
  }

  public boolean setCollapsedTypefaceResolved(Typeface typeface) {
    if (stateHelper != null) stateHelper.cancelled = true;
    if (collapsedTypefaceUser != typeface) {
      collapsedTypefaceUser = typeface;
      Typeface resolved = MetadataParser.adjustTypeface(view.getContext().getResources().getConfiguration(), typeface);
      collapsedTypefaceResolved = resolved;
      collapsedTypeface = resolved == null ? collapsedTypefaceUser : resolved;
      return true;
    }
    return false;
  }

  public void setExpansionFraction(float fraction) {
    if (fraction < 0f) {
      fraction = 0f;
    } else if (fraction > 1f) {
      fraction = 1f;
    }
    if (fraction != expandedFraction) {
      expandedFraction = fraction;
      calculateCurrentOffsets();
    }
  }

  /** Applies the typeface to both the collapsed and the expanded text. */
  public void setExpandedTypefaceResolved(Typeface typeface) {
    boolean collapsedChanged = setCollapsedTypefaceResolved(typeface);
    boolean expandedChanged;
    if (expandedTypefaceUser != typeface) {
      expandedTypefaceUser = typeface;
      Typeface resolved = MetadataParser.adjustTypeface(view.getContext().getResources().getConfiguration(), typeface);
      expandedTypefaceResolved = resolved;
      expandedTypeface = resolved == null ? expandedTypefaceUser : resolved;
      expandedChanged = true;
    } else {
      expandedChanged = false;
    }
    if (!collapsedChanged && !expandedChanged) return;
    recalculate(false);
  }

  public boolean isCollapsedSingleLine() {
    return collapsedMaxLines == 1;
  }
}
