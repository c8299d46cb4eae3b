/*
 * String keys that extend EaseUI's EaseConstant with names for special list entries, account-state
 * reasons, broadcast action names and a robot message attribute.
 */
package com.solrino.goodcar.huanxin;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {


    //special "users":

    //group
    public static final String GROUP_USERNAME = "item_groups";

    //robot and chat room
    public static final String CHAT_ROBOT = "item_robots";
    public static final String CHAT_ROOM = "item_chatroom";


    //account conflict
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * Account-state values sit beside account_removed and user_forbidden as separate reason
     * strings.
     */
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

    //contact change
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    //group change
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

    //robot extension message attribute
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";


    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
}
