package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Wraps text in Unicode direction marks and embeddings so it displays correctly inside a context
 * of the direction given by isRtl.
 */
public final class BidiFormatter {

    public static final String LRM_STRING;

    public static final String RLM_STRING;

    public static final BidiFormatter LTR_INSTANCE;

    public static final BidiFormatter RTL_INSTANCE;

    public final boolean isRtl;

    static {
        PanelCallback defaultHeuristic = TextDirectionHeuristic.DEFAULT;
        // U+200E is the left-to-right mark and U+200F the right-to-left mark.
        LRM_STRING = Character.toString('\u200E');
        RLM_STRING = Character.toString('\u200F');
        LTR_INSTANCE = new BidiFormatter(false);
        RTL_INSTANCE = new BidiFormatter(true);
    }

    public BidiFormatter(boolean rtlContext) {
        PanelCallback ltrHeuristic = TextDirectionHeuristic.LTR;
        this.isRtl = rtlContext;
    }

    /**
     * Null input gives null. Output is an entry mark, then the text, embedded if its direction
     * differs from the context, then an exit mark.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        PanelCallback heuristic = TextDirectionHeuristic.DEFAULT;
        if (str == null) {
            return null;
        }
        boolean textIsRtl = heuristic.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        boolean strIsRtl = (textIsRtl ? TextDirectionHeuristic.RTL : TextDirectionHeuristic.LTR)
                .isRtl(str, str.length());
        String embeddingMark = "";
        // In the direction helpers, 1 means right-to-left and -1 left-to-right. An LTR context
        // gets a leading LRM when the text is RTL or starts RTL, and an RTL context gets an RLM in
        // the mirror case.
        if (!isRtl && (strIsRtl || getEntryDirection(str) == 1)) {
            embeddingMark = LRM_STRING;
        } else if (isRtl && (!strIsRtl || getEntryDirection(str) == -1)) {
            embeddingMark = RLM_STRING;
        }
        result.append(embeddingMark);
        if (textIsRtl != isRtl) {
            // U+202B and U+202A open an RTL or LTR embedding. U+202C pops it, so it must follow
            // the text.
            result.append(textIsRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }
        boolean strIsRtl2 = (textIsRtl ? TextDirectionHeuristic.RTL : TextDirectionHeuristic.LTR)
                .isRtl(str, str.length());
        String exitMark = "";
        // Same rule as the entry mark, but judged by how the text ends, so following text keeps
        // the context direction.
        if (!isRtl && (strIsRtl2 || getExitDirection(str) == 1)) {
            exitMark = LRM_STRING;
        } else if (isRtl && (!strIsRtl2 || getExitDirection(str) == -1)) {
            exitMark = RLM_STRING;
        }
        result.append(exitMark);
        return result;
    }

    /**
     * Returns the direction of the first strong character outside embeddings: -1 for LTR, 1 for
     * RTL, 0 if none is found.
     */
    public static int getEntryDirection(CharSequence str) {
        DirectionalityScanner textDirectionalityEstimator = new DirectionalityScanner(str);
        textDirectionalityEstimator.charIndex = 0;
        int embeddingLevel = 0, lastNonEmbeddingDirectionality = 0, checkedClassCount = 0;
        while (textDirectionalityEstimator.charIndex < textDirectionalityEstimator.length
                && embeddingLevel == 0) {
            CharSequence text = textDirectionalityEstimator.text;
            char ch = text.charAt(textDirectionalityEstimator.charIndex);
            textDirectionalityEstimator.lastChar = ch;
            byte dir;
            if (Character.isHighSurrogate(ch)) {
                int codePoint = Character.codePointAt(text, textDirectionalityEstimator.charIndex);
                textDirectionalityEstimator.charIndex += Character.charCount(codePoint);
                dir = Character.getDirectionality(codePoint);
            } else {
                textDirectionalityEstimator.charIndex++;
                // Characters below U+0700 read a precomputed table. Others, and surrogate pairs,
                // ask Character.getDirectionality.
                if (ch < '\u0700') {
                    dir = DirectionalityScanner.DIR_TYPE_CACHE[ch];
                } else {
                    dir = Character.getDirectionality(ch);
                }
            }
            // Codes are Character.DIRECTIONALITY values: 0 L, 1 R, 2 AL, 9 boundary neutral, 14 to
            // 17 embedding and override openers, 18 PDF. At depth zero, a strong character decides
            // at once. Inside an embedding, the first non-boundary character records the depth and
            // ends the forward scan.
            switch (dir) {
                case 0:
                    if (checkedClassCount == 0) {
                        return -1;
                    }
                    embeddingLevel = checkedClassCount;
                    break;
                case 1:
                case 2:
                    if (checkedClassCount == 0) {
                        return 1;
                    }
                    embeddingLevel = checkedClassCount;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    checkedClassCount++;
                    lastNonEmbeddingDirectionality = -1;
                    break;
                case 16:
                case 17:
                    checkedClassCount++;
                    lastNonEmbeddingDirectionality = 1;
                    break;
                case 18:
                    checkedClassCount--;
                    lastNonEmbeddingDirectionality = 0;
                    break;
                default:
                    embeddingLevel = checkedClassCount;
                    break;
            }
        }
        if (embeddingLevel != 0) {
            // If the embedding still open at that point gives the direction, it is returned.
            // Otherwise the scan walks back to the opener at the recorded depth.
            if (lastNonEmbeddingDirectionality != 0) {
                return lastNonEmbeddingDirectionality;
            }
            while (textDirectionalityEstimator.charIndex > 0) {
                switch (textDirectionalityEstimator.dirTypeBackward()) {
                    case 14:
                    case 15:
                        if (embeddingLevel == checkedClassCount) {
                            return -1;
                        }
                        checkedClassCount--;
                        break;
                    case 16:
                    case 17:
                        if (embeddingLevel == checkedClassCount) {
                            return 1;
                        }
                        checkedClassCount--;
                        break;
                    case 18:
                        checkedClassCount++;
                        break;
                }
            }
        }
        return 0;
    }

