/*
 * Collects a TextView and a range through highlight, then build copies the view's text, puts one
 * JumpingBeansSpan on each character in the range and sets the copy back. The TextHighlighter it
 * returns is what stops them later.
 */
package cn.obvivik.duang.view.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Makes the characters in [startPos, endPos) of a TextView bounce one after another, each 80 ms
 * after the one before. An empty or reversed range bounces nothing.
 */
public class TextHighlighterBuilder {
    /**
     * Every span gets these same three values, and only its index within the range differs.
     */
    private static final int BOUNCE_DURATION = 1300;
    private static final int DELAY_BETWEEN = 80;
    private static final float BOUNCE_PART = 0.65f;

    private TextView textView;
    private int startPos;
    private int endPos;

    public TextHighlighterBuilder highlight(TextView textView, int startPos, int endPos) {
        this.textView = textView;
        this.startPos = startPos;
        this.endPos = endPos;
        return this;
    }

    /**
     * highlight must come first, because build reads textView and throws NullPointerException if
     * it was never set.
     */
    public TextHighlighter build() {
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        // The range is clamped to the text. For example, highlight(tv, -2, 50) on a 7-character
        // text covers indices 0 to 6.
        int start = Math.max(0, startPos);
        int end = Math.min(text.length(), endPos);
        // The size is never negative, so a reversed range gives an empty array and no spans.
        JumpingBeansSpan[] spans = new JumpingBeansSpan[Math.max(0, end - start)];
        for (int i = start; i < end; i++) {
            // i - start is the character's place in the row, e.g. start 3 gives indices 0, 1, 2
            // for characters 3, 4, 5, which staggers their timing.
            spans[i - start] = new JumpingBeansSpan(textView, BOUNCE_DURATION, i - start,
                    DELAY_BETWEEN, BOUNCE_PART);
            text.setSpan(spans[i - start], i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The spans sit on a copy, so they reach the view only through this setText.
        textView.setText(text);
        return new TextHighlighter(textView, spans);
    }
}
