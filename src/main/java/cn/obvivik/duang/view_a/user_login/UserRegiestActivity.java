/*
 * Runs a registration flow of three steps in one screen, one fragment per step, each created on
 * first display and afterwards hidden or shown in the same container. showStep alone switches
 * steps and keeps currentStep and the nav button label in line with the visible fragment; goBack
 * and the back key move backwards from it. Avatar capture chains camera or gallery into a crop
 * intent, and the cropped bitmap goes to the step-2 fragment.
 */
package cn.obvivik.duang.view_a.user_login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.view.BaseActivity;
import cn.obvivik.duang.view_a.user_login.register.PhoneInputFragment;
import cn.obvivik.duang.view_a.user_login.register.RegisterCodeFragment;
import cn.obvivik.duang.view_a.user_login.register.RegisterInfoFragment;
import cn.obvivik.duang.wxapi.WeiboLoginHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class UserRegiestActivity extends BaseActivity {

    /**
     * Set in onCreate before the first showStep, which needs it.
     */
    private FragmentManager fragmentManager;

    public int currentStep = 0; // Index of the registration step currently shown.

    /**
     * Each stays null until its step is first shown; null means not yet added to the container.
     */
    private PhoneInputFragment loginFragment;

    private RegisterCodeFragment verifyFragment;

    private RegisterInfoFragment profileFragment;

    private TextView submitButton;

    /**
     * Passed with sendCodeFlag to the code fragment on every showStep(1), so it must be set before
     * that call.
     */
    public String phone = "";

    public boolean sendCodeFlag = false;

    /** 0 WeChat, 1 QQ, 2 Weibo, 3 phone; a third-party sign-up sends it as its account type. */
    public int loginType = 3;

    /**
     * Runs each created fragment's own hide hook and queues its hide in the caller's transaction;
     * nothing is hidden until the caller commits.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (loginFragment != null) {
            loginFragment.hideView();
            transaction.hide(loginFragment);
        }
        if (verifyFragment != null) {
            verifyFragment.onHidden();
            transaction.hide(verifyFragment);
        }
        if (profileFragment != null) {
            profileFragment.hideView();
            transaction.hide(profileFragment);
        }
    }

    /**
     * Must run after setContentView. Back goes through NavClickListener to goBack; the action
     * button is kept for showStep to relabel.
     */
    private void initViews() {

        findViewById(R.id.nav_back_button).setOnClickListener(new NavClickListener(this));
        submitButton = (TextView) findViewById(R.id.nav_action_button);
        submitButton.setText("立即加入");

        findViewById(R.id.nav_qr_button).setVisibility(View.GONE);
        findViewById(R.id.nav_search_button).setVisibility(View.GONE);
    }

    /**
     * Step 0 closes the activity; steps 1 and 2 both return straight to step 0; other values do
     * nothing.
     */
    final void goBack() {
        switch (currentStep) {
            case 0:
                finish();
                break;
            case 1:
                showStep(0);
                break;
            case 2:
                showStep(0);
                break;
        }
    }

    /**
     * One transaction per call: hide every created fragment, add or show the target, commit.
     * Example: from step 1, showStep(0) hides the code fragment, shows the existing phone fragment
     * and sets currentStep to 0. An unknown step hides all and leaves currentStep unchanged.
     */
    public void showStep(int step) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Custom animations apply only to operations queued after this call, so the hides are not
        // animated but the add or show is.
        transaction.setCustomAnimations(R.anim.anim_in_left, R.anim.anim_out_right);
        switch (step) {
            case 0:
                if (loginFragment == null) {
                    loginFragment = new PhoneInputFragment();
                    transaction.add(R.id.content_view, loginFragment);
                } else {
                    transaction.show(loginFragment);
                }
                loginFragment.showView();
                submitButton.setText("立即加入");
                currentStep = 0;
                break;

            case 1:
                if (verifyFragment == null) {
                    verifyFragment = new RegisterCodeFragment();
                    transaction.add(R.id.content_view, verifyFragment);
                    verifyFragment.onShown();
                } else {
                    verifyFragment.onShown();
                    transaction.show(verifyFragment);
                }
                verifyFragment.setPhoneAndShow(phone,sendCodeFlag);
                submitButton.setText("验证码");
                currentStep = 1;
                break;
            case 2:
                if (profileFragment == null) {
                    profileFragment = new RegisterInfoFragment();
                    transaction.add(R.id.content_view, profileFragment);
                    profileFragment.showView();
                } else {
                    profileFragment.showView();
                    transaction.show(profileFragment);
                }
                currentStep = 2;
                submitButton.setText("立即加入");
                break;
            default:
        }
        transaction.commit();
    }

    /**
     * Requests a 1:1 crop scaled to 300 by 300; return-data makes the bitmap come back in the data
     * extra read under request code 311.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 311);
    }

    /**
     * The camera writes the photo to rehu.jpg on external storage; onActivityResult crops that
     * file under request code 111.
     */
    public void takePhoto() {
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory().getAbsolutePath(), "/rehu.jpg")));
        startActivityForResult(getImageByCamera, 111);
    }

    public void pickImage() {
        Intent getImage = new Intent(Intent.ACTION_PICK, null);
        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getImage, 211);
    }

    public void showProfileStep() {
        if (currentStep != 2) {
            showStep(2);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Cancelled results stop here, skipping the Weibo handler and super too.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Checked before the null-data test because a camera given EXTRA_OUTPUT may return no
        // intent; the path must match takePhoto's.
        if (requestCode == 111) {
            cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/rehu.jpg")));
        }

        if (data == null) {
            return;
        }

        if (requestCode == 211) {
            cropImage(data.getData());
        }

        if (requestCode == 311) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
                profileFragment.setAvatar(bitmap);
            }
        }

        // Any non-cancelled result with data reaches the Weibo SSO handler when one is set,
        // whatever its request code.
        if (WeiboLoginHelper.ssoHandler != null) {
            WeiboLoginHelper.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        initViews();
        fragmentManager = getSupportFragmentManager();
        showStep(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is routed through goBack and consumed; Menu is consumed and ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
