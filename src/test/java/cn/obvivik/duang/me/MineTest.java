/*
 * Exercises the "Mine" screen and the info editor reached from it, for the signed-in user held by
 * the test server. mine() starts the screen and waits until my nickname is shown, so every test
 * begins from loaded data. changeInfo() builds on it by tapping the info row and following the
 * ChangeMineInfoActivity that this starts. Text edits go through editor(), which finds the visible
 * editor page holding a text field. Each change is checked twice: on screen and in the server's
 * user record.
 */
package cn.obvivik.duang.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.view.MyMessageActivity;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.MySpreadActivity;
import cn.obvivik.duang.view.MyTopicRepliesActivity;
import cn.obvivik.duang.view.SettingActivity;
import cn.obvivik.duang.view.ui.wheel.widget.WheelView;
import cn.obvivik.duang.view_a.ChangeMineInfoActivity;
import cn.obvivik.duang.view_a.MineActivity;

/** "Mine": my summary with its rows, and changing my info field by field. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends Signed {

    /**
     * Reads a TextView's text as a plain string; the cast fails if the id names a view of another
     * type.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private MineActivity mine() {
        MineActivity mine = start(MineActivity.class);
        // The nickname on screen matches the server's copy only after my profile has loaded, which
        // marks the screen as ready.
        Host.await(() -> text(mine, R.id.mine_userinfo_nickname).equals(server.users.get(me).nickname));
        return mine;
    }

    @Test
    public void mineShowsMySummaryAndOpensSettingsAndEachList() {
        topics(me, "帖子", 2);
        MineActivity mine = mine();
        GridView grid = (GridView) mine.findViewById(R.id.mine_gridview);
        // Lets the grid adapter lay out its children before the first cell is read.
        Host.idle(100);
        // The two posts seeded for me appear as the count in the first cell.
        assertEquals("我的帖子(2)", ((TextView) grid.getChildAt(0).findViewById(R.id.mine_item_tv)).getText());

        Class<?>[] screens = {MyPostActivity.class, MyTopicRepliesActivity.class, MySpreadActivity.class,
                MyMessageActivity.class};
        // Grid positions 0 to 3 map in order onto the four list screens, and each click is checked
        // for the screen it starts.
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Host.started(screens[i]);
        }
        mine.findViewById(R.id.menu_setting).performClick();
        Host.started(SettingActivity.class);
    }

    private ChangeMineInfoActivity changeInfo() {
        MineActivity mine = mine();
        mine.findViewById(R.id.mine_userinfo).performClick();
        return follow(ChangeMineInfoActivity.class);
    }

    /** Types into the open editor and saves it. */
    private static void edit(ChangeMineInfoActivity info, int row, String value) {
        // The row click opens its editor page, so the field can only be found after it.
        info.findViewById(row).performClick();
        editor(info).setText(value);
        info.findViewById(R.id.change_info_save).performClick();
    }

    /** The text field of the editor that is shown. */
    private static TextView editor(ChangeMineInfoActivity info) {
        Host.idle(100);
        // Stays null when no shown page has a password_edit field; if several shown pages have
        // one, the last wins.
        TextView field = null;
        ViewGroup pages = (ViewGroup) info.findViewById(R.id.change_info_content);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Editor pages are children of one container and are hidden when not in use, so
            // visibility picks the open editor.
            if (pages.getChildAt(i).isShown() && pages.getChildAt(i).findViewById(R.id.password_edit) != null) {
                field = (TextView) pages.getChildAt(i).findViewById(R.id.password_edit);
            }
        }
        return field;
    }

    @Test
    public void changingMyInfoSavesEachFieldAndShowsItBack() {
        ChangeMineInfoActivity info = changeInfo();
        BackendServer.User user = server.users.get(me);

        // The avatar-root row opens the nickname editor, as the nickname text it updates shows.
        edit(info, R.id.info_avatar_root, "大明");
        Host.await(() -> "大明".equals(text(info, R.id.info_nickname_text)));
        assertEquals("大明", user.nickname);

        edit(info, R.id.info_sign, "天天开心");
        Host.await(() -> "天天开心".equals(text(info, R.id.info_sign_content)));
        assertEquals("天天开心", user.sign);

        info.findViewById(R.id.info_birthday).performClick();
        Host.idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 4 appears as 05 in the text below.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.await(() -> "1990-05-06".equals(text(info, R.id.info_birthday_text)));
        assertEquals("1990-05-06", user.birthday);

        // Index 2 on the province wheel and index 1 on the city wheel give the pair checked below,
        // stored as province and city joined by a hyphen.
        info.findViewById(R.id.info_address).performClick();
        ((WheelView) Host.popup().findViewById(R.id.flat_city_picker_pwv)).setCurrentItem(2);
        ((WheelView) Host.popup().findViewById(R.id.flat_city_picker_cwv)).setCurrentItem(1);
        Host.popup().findViewById(R.id.flat_city_picker_confirm).performClick();
        Host.await(() -> "河北省-唐山市".equals(text(info, R.id.info_address_content)));
        assertEquals("河北省-唐山市", user.region);

        info.findViewById(R.id.info_avatar).performClick();
        Host.popup().findViewById(R.id.photo_chosen).performClick();
        // Choosing a photo starts an ACTION_PICK request, and the test feeds back its result by
        // hand with a media URI.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The pick result leads to a second request for a result, which returns the photo as a
        // bitmap in the "data" extra.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The uploaded photo sets my icon to a file key, and the server holds non-empty bytes
        // under that key.
        Host.await(() -> !user.icon.isEmpty());
        assertTrue(server.files.get(user.icon).length > 0);

        info.findViewById(R.id.change_info_back).performClick();
        // The back button finishes the editor.
        assertTrue(info.isFinishing());
    }

    @Test
    public void sexIsSetOnlyOnceAfterAWarning() {
        ChangeMineInfoActivity info = changeInfo();
        View row = info.findViewById(R.id.info_gender);
        row.performClick();
        Host.popup().findViewById(R.id.photo_chosen).performClick();
        // Confirming the choice first shows a warning that sex can be changed only once.
        assertEquals("性别资料只能修改一次，您确定修改吗？",
                ((TextView) Host.popup().findViewById(R.id.tv_statement_message)).getText().toString());
        Host.popup().findViewById(R.id.confirm_right).performClick();
        Host.await(() -> "女".equals(text(info, R.id.info_gender_text)));
        // The chosen value is stored as sex 0 and shown as "女".
        assertEquals(0, server.users.get(me).sex);
        // Once sex is set, the row stops taking clicks.
        assertFalse(row.isClickable());

        info.finish();
        // A freshly opened editor has no listener on the gender row, so the once-only rule holds
        // after the editor is reopened.
        assertFalse(changeInfo().findViewById(R.id.info_gender).hasOnClickListeners());
    }

    @Test
    public void nicknameKeepsToItsBudgetAndAnEmptyOneIsNotSaved() {
        ChangeMineInfoActivity info = changeInfo();
        info.findViewById(R.id.info_avatar_root).performClick();
        TextView field = editor(info);
        // Eight characters typed leave seven in the field, so the nickname keeps to seven
        // characters.
        field.setText("一二三四五六七八");
        assertEquals("一二三四五六七", field.getText().toString());
        info.findViewById(R.id.change_info_save).performClick();
        Host.await(() -> "一二三四五六七".equals(text(info, R.id.info_nickname_text)));

        // Reopened, the editor's save button is disabled while the field is empty, and a forced
        // click changes nothing on the server.
        info.findViewById(R.id.info_avatar_root).performClick();
        View save = info.findViewById(R.id.change_info_save);
        assertFalse(save.isEnabled());
        save.performClick();
        Host.idle(1000);
        // The save button stays visible after the ignored click.
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals("一二三四五六七", server.users.get(me).nickname);
    }
}
