/*
 * Builds the background, foreground and checked-icon drawables of a MaterialCardView, and keeps
 * them in step with its shape model, theme attributes and compat padding. The constructor reads
 * style attributes into cardBackground and then applies the shape to every ShapedDrawable that
 * exists at that point. setShapeAppearanceModel has to run on each later shape change so that all
 * of these drawables stay matched. The padding helpers follow one pattern: with compat padding,
 * elevation plus optional corner padding from getMaxEdgePadding is rounded up to whole pixels.
 * Checked-icon visibility lives in checkedProgress, which is set directly or driven by
 * checkedAnimator.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.elsania.clefs.R;
import com.google.android.material.card.MaterialCardView;

import java.util.WeakHashMap;

public final class MaterialCardHelper {
	/**
	 * Created only on API 28 and below; elsewhere it is null, so clearing the checked icon there
	 * leaves it null.
	 */
	public static final ColorDrawable compatDrawable = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
	/**
	 * (1 - COS_45) * r is the offset on each axis from a square corner to the 45-degree point of a
	 * rounded corner of radius r.
	 */
	public static final double COS_45 = Math.cos(Math.toRadians(45));
	public final MaterialCardView cardView;
	/**
	 * Added to the content offset in updateContentPadding.
	 */
	public final Rect foregroundBounds = new Rect();
	public boolean backgroundOverwritten = false;
	public ShapeModel shapeAppearanceModel;
	public ColorStateList strokeColor;
	public Drawable checkedIcon;
	public ColorStateList checkedIconTint;
	public Drawable foregroundDrawable;
	// Bottom layer of the checked foreground.
	public RippleDrawable rippleDrawable;

	public LayerDrawable layerDrawable;

	public final ShapedDrawable cardBackground;
	public final ShapedDrawable foregroundContent;
	public ShapedDrawable rippleContent;
	public ColorStateList rippleColor;
	public ValueAnimator checkedAnimator;
	/**
	 * paddingStart, paddingEnd and gravity place the checked icon in updateCheckedLayerInsets.
	 */
	public int paddingStart,paddingEnd,gravity,paddingTop;

	public final TimeInterpolator motionInterpolator;

	/**
	 * Full lengths in milliseconds of the show and hide animations; both fall back to 300 when the
	 * theme gives no value.
	 */
	public final int showDuration, hideDuration;

	public boolean checkedLocked;

	/**
	 * Checked-icon visibility from 0 to 1; animateCheckedIcon starts each new animation from here,
	 * so it continues from where the last one stopped.
	 */
	public float checkedProgress = 0;

	/**
	 * Gives the inset a corner of size f needs. A rounded corner of 10 gives about 2.93, a cut
	 * corner of 10 gives 5, and any other corner shape gives 0.
	 */
	public static float getEdgePadding(CornerShape cornerSize, float f) {
		if (cornerSize instanceof RoundedCornerShape) {
			return (float) ((1 - COS_45) * f);
		}
		if (cornerSize instanceof CutCornerShape) {
			return f / 2;
		}
		return 0;
	}

	public MaterialCardHelper(MaterialCardView materialCardView, AttributeSet attrs) {
		cardView = materialCardView;
		final int defStyleAttr = R.attr.materialCardViewStyle;
		cardBackground =
			new ShapedDrawable(
				materialCardView.getContext(),
				attrs,
				defStyleAttr,
				R.style.Widget_MaterialComponents_CardView
			);
		cardBackground.applyContext(materialCardView.getContext());
		cardBackground.refresh();
		// Starts from the drawable's resolved shape, so only the corners set below are overridden.
		final ShapeModelBuilder shapeAppearanceModelBuilder = cardBackground.drawableState.shapeModel.toBuilder();
		TypedArray a = materialCardView.getContext().obtainStyledAttributes(
                    attrs, Styleables.MATERIAL_CARD_VIEW, defStyleAttr, R.style.CardView);
		// A corner radius attribute sets all four corners.
		if (a.hasValue(
			3
		)) {
			float cornerRadius =
				a.getDimension(
					3,
					0
				);
			shapeAppearanceModelBuilder.firstCornerSize = new FixedCornerSize(cornerRadius);
			shapeAppearanceModelBuilder.secondCornerSize = new FixedCornerSize(cornerRadius);
			shapeAppearanceModelBuilder.thirdCornerSize = new FixedCornerSize(cornerRadius);
			shapeAppearanceModelBuilder.fourthCornerSize = new FixedCornerSize(cornerRadius);
		}
		// Assigned before setShapeAppearanceModel so it receives the same shape; rippleContent is
		// still null here and only gets the shape when createCheckedLayer builds it.
		foregroundContent =
			new ShapedDrawable();
		setShapeAppearanceModel(shapeAppearanceModelBuilder.build());
		motionInterpolator = MotionResolver.resolveInterpolator(cardView.getContext(), R.attr.motionEasingLinearInterpolator, Interpolators.LINEAR);
		showDuration = ThemeValues.resolveInteger(cardView.getContext(), R.attr.motionDurationShort2, 300);
		hideDuration = ThemeValues.resolveInteger(cardView.getContext(), R.attr.motionDurationShort1, 300);
		// Recycled only after the last attribute read.
		a.recycle();
	}

	/**
	 * Returns the largest inset of the four corners. The first size comes from getFirstCornerSize
	 * and the others are resolved against the background's current bounds, so the result can
	 * change with the card's size.
	 */
	public final float getMaxEdgePadding() {
		CornerShape a = shapeAppearanceModel.firstCorner, b = shapeAppearanceModel.secondCorner, c = shapeAppearanceModel.thirdCorner, d = shapeAppearanceModel.fourthCorner;
		ShapedDrawable cardBackground;
		return Math.max(
			Math.max(
				getEdgePadding(a, (cardBackground = this.cardBackground).getFirstCornerSize()),
				getEdgePadding(b, cardBackground.drawableState.shapeModel.secondCornerSize.resolve(cardBackground.getBoundsRect()))
			),
			Math.max(
				getEdgePadding(c, cardBackground.drawableState.shapeModel.thirdCornerSize.resolve(cardBackground.getBoundsRect())),
				getEdgePadding(d, cardBackground.drawableState.shapeModel.fourthCornerSize.resolve(cardBackground.getBoundsRect()))
			)
		);
	}

	/**
	 * Builds the ripple and the layer on first use and reuses them afterwards. The layer stacks
	 * the ripple, the foreground content and the checked icon, and layer 2, the icon, gets an id
	 * so that setCheckedIcon can swap it later.
	 */
	public final LayerDrawable createCheckedLayer() {
		if (rippleDrawable == null) {
			final int[] stateSet = RippleStates.STATE_SET;
			rippleContent = new ShapedDrawable(shapeAppearanceModel);
			ColorStateList color = rippleColor;
			ShapedDrawable rippleContent = this.rippleContent;
			rippleDrawable = new RippleDrawable(color, null, rippleContent);
		}
		if (layerDrawable == null) {
				layerDrawable = new LayerDrawable(
					new Drawable[]{
						rippleDrawable,
						foregroundContent,
						checkedIcon,
					}
				);
			layerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
		}
		return layerDrawable;
	}

	/**
	 * Insets appear only with compat padding: ceil of elevation plus corner padding on the sides,
	 * and ceil of 1.5 times elevation plus corner padding on top and bottom. Elevation 4 with
	 * corner padding 2.93 gives 7 and 9.
	 */
	public final CardInsetDrawable createInsetDrawable(Drawable drawable) {
		CardViewBase card = cardView;
		int innerHorizontalPadding =
				card.getUseCompatPadding() ?
						(
								(int)
								Math.ceil(
										card.getMaxCardElevation()
												+ (
												shouldAddCornerPadding()
														? getMaxEdgePadding()
														: 0
										)
								)
						)
						: 0;
		int innerVerticalPadding =(card.getUseCompatPadding() ?
						(
								(int)
										Math.ceil(
												(card.getMaxCardElevation()
														* 1.5F)
														+ (
														shouldAddCornerPadding()
																? getMaxEdgePadding()
																: 0
												)
										)
						)
				: 0);
		return new CardInsetDrawable(
			drawable,
				innerHorizontalPadding,
				innerVerticalPadding,
				innerHorizontalPadding,
				innerVerticalPadding
		);
	}

	/**
	 * Positions only layer 2, the checked icon, and does nothing until createCheckedLayer has
	 * built the layer.
	 */
	public final void updateCheckedLayerInsets(int cardViewWidth, int cardViewHeight) {
		if (layerDrawable != null) {
			CardViewBase cardView = this.cardView;
			int i = 0, j = 0;
			// Reserves shadow space on both sides. With elevation 4 and no corner padding, i =
			// ceil(6 * 2) = 12 and j = ceil(4 * 2) = 8.
			if (cardView.getUseCompatPadding()) {
				int maxOffsetX =
					(int) Math.ceil(
							(
								(
										(cardView.getMaxCardElevation() * 1.5F)
												+ (
												shouldAddCornerPadding()
												? getMaxEdgePadding()
												: 0
										)
								) * 2
							)
						);
				int maxOffsetY =
					(int) Math.ceil(
							(
									(cardView.getMaxCardElevation()
												+ (
														shouldAddCornerPadding()
																? getMaxEdgePadding()
																: 0
												)
											)
										* 2
							)
						);
				i = maxOffsetX;
				j = maxOffsetY;
			}
			// The gravity bit tests choose which edge the icon keeps at paddingStart; the opposite
			// inset takes what is left after padding and shadow space.
			int horizontalOffset =
				(gravity & 0x800005) == 0x800005
					? cardViewWidth - paddingStart - paddingEnd - j
					: paddingStart;
			int verticalOffset =
				(gravity & 0x50) == 0x50
					? paddingStart
					: cardViewHeight - paddingStart - paddingEnd - i;
			int rightOffset =
				(gravity & 0x800005) == 0x800005
					? paddingStart
					: cardViewWidth - paddingStart - paddingEnd - j;
			int topOffset =
				(gravity & 0x50) == 0x50
					? cardViewHeight - paddingStart - paddingEnd - i
					: paddingStart;
			WeakHashMap viewMap = ViewHelpers.viewMap;
				// In right-to-left layouts the left and right insets swap, so the icon mirrors.
				layerDrawable.setLayerInset(
					2,
					cardView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ?
							rightOffset : horizontalOffset,
					topOffset,
					cardView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ?
							horizontalOffset : rightOffset,
					verticalOffset
				);
		}
	}

	/**
	 * With the second flag false, alpha and checkedProgress jump at once to 255 and 1 when the
	 * first flag is set, or to 0 and 0 when it is not. Otherwise the code animates from the
	 * current checkedProgress to 1 or 0.
	 */
	public final void animateCheckedIcon(boolean startAlpha, boolean finalAlpha) {
		Drawable drawable = checkedIcon;
		if (drawable == null) {
			return;
		}
		int defaultAlpha = 0;
		float endDuration = 0;
		if (finalAlpha) {
			if (startAlpha) {
				endDuration = 1;
			}
			// The duration is scaled by the part of the change still left to run.
			float startDuration = checkedProgress;
			if (startAlpha) {
				startDuration = 1 - startDuration;
			}
			// The running animation is cancelled so that two animations never drive the progress
			// at once.
			if (checkedAnimator != null) {
				checkedAnimator.cancel();
				checkedAnimator = null;
			}
			checkedAnimator=ValueAnimator.ofFloat(checkedProgress, endDuration);
			checkedAnimator.addUpdateListener(new AnimatorUpdateDispatch(this, (byte) 1));
			checkedAnimator.setInterpolator(motionInterpolator);
			// Showing from progress 0.25 with a showDuration of 300 runs 300 * 0.75 = 225 ms.
			checkedAnimator.setDuration((long) ((startAlpha ? showDuration : hideDuration) * startDuration));
			checkedAnimator.start();
			return;
		}
		drawable.setAlpha(startAlpha ? 255 : defaultAlpha);
		checkedProgress = startAlpha ? 1 : endDuration;
	}

	public final void setCheckedIcon(Drawable checkedIcon) {
		if (checkedIcon != null) {
			// mutate stops the tint from reaching other drawables that share this one's state.
			this.checkedIcon = checkedIcon.mutate();
			this.checkedIcon.setTintList(checkedIconTint);
			// The false flag applies the alpha at once, without an animation.
			animateCheckedIcon(cardView.i, false);
		} else {
			this.checkedIcon = compatDrawable;
		}
		LayerDrawable layerDrawable = this.layerDrawable;
		if (layerDrawable != null) {
			// Replaces the icon in a layer that is already built; a layer built later reads
			// checkedIcon itself.
			layerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
		}
	}

	public final void setShapeAppearanceModel(ShapeModel shapeAppearanceModel) {
		this.shapeAppearanceModel = shapeAppearanceModel;
		cardBackground.setShapeAppearanceModel(shapeAppearanceModel);
		// Shadow drawing is skipped unless the shape is a round rect.
		cardBackground.skipShadow = !cardBackground.isRoundRect();
		if (foregroundContent != null) {
			foregroundContent.setShapeAppearanceModel(shapeAppearanceModel);
		}
		if (rippleContent != null) {
			rippleContent.setShapeAppearanceModel(shapeAppearanceModel);
		}
	}

	/**
	 * Corner padding needs all three conditions: overlap prevention, a round-rect background and
	 * compat padding.
	 */
	public final boolean shouldAddCornerPadding() {
		return cardView.getPreventCornerOverlap()
				&& cardBackground.isRoundRect()
				&& cardView.getUseCompatPadding();
	}

	/**
	 * When the card itself is not clickable, climbs up through each parent View while the current
	 * view duplicates its parent's state, and decides by the last view reached.
	 */
	public final boolean isClickableInHierarchy() {
		View current = cardView;
		if (current.isClickable()) {
			return true;
		}
		while (current.isDuplicateParentStateEnabled() && current.getParent() instanceof View) {
			current = (View) current.getParent();
		}
		return current.isClickable();
	}

	/**
	 * A clickable card gets the checked layer with the ripple, and any other card gets the plain
	 * foreground content. The card's foreground is only touched when that choice changes, and an
	 * existing InsetDrawable is reused.
	 */
	public final void updateForeground() {
		Drawable old = foregroundDrawable;
		foregroundDrawable =
				!isClickableInHierarchy()
						? foregroundContent
						: createCheckedLayer();
		if (old != foregroundDrawable) {
			if (cardView.getForeground() instanceof InsetDrawable) {
				((InsetDrawable) cardView.getForeground()).setDrawable(foregroundDrawable);
			} else {
				cardView.setForeground(createInsetDrawable(foregroundDrawable));
			}
		}
	}

	public final void updateContentPadding() {
		MaterialCardView card = cardView;
		// Edge padding applies when overlap prevention meets a background that is not a round
		// rect, or when corner padding is added. The compat inset for the card radius is then
		// subtracted, and the int cast drops the fraction.
		int offset =
			(int) ((card.getPreventCornerOverlap() && !cardBackground.isRoundRect() ||
				shouldAddCornerPadding() ? getMaxEdgePadding() : 0) - (card.getPreventCornerOverlap() &&
					card.getUseCompatPadding() ? 
						(float) ((1 - COS_45) * card.getCardViewRadius()) 
						: 0));
		card.c.set(
			offset + foregroundBounds.left,
			offset + foregroundBounds.top,
			offset + foregroundBounds.right,
			offset + foregroundBounds.bottom
		);
		CardDelegate cardDelegate = card.e;
		CardViewBase cardView = (CardViewBase) cardDelegate.cardView;
		// Without compat padding the shadow padding is cleared to zero.
		if (!cardView.getUseCompatPadding()) {
			cardDelegate.setShadowPadding(0, 0, 0, 0);
			return;
		}
		RoundRectBackground cardViewBackgroundWithCornerPadding = (RoundRectBackground) cardDelegate.background;
		float radius = cardViewBackgroundWithCornerPadding.radius;
		float shadowStartDistance =cardViewBackgroundWithCornerPadding.shadowStartDistance;
		boolean preventCornerOverlap =cardView.getPreventCornerOverlap();
		// Both offsets are rounded up to whole pixels and used on opposite sides.
		int leftOffset = (int) Math.ceil(ShadowPadding.horizontal(radius, shadowStartDistance, preventCornerOverlap));
		int topOffset = (int) Math.ceil(ShadowPadding.vertical(radius, shadowStartDistance, preventCornerOverlap));
		cardDelegate.setShadowPadding(leftOffset, topOffset, leftOffset, topOffset);
	}

	public final void updateBackground() {
		// A background that has been overwritten is kept, but the foreground is wrapped again on
		// every call.
		if (!backgroundOverwritten) {
			cardView.setBackgroundInternal(createInsetDrawable(cardBackground));
		}
		cardView.setForeground(createInsetDrawable(foregroundDrawable));
	}
}
