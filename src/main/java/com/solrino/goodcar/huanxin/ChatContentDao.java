/*
 * Keeps EaseUser contacts in a local xUtils database behind a lazily created singleton, keyed on
 * the username column. saveOrUpdate replaces any row with the same username, findByUserName
 * fetches one, and deleteAll empties the table.
 */
package com.solrino.goodcar.huanxin;

import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.easeui.domain.EaseUser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.solrino.base.BaseApplication;

public class ChatContentDao {
    private static ChatContentDao mChatContactDao;
    /**
     * Created once when the class loads, from the application context, and shared by every call.
     */
    private static DbUtils mDbUtils = DbUtils.create(BaseApplication.getInstance());

    public static ChatContentDao getInstance() {
        // The lock is taken only while no instance exists; later calls return the stored one
        // directly.
        if (mChatContactDao == null) {
            synchronized (ChatContentDao.class) {
                if (mChatContactDao == null) {
                    mChatContactDao = new ChatContentDao();
                }
            }
        }
        return mChatContactDao;
    }

    /**
     * 插入或者更新数据
     *
     * @param contact
     */
    public void saveOrUpdate(EaseUser contact) {
        if (contact == null) return;
        try {
            EaseUser contactBean;
            // Update is done as delete then insert, keeping at most one row per username as long
            // as writes go through here.
            if ((contactBean = mDbUtils.findFirst(Selector.from(EaseUser.class).where("username", "=", contact.getUsername()))) != null) {

                Log.d("LogUtils","****************save");
                mDbUtils.delete(contactBean);
            }
            mDbUtils.saveBindingId(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过username查找联系人
     *
     * @param userName
     * @return
     */
    public EaseUser findByUserName(String userName) {
        // A null or empty name returns null without a query; query errors also yield null.
        if (TextUtils.isEmpty(userName)) return null;
        try {
            return mDbUtils.findFirst(Selector.from(EaseUser.class).where("username", "=", userName));
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 删除数据库中所有数据
     */
    public void deleteAll() {
        mDbUtils.deleteAll(EaseUser.class);
    }

}
