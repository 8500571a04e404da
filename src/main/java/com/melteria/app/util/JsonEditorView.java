/*
 * Multi-line, monospaced JSON text editor built on AppCompatEditText that paints its own gutter of
 * line numbers, and a band behind the cursor's line, before the normal text is drawn. The
 * constructor sets up colors, regex patterns, paints and a left padding that makes room for the
 * gutter. It also registers text-change, focus and list-click listeners and a non-focusable popup
 * list for suggestions. onSelectionChanged keeps currentLine in step with the cursor and asks for
 * a redraw, and onDraw reads that value. setLineNumbersEnabled and setHighlightCurrentLine switch
 * those drawings on or off, and setJsonText pretty-prints a valid JSON object or array before
 * showing it.
 */
package com.melteria.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ColorResources;
import unnamed.DispatchTask;
import unnamed.EditorHolder;
import unnamed.ErrorRange;
import unnamed.FocusListener;
import unnamed.SuggestionClickListener;
import unnamed.SyntaxHighlightRunnable;

/**
 * JsonEditorView
 * A code/text editor for Android TextView
 * with features like:
 * - Line numbers
 * - Syntax highlighting for JSON
 * - Current line highlighting
 * - Autocomplete suggestions
 *
 */
public class JsonEditorView extends AppCompatEditText {
    public static final int DEFAULT_STATE = 0;
    public final SyntaxHighlightRunnable helper;
    public final Paint lineNumberPaint;
    public final Paint gutterPaint;
    public final Paint currentLinePaint;
    /**
     * Zero-based layout line that holds the selection start; onSelectionChanged writes it and
     * onDraw reads it to place the highlight band.
     */
    public int currentLine = 0;
    /**
     * Raw pixels, not dp: line numbers are right-aligned at this x, and the gutter fill reaches
     * gutterWidth + basePadding = 52.
     */
    public final int gutterWidth = 40;
    /**
     * With line numbers on, the left padding is 40 + 2 * 12 = 64, which leaves 12 px between the
     * gutter fill and the text.
     */
    public final int basePadding = 12;
    public boolean lineNumbersEnabled = true;
    // Syntax highlighting colors
    public final int purpleColor, greenColor, blueColor, yellowColor, redColor, grayColor;
    public final int numberColor;
    // Patterns for JSON syntax highlighting
    public final Pattern keyPattern,
        numberPattern,
        booleanPattern,
        nullPattern,
            colonPattern,
            commaPattern;
    /**
     * Bound to the main looper, so a task posted from onSelectionChanged runs on the UI thread
     * after the current selection event returns.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<ErrorRange> errorRanges = new ArrayList<>();
    public final int errorHighlightColor;
    public final int bracketHighlightColor;
    //suggestion
    public final ArrayList<String> suggestions = new ArrayList<>();
    // Autocomplete support
    public final boolean completionEnabled = true;
    public final Handler uiHandler = new Handler();
    public final String[] knownKeys = {
        "id", "name", "type", "value", "data", "items",
        "properties", "required", "description", "title",
        "url", "version", "status"
    };
    public final String[] literals = {
        "true", "false", "null", "{}", "[]"
    };
    public final ListView suggestionList;
    public final ArrayAdapter<String> suggestionAdapter;
    public final PopupWindow suggestionPopup;
    // State management
    public final HashMap<Integer, Integer> bracketPairs = new HashMap<>(); // Each bracket's offset to its partner's.
    /**
     * Checked in both onDraw and onSelectionChanged; while it is false, currentLine stops tracking
     * the cursor.
     */
    public boolean highlightCurrentLine = true;

    /**
     * Constructor for XML inflation
     */
    public JsonEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each color id is resolved without a theme; these four locals are used only for the
        // background, the paints and the popup built below.
        int backgroundColor = getContext().getResources().getColor(ColorResources.colorPrimaryBackground);
        int gutterColor = getContext().getResources().getColor(ColorResources.colorSecondaryBackground);
        int currentLineColor = getContext().getResources().getColor(ColorResources.tab_active);
        int lineNumberColor = getContext().getResources().getColor(ColorResources.gray);


