/*
 * When the picker finishes, it sends the chosen sex to ProfileApi as a change list with one entry;
 * SexSavedCallback updates the screen on success.
 */
package cn.obvivik.duang.view_a.user_login.register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.obvivik.duang.view.dialog.DoneListener;
import cn.obvivik.duang.view_a.user_login.profile.ProfileApi;

class SexSelectTask implements DoneListener {
    final UserInfoFragment owner;
    final int sex;

    SexSelectTask(UserInfoFragment parent, int sex) {
        owner = parent;
        this.sex = sex;
    }

    @Override
    public void onDone() {
        // Each map is one changed field, keyed by ProfileApi's field-name and value keys; here the
        // list holds only the sex entry.
        List<Map<String, Object>> modifies = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(ProfileApi.MAP_KEY_FIELD, "sex");
        map.put(ProfileApi.MAP_VALUE_FIELD, sex);
        modifies.add(map);
        ProfileApi.updateProfileFields(modifies, new SexSavedCallback(this));
    }
}
