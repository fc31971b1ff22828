/*
 * A markup node for an XML declaration. When bogus is set, the node is written with '!' instead of
 * '?'. Its output writes the opening marker and the core value, then each non-internal attribute
 * as a space-separated name, followed by a quoted, escaped value unless the output rules collapse
 * it. It closes with the same marker and '>'. The tail writes nothing, and toString returns the
 * full outer markup.
 */
package unnamed;

import java.io.IOException;

public final class XmlDeclaration extends MarkupLeafNode {
    public final boolean bogus;

    @Override
    public final Object clone() {
        // clone and copy both return the node made by the superclass copy, cast to this type.
        return (XmlDeclaration) super.copy();
    }

    @Override
    public final MarkupNode copy() {
        return (XmlDeclaration) super.copy();
    }

    @Override
    public final String nodeName() {
        return "#declaration";
    }

    @Override
    public final void outerHtmlHead(Appendable appendable, int i, MarkupDocument.OutputSettings outputSettings) throws IOException {
        Appendable opened = appendable.append("<");
        String marker = "?";
        // The core value set in the constructor follows the marker directly; for example, the name
        // xml with bogus false starts the output with <?xml.
        opened.append(this.bogus ? "!" : "?").append(coreValue());
        AttributeList attributes = attributes();
        int index = 0;
        while (true) {
            if (index >= attributes.size) {
                break;
            }
            String[] keys = attributes.keys;
            // Internal keys produce no output but still advance the index, so the loop reaches the
            // end.
            if (AttributeList.isInternalKey(keys[index])) {
                index++;
            } else if (index < attributes.size) {
                String key = keys[index];
                String attributeValue = attributes.values[index];
                // An attribute name that is null, or empty after trimming, fails validation here.
                Validation.notNull(key);
                String trimmed = key.trim();
                Validation.notEmpty(trimmed);
                index++;
                // An attribute whose trimmed name is #declaration, the same as this node's name,
                // is left out of the output.
                if (!trimmed.equals("#declaration")) {
                    appendable.append(' ');
                    appendable.append(trimmed);
                    // When shouldCollapse holds, only the name is written. Otherwise a null value
                    // becomes an empty quoted string; for example, version with 1.0 gives
                    // version="1.0".
                    if (!AttributeRules.shouldCollapse(trimmed, attributeValue, outputSettings)) {
                        appendable.append("=\"");
                        if (attributeValue == null) {
                            attributeValue = "";
                        }
                        EntityEscaper.escape(appendable, attributeValue, outputSettings, true, false, false);
                        appendable.append('\"');
                    }
                }
            }
        }
        // The closing marker mirrors the opening one, giving ?> or !>.
        if (this.bogus) {
            marker = "!";
        }
        appendable.append(marker).append(">");
    }

    @Override
    public final void outerHtmlTail(Appendable appendable, int i, MarkupDocument.OutputSettings outputSettings) {
    }

    @Override
    public final String toString() {
        return outerHtml();
    }

    public XmlDeclaration(String name, boolean bogus) {
        Validation.notNull(name);
        // The name becomes the node's core value, which outerHtmlHead prints right after the
        // marker.
        this.value = name;
        this.bogus = bogus;
    }
}
