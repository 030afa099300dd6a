/*
 * Click listener for a popup option: it puts the first option string into the text view and closes
 * the popup.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

final class SetFirstOptionOnClick implements View.OnClickListener {
    final TextView textView;
    final String[] options;
    final PopupWindow popupWindow;

    SetFirstOptionOnClick(TextView textView, String[] options, PopupWindow popupWindow) {
        this.textView = textView;
        this.options = options;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // options must hold at least one element, or this throws ArrayIndexOutOfBoundsException.
        this.textView.setText(options[0]);
        this.popupWindow.dismiss();
    }
}
