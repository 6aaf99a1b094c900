/*
 * Shows a rating banner with three pages (a first page, a like page and a dislike page), all laid
 * out at the same place and shown one at a time. Six buttons each get a RatingBannerClickListener
 * with their own index. slidePage moves the first page out to the left while another page comes in
 * from the right, and SlideAnimationListener receives the target page when the animation ends. The
 * current page and the banner's visibility survive recreation through SavedState. onMeasure makes
 * every page as tall as the tallest one.
 */
package com.elsania.clefs.features.scores.ratingbanner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsania.clefs.R;

import java.util.Objects;

import unnamed.AnimationInterpolator;
import unnamed.RatingBannerClickListener;
import unnamed.RatingBannerHolder;
import unnamed.SlideAnimationListener;

public final class RatingBannerView extends ViewGroup {
    public final RatingBannerHolder stateStore;
    public final LinearLayout firstPage;
    public final LinearLayout likePage;
    public final LinearLayout dislikePage;
    public int currentPage;
    public static final int DEFAULT_STATE;

    // Static initializer
    static {
        DEFAULT_STATE = 0;
    }

    // Constructors
    public RatingBannerView(Context context) {
        // Flag 6 has bit 2 set, so the three-argument constructor passes no attributes.
        this(context, (AttributeSet) null, 6);
    }

    public RatingBannerView(Context context, AttributeSet attrs) {
        // Flag 4 lacks bit 2, so attrs reaches the superclass unchanged.
        this(context, attrs, 4);
    }