    /**
     * Scans backwards for the last strong character outside embeddings, returning -1, 1 or 0 like
     * getEntryDirection. Going backwards, PDF raises the depth and an opener lowers it.
     */
    public static int getExitDirection(CharSequence str) {
        DirectionalityScanner textDirectionalityEstimator = new DirectionalityScanner(str);
        int lastNonEmbeddingDirectionality = 0, checkedClassCount = 0;
        textDirectionalityEstimator.charIndex = textDirectionalityEstimator.length;
        byte dir;
        while (textDirectionalityEstimator.charIndex > 0) {
            dir = textDirectionalityEstimator.dirTypeBackward();
            switch (dir) {
                case 0:
                    if (checkedClassCount == 0) {
                        return -1;
                    }
                    if (lastNonEmbeddingDirectionality != 0) {
                        break;
                    } else {
                        // Holds the depth of the last strong or neutral character found inside
                        // embeddings. The opener matching that depth decides the result.
                        lastNonEmbeddingDirectionality = checkedClassCount;
                        break;
                    }
                case 1:
                case 2:
                    if (checkedClassCount == 0) {
                        return 1;
                    } else if (lastNonEmbeddingDirectionality != 0) {
                        break;
                    } else {
                        lastNonEmbeddingDirectionality = checkedClassCount;
                        break;
                    }
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmbeddingDirectionality == checkedClassCount) {
                        return -1;
                    }
                    checkedClassCount--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmbeddingDirectionality == checkedClassCount) {
                        return 1;
                    }
                    checkedClassCount--;
                    break;
                case 18:
                    checkedClassCount++;
                    break;
                default:
                    if (lastNonEmbeddingDirectionality != 0) {
                        break;
                    } else {
                        lastNonEmbeddingDirectionality = checkedClassCount;
                        break;
                    }
            }
        }
        return 0;
    }
}
