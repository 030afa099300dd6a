/*
 * Click listener for a popup option: it copies the third option string into the text view and
 * dismisses the popup.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

final class SetThirdOptionOnClick implements View.OnClickListener {
    final TextView textView;
    final String[] options;
    final PopupWindow popupWindow;

    SetThirdOptionOnClick(TextView textView, String[] options, PopupWindow popupWindow) {
        this.textView = textView;
        this.options = options;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // options needs at least three elements, or this throws ArrayIndexOutOfBoundsException.
        this.textView.setText(options[2]);
        this.popupWindow.dismiss();
    }
}