    public RatingBannerView(Context context, AttributeSet attrs, int i) {
        // Bit 2 of i replaces attrs with null. The default style attribute is always 0.
        super(context, (i & 2) != 0 ? null : attrs, 0);
        stateStore = new RatingBannerHolder(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the three pages children of this view, which the
        // findViewById lookups below depend on.
        inflater.inflate(R.layout.rating_banner_view, this, true);

        // Initialize views
        View firstPageView = findViewById(R.id.first_page);
        // A layout missing one of these ids fails here, at construction.
        Objects.requireNonNull(firstPageView);
        firstPage = (LinearLayout) firstPageView;

        View likePageView = findViewById(R.id.like_page);
        Objects.requireNonNull(likePageView);
        likePage = (LinearLayout) likePageView;

        View dislikePageView = findViewById(R.id.dislike_page);
        Objects.requireNonNull(dislikePageView);
        dislikePage = (LinearLayout) dislikePageView;

        // Set initial visibility
        firstPage.setVisibility(View.VISIBLE);
        likePage.setVisibility(View.INVISIBLE);
        dislikePage.setVisibility(View.INVISIBLE);

        // Set click listeners
        byte startIndex = 0;
        int buttonCount = 6;
        // Indexes 0 to 5 map one to one onto the six button ids, so the default branch never runs.
        // Each listener receives the index of its button.
        for (byte index = startIndex; index < buttonCount; index++) {
            int viewId;
            switch (index) {
                case 0:
                    viewId = R.id.first_page_yes;
                    break;
                case 1:
                    viewId = R.id.first_page_no;
                    break;
                case 2:
                    viewId = R.id.like_page_yes;
                    break;
                case 3:
                    viewId = R.id.like_page_no;
                    break;
                case 4:
                    viewId = R.id.dislike_page_yes;
                    break;
                case 5:
                    viewId = R.id.dislike_page_no;
                    break;
                default:
                    continue;
            }
            View button = findViewById(viewId);
            button.setOnClickListener(new RatingBannerClickListener(this, index));
        }
    }

    // Overrides
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Objects.requireNonNull(state);
        // State that is not ours goes to the superclass unchanged.
        if (!(state instanceof RatingBannerView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        RatingBannerView.SavedState savedState = (RatingBannerView.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.page;
        // All pages are hidden first and only the saved page is shown again, so a page value
        // outside 0 to 2 leaves all three hidden.
        firstPage.setVisibility(View.INVISIBLE);
        likePage.setVisibility(View.INVISIBLE);
        dislikePage.setVisibility(View.INVISIBLE);

        switch (currentPage) {
            case 0:
                firstPage.setVisibility(View.VISIBLE);
                break;
            case 1:
                likePage.setVisibility(View.VISIBLE);
                break;
            case 2:
                dislikePage.setVisibility(View.VISIBLE);
                break;
        }

        // A banner saved as not visible comes back GONE.
        setVisibility(savedState.visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        RatingBannerView.SavedState savedState = new RatingBannerView.SavedState(super.onSaveInstanceState());
        savedState.page = currentPage;
        // INVISIBLE and GONE both save false, and both restore as GONE.
        savedState.visible = (getVisibility() == View.VISIBLE);
        return (Parcelable) savedState;
    }

    // Public API
    public final void slidePage(LinearLayout newPage, int targetPage) {
        // The outgoing page is always firstPage, whichever page is current. The incoming page is
        // placed one width to the right before the animation starts.
        newPage.setTranslationX((float) getMeasuredWidth());

        // For a width of 400, the first page moves from 0 to -400 while the new page moves from
        // 400 to 0. Both take 300 ms and start together.
        float[] firstPageAnimValues = new float[]{0.0F, (float) (-getMeasuredWidth())};
        ObjectAnimator firstPageAnimator = ObjectAnimator.ofFloat(firstPage, View.TRANSLATION_X, firstPageAnimValues);
        firstPageAnimator.setDuration(300L);
        firstPageAnimator.setInterpolator(new AnimationInterpolator((byte) 2));

        float[] newPageAnimValues = new float[]{(float) getMeasuredWidth(), 0.0F};
        ObjectAnimator newPageAnimator = ObjectAnimator.ofFloat(newPage, View.TRANSLATION_X, newPageAnimValues);
        newPageAnimator.setDuration(300L);
        newPageAnimator.setInterpolator(new AnimationInterpolator((byte) 2));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(firstPageAnimator, newPageAnimator);
        animatorSet.addListener(new SlideAnimationListener(this, newPage, targetPage));
        animatorSet.start();
    }

    // Overrides cont.
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // All three pages fill the whole view at the same origin; sliding uses translationX rather
        // than layout positions.
        firstPage.layout(0, 0, getWidth(), getHeight());
        likePage.layout(0, 0, getWidth(), getHeight());
        dislikePage.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size whatever the mode, and the height spec is not consulted.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // First pass - measure children with unspecified height
        firstPage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        likePage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        dislikePage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // Find maximum height
        int maxHeight = firstPage.getMeasuredHeight();
        maxHeight = Math.max(maxHeight, likePage.getMeasuredHeight());
        maxHeight = Math.max(maxHeight, dislikePage.getMeasuredHeight());

        // Second pass - match heights if needed
        if (firstPage.getMeasuredHeight() < maxHeight) {
            firstPage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
        if (likePage.getMeasuredHeight() < maxHeight) {
            likePage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
        if (dislikePage.getMeasuredHeight() < maxHeight) {
            dislikePage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(width, maxHeight);
    }

    // Inner classes
    public static final class SavedState extends BaseSavedState {
        public int page;
        public boolean visible;

        /**
         * Used by the framework to rebuild this state; the creator must read fields in the order
         * writeToParcel writes them.
         */
        public static final Creator<RatingBannerView.SavedState> CREATOR =
                (Creator<RatingBannerView.SavedState>) new RatingBannerSavedStateCreator();

        /**
         * Reads only the super state; RatingBannerSavedStateCreator fills page and visible
         * afterwards.
         */
        public SavedState(Parcel parcel) {
            super(parcel);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Objects.requireNonNull(dest);
            super.writeToParcel(dest, flags);
            // The int is written before the byte to match the creator's reads; visible is stored
            // as 1 or 0.
            dest.writeInt(page);
            dest.writeByte((byte) (visible ? 1 : 0));
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }
    }
}
