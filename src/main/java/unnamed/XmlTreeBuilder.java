/*
 * Builds a document tree from parser tokens, preserving tag case by default. initialiseParse seeds
 * the open-element stack with the document and must run before process. Each token becomes a child
 * of currentElement(). Start tags push onto the stack unless self-closing, and end tags pop back
 * to the nearest matching open element. Doctypes, comments and character data become leaf nodes.
 */
package unnamed;

import java.io.Reader;

public final class XmlTreeBuilder extends TreeBuilderBase {

    @Override
    public final ParseSettings defaultSettings() { return ParseSettings.PRESERVE_CASE; }

    @Override
    public final void initialiseParse(Reader input, String baseUri, MarkupParser parser) {
        super.initialiseParse(input, baseUri, parser);
        // With the document at the bottom of the stack, content outside every element attaches to
        // the document itself.
        stack.add(doc);
        // Output syntax switches to xml, so the built document serializes with XML rules.
        doc.outputSettings.syntax = DocumentNode.OutputSettings.Syntax.xml;
    }

    @Override
    public final boolean process(ParserToken token) {
        // Token type ordinals: 0 doctype, 1 start tag, 2 end tag, 3 comment, 4 character; 5 needs no handling.
        switch (token.type.ordinal()) {
            case 0: {
                ParserToken.Doctype d = (ParserToken.Doctype) token;
                String name = settings.normalizeTag(d.name.toString());
                String publicId = d.publicIdentifier.toString();
                String systemId = d.systemIdentifier.toString();
                DoctypeNode doctypeNode = new DoctypeNode(name, publicId, systemId);
                String pubSysKey = d.pubSysKey;
                // pubSysKey becomes an attribute only when the token carries one.
                if (pubSysKey != null) doctypeNode.attr("pubSysKey", pubSysKey);
                currentElement().appendChild(doctypeNode);
                break;
            }
            case 1: {
                ParserToken.TagToken start = (ParserToken.StartTag) token;
                TagInfo tag = TagInfo.valueOf(start.name(), settings);
                AttributeSet attrs = start.attributes;
                // Duplicate attributes are removed using the settings before the attribute names
                // are normalized.
                if (attrs != null) attrs.deduplicate(settings);
                AttributeSet attrs2 = start.attributes;
                settings.normalizeAttributes(attrs2);
                ElementNode el = new ElementNode(tag, null, attrs2);
                currentElement().appendChild(el);
                // A self-closing start tag is never pushed, so following content goes to its
                // parent. Its TagInfo is marked self-closing only when the name is absent from
                // TagInfo.tags.
                if (start.selfClosing) {
                    if (!TagInfo.tags.containsKey(tag.tagName)) tag.selfClosing = true;
                } else {
                    stack.add(el);
                }
                break;
            }
            case 2: {
                ParserToken.TagToken end = (ParserToken.EndTag) token;
                String name = settings.normalizeTag(end.tagName);
                ElementNode firstFound = null;
                // Searches from the top for the nearest open element with the normalized name; an
                // unmatched end tag is ignored.
                for (int pos = stack.size() - 1; pos >= 0; pos--) {
                    ElementNode next = stack.get(pos);
                    if (next.normalName().equals(name)) {
                        firstFound = next;
                        break;
                    }
                }
                if (firstFound == null) return true;
                // Pops every element above the match and the match itself: stack [doc, a, b, c]
                // with </b> leaves [doc, a].
                for (int pos = stack.size() - 1; pos >= 0; pos--) {
                    ElementNode next = stack.get(pos);
                    stack.remove(pos);
                    if (next == firstFound) return true;
                }
                return true;
            }
            case 3: {
                ParserToken.Comment commentToken = (ParserToken.Comment) token;
                String data = commentToken.data;
                // Comment text comes from data when set, otherwise from the accumulated
                // dataBuilder.
                String text = data == null ? commentToken.dataBuilder.toString() : data;
                CommentNode comment = new CommentNode(text);
                MarkupNode insert = comment;
                // A bogus comment that reads as an XML declaration is inserted as an
                // XmlDeclarationNode. It stays a plain comment when the conversion returns null.
                if (commentToken.bogus && comment.isXmlDeclaration()) {
                    XmlDeclarationNode decl = comment.asXmlDeclaration();
                    if (decl != null) {
                        insert = decl;
                    }
                }
                currentElement().appendChild(insert);
                break;
            }
            case 4: {
                ParserToken.Character characterTokens = (ParserToken.Character) token;
                String data = characterTokens.data;
                // CData tokens become CDataNode, and any other character data becomes a plain
                // TextNode.
                TextNode node = characterTokens instanceof ParserToken.CData ? new CDataNode(data) : new TextNode(data);
                currentElement().appendChild(node);
                break;
            }
            case 5:
                break;
            default:
                // Any ordinal outside 0 to 5 is rejected.
                throw new IllegalArgumentException("Unexpected token type: " + token.type);
        }
        return true;
    }
}
