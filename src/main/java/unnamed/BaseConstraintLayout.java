/*
 * Abstract ConstraintLayout base implementing ConstraintContract, built with null context and
 * attributes, plus a zero state constant.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ConstraintContract {
    protected BaseConstraintLayout() {
        super(null,null);
    }



    public static final int DEFAULT_STATE = 0;
}
