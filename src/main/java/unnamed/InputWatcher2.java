/*
 * After each edit, forwards the text to the input layout through calls gated by the layout's own
 * flags. It then compares the edit text's line count with the count stored at construction or at
 * the last change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class InputWatcher2 implements TextWatcher {
  public int lastLineCount;
  public final TextInputLayout inputLayout;
  public final EditText editText;

  public InputWatcher2(TextInputLayout inputLayout, EditText editText) {
    this.inputLayout = inputLayout;
    this.editText = editText;
    lastLineCount=editText.getLineCount();
  }

  @Override
  public final void afterTextChanged(Editable editable) {

    inputLayout.w(!inputLayout.E0, false);
    if (inputLayout.o) {
      inputLayout.p(editable);
    }

    if (inputLayout.w) {
      inputLayout.x(editable);
    }

    EditText editText=this.editText;
    int lineCount = editText.getLineCount();
    if (lineCount != lastLineCount) {
      // Only a drop in line count resets the minimum height, and only when the height differs from
      // the layout's x0; growth just records the new count.
      if (lineCount < lastLineCount && editText.getMinimumHeight() != inputLayout.x0) {
        editText.setMinimumHeight(inputLayout.x0);
      }
      lastLineCount = lineCount;
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // No-op
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // No-op
  }
}
