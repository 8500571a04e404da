package unnamed;

import android.text.Editable;
import android.text.style.ForegroundColorSpan;

import com.melteria.app.util.JsonEditorView;

import java.util.Stack;

/**
 * The JSON editor's syntax highlight, run 100 ms after the last change: recolours keys, numbers,
 * booleans, null, colons and commas, and records each bracket's partner for the bracket highlight.
 */
public final class SyntaxHighlightRunnable implements Runnable {
    public final JsonEditorView view;

    public SyntaxHighlightRunnable(JsonEditorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Editable text = view.getText();
        if (text == null) return;
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) text.removeSpan(span);
        JsonEditorView.applyHighlight(text, view.keyPattern, view.purpleColor);
        JsonEditorView.applyHighlight(text, view.numberPattern, view.numberColor);
        JsonEditorView.applyHighlight(text, view.booleanPattern, view.blueColor);
        JsonEditorView.applyHighlight(text, view.nullPattern, view.redColor);
        JsonEditorView.applyHighlight(text, view.colonPattern, view.grayColor);
        JsonEditorView.applyHighlight(text, view.commaPattern, view.grayColor);
        view.bracketPairs.clear();
        Stack<Integer> open = new Stack<>();
        boolean inString = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '"') {
                inString = !inString;
            } else if (!inString && (c == '{' || c == '[')) {
                open.push(i);
            } else if (!inString && (c == '}' || c == ']') && !open.isEmpty()) {
                int partner = open.pop();
                view.bracketPairs.put(partner, i);
                view.bracketPairs.put(i, partner);
            }
        }
    }
}
