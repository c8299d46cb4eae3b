package com.hyphenate.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * Stand-in for EaseUI's chat screen: the message list of the conversation with the user named in
 * the arguments (EaseConstant.EXTRA_USER_ID). The IM stand-in never connects, so the list stays
 * empty; when the view is set up the screen asks ServerChatInfo to sync the user's profile.
 */
public class EaseChatFragment extends Fragment {

    /** The screen's host, asked to sync the chat user's profile with the app's server. */
    public interface ServerChatInfo {
        void syncInfo();
    }

    /** Events of the chat screen that the app handles. */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected String toChatUsername;
    protected ClipboardManager clipboard;
    protected EMConversation conversation;
    protected EMMessage contextMenuMessage;
    protected EaseChatMessageList messageList;
    private EaseChatFragmentHelper chatFragmentHelper;
    private ServerChatInfo serverChatInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the message list is built, where EaseUI's screen inflates a whole layout with a
        // title bar and an input menu around the list.
        messageList = new EaseChatMessageList(inflater.getContext());
        return messageList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toChatUsername = getArguments() == null ? null : getArguments().getString(EaseConstant.EXTRA_USER_ID);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // This is always a new, empty conversation, where EaseUI looks the user's conversation up
        // in the chat manager, so messages that a test puts into the chat manager never show here.
        conversation = new EMConversation(toChatUsername);
        messageList.init(conversation);
        setUpView();
    }

    protected void setUpView() {
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(messageList.getItem(position));
                }
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                contextMenuMessage = messageList.getItem(position);
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(contextMenuMessage);
                }
                return true;
            }
        });
        if (serverChatInfo != null) {
            serverChatInfo.syncInfo();
        }
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    public void setServerChatInfo(ServerChatInfo serverChatInfo) {
        this.serverChatInfo = serverChatInfo;
    }

    /** Leaves the chat screen. */
    public void onBackPressed() {
        getActivity().finish();
    }
}
