package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Works out an offset for a carousel from its strategy.
 */
public final class CarouselOffsetCalculator {
    public CarouselLayoutManager layoutManager;
    public final int strategyType;
    public int mode;

    public CarouselOffsetCalculator(CarouselLayoutManager layoutManager, int strategy) {
        // The strategy type is inverted: strategy 1 gives 0, and any other value gives 1.
        this(strategy == 1 ? 0 : 1);
        mode = strategy;
        this.layoutManager = layoutManager;
    }
    public final int getOffset() {
        // Mode 0 always gives 0. Other modes return lm.n only when D0() is true, and 0 otherwise.
        switch (mode) {
             case 0 -> {
                    return 0;
                }
             default ->
                {
                    CarouselLayoutManager lm = layoutManager;
                    int offset = 0;
                    if (lm.D0()) {
                        offset = lm.n;
                    }

                    return offset;
                }

        }
    }
    public CarouselOffsetCalculator(int strategy) {
        this.strategyType = strategy;
    }
}
