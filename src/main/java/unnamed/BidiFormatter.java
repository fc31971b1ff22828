/*
 * Works out how the start and the end of a text resolve in bidi terms, and wraps text with
 * embedding and mark characters so it displays correctly inside a left-to-right or right-to-left
 * context. unicodeWrap finds the text's direction with the caller's heuristic. It adds a leading
 * mark when the flags ask for one, and embeds the text in LRE/RLE ... PDF when its direction
 * differs from the context. It then adds a trailing mark chosen with getExitDirection. Both
 * direction scans read the text through a BidiCursor, whose table caches directionality for chars
 * below U+0700.
 */
package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Wraps text in Unicode bidi formatting characters so that it keeps its direction when shown in a
 * context of the opposite direction.
 */
public final class BidiFormatter {
  public static final String LRM_STRING;
  public static final String RLM_STRING;
  public static final BidiFormatter LTR;
  public static final BidiFormatter RTL;

  public final boolean isRtlContext;
  public final int flags;
  public final TextDirectionHeuristic defaultTextDirectionHeuristic;

  static {
    // Both shared instances use first-strong with LTR fallback as their default heuristic, and
    // both set flag value 2 so they add the leading mark.
    TextDirectionHeuristics.DefaultHeuristic defaultHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
    // Left-to-right mark
    LRM_STRING = Character.toString('\u200e');
    // Right-to-left mark
    RLM_STRING = Character.toString('\u200f');
    LTR = new BidiFormatter(false, 2, defaultHeuristic);
    RTL = new BidiFormatter(true, 2, defaultHeuristic);
  }

  /**
   * @param isRtlContext Whether the context direction is RTL.
   * @param flags The option flags; bit 2 adds a mark before the wrapped text.
   */
  public BidiFormatter(boolean isRtlContext, int flags,
      TextDirectionHeuristics.DefaultHeuristic defaultTextDirectionHeuristic) {
    this.isRtlContext = isRtlContext;
    this.flags = flags;
    this.defaultTextDirectionHeuristic = defaultTextDirectionHeuristic;
  }

  /**
   * Estimates the direction at the start of the text: -1 for LTR, 1 for RTL, 0 if unknown.
   */
  public static int getEntryDirection(CharSequence text) {
    BidiCursor cursor = new BidiCursor(text);
    int result = 0;
    cursor.index = 0;
    // Becomes the depth of the first char inside an embedding that is neither formatting nor
    // boundary neutral, which ends the forward scan; depth counts the embeddings opened so far.
    int firstNonEmptyDepth = 0;
    // Holds -1 after the latest LRE/LRO, 1 after the latest RLE/RLO, and is reset to 0 by PDF.
    int embeddingDirection = 0;
    int depth = 0;
    while (true) {
      int index = cursor.index;
      if (index < cursor.length && firstNonEmptyDepth == 0) {
        CharSequence chars = cursor.text;
        byte directionality;
        // A high surrogate is read together with what follows as one code point, and the index
        // moves by that code point's char count.
        if (Character.isHighSurrogate(cursor.lastChar = chars.charAt(index))) {
          int codePoint = Character.codePointAt(chars, cursor.index);
          int start = cursor.index;
          cursor.index = Character.charCount(codePoint) + start;
          directionality = Character.getDirectionality(codePoint);
        } else {
          cursor.index++;
          char lastChar = cursor.lastChar;
          if (lastChar < '\u0700') {
            directionality = BidiCursor.DIRECTIONALITY_TABLE[lastChar];
          } else {
            directionality = Character.getDirectionality(lastChar);
          }
        }
        // Java directionality 0 is strong left-to-right, 1 and 2 are right-to-left and Arabic
        // right-to-left, and 9 is boundary neutral, which is skipped.
        if (directionality != 0) {
          if (directionality != 1 && directionality != 2) {
            if (directionality == 9) {
              continue;
            }
            switch (directionality) {
              // LRE, LRO
              case 14:
              case 15:
                depth++;
                embeddingDirection = -1;
                continue;
              // RLE, RLO
              case 16:
              case 17:
                depth++;
                embeddingDirection = 1;
                continue;
              // PDF
              case 18:
                depth--;
                embeddingDirection = 0;
                continue;
              default:
                break;
            }
          } else if (depth == 0) {
            // Strong right-to-left text outside any embedding decides at once.
            return 1;
          }
        } else if (depth == 0) {
          // Strong left-to-right text outside any embedding breaks to the final return of -1.
          break;
        }
        // Inside an embedding this records the depth and stops the scan; at depth 0 it leaves the
        // value at 0, so neutrals are passed over.
        firstNonEmptyDepth = depth;
        continue;
      }
      // Running out of text with nothing decisive, an empty text included, yields 0.
      if (firstNonEmptyDepth == 0) {
        return result;
      }
      // Example: RLE followed by 'a' sets depth 1 and embeddingDirection 1, the 'a' stops the scan
      // at depth 1, and 1 is returned.
      if (embeddingDirection != 0) {
        return embeddingDirection;
      }
      // Walk back to find the embedding that opened the first strong text
      while (cursor.index > 0) {
        // Seen backwards, PDF raises the depth; an opener at the recorded depth decides the
        // result, and other openers lower the depth.
        switch (cursor.previousDirectionality()) {
          case 14:
          case 15:
            if (firstNonEmptyDepth == depth) {
              return -1;
            }
            break;
          case 16:
          case 17:
            if (firstNonEmptyDepth == depth) {
              return 1;
            }
            break;
          case 18:
            depth++;
            continue;
          default:
            continue;
        }
        depth--;
      }
      return result;
    }
    return -1;
  }

