package com.mivorio.dev337735.app650069;

/**
 * Attribute sets for obtainStyledAttributes, each sorted by attribute id as it requires.
 */
public final class AttrStyleables {
    private AttrStyleables() {
    }

    public static final class AspectRatioStyleable {
        // Indexes: 0 fitAxes, 1 heightRatio, 2 limitParent, 3 widthRatio.
        public static final int[] AspectRatioImageView = {
                R.attr.fitAxes, R.attr.heightRatio, R.attr.limitParent, R.attr.widthRatio
        };

        private AspectRatioStyleable() {
        }
    }
}
