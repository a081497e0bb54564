/*
 * Caches mark names by user id, for registered users only. removeAll sets the registered ids with
 * empty names, and getValue fills an empty name from the user record on first read. setValue,
 * removeAt and clear change the map directly.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.UserInfoVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkNameManager implements KeyValueStore {

    private static byte[] LOCK = new byte[0];
    private static KeyValueStore instance = null;
    /**
     * markName object container。 key：useId, value: markName
     */
    private Map<Integer, String> markNames = new HashMap<Integer, String>();

    private MarkNameManager() {

    }

    public static KeyValueStore getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MarkNameManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定用户的markName，本地为空时从用户信息中读取
     */
    @Override
    public String getValue(int key) {
        // Unregistered ids return null with no lookup. For example, after removeAll([5, 7]),
        // getValue(9) is null while getValue(5) queries the user record.
        if (!markNames.keySet().contains(key)) {
            return null;
        }
        String markName = markNames.get(key);
        // A null or empty name triggers the lookup. If no user record is found, the stored value
        // is returned and the next call looks again.
        if (TextUtils.isEmpty(markName)) {
            UserInfoVo userInfoVo = MessageDbManager.getUpdateService().findById(key);
            if (userInfoVo != null) {
                markName = userInfoVo.getMarkName();
                markNames.put(key, markName);
            }
        }
        return markName;
    }

    /**
     * 清空所有markName，并以空值登记给定的用户id
     *
     * @param userIdList
     */
    @Override
    public void removeAll(List<Integer> userIdList) {
        // Clearing first means ids left out of the list become unregistered.
        markNames.clear();

        if (userIdList != null && userIdList.size() > 0) {
            int size = userIdList.size();
            for (int index = 0; index < size; index++) {
                markNames.put(userIdList.get(index), "");
            }
        }
    }

    /**
     * 删除单个用户的markName
     *
     * @param userId 用户id
     */
    @Override
    public void removeAt(int userId) {
        if (markNames.keySet().contains(userId)) {
            markNames.remove(userId);
        }
    }

    @Override
    public void setValue(int key, String value) {

        markNames.put(key, value);

    }

    @Override
    public void clear() {
        markNames.clear();

    }

}
