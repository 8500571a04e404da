package unnamed;

import android.util.SparseIntArray;

public abstract class ConstraintAttributes {
    public static final SparseIntArray LAYOUT_ATTRS;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        LAYOUT_ATTRS = sparseIntArray;
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintWidth, 64);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintHeight, 65);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintLeft_toLeftOf, 8);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintLeft_toRightOf, 9);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintRight_toLeftOf, 10);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintRight_toRightOf, 11);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintTop_toTopOf, 12);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintTop_toBottomOf, 13);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintBottom_toTopOf, 14);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf, 15);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf, 16);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintBaseline_toTopOf, 52);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintBaseline_toBottomOf, 53);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintCircle, 2);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintCircleRadius, 3);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintCircleAngle, 4);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_editor_absoluteX, 49);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_editor_absoluteY, 50);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintGuide_begin, 5);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintGuide_end, 6);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintGuide_percent, 7);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_guidelineUseRtl, 67);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_android_orientation, 1);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintStart_toEndOf, 17);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintStart_toStartOf, 18);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintEnd_toStartOf, 19);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintEnd_toEndOf, 20);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_goneMarginLeft, 21);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_goneMarginTop, 22);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_goneMarginRight, 23);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_goneMarginBottom, 24);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_goneMarginStart, 25);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_goneMarginEnd, 26);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_goneMarginBaseline, 55);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_marginBaseline, 54);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintHorizontal_bias, 29);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintVertical_bias, 30);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintDimensionRatio, 44);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintHorizontal_weight, 45);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintVertical_weight, 46);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle, 47);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintVertical_chainStyle, 48);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constrainedWidth, 27);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constrainedHeight, 28);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintWidth_default, 31);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintHeight_default, 32);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintWidth_min, 33);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintWidth_max, 34);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintWidth_percent, 35);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintHeight_min, 36);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintHeight_max, 37);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintHeight_percent, 38);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintLeft_creator, 39);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintTop_creator, 40);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintRight_creator, 41);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintBottom_creator, 42);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintBaseline_creator, 43);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_constraintTag, 51);
        sparseIntArray.append(StyleableIds.ConstraintLayout_Layout_layout_wrapBehaviorInParent, 66);
    }
}
