/*
 * Runs one tick of the resend countdown. Each run lowers the fragment's counter by one and, while
 * the page is active and attached, shows the remaining seconds and posts itself again a second
 * later.
 */
package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.R;

// 手动建立一个计时器，当resume的时候启动并执行相关操作
class CountdownTask implements Runnable {
    final RegisterCodeFragment owner;

    CountdownTask(RegisterCodeFragment parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
        // The counter drops even while the page is inactive, but nothing is reposted then, so the
        // ticks stop.
        owner.countdown--;
        if (owner.isActive && owner.resendText != null) {
            if (owner.countdown > 0) {
                if (owner.isAdded()) {
                    owner.resendText.setText(String.format(owner.resendFormat,
                            owner.countdown));
                    owner.resendText.setTextColor(owner.getResources().getColor(
                            R.color.text_main));
                    owner.handler.postDelayed(this, 1000);
                }
            } else if (owner.countdown == 0) {
                if (owner.isAdded()) {
                    owner.resendText.setTextColor(owner.getResources().getColor(
                            R.color.btn_green_bg));
                    owner.resendText.setText("重新发送");
                }
            }
        }
    }
}
