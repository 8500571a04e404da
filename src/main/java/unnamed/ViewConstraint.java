/*
 * Holds one view's constraint settings in four groups (visibility, motion, layout constraints and
 * transform) plus a custom-attribute map and a base ID. The constructor fills each group with its
 * defaults. applyTo copies the layout group onto a ConstraintLayoutParams and then validates it.
 * clone builds a fresh default instance and copies this one's values over, so any field that clone
 * does not copy keeps what a new instance has.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ViewConstraint {
    public final VisibilityProperties layout;
    /**
     * Starts as an empty HashMap; neither applyTo nor clone reads it.
     */
    public HashMap customAttributes;
    public final MotionProperties motion;
    public final LayoutConstraints propertySet;
    public final TransformProperties transform;
    /**
     * Not set by the constructor, so a new instance has 0 until clone or a caller assigns it.
     */
    public int baseId;

    public ViewConstraint() {
        // Defaults are visibility mode 0, full opacity (alpha 1.0) and progress NaN; NaN compares
        // false with every number, itself included, so checks on it need Float.isNaN.
        VisibilityProperties layoutProperties = new VisibilityProperties();
        layoutProperties.visibility = 0;
        layoutProperties.visibilityMode = 0;
        layoutProperties.alpha = 1.0f;
        layoutProperties.progress = Float.NaN;
        this.layout = layoutProperties;
        // Motion defaults use -1 for the relative target, path arc, quantize steps and
        // interpolator type, and NaN for stagger, path rotation and quantize phase.
        MotionProperties motionProperties = new MotionProperties();
        motionProperties.animateRelativeTo = -1;
        motionProperties.animateCircleAngleTo = 0;
        motionProperties.pathMotionArc = -1;
        motionProperties.motionStagger = Float.NaN;
        motionProperties.pathRotate = Float.NaN;
        motionProperties.quantizeMotionPhase = Float.NaN;
        motionProperties.quantizeMotionSteps = -1;
        motionProperties.quantizeMotionInterpolatorString = null;
        motionProperties.quantizeMotionInterpolatorType = -1;
        this.motion = motionProperties;
        LayoutConstraints propertySet = new LayoutConstraints();
        propertySet.isGuideline = false;
        // Guideline begin, end and percent all start at -1, the same marker the anchor fields
        // below use when no value is set.
        propertySet.guideBegin = -1;
        propertySet.guideEnd = -1;
        propertySet.guidePercent = -1.0f;
        propertySet.guidelineUseRtl = true;
        // Every anchor starts at -1, so a fresh instance links the view to no other view.
        propertySet.leftToLeft = -1;
        propertySet.leftToRight = -1;
        propertySet.rightToLeft = -1;
        propertySet.rightToRight = -1;
        propertySet.topToTop = -1;
        propertySet.topToBottom = -1;
        propertySet.bottomToTop = -1;
        propertySet.bottomToBottom = -1;
        propertySet.baselineToBaseline = -1;
        propertySet.baselineToTop = -1;
        propertySet.baselineToBottom = -1;
        propertySet.startToEnd = -1;
        propertySet.startToStart = -1;
        propertySet.endToEnd = -1;
        propertySet.endToStart = -1;
        // A bias of 0.5 places a view midway between its two anchors on each axis.
        propertySet.horizontalBias = 0.5f;
        propertySet.verticalBias = 0.5f;
        propertySet.dimensionRatio = null;
        // With circleConstraint at -1 there is no circular anchor, and radius and angle start at
        // 0.
        propertySet.circleConstraint = -1;
        propertySet.circleRadius = 0;
        propertySet.circleAngle = 0.0f;
        propertySet.editorAbsoluteX = -1;
        propertySet.editorAbsoluteY = -1;
        propertySet.orientation = -1;
        propertySet.leftMargin = 0;
        propertySet.rightMargin = 0;
        propertySet.topMargin = 0;
        propertySet.bottomMargin = 0;
        propertySet.endMargin = 0;
        propertySet.startMargin = 0;
        propertySet.baselineMargin = 0;
        // Gone margins start at Integer.MIN_VALUE rather than 0, so an explicit gone margin of 0
        // stays distinguishable from one that was never set.
        propertySet.goneLeftMargin = Integer.MIN_VALUE;
        propertySet.goneTopMargin = Integer.MIN_VALUE;
        propertySet.goneRightMargin = Integer.MIN_VALUE;
        propertySet.goneBottomMargin = Integer.MIN_VALUE;
        propertySet.goneEndMargin = Integer.MIN_VALUE;
        propertySet.goneStartMargin = Integer.MIN_VALUE;
        propertySet.goneBaselineMargin = Integer.MIN_VALUE;
        propertySet.verticalWeight = -1.0f;
        propertySet.horizontalWeight = -1.0f;
        propertySet.horizontalChainStyle = 0;
        propertySet.verticalChainStyle = 0;
        propertySet.widthDefault = 0;
        propertySet.heightDefault = 0;
        propertySet.widthMax = 0;
        propertySet.heightMax = 0;
        propertySet.widthMin = 0;
        propertySet.heightMin = 0;
        // Percent dimensions default to 1.0, that is, the full 100%.
        propertySet.widthPercent = 1.0f;
        propertySet.heightPercent = 1.0f;
        propertySet.barrierDirection = -1;
        propertySet.barrierMargin = 0;
        propertySet.helperType = -1;
        propertySet.constrainedWidth = false;
        propertySet.constrainedHeight = false;
        // Only guidelineUseRtl and barrierAllowsGoneWidgets start true; isGuideline,
        // constrainedWidth and constrainedHeight start false.
        propertySet.barrierAllowsGoneWidgets = true;
        propertySet.wrapBehavior = 0;
        this.propertySet = propertySet;
        // Transform defaults are the identity: no rotation or translation, scale 1.0 and no
        // elevation, with the pivots at NaN and the pivot target at -1.
        TransformProperties transformProperties = new TransformProperties();
        transformProperties.rotation = 0.0f;
        transformProperties.rotationX = 0.0f;
        transformProperties.rotationY = 0.0f;
        transformProperties.scaleX = 1.0f;
        transformProperties.scaleY = 1.0f;
        transformProperties.transformPivotX = Float.NaN;
        transformProperties.transformPivotY = Float.NaN;
        transformProperties.transformPivotTarget = -1;
        transformProperties.translationX = 0.0f;
        transformProperties.translationY = 0.0f;
        transformProperties.translationZ = 0.0f;
        transformProperties.applyElevation = false;
        transformProperties.elevation = 0.0f;
        this.transform = transformProperties;
        this.customAttributes = new HashMap();
    }

    /**
     * Copies the layout group onto layoutParams field by field. The barrier, helper, reference-ID
     * and guideline-flag fields, the baseline margin, and the left, right and baseline gone
     * margins are not among the copied fields.
     */
    public final void applyTo(ConstraintLayoutParams layoutParams) {
        LayoutConstraints properties = this.propertySet;
        layoutParams.leftToLeft = properties.leftToLeft;
        layoutParams.leftToRight = properties.leftToRight;
        layoutParams.rightToLeft = properties.rightToLeft;
        layoutParams.rightToRight = properties.rightToRight;
        layoutParams.topToTop = properties.topToTop;
        layoutParams.topToBottom = properties.topToBottom;
        layoutParams.bottomToTop = properties.bottomToTop;
        layoutParams.bottomToBottom = properties.bottomToBottom;
        layoutParams.baselineToBaseline = properties.baselineToBaseline;
        layoutParams.baselineToTop = properties.baselineToTop;
        layoutParams.baselineToBottom = properties.baselineToBottom;
        layoutParams.startToEnd = properties.startToEnd;
        layoutParams.startToStart = properties.startToStart;
        layoutParams.endToEnd = properties.endToEnd;
        layoutParams.endToStart = properties.endToStart;
        layoutParams.leftMargin = properties.leftMargin;
        layoutParams.rightMargin = properties.rightMargin;
        layoutParams.topMargin = properties.topMargin;
        layoutParams.bottomMargin = properties.bottomMargin;
        layoutParams.goneStartMargin = properties.goneStartMargin;
        layoutParams.goneEndMargin = properties.goneEndMargin;
        layoutParams.goneTopMargin = properties.goneTopMargin;
        layoutParams.goneBottomMargin = properties.goneBottomMargin;
        // Biases pass straight through, so with constructor defaults each is 0.5.
        layoutParams.horizontalBias = properties.horizontalBias;
        layoutParams.verticalBias = properties.verticalBias;
        layoutParams.circleConstraint = properties.circleConstraint;
        layoutParams.circleRadius = properties.circleRadius;
        layoutParams.circleAngle = properties.circleAngle;
        layoutParams.dimensionRatio = properties.dimensionRatio;
        layoutParams.editorAbsoluteX = properties.editorAbsoluteX;
        layoutParams.editorAbsoluteY = properties.editorAbsoluteY;
        layoutParams.verticalWeight = properties.verticalWeight;
        layoutParams.horizontalWeight = properties.horizontalWeight;
        layoutParams.verticalChainStyle = properties.verticalChainStyle;
        layoutParams.horizontalChainStyle = properties.horizontalChainStyle;
        layoutParams.constrainedWidth = properties.constrainedWidth;
        layoutParams.constrainedHeight = properties.constrainedHeight;
        // Default, max, min and percent sizes map onto the params' matchConstraint fields; for
        // example, the default widthPercent of 1.0 becomes matchConstraintPercentWidth 1.0.
        layoutParams.matchConstraintDefaultWidth = properties.widthDefault;
        layoutParams.matchConstraintDefaultHeight = properties.heightDefault;
        layoutParams.matchConstraintMaxWidth = properties.widthMax;
        layoutParams.matchConstraintMaxHeight = properties.heightMax;
        layoutParams.matchConstraintMinWidth = properties.widthMin;
        layoutParams.matchConstraintMinHeight = properties.heightMin;
        layoutParams.matchConstraintPercentWidth = properties.widthPercent;
        layoutParams.matchConstraintPercentHeight = properties.heightPercent;
        layoutParams.orientation = properties.orientation;
        layoutParams.guidePercent = properties.guidePercent;
        layoutParams.guideBegin = properties.guideBegin;
        layoutParams.guideEnd = properties.guideEnd;
        layoutParams.width = properties.width;
        layoutParams.height = properties.height;
        String tag = properties.constraintTag;
        // A null tag leaves the params' existing constraintTag in place instead of clearing it.
        if (tag != null) {
            layoutParams.constraintTag = tag;
        }
        layoutParams.wrapBehaviorInParent = properties.wrapBehavior;
        // Start and end margins go through setMarginStart and setMarginEnd, which
        // MarginLayoutParams resolves against layout direction, whereas the left and right margins
        // above were written as raw fields.
        layoutParams.setMarginStart(properties.startMargin);
        layoutParams.setMarginEnd(properties.endMargin);
        // validate() runs last so it sees every value written above; an assignment moved after
        // this call would not be seen by it.
        layoutParams.validate();
    }

    @Override
    public final Object clone() {
        ViewConstraint clone = new ViewConstraint();
        LayoutConstraints dest = clone.propertySet;
        // getClass() on a group throws NullPointerException before any copying if that group is
        // null; the returned class itself is not used.
        dest.getClass();
        LayoutConstraints source = this.propertySet;
        dest.isGuideline = source.isGuideline;
        dest.width = source.width;
        dest.height = source.height;
        dest.guideBegin = source.guideBegin;
        dest.guideEnd = source.guideEnd;
        dest.guidePercent = source.guidePercent;
        dest.guidelineUseRtl = source.guidelineUseRtl;
        dest.leftToLeft = source.leftToLeft;
        dest.leftToRight = source.leftToRight;
        dest.rightToLeft = source.rightToLeft;
        dest.rightToRight = source.rightToRight;
        dest.topToTop = source.topToTop;
        dest.topToBottom = source.topToBottom;
        dest.bottomToTop = source.bottomToTop;
        dest.bottomToBottom = source.bottomToBottom;
        dest.baselineToBaseline = source.baselineToBaseline;
        dest.baselineToTop = source.baselineToTop;
        dest.baselineToBottom = source.baselineToBottom;
        dest.startToEnd = source.startToEnd;
        dest.startToStart = source.startToStart;
        dest.endToEnd = source.endToEnd;
        dest.endToStart = source.endToStart;
        dest.horizontalBias = source.horizontalBias;
        dest.verticalBias = source.verticalBias;
        dest.dimensionRatio = source.dimensionRatio;
        dest.circleConstraint = source.circleConstraint;
        dest.circleRadius = source.circleRadius;
        dest.circleAngle = source.circleAngle;
        dest.editorAbsoluteX = source.editorAbsoluteX;
        dest.editorAbsoluteY = source.editorAbsoluteY;
        dest.orientation = source.orientation;
        dest.leftMargin = source.leftMargin;
        dest.rightMargin = source.rightMargin;
        dest.topMargin = source.topMargin;
        dest.bottomMargin = source.bottomMargin;
        dest.endMargin = source.endMargin;
        dest.startMargin = source.startMargin;
        dest.baselineMargin = source.baselineMargin;
        dest.goneLeftMargin = source.goneLeftMargin;
        dest.goneTopMargin = source.goneTopMargin;
        dest.goneRightMargin = source.goneRightMargin;
        dest.goneBottomMargin = source.goneBottomMargin;
        dest.goneEndMargin = source.goneEndMargin;
        dest.goneStartMargin = source.goneStartMargin;
        dest.goneBaselineMargin = source.goneBaselineMargin;
        dest.verticalWeight = source.verticalWeight;
        dest.horizontalWeight = source.horizontalWeight;
        dest.horizontalChainStyle = source.horizontalChainStyle;
        dest.verticalChainStyle = source.verticalChainStyle;
        dest.widthDefault = source.widthDefault;
        dest.heightDefault = source.heightDefault;
        dest.widthMax = source.widthMax;
        dest.heightMax = source.heightMax;
        dest.widthMin = source.widthMin;
        dest.heightMin = source.heightMin;
        dest.widthPercent = source.widthPercent;
        dest.heightPercent = source.heightPercent;
        dest.barrierDirection = source.barrierDirection;
        dest.barrierMargin = source.barrierMargin;
        dest.helperType = source.helperType;
        dest.constraintTag = source.constraintTag;
        // The ID array is deep-copied only when there is no referenceIdString. For example, IDs
        // {3, 5} with a null string give the clone its own {3, 5}, while any non-null string
        // leaves the clone's array null and copies the string alone.
        int[] referenceIds = source.referenceIds;
        if (referenceIds != null && source.referenceIdString == null) {
            dest.referenceIds = Arrays.copyOf(referenceIds, referenceIds.length);
        } else {
            dest.referenceIds = null;
        }
        dest.referenceIdString = source.referenceIdString;
        dest.constrainedWidth = source.constrainedWidth;
        dest.constrainedHeight = source.constrainedHeight;
        dest.barrierAllowsGoneWidgets = source.barrierAllowsGoneWidgets;
        dest.wrapBehavior = source.wrapBehavior;
        // Only the relative target, path arc, path rotation and stagger are copied; the clone's
        // other motion fields keep their constructor values, such as quantizeMotionSteps at -1.
        MotionProperties dest2 = clone.motion;
        dest2.getClass();
        MotionProperties source2 = this.motion;
        source2.getClass();
        dest2.animateRelativeTo = source2.animateRelativeTo;
        dest2.pathMotionArc = source2.pathMotionArc;
        dest2.pathRotate = source2.pathRotate;
        dest2.motionStagger = source2.motionStagger;
        // dest3 is this instance's visibility group, the source, and its four values are written
        // into clone.layout.
        VisibilityProperties dest3 = this.layout;
        clone.layout.visibility = dest3.visibility;
        clone.layout.alpha = dest3.alpha;
        clone.layout.progress = dest3.progress;
        clone.layout.visibilityMode = dest3.visibilityMode;
        // All thirteen transform fields are copied.
        TransformProperties dest4 = clone.transform;
        dest4.getClass();
        TransformProperties source3 = this.transform;
        source3.getClass();
        dest4.rotation = source3.rotation;
        dest4.rotationX = source3.rotationX;
        dest4.rotationY = source3.rotationY;
        dest4.scaleX = source3.scaleX;
        dest4.scaleY = source3.scaleY;
        dest4.transformPivotX = source3.transformPivotX;
        dest4.transformPivotY = source3.transformPivotY;
        dest4.transformPivotTarget = source3.transformPivotTarget;
        dest4.translationX = source3.translationX;
        dest4.translationY = source3.translationY;
        dest4.translationZ = source3.translationZ;
        dest4.applyElevation = source3.applyElevation;
        dest4.elevation = source3.elevation;
        // customAttributes is not copied, so the clone keeps the empty map its constructor made.
        clone.baseId = this.baseId;
        return clone;
    }
}