  /**
   * Estimates the direction at the end of the text: -1 for LTR, 1 for RTL, 0 if unknown.
   */
  public static int getExitDirection(CharSequence text) {
    BidiCursor cursor = new BidiCursor(text);
    // The scan starts past the last char and walks backwards, so PDF opens a level and
    // LRE/LRO/RLE/RLO close one.
    cursor.index = cursor.length;
    int result = 0;
    int depth = 0;
    outer:
    while (true) {
      // Re-taken from depth whenever the inner loop is left, which happens at the first strong
      // char inside an embedding or at a neutral while the value is still 0.
      int lastNonEmptyDepth = depth;
      while (true) {
        if (cursor.index > 0) {
          byte directionality = cursor.previousDirectionality();
          if (directionality != 0) {
            // Strong right-to-left text at depth 0 returns 1; inside an embedding it only records
            // the depth if none is recorded yet.
            if (directionality == 1 || directionality == 2) {
              if (depth != 0) {
                if (lastNonEmptyDepth == 0) {
                  break;
                }
                continue;
              }
              return 1;
            }
            if (directionality == 9) {
              continue;
            }
            switch (directionality) {
              case 14:
              case 15:
                if (lastNonEmptyDepth == depth) {
                  break;
                }
                depth--;
                continue;
              case 16:
              case 17:
                if (lastNonEmptyDepth == depth) {
                  return 1;
                }
                depth--;
                continue;
              // Example: for RLE 'a' PDF read backwards, PDF gives depth 1, 'a' records depth 1,
              // then RLE matches that depth and 1 is returned.
              case 18:
                depth++;
                continue;
              default:
                if (lastNonEmptyDepth == 0) {
                  continue outer;
                }
                continue;
            }
          } else if (depth != 0) {
            if (lastNonEmptyDepth == 0) {
              break;
            }
            continue;
          }
          // Only strong left-to-right text at depth 0, or an LRE/LRO at the recorded depth, gets
          // here, and either one ends the scan with -1.
          result = -1;
        }
        // Reaching the start of the text, an empty text included, returns 0.
        return result;
      }
    }
  }

  /**
   * Wraps the given text in bidi formatting characters, as needed to show it with the direction
   * given by {@code textDirectionHeuristic} in this formatter's context.
   *
   * @return The wrapped text, or null if {@code str} is null.
   */
  public final SpannableStringBuilder unicodeWrap(
      CharSequence str, TextDirectionHeuristic textDirectionHeuristic) {
    if (str == null) {
      return null;
    }
    int length = str.length();
    // The heuristic must be a TextDirectionHeuristics.BaseHeuristic, or the cast throws
    // ClassCastException.
    boolean isRtl = ((TextDirectionHeuristics.BaseHeuristic) textDirectionHeuristic).isRtl(str, length);
    SpannableStringBuilder result = new SpannableStringBuilder();
    int entryFlag = this.flags & 2;
    String exitMark = "";
    String rlm = RLM_STRING;
    String lrm = LRM_STRING;
    boolean isRtlContext = this.isRtlContext;
    // With flag value 2 set, an LTR context gets LRM before text that the chosen heuristic calls
    // RTL or that starts RTL. An RTL context gets RLM in the mirrored case, and any other case
    // adds nothing.
    if (entryFlag != 0) {
      boolean isRtlText = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR)
          .isRtl(str, str.length());
      result.append(!isRtlContext && (isRtlText || getEntryDirection(str) == 1) ? lrm
          : isRtlContext && (!isRtlText || getEntryDirection(str) == -1) ? rlm : "");
    }
    // Text whose direction differs from the context is embedded, e.g. RTL text in an LTR context
    // becomes RLE + text + PDF.
    if (isRtl != isRtlContext) {
      // RLE or LRE, closed by PDF
      result.append(isRtl ? '\u202b' : '\u202a');
      result.append(str);
      result.append('\u202c');
    } else {
      result.append(str);
    }

    // The trailing mark is added whatever the flags: LRM in an LTR context when the text is RTL or
    // ends RTL, RLM in the mirrored case, otherwise the empty string.
    boolean isRtlExitDir = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR)
        .isRtl(str, str.length());
    if (!isRtlContext && (isRtlExitDir || getExitDirection(str) == 1)) {
      exitMark = lrm;
    } else if (isRtlContext && (!isRtlExitDir || getExitDirection(str) == -1)) {
      exitMark = rlm;
    }
    result.append(exitMark);
    return result;
  }

  /**
   * Cursor shared by both scans: index marks the read position, and lastChar keeps the last char
   * read in either direction.
   */
  public static final class BidiCursor {
    // Cached directionality of the chars below U+0700
    public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];

    public int index;
    public char lastChar;
    public final CharSequence text;
    public final int length;

    static {
      // 1792 is 0x700, so the table covers each char below U+0700, the same bound checked before
      // every lookup.
      for (int i = 0; i < 1792; i++) {
        DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
      }
    }

    public BidiCursor(CharSequence text) {
      this.text = text;
      this.length = text.length();
    }

    /**
     * Steps back one code point and returns its directionality; index must be above 0, or charAt
     * throws. A trailing low surrogate moves the index back by the char count of the code point
     * ending there.
     */
    public final byte previousDirectionality() {
      int before = index - 1;
      CharSequence chars = text;
      if (Character.isLowSurrogate(lastChar = chars.charAt(before))) {
        int codePoint = Character.codePointBefore(chars, index);
        index -= Character.charCount(codePoint);
        return Character.getDirectionality(codePoint);
      }
      index--;
      char last = lastChar;
      return last < '\u0700' ? DIRECTIONALITY_TABLE[last] : Character.getDirectionality(last);
    }
  }
}
