/*
 * Runs one of two editor jobs on the JsonEditorView held by the given EditorHolder, chosen by the
 * mode passed at construction. Mode 0 parses the whole text as a JSON object or array when it
 * starts with a brace or bracket, and it swallows any parse error. Every other mode builds
 * completion suggestions. It scans the text up to the cursor to find the innermost open bracket
 * and whether a colon comes before the cursor, and it takes the word being typed as a prefix. It
 * then refills the view's shared suggestions list from a pool chosen by that context, notifies the
 * adapter and, if the popup is hidden, shows it at the cursor.
 */
package unnamed;

import android.text.Layout;

import com.melteria.app.util.JsonEditorView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Stack;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEditorTask implements Runnable {

    /**
     * Selects the job in run: 0 is the parse check, and any other value runs completion.
     */
    public final int mode;
    public final EditorHolder holder;

    public JsonEditorTask(EditorHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        EditorHolder editorHolder = this.holder;
        switch (this.mode) {
            case 0:
                JsonEditorView editor = (JsonEditorView) editorHolder.view;
                try {
                    String text = editor.getText().toString();
                    // Leading whitespace is ignored when choosing the parser; text that starts
                    // with anything else is not parsed at all.
                    if (text.trim().startsWith("{")) {
                        new JSONObject(text);
                    } else if (text.trim().startsWith("[")) {
                        new JSONArray(text);
                    }
                } catch (JSONException ignored) {
                }
                return;
            default:
                JsonEditorView editorView = (JsonEditorView) editorHolder.view;
                ArrayList<String> list = editorView.suggestions;
                int selectionStart = editorView.getSelectionStart();
                // A cursor at offset 0, or no selection (getSelectionStart returns -1), leaves no
                // character to complete, so the popup is closed.
                if (selectionStart <= 0) {
                    editorView.dismissSuggestions();
                    return;
                }
                String text = editorView.getText().toString();
                // Track open brackets, string state and whether the cursor follows a key's colon
                Stack<Character> openBrackets = new Stack();
                boolean inString = false;
                boolean escape = false;
                boolean afterColon = false;
                int colonIndex = -1;
                // Only characters before the cursor are scanned, so brackets after it don't affect
                // the context.
                for (int pos = 0; pos < selectionStart; pos++) {
                    char c = text.charAt(pos);
                    // A backslash makes the next character inert, so an escaped quote doesn't
                    // toggle inString; this holds outside strings too.
                    if (escape) {
                        escape = false;
                    } else if (c == '\\') {
                        escape = true;
                    } else if (c == '"') {
                        inString = !inString;
                    } else if (!inString) {
                        if (c == '{' || c == '[') {
                            openBrackets.push(c);
                            afterColon = false;
                        } else if (c == '}' || c == ']') {
                            // An unmatched closer is ignored rather than popped, since popping an
                            // empty Stack throws EmptyStackException.
                            if (!openBrackets.isEmpty()) {
                                openBrackets.pop();
                            }
                            afterColon = false;
                        } else if (c == ':') {
                            // Only the last colon's position is kept; a later comma or bracket
                            // clears afterColon but leaves colonIndex as it was.
                            colonIndex = pos;
                            afterColon = true;
                        } else if (c == ',') {
                            afterColon = false;
                        }
                    }
                }
                // 4 stays when no bracket is open, that is, at top level or once every bracket is
                // closed.
                int contextKind = 4;
                if (!openBrackets.isEmpty()) {
                    char ch = openBrackets.peek();
                    if (ch == '{') {
                        // Inside an object, a value position needs the colon within 9 characters
                        // before the cursor; with {"a": tr and the cursor at 8, the colon at 4
                        // gives 8 - 4 = 4 < 10, so kind 2, otherwise kind 1.
                        contextKind = (afterColon && selectionStart - colonIndex < 10) ? 2 : 1;
                    } else if (ch == '[') {
                        contextKind = 3;
                    }
                }
                // Walks back over letters, digits, '_' and '-'; with {"na and the cursor at 4, it
                // stops at the quote at 1, so wordStart becomes 2 and the prefix is na.
                int wordStart = selectionStart - 1;
                while (wordStart >= 0) {
                    char c = text.charAt(wordStart);
                    if (!Character.isLetterOrDigit(c) && c != '_' && c != '-') break;
                    wordStart--;
                }
                wordStart++;
                // An empty word, as when the cursor sits right after a quote or a space, closes
                // the popup.
                if (selectionStart - wordStart < 1) {
                    editorView.dismissSuggestions();
                    return;
                }
                String prefix = text.substring(wordStart, selectionStart);
                // The view's own list is cleared and then refilled in place, so entries from the
                // previous call don't remain.
                list.clear();
                int contextType = CompletionContext.contextType(contextKind);
                if (contextType == 0) {
                    // Keys already in the document are gathered as group 1 of each keyPattern
                    // match over the whole text; the set drops repeats.
                    HashSet<String> set = new HashSet<>();
                    String document = editorView.getText().toString();
                    Matcher matcher = editorView.keyPattern.matcher(document);
                    while (matcher.find()) {
                        set.add(matcher.group(1));
                    }
                    // Matching knownKeys come first; document keys are added only if not already
                    // listed, and they come in HashSet order, which is unspecified.
                    for (String kn : editorView.knownKeys) {
                        if (kn.startsWith(prefix)) {
                            list.add("\"" + kn + "\":");
                        }
                    }
                    for (String key : set) {
                        if (key.startsWith(prefix) && !list.contains("\"" + key + "\":")) {
                            list.add("\"" + key + "\":");
                        }
                    }
                    // Each template is offered when its trigger word starts with the prefix, so
                    // the prefix ob offers the object template.
                    if ("id".startsWith(prefix)) list.add("\"id\": 0");
                    if ("name".startsWith(prefix)) list.add("\"name\": \"\"");
                    if ("list".startsWith(prefix)) list.add("\"list\": []");
                    if ("obj".startsWith(prefix)) list.add("\"object\": {}");
                } else if (contextType == 1) {
                    // These one-character triggers match only when the prefix equals that
                    // character.
                    if ("t".startsWith(prefix)) list.add("true");
                    if ("f".startsWith(prefix)) list.add("false");
                    if ("n".startsWith(prefix)) list.add("null");
                    if ("{".startsWith(prefix)) {
                        list.add("{}");
                        list.add("{\n  \"key\": \"value\"\n}");
                    }
                    if ("[".startsWith(prefix)) {
                        list.add("[]");
                        list.add("[\n  \"item\"\n]");
                        list.add("[\n  1,\n  2,\n  3\n]");
                    }
                    if ("\"".startsWith(prefix)) {
                        list.add("\"\"");
                        list.add("\"value\"");
                    }
                } else if (contextType != 2) {
                    for (String s : editorView.literals) {
                        if (s.startsWith(prefix)) {
                            list.add(s);
                        }
                    }
                    if ("{".startsWith(prefix)) list.add("{\n  \n}");
                    if ("[".startsWith(prefix)) list.add("[\n  \n]");
                } else {
                    if ("t".startsWith(prefix)) list.add("true");
                    if ("f".startsWith(prefix)) list.add("false");
                    if ("n".startsWith(prefix)) list.add("null");
                    if ("{".startsWith(prefix)) {
                        list.add("{}");
                        list.add("{\n  \"key\": \"value\"\n}");
                    }
                    if ("[".startsWith(prefix)) {
                        list.add("[]");
                        list.add("[\n  \"nested\"\n]");
                    }
                    if ("\"".startsWith(prefix)) {
                        list.add("\"\"");
                        list.add("\"item\"");
                    }
                }
                // When nothing matched, the popup is closed instead of being shown empty.
                if (list.isEmpty()) {
                    editorView.dismissSuggestions();
                    return;
                }
                editorView.suggestionAdapter.notifyDataSetChanged();
                // An already visible popup keeps its position; only the adapter notification above
                // applies to it.
                if (!editorView.suggestionPopup.isShowing()) {
                    try {
                        int[] windowLocation = new int[2];
                        editorView.getLocationInWindow(windowLocation);
                        Layout layout = editorView.getLayout();
                        // Without a layout the cursor position can't be measured, so the popup
                        // stays hidden.
                        if (layout == null) {
                            return;
                        }
                        int line = layout.getLineForOffset(selectionStart);
                        int baseline = layout.getLineBaseline(line);
                        int ascent = layout.getLineAscent(line);
                        int x = (int) (windowLocation[0] + layout.getPrimaryHorizontal(selectionStart));
                        // getLineAscent is negative, so baseline plus ascent is the line's top;
                        // subtracting scrollY turns text coordinates into visible ones, which are
                        // then offset by the view's place in the window.
                        int y = windowLocation[1] + baseline + ascent - editorView.getScrollY();
                        // About 50 pixels per entry, capped at 400: 3 entries give 150, and 10 or
                        // more give 400.
                        int height = Math.min(400, list.size() * 50);
                        // -2 is WRAP_CONTENT, so the popup width follows its contents.
                        editorView.suggestionPopup.setWidth(-2);
                        editorView.suggestionPopup.setHeight(height);
                        // Gravity 0 places the popup at x, y relative to the window, matching the
                        // getLocationInWindow coordinates used above.
                        editorView.suggestionPopup.showAtLocation(editorView, 0, x, y);
                    } catch (Exception ignored) {
                    }
                }
                return;
        }
    }
}
