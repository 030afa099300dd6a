/*
 * Builds the whole dialog in code: a vertical LinearLayout with density-scaled padding, text views
 * for the title and message, one CheckBox per item, and a right-aligned button row. The dialog is
 * itself the click listener for its buttons and the checked-change listener for its boxes. It
 * keeps the builder, so callbacks are looked up when an event arrives. The box list keeps item
 * order, so a box's position in it is the item index reported to MultiChoiceCallback.
 */
package cn.obvivik.duang.view.ui.materialdialogs;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog with an optional title, message, list of check boxes and negative/positive buttons,
 * built from a DialogBuilder. A button press calls the builder's callback, then closes the
 * dialog. On the positive button a multi-choice dialog first reports the ticked items.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private final DialogBuilder builder;
    /**
     * In item order: entry i is the box for builder.items[i], which selectedIndices and
     * reportSelection rely on.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    /**
     * Null when the builder has no positive text, so the identity check in onClick never matches
     * it.
     */
    private final Button positiveButton;
    private final Button negativeButton;

    MaterialDialog(DialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        // Removes the platform title bar; a title, if set, is drawn as an ordinary TextView
        // instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 24 dp in pixels, truncated; for example, density 2.0 gives 48 px, a 16 px bottom padding
        // and a 24 px gap under the title.
        int pad = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 3);
        root.setBackgroundColor(builder.theme.backgroundColor);
        if (builder.title != null) {
            TextView title = addText(root, builder.title, 20);
            title.setPadding(0, 0, 0, pad / 2);
        }
        if (builder.content != null) {
            addText(root, builder.content, 16);
        }
        if (builder.items != null) {
            // Arrays.asList lets contains(i) autobox the loop index and compare it by value.
            List<Integer> selected = builder.selectedIndices == null ? new ArrayList<Integer>()
                    : Arrays.asList(builder.selectedIndices);
            for (int i = 0; i < builder.items.length; i++) {
                CheckBox box = new CheckBox(builder.context);
                box.setText(builder.items[i]);
                box.setTextColor(builder.theme.textColor);
                box.setChecked(selected.contains(i));
                // The listener is attached after setChecked, so the initial ticks do not reach the
                // callback.
                box.setOnCheckedChangeListener(this);
                root.addView(box);
                checkBoxes.add(box);
            }
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setGravity(android.view.Gravity.END);
        // Negative is added first, so within the END-aligned row it sits left of the positive
        // button.
        negativeButton = addButton(buttons, builder.negativeText);
        positiveButton = addButton(buttons, builder.positiveText);
        root.addView(buttons);
        setContentView(root);
    }

    private TextView addText(LinearLayout root, CharSequence text, int sizeSp) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(builder.theme.textColor);
        root.addView(view);
        return view;
    }

    private Button addButton(LinearLayout buttons, CharSequence text) {
        if (text == null) {
            return null;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        button.setOnClickListener(this);
        buttons.addView(button);
        return button;
    }

    /**
     * Walks the boxes in order, so indices come out ascending: boxes 0 and 2 ticked give [0, 2].
     * With nothing ticked it returns an empty array, not null.
     */
    private Integer[] selectedIndices() {
        List<Integer> which = new ArrayList<Integer>();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                which.add(i);
            }
        }
        return which.toArray(new Integer[which.size()]);
    }

    /**
     * Pairs each ticked index with the item text at that index and returns the callback's answer.
     * Needs a non-null multiChoiceCallback, which both callers check first.
     */
    private boolean reportSelection() {
        Integer[] which = selectedIndices();
        CharSequence[] texts = new CharSequence[which.length];
        for (int i = 0; i < which.length; i++) {
            texts[i] = builder.items[which[i]];
        }
        return builder.multiChoiceCallback.onSelection(this, which, texts);
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean isChecked) {
        // The box already shows its new state when the callback runs. Without the always-call
        // flag, ticks are silent and only the positive button reports.
        if (builder.alwaysCallMultiChoiceCallback && builder.multiChoiceCallback != null
                && !reportSelection()) {
            // A refused tick is undone without reporting again.
            box.setOnCheckedChangeListener(null);
            box.setChecked(!isChecked);
            box.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            if (builder.multiChoiceCallback != null) {
                // The answer is ignored here, so a false return does not keep the dialog open.
                reportSelection();
            }
            if (builder.callback != null) {
                builder.callback.onPositive(this);
            }
        } else if (v == negativeButton && builder.callback != null) {
            builder.callback.onNegative(this);
        }
        // Runs for either button, whether or not a callback is set.
        dismiss();
    }
}
