/*
 * Runs a three-page profile editor inside one content frame, plus the avatar change flow.
 * showEditor swaps pages by hiding every fragment and then showing or adding one, and it keeps
 * currentPage, the title and the save button in step. Back and save clicks go through listeners
 * built on this activity. The avatar flow chains activity results: camera or gallery, then a
 * system crop, then an upload through the profile fragment. applyEdit and onActivityResult rely on
 * that fragment, which onCreate creates before either can run.
 */
package cn.obvivik.duang.view_a;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.view.BaseActivity;
import cn.obvivik.duang.view_a.user_login.register.NicknameEditFragment;
import cn.obvivik.duang.view_a.user_login.register.SignatureFragment;
import cn.obvivik.duang.view_a.user_login.register.UserInfoFragment;

import com.google.gson.Gson;

import java.io.File;

/**
 * Edits my profile. Page 0 is the profile (UserInfoFragment), page 1 the nickname editor and page
 * 2 the sign editor. Each field is sent to the server as soon as it is edited; the title bar's save
 * button sends the open editor's text. The user comes as JSON in the "user" extra.
 */
public class ChangeMineInfoActivity extends BaseActivity {

    /**
     * onActivityResult uses these request codes to tell which step of the avatar flow returned.
     */
    private static final int REQUEST_CAMERA = 111;
    private static final int REQUEST_GALLERY = 211;
    private static final int REQUEST_CROP = 311;

    /**
     * Parsed once in onCreate from the "user" extra.
     */
    public UserRegisterMode.UserBean userBean;
    /**
     * Holds 0, 1 or 2 as last set by showEditor, and saveInfo and onKeyDown read it to tell an
     * editor from the profile page.
     */
    int currentPage = 0;
    /**
     * The two editors and infoFragment stay null until their page is first shown and are kept
     * afterwards.
     */
    NicknameEditFragment firstPageView;
    SignatureFragment secondPageView;
    private UserInfoFragment infoFragment;
    private FragmentManager fragmentManager;
    private TextView titleText;
    private TextView saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mine_info);
        userBean = new Gson().fromJson(getIntent().getStringExtra("user"),
                UserRegisterMode.UserBean.class);
        findViewById(R.id.change_info_back).setOnClickListener(new ChangeMineInfoClickListener(this));
        titleText = (TextView) findViewById(R.id.change_info_title);
        saveButton = (TextView) findViewById(R.id.change_info_save);
        saveButton.setOnClickListener(new ChangeMineInfoTabListener(this));
        fragmentManager = getSupportFragmentManager();
        // Page 0 is shown first, so infoFragment exists before applyEdit or an avatar result can
        // use it.
        showEditor(0);
    }

    /**
     * Shows page 0, 1 or 2; each fragment is added on first use and reused later. An editor opens
     * empty, so saving stays disabled until something is typed.
     */
    public void showEditor(int page) {
        // Every fragment is hidden first, so only the chosen page ends up visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hide(transaction, infoFragment);
        hide(transaction, firstPageView);
        hide(transaction, secondPageView);
        switch (page) {
            case 1:
                if (firstPageView == null) {
                    firstPageView = new NicknameEditFragment();
                    transaction.add(R.id.change_info_content, firstPageView);
                } else {
                    // A reused editor is cleared so it never shows text left from an earlier
                    // visit.
                    firstPageView.clearInput();
                    transaction.show(firstPageView);
                }
                titleText.setText(R.string.change_info_nickname);
                break;
            case 2:
                if (secondPageView == null) {
                    secondPageView = new SignatureFragment();
                    transaction.add(R.id.change_info_content, secondPageView);
                } else {
                    secondPageView.clearInput();
                    transaction.show(secondPageView);
                }
                titleText.setText(R.string.change_info_sign);
                break;
            // Any page other than 1 or 2 falls here and is stored as page 0; for example,
            // showEditor(5) shows the profile page.
            default:
                if (infoFragment == null) {
                    infoFragment = new UserInfoFragment();
                    transaction.add(R.id.change_info_content, infoFragment);
                } else {
                    transaction.show(infoFragment);
                }
                titleText.setText(R.string.change_info_title);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(saveButton.getWindowToken(), 0);
                page = 0;
        }
        currentPage = page;
        // The save button is shown only on editor pages.
        saveButton.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
        // Saving is disabled on every switch, whichever page is shown.
        setSaveEnabled(false);
        transaction.commit();
    }

    /**
     * Skips fragments that have not been created yet.
     */
    private static void hide(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    /**
     * Called once the server has taken the new nickname (true) or sign (false): the profile page
     * shows the value and comes back.
     */
    public void applyEdit(boolean isNickname, String value) {
        if (isNickname) {
            infoFragment.updateNickname(value);
        } else {
            infoFragment.updateSign(value);
        }
        // Returning to page 0 also hides the keyboard and the save button.
        showEditor(0);
    }

    /**
     * Back from an editor drops its text and returns to the profile page; back from the profile
     * page closes the screen, every field there being saved already.
     */
    void saveInfo() {
        if (currentPage != 0) {
            showEditor(0);
        } else {
            finish();
        }
    }

    /**
     * The back key leaves an editor as the title bar's back does; on the profile page it keeps
     * BaseActivity's handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentPage != 0) {
            showEditor(0);
            // Consuming the key keeps BaseActivity from acting on it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * takePhoto and the camera result share one fixed file, so the camera writes where cropImage
     * later reads, and each photo replaces the previous one.
     */
    private static File photoFile() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/rehu.jpg");
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file, and the result is read from the file
        // rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile()));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the picker to images in external storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Asks for a square 300x300 crop, returned as a bitmap in the "data" extra.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        // return-data makes the crop hand the bitmap back in the result intent rather than writing
        // a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Camera and gallery results go to the crop; the cropped bitmap is uploaded as the new avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step ends the flow here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera result is read from the shared file, not from data.
            cropImage(Uri.fromFile(photoFile()));
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            // The picked image's content uri goes to the crop unchanged.
            cropImage(data.getData());
        } else if (requestCode == REQUEST_CROP && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
            if (bitmap != null) {
                // infoFragment was created in onCreate, so the upload can go straight to it.
                infoFragment.uploadAvatar(bitmap);
            }
        }
    }
}
