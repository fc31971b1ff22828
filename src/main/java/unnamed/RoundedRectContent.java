/*
 * Builds an Android Path for an animated rounded rectangle in a Lottie drawable. The constructor
 * creates position, size and corner-radius animations, adds them to the layer and listens to them.
 * Any change clears the cached-path flag and invalidates the drawable. setContents collects
 * simultaneous trim paths and an optional fallback radius animation from earlier contents. getPath
 * rebuilds the outline from current values only when the cache is stale, then passes it through
 * the trim-path modifier.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class RoundedRectContent implements BaseAnimation.AnimationListener, KeyPathElement, Content {
	public final String name;
	public final boolean hidden;
	public final LottieDrawable drawable;
	public final BaseAnimation<?, PointF> position;
	public final BaseAnimation<?, PointF> size;
	public final FloatKeyframeAnimation cornerRadius;

	public final Path path = new Path();
	public final RectF rect = new RectF();

	public final Paint2 pathModifier = new Paint2(1);
	/**
	 * True means path already holds the shape for the current values; getPath sets it and
	 * onValueChanged clears it.
	 */
	public boolean pathDirty;

	public BaseAnimation<Float, Float> radiusAnimation = null;

	public RoundedRectContent(LottieDrawable lottieDrawable, BaseLayer layer, RoundedRectangleShape rectangle) {
		this.name = rectangle.name;
		this.hidden = rectangle.hidden;
		this.drawable = lottieDrawable;
		this.position = rectangle.position.createAnimation();
		this.size = rectangle.size.createAnimation();
		this.cornerRadius = (FloatKeyframeAnimation) rectangle.cornerRadius.createAnimation();

		layer.addAnimation(this.position);
		layer.addAnimation(this.size);
		layer.addAnimation(this.cornerRadius);

		this.position.addUpdateListener(this);
		this.size.addUpdateListener(this);
		this.cornerRadius.addUpdateListener(this);
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public final void onValueChanged() {
		this.pathDirty = false;
		this.drawable.invalidateSelf();
	}

	/**
	 * Only contentsBefore is scanned; SIMULTANEOUSLY trim paths are added to pathModifier and
	 * notify this object when they change, and the last FloatKeyframeValue seen supplies
	 * radiusAnimation.
	 */
	@Override
	public final void setContents(List<ListItem2> contentsBefore, List<ListItem2> contentsAfter) {
		for (int i = 0; i < contentsBefore.size(); ++i) {
			ListItem2 content = (ListItem2) contentsBefore.get(i);
			if (content instanceof ShapeTrimPath) {
				ShapeTrimPath trimPath = (ShapeTrimPath) content;
				if (trimPath.type == TrimPathModel.Type.SIMULTANEOUSLY) {
					((List) this.pathModifier.items).add(trimPath);
					trimPath.addListener(this);
				}
			} else if (content instanceof FloatKeyframeValue)
				radiusAnimation = ((FloatKeyframeValue) content).animation;
		}
	}

	@Override
	public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
		KeyPathResolver.resolve(keyPath, depth, accumulator, currentPartialKeyPath, this);
	}

	/**
	 * Properties other than rectangle size, position and corner radius are ignored without error.
	 */
	@Override
	public final void addValueCallback(PropertyCallback callback, Object property) {
		BaseAnimation animation;
		if (property == PropertyKeys.RECTANGLE_SIZE)
			animation = this.size;
		else if (property == PropertyKeys.POSITION)
			animation = this.position;
		else if (property == PropertyKeys.CORNER_RADIUS)
			animation = this.cornerRadius;
		else
			return;

		animation.setValueCallback(callback);
	}

	@Override
	public final Path getPath() {
		if (this.pathDirty)
			return this.path;

		this.path.reset();
		// A hidden rectangle caches an empty path.
		if (this.hidden) {
			this.pathDirty = true;
			return this.path;
		}

		PointF sizeValue = this.size.getValue();

		float halfWidth = sizeValue.x / 2F;
		float halfHeight = sizeValue.y / 2F;
		float radius = this.cornerRadius == null
						? 0F
						: this.cornerRadius.getFloatValue();

		// radiusAnimation is consulted only when this shape's own corner radius is exactly 0.
		if (radius == 0F && this.radiusAnimation != null)
			radius = Math.min(this.radiusAnimation.getValue(), Math.min(halfWidth, halfHeight));

		// Example: size 100 by 40 gives half sizes 50 and 20, so a radius of 30 is cut to 20 and
		// the short sides become full semicircles.
		float maxRadius = Math.min(halfWidth, halfHeight);
		if (radius > maxRadius)
			radius = maxRadius;

		PointF position = this.position.getValue();

		// position is the center; the outline starts at the top of the right edge, runs down, then
		// left along the bottom, up the left edge and right along the top, with a 90-degree arc at
		// each corner when radius is above 0.
		path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
		path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);

		if (radius > 0F) {
			rect.set(position.x + halfWidth - 2F * radius, position.y + halfHeight - 2F * radius, position.x + halfWidth, position.y + halfHeight);
			path.arcTo(rect, 0F, 90F, false);
		}

		path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);

		if (radius > 0F) {
			rect.set(position.x - halfWidth, position.y + halfHeight - 2F * radius, position.x - halfWidth + 2F * radius, position.y + halfHeight);
			path.arcTo(rect, 90F, 90F, false);
		}

		path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);

		if (radius > 0F) {
			rect.set(position.x - halfWidth, position.y - halfHeight, position.x - halfWidth + 2F * radius, position.y - halfHeight + 2F * radius);
			path.arcTo(rect, 180F, 90F, false);
		}

		path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);

		if (radius > 0F) {
			rect.set(position.x + halfWidth - 2F * radius, position.y - halfHeight, position.x + halfWidth, position.y - halfHeight + 2F * radius);
			path.arcTo(rect, 270F, 90F, false);
		}

		path.close();
		// The finished outline goes through pathModifier, which holds the trim paths gathered in
		// setContents, before it is marked as cached.
		this.pathModifier.apply(this.path);
		this.pathDirty = true;
		return this.path;
	}
}