        // Initialize syntax highlighting colors
        purpleColor = getContext().getResources().getColor(ColorResources.purple);
        greenColor = getContext().getResources().getColor(ColorResources.green);
        blueColor = getContext().getResources().getColor(ColorResources.blue);
        yellowColor = getContext().getResources().getColor(ColorResources.yellow);
        redColor = getContext().getResources().getColor(ColorResources.red);
        grayColor = getContext().getResources().getColor(ColorResources.gray);

        numberColor = getContext().getResources().getColor(ColorResources.yellow);
        // Set up patterns for JSON syntax highlighting
        keyPattern = Pattern.compile("\"((?:\\\\.|[^\\\\\"])*)\"(?=\\s*:)");// Matches strings that are keys
        Pattern.compile("\"((?:\\\\.|[^\\\\\"])*)\"(?!\\s*:)"); // Matches strings that are values
        // Example: "12.5e3" and "0" match whole, while a digit run inside a word such as v2 has no
        // \b before it and is skipped.
        numberPattern = Pattern.compile("\\b-?(?:0|[1-9]\\d*)(?:\\.\\d+)?(?:[eE][+-]?\\d+)?\\b");
        // Word boundaries keep true, false and null from matching inside longer words such as
        // nullable.
        booleanPattern = Pattern.compile("\\b(true|false)\\b");
        nullPattern = Pattern.compile("\\bnull\\b");
        Pattern.compile("[\\[\\]{}]");
        colonPattern = Pattern.compile(":");
        commaPattern = Pattern.compile(",");

        errorHighlightColor = getContext().getResources().getColor(ColorResources.red);
        bracketHighlightColor = getContext().getResources().getColor(ColorResources.black_light);

        // Set appearance
        setGravity(Gravity.TOP | Gravity.START);
        setBackgroundColor(backgroundColor);
        setTextColor(getContext().getResources().getColor(ColorResources.textColorPrimary));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTypeface(Typeface.MONOSPACE);
        setHorizontalScrollBarEnabled(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Lines are not wrapped, so each layout line is one newline-separated line and the gutter
        // numbers match the logical lines.
        setHorizontallyScrolling(true);
        setVerticalScrollBarEnabled(true);


        // Initialize paints
        lineNumberPaint = new Paint();
        lineNumberPaint.setColor(lineNumberColor);
        // Depends on setTextSize above having run already: line numbers are drawn at 80% of the
        // 14sp text size, in pixels.
        lineNumberPaint.setTextSize(getTextSize() * 0.8f);
        lineNumberPaint.setTextAlign(Paint.Align.RIGHT);
        lineNumberPaint.setTypeface(Typeface.MONOSPACE);

        gutterPaint = new Paint();
        gutterPaint.setColor(gutterColor);

        currentLinePaint = new Paint();
        currentLinePaint.setColor(currentLineColor);

        new Rect();


        // Set padding to create space for line numbers
        setPadding(gutterWidth + (basePadding * 2), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        helper = new SyntaxHighlightRunnable(this);
        // TextView calls its text watchers in the order they were added, so this 0 watcher runs
        // before the 1 watcher registered further down.
        addTextChangedListener(
            new EditorHolder(this, 0));
        // The adapter wraps the suggestions list itself, so after that list changes,
        // notifyDataSetChanged must be called before the popup shows the new entries.
        suggestionAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, suggestions);
        suggestionList = new ListView(getContext());
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setBackgroundColor(gutterColor);
        suggestionList.setDivider(new ColorDrawable(grayColor));
        suggestionList.setDividerHeight(1);

        suggestionPopup = new PopupWindow(getContext());
        suggestionPopup.setContentView(suggestionList);
        suggestionPopup.setBackgroundDrawable(new ColorDrawable(gutterColor));
        suggestionPopup.setElevation(10);
        // Not focusable, so key input and the soft keyboard stay with the editor while the list is
        // shown.
        suggestionPopup.setFocusable(false);
        suggestionPopup.setOutsideTouchable(true);
        suggestionPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        suggestionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Set list item click listener
        suggestionList.setOnItemClickListener(
            new SuggestionClickListener(
                this));


        addTextChangedListener(new EditorHolder(this, 1));

        setOnFocusChangeListener(new FocusListener(2, this));
    }

