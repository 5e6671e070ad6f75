/*
 * Sizes an ImageView to follow its drawable's intrinsic aspect ratio on the axes chosen by the
 * fitAxes attribute, optionally capping the room it has to a fraction of a chosen ancestor's size.
 * The constructor reads every attribute once into final fields. onMeasure first takes the content
 * area from the incoming specs minus padding, then shrinks it to the ancestor limit, then builds
 * an exact spec for the derived axis or axes. It finally hands off to ImageView's own measuring.
 */
package com.mivorio.dev337735.app650069;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    /**
     * When set alone, the height is derived from the available width; when set with fitHeight,
     * both sides are scaled to fit.
     */
    private final boolean fitWidth;
    private final boolean fitHeight;
    /**
     * -1 means no ancestor is looked up, so no size limit applies.
     */
    private final int parentId;
    /**
     * Both ratios default to 1.0, and the ancestor limit is skipped entirely while both stay at
     * 1.0, even if an ancestor id is set.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is pooled, so it is recycled at the end of the constructor once every
        // value has been copied into fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // fitAxes is a bit mask: bit 1 fits the width, bit 2 fits the height, and 3 sets both.
        this.fitWidth = (typedArray.getInt(R.styleable.AspectRatioImageView_fitAxes, 0) & 1) == 1;
        this.fitHeight = (typedArray.getInt(R.styleable.AspectRatioImageView_fitAxes, 0) & 2) == 2;
        // An unset limitParent yields -1, the value onMeasure treats as "no ancestor".
        this.parentId = typedArray.getResourceId(R.styleable.AspectRatioImageView_limitParent, -1);
        this.widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int iWidthSpec, int iHeightSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // The size is read whatever the spec mode is, so a small or zero spec minus padding can
        // leave zero or a negative value here.
        double width = MeasureSpec.getSize(iWidthSpec) - horizontalPadding;
        double height = MeasureSpec.getSize(iHeightSpec) - verticalPadding;
        if (this.parentId != -1 && (this.widthRatio != 1.0 || this.heightRatio != 1.0)) {
            // Limit the available size to a fraction of the ancestor with the given id.
            ViewParent parent = getParent();
            // Walks up until a View with the matching id is found; reaching a parent that is not a
            // View ends the walk and skips the limit.
            while (parent instanceof View && ((View) parent).getId() != this.parentId) {
                parent = parent.getParent();
            }
            if (parent instanceof View) {
                View view = (View) parent;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    double parentWidth;
                    double parentHeight;
                    // Only a positive layout width is a fixed pixel size; MATCH_PARENT and
                    // WRAP_CONTENT are negative and fall back to the last measured width, which is
                    // 0 before the ancestor has been measured.
                    if (layoutParams.width > 0) {
                        parentWidth = layoutParams.width;
                    } else {
                        parentWidth = view.getMeasuredWidth();
                    }
                    // Example: ancestor 1000 px wide, widthRatio 0.5 and 20 px of padding give
                    // maxWidth 480.
                    double maxWidth = parentWidth * this.widthRatio - horizontalPadding;
                    if (layoutParams.height > 0) {
                        parentHeight = layoutParams.height;
                    } else {
                        parentHeight = view.getMeasuredHeight();
                    }
                    double maxHeight = parentHeight * this.heightRatio - verticalPadding;
                    // A non-positive limit, such as from an unmeasured ancestor, leaves the size
                    // as is; the limit only ever shrinks the size.
                    if (maxWidth > 0.0 && width > maxWidth) {
                        width = maxWidth;
                    }
                    if (maxHeight > 0.0 && height > maxHeight) {
                        height = maxHeight;
                    }
                }
            }
        }
        Drawable drawable = getDrawable();
        // With no drawable there is no ratio to keep, so the original specs are used and the
        // ancestor limit has no effect.
        if (drawable == null) {
            super.onMeasure(iWidthSpec, iHeightSpec);
        } else if (this.fitWidth && this.fitHeight) {
            double intrinsicWidth = drawable.getIntrinsicWidth();
            double intrinsicHeight = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1, which sends them to the default
            // measuring.
            if (intrinsicWidth <= 0.0 || intrinsicHeight <= 0.0) {
                super.onMeasure(iWidthSpec, iHeightSpec);
                return;
            }
            // The smaller scale keeps the image inside both bounds. Example: 400x300 available and
            // a 200x100 drawable give scales 2.0 and 3.0, so 2.0 wins and the content becomes
            // 400x200.
            double scale = Math.min(Math.abs(width / intrinsicWidth), Math.abs(height / intrinsicHeight));
            // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel; padding
            // is added back so both specs cover the whole view.
            super.onMeasure(MeasureSpec.makeMeasureSpec(horizontalPadding + ((int) ((intrinsicWidth * scale) + 0.5d)), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(verticalPadding + ((int) ((intrinsicHeight * scale) + 0.5d)), MeasureSpec.EXACTLY));
        } else if (this.fitWidth) {
            double intrinsicWidth = drawable.getIntrinsicWidth();
            if (intrinsicWidth > 0.0) {
                // Example: 300 px available and a 600x400 drawable give a height of 300 * 400 /
                // 600 = 200.
                double scaledHeight = width * drawable.getIntrinsicHeight() / intrinsicWidth;
                // Only the height spec is replaced with an exact one; the incoming width spec is
                // passed on unchanged.
                super.onMeasure(iWidthSpec, MeasureSpec.makeMeasureSpec(verticalPadding + ((int) (scaledHeight + 0.5d)), MeasureSpec.EXACTLY));
                return;
            }
            super.onMeasure(iWidthSpec, iHeightSpec);
        } else if (this.fitHeight) {
            double intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight > 0.0) {
                double intrinsicWidth = drawable.getIntrinsicWidth();
                // Example: 200 px available and a 300x150 drawable give a width of 200 * 300 / 150
                // = 400.
                double scaledWidth = height * intrinsicWidth / intrinsicHeight;
                super.onMeasure(MeasureSpec.makeMeasureSpec(horizontalPadding + ((int) (scaledWidth + 0.5d)), MeasureSpec.EXACTLY), iHeightSpec);
                return;
            }
            super.onMeasure(iWidthSpec, iHeightSpec);
        } else {
            // With neither axis set, measuring is the plain ImageView one and the ancestor limit
            // is not used.
            super.onMeasure(iWidthSpec, iHeightSpec);
        }
    }
}
