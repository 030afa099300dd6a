/*
 * Keeps the two gender radio buttons of RegisterInfoFragment in step with the group's selection.
 * It copies the selected button's trimmed label into the fragment's gender string, which submit()
 * turns into 1 for "男" and 0 otherwise.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.obvivik.duang.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RegisterInfoFragment owner;

    GenderCheckListener(RegisterInfoFragment registerInfoFragment) {
        owner = registerInfoFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any id other than the female button selects male, including -1 when the group is
        // cleared; findViewById then finds nothing and gender stays unchanged.
        if (checkedId == R.id.female_radio) {
            owner.maleRadio.setChecked(false);
            owner.femaleRadio.setChecked(true);
        } else {
            owner.maleRadio.setChecked(true);
            owner.femaleRadio.setChecked(false);
        }
        RadioButton checked = (RadioButton) owner.rootView.findViewById(checkedId);
        if (checked != null) {
            if (checked.getText() != null) {
                owner.gender = checked.getText().toString().trim();
            }
        }
    }
}
