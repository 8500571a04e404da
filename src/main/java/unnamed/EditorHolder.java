package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melteria.app.util.JsonEditorView;

import java.util.Stack;

/**
 * A viewType of 0 or 1 means the view is a JsonEditorView.
 */
public final class EditorHolder implements TextWatcher {
	public final View view;
	public final int viewType;
	
	public EditorHolder(View view, int viewType) {
		this.view = view;
		this.viewType = viewType;
	}
	
	private final void onEditableAfter(Editable s) {
		
	}
	
	private final void onEditableBefore(Editable s) {
		
	}
	
	private final void onEditableChanged(Editable s) {
		
	}
	
	private final void onBeforeTextHook(int start, int count, int after, CharSequence text) {
		
	}
	
	private final void onTextChangedHook(int start, int before, int count, CharSequence text) {
		
	}
	
	private final void onTextChangedExtra(int start, int before, int count, CharSequence text) {
		
	}
	
	  @Override // TextWatcher
	  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		switch (viewType) {
		default:
		}
	  }

	  @Override // TextWatcher
	  public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		View target = view;
		Handler handler;
		switch (viewType) {
		case 0: {
			handler = ((JsonEditorView) target).uiHandler;
			 // Removing before reposting debounces the helper: quick typing runs it once, 100 ms
			 // after the last change.
			 handler.removeCallbacks(((JsonEditorView) target).helper);
	            handler.postDelayed(((JsonEditorView) target).helper, 100L);
	            // This task is not removed first, so every change queues its own run.
	            handler.postDelayed(new DispatchTask(11, this), 300L);
	            return;
		}
		case 1: {
		 handler = ((JsonEditorView) target).uiHandler;
         handler.removeCallbacks(((JsonEditorView) target).helper);
         handler.postDelayed(((JsonEditorView) target).helper, 100L);
         handler.postDelayed(new JsonEditorTask(this, 0), 300L);
        
         // Suggestions are scheduled only when characters were inserted and completion is enabled;
         // deletions dismiss them.
         if (((JsonEditorView) target).completionEnabled && count > 0) {
            handler.postDelayed(new JsonEditorTask(this, 1), 200L);
         } else {
        	 ((JsonEditorView) target).dismissSuggestions();
         }

         return;

		}
		}
	  }
	  
	  /**
	   * Priority: an open quote first, then the last unclosed '[', then the last unclosed '{'; for
	   * {"a":[1 it returns 5. Returns 0 when balanced or empty.
	   */
	  public static int findUnclosedBracket(String code) {
	        Stack<Integer> bracketsStack = new Stack<>();
	        Stack<Integer> curlyBracketsStack = new Stack<>();
	        Integer unclosedQuote = null;

	        boolean insideString = false;

	        for (int i = 0; i < code.length(); i++) {
	            char c = code.charAt(i);

	            // A backslash skips the next character even outside strings.
	            if (c == '\\') {
	                i++;
	                continue;
	            }

	            if (c == '"') {
	                if (!insideString) {
	                    insideString = true;
	                    unclosedQuote = i;
	                } else {
	                    insideString = false;
	                }
	                continue;
	            }

	            if (!insideString) {
	                switch (c) {
	                    // A closer with no matching opener is ignored rather than reported.
	                    case ']':
	                        if (!bracketsStack.isEmpty()) {
	                            bracketsStack.pop();
	                        }
	                        break;
	                    case '[':
	                        bracketsStack.push(i);
	                        break;
	                    case '}':
	                        if (!curlyBracketsStack.isEmpty()) {
	                            curlyBracketsStack.pop();
	                        }
	                        break;
	                    case '{':
	                        curlyBracketsStack.push(i);
	                        break;
	                    default:
	                        break;
	                }
	            }
	        }

	        if (insideString) return unclosedQuote;
	        if (!bracketsStack.isEmpty()) return bracketsStack.peek();
	        if (!curlyBracketsStack.isEmpty()) return curlyBracketsStack.peek();
	        return 0;
	    }

	  // ---------- TextWatcher ----------

	  @Override // TextWatcher
	  public void afterTextChanged(Editable s) {
	    switch (viewType) {
	    default:
	    }
	  }

	}
