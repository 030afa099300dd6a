/*
 * Holds the TextView and the spans that TextHighlighterBuilder.build attached to it, so stop can
 * later find and end each of them.
 */
package cn.obvivik.duang.view.ui;

import android.text.Spannable;
import android.widget.TextView;

/**
 * The bouncing characters that a TextHighlighterBuilder put on a TextView. stop() ends the
 * bouncing and leaves the plain text.
 */
public class TextHighlighter {
    private final JumpingBeansSpan[] spans;
    private final TextView textView;

    TextHighlighter(TextView textView, JumpingBeansSpan[] spans) {
        this.textView = textView;
        this.spans = spans;
    }

    public void stop() {
        CharSequence text = textView.getText();
        for (JumpingBeansSpan span : spans) {
            span.stopAnimation();
            // The view's text is not always Spannable, so removal is tried only when it is.
            if (text instanceof Spannable) {
                ((Spannable) text).removeSpan(span);
            }
        }
        // Setting the plain string drops every span the text carried, not only the bouncing ones.
        textView.setText(text.toString());
    }
}
