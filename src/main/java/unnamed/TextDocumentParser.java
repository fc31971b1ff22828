/*
 * Reads one JSON object into a TextDocument. Keys are matched by their position in NAMES, unknown
 * keys are skipped, and any key left out keeps its default: CENTER justification, strokeOverFill
 * true, and zero, null or empty values elsewhere. The document is built only after the whole
 * object is read, so key order in the JSON does not matter.
 */
package unnamed;

import android.graphics.PointF;

public final class TextDocumentParser implements ValueParser {
    public static final TextDocumentParser INSTANCE = new TextDocumentParser();
    /**
     * Each key's index is its case number in parse, so reordering this list changes which field a
     * key fills. For example, "lh" is index 5 and sets lineHeight.
     */
    public static final JsonReader2.JsonReaderOptions NAMES = JsonReader2.JsonReaderOptions.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

    @Override
    public final Object parse(JsonReader2 reader, float scale) throws JsonDataException {
        TextDocument.Justification defaultJustification = TextDocument.Justification.CENTER;
        boolean strokeOverFill = true;
        reader.beginObject();
        String text = null;
        int color = 0;
        TextDocument.Justification justification = defaultJustification;
        float size = 0.0f;
        float lineHeight = 0.0f;
        float baselineShift = 0.0f;
        float strokeWidth = 0.0f;
        int tracking = 0;
        int strokeColor = 0;
        String fontName = null;
        PointF boxPosition = null;
        PointF boxSize = null;
        while (reader.hasNext()) {
            // An unmatched name falls to the default branch, which skips both the name and its
            // value.
            switch (reader.selectName(NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontName = reader.nextString();
                    break;
                case 2:
                    size = (float) reader.nextDouble();
                    break;
                case 3: {
                    int value = reader.nextInt();
                    // Only 0 to 2 index Justification.values(); any other number, such as 5 or -1,
                    // falls back to CENTER.
                    justification = value <= 2 && value >= 0 ? TextDocument.Justification.values()[value] : defaultJustification;
                    break;
                }
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 7:
                    // jsonToColor reads the color value itself, leaving the reader at the next
                    // name.
                    color = JsonHelper.jsonToColor(reader);
                    break;
                case 8:
                    strokeColor = JsonHelper.jsonToColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    // Reads two numbers and multiplies each by scale: [10, 20] with scale 2
                    // becomes (20, 40). Only box position and size are scaled; font size, line
                    // height and stroke width are stored as read.
                    boxPosition = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
                    reader.endArray();
                    break;
                case 12:
                    reader.beginArray();
                    boxSize = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
                    reader.endArray();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        TextDocument document = new TextDocument(0);
        document.text = text;
        document.fontName = fontName;
        document.size = size;
        document.justification = justification;
        document.tracking = tracking;
        document.lineHeight = lineHeight;
        document.baselineShift = baselineShift;
        document.color = color;
        document.strokeColor = strokeColor;
        document.strokeWidth = strokeWidth;
        document.strokeOverFill = strokeOverFill;
        document.boxPosition = boxPosition;
        document.boxSize = boxSize;
        return document;
    }
}
