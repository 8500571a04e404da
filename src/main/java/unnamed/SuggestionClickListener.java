package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.melteria.app.util.JsonEditorView;

/**
 * A picked suggestion replaces the word before the cursor (with its opening quote, when the
 * suggestion is a quoted key or string) and the suggestions close.
 */
public final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    public final JsonEditorView editor;

    public SuggestionClickListener(JsonEditorView editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String suggestion = (String) editor.suggestions.get(position);
        Editable text = editor.getText();
        int cursor = editor.getSelectionStart();
        int start = cursor;
        while (start > 0 && (Character.isLetterOrDigit(text.charAt(start - 1)) || text.charAt(start - 1) == '_' || text.charAt(start - 1) == '-')) start--;
        if (start > 0 && text.charAt(start - 1) == '"' && suggestion.startsWith("\"")) start--;
        text.replace(start, cursor, suggestion);
        editor.dismissSuggestions();
    }
}
