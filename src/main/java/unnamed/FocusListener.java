package unnamed;

import android.view.View;

import com.melteria.app.util.JsonEditorView;

/** Kind 2: the JSON editor closes its suggestions when it loses focus. */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final JsonEditorView editor;

    public FocusListener(int kind, JsonEditorView editor) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) editor.dismissSuggestions();
    }
}
