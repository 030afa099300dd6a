/*
 * Profile-update listener that, on success, shows the chosen birthday as year-month-day. It builds
 * the text from the year and the month and day texts it was given.
 */
package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.user_login.profile.ProfileListener;

class BirthdayUpdate implements ProfileListener {
    final UserInfoFragment owner;
    final int year;
    final int month;
    final int day;
    final String monthText;
    final String dayText;

    BirthdayUpdate(UserInfoFragment parent, int year, int month, int day,
            String monthText, String dayText) {
        owner = parent;
        this.year = year;
        this.month = month;
        this.day = day;
        this.monthText = monthText;
        this.dayText = dayText;
    }

    @Override
    public void onSuccess() {
        // The text is written only when StringUtils.formatDate gives a non-empty result for the
        // numeric date; e.g. year 1990 with texts "05" and "07" shows 1990-05-07.
        if (!StringUtils.isEmpty(StringUtils.formatDate(year, month, day))) {
            owner.birthdayText.setText(year + "-" + monthText + "-"
                    + dayText);
        }
    }

    @Override
    public void onError() {
    }
}
