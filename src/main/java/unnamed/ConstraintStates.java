/*
 * Reads an XML layout-description resource into keyed tables. Each State tag becomes a StateEntry
 * stored in states under its id, and each Variant tag is attached to the most recent State. Each
 * ConstraintSet tag is built into a ConstraintSet stored in constraintSets under its parsed id.
 * All of this happens in the constructor, in one forward pass of the pull parser. StateEntry and
 * VariantConfig read their attributes through styled attribute arrays, while parseConstraintSet
 * reads raw attribute strings; VariantConfig.matches then tests a width and height against a
 * variant's optional bounds.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class ConstraintStates {
    public final ConstraintLayout layout;
    /**
     * Keyed by each State's stateId; a later State with the same id replaces the earlier one.
     */
    public final SparseArray<StateEntry> states = new SparseArray<StateEntry>();
    /**
     * Keyed by the id parsed from each ConstraintSet tag's id attribute.
     */
    public final SparseArray<ConstraintSet> constraintSets = new SparseArray<ConstraintSet>();
    public int currentStateId = -1;
    public int currentVariantId = -1;

    public ConstraintStates(Context context, ConstraintLayout layout, int xmlId) {
        this.layout = layout;
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        try {
            StateEntry currentState = null;
            // Event codes are the XmlPullParser constants: 0 is the document start, 1 its end and
            // 2 a start tag. End tags and text are passed over, so nesting is tracked only through
            // currentState.
            for (int event = parser.getEventType(); event != 1; event = parser.next()) {
                String tag;
                switch (event) {
                    case 0:
                        parser.getName();
                        break;
                    case 2:
                        tag = parser.getName();
                        switch (tag) {
                            case "layoutDescription":
                                break;
                            case "State":
                                currentState = new StateEntry(context, parser);
                                // This entry owns every Variant tag that follows, until the next
                                // State tag.
                                states.put(currentState.stateId, currentState);
                                break;
                            case "Variant":
                                VariantConfig variant = new VariantConfig(context, parser);
                                // A Variant that appears before any State is parsed and then
                                // dropped.
                                if (currentState != null) {
                                    currentState.variants.add(variant);
                                }
                                break;
                            case "ConstraintSet":
                                parseConstraintSet(context, parser);
                                break;
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the resource parser is released either way.
            parser.close();
        }
    }

    /**
     * Holds the data of one State tag: its id, the resource named by its second attribute, and the
     * variants that follow it in the XML.
     */
    public static final class StateEntry {
        public int stateId;
        public int constraintSetId = -1;
        public ConstraintSet constraintSet;
        public final ArrayList<VariantConfig> variants = new ArrayList<VariantConfig>();

        public StateEntry(Context context, XmlResourceParser parser) {
            TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.State);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = a.getIndex(i);
                // Index 0 of the State styleable gives stateId and index 1 the referenced
                // resource; other indices are ignored.
                if (index == 0) {
                    stateId = a.getResourceId(index, stateId);
                } else if (index == 1) {
                    int resId = a.getResourceId(index, constraintSetId);
                    constraintSetId = resId;
                    String name = context.getResources().getResourceTypeName(resId);
                    String xmlName = context.getResources().getResourceName(resId);
                    // Only a reference whose resource type is layout is inflated, with no parent,
                    // and passed to the set's f. Any other type keeps just the id in
                    // constraintSetId and leaves constraintSet null.
                    if ("layout".equals(name)) {
                        constraintSet = new ConstraintSet();
                        constraintSet.f(
                            (ConstraintLayout) LayoutInflater
                                .from(context)
                                .inflate(resId, null));
                    }
                }
            }
            a.recycle();
        }
    }

    /**
     * Holds the data of one Variant tag: an optional layout turned into a ConstraintSet, plus up
     * to four size bounds in pixels.
     */
    public static final class VariantConfig {
        /**
         * NaN marks a bound that was not given, and matches skips any such bound.
         */
        public float minWidth = Float.NaN;
        public float minHeight = Float.NaN;
        public float maxWidth = Float.NaN;
        public float maxHeight = Float.NaN;
        public int layoutId = -1;
        public ConstraintSet constraintSet;

        public VariantConfig(Context context, XmlResourceParser parser) {
            TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.Variant);
            int count = a.getIndexCount();
            for (int i1 = 0; i1 < count; i1++) {
                int index = a.getIndex(i1);
                // Index 0 is the layout reference, handled as in StateEntry. Indices 1 to 4 are
                // the height and width bounds, read with getDimension, which converts them to
                // pixels.
                if (index == 0) {
                    int resId = a.getResourceId(index, layoutId);
                    layoutId = resId;
                    String name = context.getResources().getResourceTypeName(resId);
                    String xmlName = context.getResources().getResourceName(resId);
                    if ("layout".equals(name)) {
                        constraintSet = new ConstraintSet();
                        constraintSet.f(
                            (ConstraintLayout) LayoutInflater
                                .from(context)
                                .inflate(resId, null));
                    }
                } else if (index == 0x01) {
                    maxHeight = a.getDimension(index, maxHeight);
                } else if (index == 0x02) {
                    minHeight = a.getDimension(index, minHeight);
                } else if (index == 0x03) {
                    maxWidth = a.getDimension(index, maxWidth);
                } else if (index == 0x04) {
                    minWidth = a.getDimension(index, minWidth);
                }
            }
            a.recycle();
        }

        /**
         * Bounds are inclusive and every bound that was given must hold. For example, with only
         * minWidth 600 set, w 599 fails while w 600 or 2000 passes, whatever h is.
         */
        public final boolean matches(float w, float h) {
            if (!Float.isNaN(minWidth) && w < minWidth) return false;
            if (!Float.isNaN(minHeight) && h < minHeight) return false;
            if (!Float.isNaN(maxWidth) && w > maxWidth) return false;
            if (!Float.isNaN(maxHeight) && h > maxHeight) return false;
            return true;
        }
    }

    /**
     * Builds a ConstraintSet from the current tag and files it under the value of the tag's first
     * attribute named id; a tag without one produces nothing.
     */
    public final void parseConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintSet set = new ConstraintSet();
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String attrName = parser.getAttributeName(i);
            String attrValue = parser.getAttributeValue(i);

            if (attrName != null && attrValue != null && "id".equals(attrName)) {
                int resId = -1;
                // For a value such as @+id/name, the part after the first slash is looked up as an
                // id in the app's package.
                if (attrValue.contains("/")) {
                    String name = attrValue.substring(attrValue.indexOf('/') + 1);
                    // getIdentifier returns 0 for an unknown name, which is not -1, so the numeric
                    // fallback below runs only for values without a slash.
                    resId = context.getResources().getIdentifier(name, "id", context.getPackageName());
                }
                // Ids without a resource name are given as a raw number after the first character
                if (resId == -1) {
                    if (attrValue.length() > 1) {
                        resId = Integer.parseInt(attrValue.substring(1));
                    }
                }
                // The set is filled through n, using the context and the parser positioned on this
                // tag, before it is stored. A one-character value without a slash leaves -1 as its
                // key.
                set.n(context, parser);
                constraintSets.put(resId, set);
                // Only the first id attribute is used.
                break;
            }
        }
    }
}
