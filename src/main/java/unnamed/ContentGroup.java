/*
 * Groups a layer's shape contents under one optional transform. It builds its children from shape
 * factories, then draws them, unions their bounds, merges their paths and passes key-path queries
 * down to them. Drawing, bounds and path building walk the children from last to first. The
 * matrix, path and rect fields are scratch objects that each call overwrites, and getPath returns
 * the shared path object itself. Transform changes reach the drawable through invalidate, because
 * the group registers as the transform's listener.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ContentGroup
        implements DrawingContent, Content, KeyframeAnimation2.AnimationListener, KeyPathElement {

    @NonNull
    public final String name;
    @NonNull
    public final LottieDrawable drawable;
    @NonNull
    public final List<ListItem2> contents;
    /**
     * Null when the shape group holds no TransformModel; draw, getBounds, getPath and
     * setValueCallback then skip the transform step.
     */
    @Nullable
    public TransformAnimation transform;

    public final boolean hidden;

    /**
     * Reused on every draw, bounds and path pass, so no objects are allocated per frame.
     */
    public final LayerPaint layerPaint = new LayerPaint();
    public final RectF bounds = new RectF();
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final RectF contentBounds = new RectF();

    // Lazily built list of the path contents.
    @Nullable
    public ArrayList<Content> pathCache;

    public ContentGroup(
            LottieDrawable drawable,
            BaseLayer layer,
            ShapeGroup shapeGroup,
            Composition composition) {
        // Children come from the factories, and the first TransformModel in the same list supplies
        // the transform.
        this(
                drawable,
                layer,
                shapeGroup.name,
                shapeGroup.hidden,
                createContents(drawable, layer, shapeGroup.shapes, composition),
                findTransform(shapeGroup.shapes));
    }

    public ContentGroup(LottieDrawable drawable, BaseLayer layer, String name, boolean hidden, ArrayList<ListItem2> contents, @Nullable TransformModel transform) {
        this.name = name;
        this.drawable = drawable;
        this.hidden = hidden;
        this.contents = contents;
        if (transform != null) {
            TransformAnimation newTransform = new TransformAnimation(transform);
            this.transform = newTransform;
            // Registering the transform's animations with the layer, and this group as its
            // listener, lets animated value changes call invalidate.
            newTransform.addAnimationsToLayer(layer);
            newTransform.addListener(this);
        } else {
            this.transform = null;
        }
        // Let each iterator visitor walk the contents, starting from the end.
        ArrayList<IteratorVisitor> greedyContents = new ArrayList<>();
        for (int i = contents.size() - 1; i >= 0; i--) {
            ListItem2 content = contents.get(i);
            if (content instanceof IteratorVisitor) {
                greedyContents.add((IteratorVisitor) content);
            }
        }

        // greedyContents holds the visitors in reverse, so walking it backwards calls them in
        // their original list order, each with a fresh iterator positioned past the last child.
        for (int i = greedyContents.size() - 1; i >= 0; i--) {
            greedyContents.get(i).visit(contents.listIterator(contents.size()));
        }
    }

    @NonNull
    private static ArrayList<ListItem2> createContents(
            LottieDrawable drawable,
            BaseLayer layer,
            @NonNull List<ShapeContentFactory> shapes,
            Composition composition) {
        ArrayList<ListItem2> contents = new ArrayList<>(shapes.size());
        // Factories that return null are dropped, so contents can be shorter than shapes.
        for (int i = 0; i < shapes.size(); i++) {
            ShapeContentFactory shape = shapes.get(i);
            ListItem2 content = shape.createContent(drawable, composition, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    @Nullable
    private static TransformModel findTransform(
            @NonNull List<ShapeContentFactory> shapes
    ) {
        // Only the first TransformModel is used; later ones are ignored here.
        for (int i = 0; i < shapes.size(); i++) {
            ShapeContentFactory content = shapes.get(i);
            if (content instanceof TransformModel) {
                return (TransformModel) content;
            }
        }
        return null;
    }

    @Override
    public final void invalidate() {
        drawable.invalidateSelf();
    }

    @Override
    public final void setContents(
            @NonNull List<ListItem2> contentsBefore,
            @NonNull List<ListItem2> contentsAfter
    ) {
        // Children are visited from last to first. Each gets the outer before-list plus the
        // siblings after it as its before-list, and the siblings before it as its after-list. With
        // contents [A, B, C] and before [X]: C gets [X] and [A, B], B gets [X, C] and [A], and A
        // gets [X, C, B] and []. The same list object goes to every child and grows after each
        // call.
        ArrayList<ListItem2> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            ListItem2 content = contents.get(i);
            content.setContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    @Override
    public final void resolveKeyPath(
            @NonNull KeyPath keyPath,
            int depth,
            @NonNull ArrayList accumulator,
            @NonNull KeyPath currentPartialKeyPath
    ) {
        // A group named "__container" is transparent: it neither extends the partial path nor
        // resolves itself, but it still forwards the query to its children.
        if (keyPath.matches(depth, name) || "__container".equals(name)) {
            if (!"__container".equals(name)) {
                KeyPath extendedPath = new KeyPath(currentPartialKeyPath);
                extendedPath.keys.add(name);

                if (keyPath.fullyResolves(depth, name)) {
                    KeyPath resolvedPath = new KeyPath(extendedPath);
                    resolvedPath.resolvedElement = this;
                    accumulator.add(resolvedPath);
                }
                currentPartialKeyPath = extendedPath;
            }

            if (keyPath.propagatesToChildren(depth, name)) {
                // Children are matched at the depth the key path says this name advances to.
                int newDepth = depth + keyPath.depthIncrement(depth, name);
                for (int i = 0; i < contents.size(); i++) {
                    ListItem2 content = contents.get(i);
                    if (content instanceof KeyPathElement) {
                        ((KeyPathElement) content).resolveKeyPath(
                                keyPath, newDepth, accumulator, currentPartialKeyPath);
                    }
                }
            }
        }
    }

    @Override
    public final void getBounds(
            RectF outBounds,
            Matrix parentMatrix,
            boolean applyParents
    ) {
        // The child matrix is the parent matrix followed by this group's transform.
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }

        // outBounds is only unioned here, never cleared, so callers reset it first, as draw does.
        contentBounds.set(0, 0, 0, 0);
        for (int i = contents.size() - 1; i >= 0; i--) {
            ListItem2 content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(contentBounds, matrix, applyParents);
                outBounds.union(contentBounds);
            }
        }
    }

    @NonNull
    public final List<Content> getDrawableContents() {
        // Built once; later changes to contents are not reflected in the cached list.
        if (pathCache == null) {
            pathCache = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                ListItem2 content = contents.get(i);
                if (content instanceof Content) {
                    pathCache.add((Content) content);
                }
            }
        }
        return pathCache;
    }

    @Override
    public final void setValueCallback(
            @NonNull ValueCallback callback,
            Object value
    ) {
        // Only the transform takes value callbacks; without a transform the call has no effect.
        if (transform != null) {
            transform.applyValueCallback(callback, value);
        }
    }

    @NonNull
    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void draw(
            @NonNull Canvas canvas,
            @NonNull Matrix parentMatrix,
            int parentAlpha
    ) {
        if (hidden) {
            return;
        }
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
            // Opacity is a percentage scaled onto the incoming alpha. Opacity 50 with parentAlpha
            // 200 gives 0.5 × 200 / 255 × 255 = 100, and a missing opacity counts as 100.
            parentAlpha =
                    (int)
                            ((transform.opacity == null ? 100 : transform.opacity.getValue()) / 100f
                                    * parentAlpha
                                    / 255f
                                    * 255f);
        }

        boolean isRenderingWithLayers = false;
        // An offscreen layer is used only when the drawable asks for it, at least two drawing
        // children exist and the alpha is not 255. Overlapping children are then blended once as a
        // whole instead of each showing through the others.
        if (drawable.applyOpacityToLayers) {
            int layersCount = 0;
            for (int i = 0; i < contents.size(); i++) {
                ListItem2 content = contents.get(i);
                if (content instanceof DrawingContent) {
                    if (++layersCount >= 2) {
                        if (parentAlpha != 255) {
                            isRenderingWithLayers = true;
                        }
                        break;
                    }
                }
            }
        }

        if (isRenderingWithLayers) {
            bounds.set(0, 0, 0, 0);
            // The layer covers the group's bounds in the combined matrix and carries the group
            // alpha on its paint.
            getBounds(bounds, matrix, true);
            layerPaint.setAlpha(parentAlpha);
            DrawUtils.saveLayer(canvas, bounds, layerPaint);
        }

        if (isRenderingWithLayers) {
            // The alpha already sits on the layer paint, so children draw opaque; otherwise it
            // would be applied twice.
            parentAlpha = 255;
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            ListItem2 content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, matrix, parentAlpha);
            }
        }
        if (isRenderingWithLayers) {
            // Pops the layer opened above so the composited group lands on the canvas.
            canvas.restore();
        }
    }

    @Override
    public final Path getPath() {
        // Only this group's own transform is applied; no parent matrix takes part here.
        matrix.reset();
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }
        path.reset();
        // A hidden group yields an empty path.
        if (hidden) {
            return path;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            ListItem2 content = contents.get(i);
            if (content instanceof Content) {
                path.addPath(((Content) content).getPath(), matrix);
            }
        }
        return path;
    }
}