    /**
     * Each call adds a new span for every match on top of any spans already present; none are
     * removed here. With keyPattern the lookahead leaves the colon outside the match, so in "id" :
     * 1 only "id" is colored. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a match from
     * taking the color.
     */
    public static void applyHighlight(Editable editable, Pattern pattern, int color) {
        Matcher matcher = pattern.matcher(editable.toString());
        while (matcher.find()) {
            editable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Does nothing when the popup is not showing.
     */
    public final void dismissSuggestions() {
        if (suggestionPopup != null && suggestionPopup.isShowing()) {
            suggestionPopup.dismiss();
        }
    }

    /**
     * Drawing line numbers and gutter
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // When line numbers are off, only the superclass draws, and setLineNumbersEnabled has
        // already narrowed the padding to 12.
        if (lineNumbersEnabled) {
            int lineCount = getLineCount();
            int lineHeight = getLineHeight();
            // The canvas is already shifted by the scroll offset, so the drawing uses content
            // coordinates, and the gutter rectangle adds getScrollY() to stay over the visible
            // window.
            int paddingTop = getPaddingTop();

            // Draw gutter background over the visible part of the scrolled text
            canvas.drawRect(0, getScrollY(), gutterWidth + basePadding, getScrollY() + getHeight(), gutterPaint);

            // Draw current line highlight
            if (highlightCurrentLine && currentLine < lineCount) {
                // Example: with paddingTop 8, lineHeight 30 and currentLine 2, the band covers y
                // 68 to 98.
                int currentLineY = paddingTop + (currentLine * lineHeight);
                canvas.drawRect(0, currentLineY, getWidth(), currentLineY + lineHeight, currentLinePaint);
            }

            // Draw line numbers
            for (int i = 0; i < lineCount; i++) {
                canvas.drawText(
                    String.valueOf(i + 1),
                    gutterWidth,
                    paddingTop + (i + 1) * lineHeight - (int)(lineHeight * 0.25f),
                    lineNumberPaint
                );
            }
        }

        // Runs last so that the text is painted over the gutter and the highlight band.
        super.onDraw(canvas);
    }

    /**
     * Handle selection changes to update current line
     */
    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (highlightCurrentLine) {
            // Update current line
            int cursorPosition = getSelectionStart();
            // getLayout() is null before the first layout pass, and currentLine then keeps its
            // previous value.
            Layout layout = getLayout();

            if (layout != null) {
                int lineForOffset = layout.getLineForOffset(cursorPosition);
                // Redraws only when the line actually changes, so moving within one line does not
                // repaint.
                if (lineForOffset != currentLine) {
                    currentLine = lineForOffset;
                    invalidate();
                }
            }
        }

        // If this runs during the superclass constructor, field initializers have not run yet and
        // mainHandler is still null; this check covers that case.
        if (mainHandler != null) {
            mainHandler.post(new DispatchTask(10, this));
        }
    }

    public void setHighlightCurrentLine(boolean highlight) {
        highlightCurrentLine = highlight;
        // currentLine is not recomputed here, so after the highlight is switched back on it shows
        // the last line seen while highlighting was enabled.
        invalidate();
    }

    /**
     * Set and format JSON text
     */
    public void setJsonText(String jsonString) {
        // Only the trimmed text decides the branch. Any parse failure, including a null argument
        // failing at trim, falls through to showing the input unchanged.
        try {
            // Try to format the JSON for readability
            if (jsonString.trim().startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Indent of 4 spaces: {"a":1} becomes "{", then    "a": 1 on its own line, then
                // "}".
                setText(jsonObject.toString(4));
            } else if (jsonString.trim().startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonString);
                setText(jsonArray.toString(4));
            } else {
                // If not JSON, just set as is
                setText(jsonString);
            }
        } catch (JSONException e) {
            // If JSON parsing fails, set as is
            setText(jsonString);
        } catch (Exception e) {
            // For any other error, set as is
            setText(jsonString);
        }
    }

    public void setLineNumbersEnabled(boolean enabled) {
        lineNumbersEnabled = enabled;
        if (enabled) {
            // The same 64 px as the constructor sets; turning numbers off leaves 12 px.
            setPadding(gutterWidth + (basePadding * 2), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }else {
            setPadding(basePadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
        invalidate();
    }

}
