/*
 * A chat fragment built on EaseUI's EaseChatFragment that registers itself as its own helper,
 * leaves most callbacks empty, and on a long press on a message bubble offers copy or delete in a
 * dialog. Copy works only for text messages; delete removes the message from the conversation and
 * refreshes the list.
 */
package com.solrino.goodcar.huanxin;

import android.content.ClipData;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.Prompt;

public class CharFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    @Override
    protected void setUpView() {
        super.setUpView();
        // set click listener
        setChatFragmentListener(this);
    }


    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }


    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Returning null supplies no custom chat row layouts.
        return null;
    } //设置自定义布局


    /**
     * 长按操作
     */
    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // The message type is passed as its ordinal and later compared with the TXT ordinal to
        // decide whether copying is allowed.
        operateMessage(message.getType().ordinal());

    }

    /**
     * 操作消息
     *
     * @param opType 消息类型
     */
    private void operateMessage(final int opType) {
        final AlertDialogHelper dialogHelper = new AlertDialogHelper(getContext());
        dialogHelper.setTitle("消息")
                .setBody(new String[]{"复制消息", "删除消息"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (opType == EMMessage.Type.TXT.ordinal()){
                            // Copies the text body of contextMenuMessage, a field of the base
                            // fragment, as plain text with no label.
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody)contextMenuMessage.getBody()).getMessage()));
                        }else {
                            Prompt.showToast("只能复制文本消息");
                        }
                        dialogHelper.getDialog().dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by message id from the conversation, then refreshes so the list
                        // no longer shows it.
                        conversation.removeMessage(contextMenuMessage.getMsgId());
                        messageList.refresh();
                        dialogHelper.getDialog().dismiss();
                    }

                }).setCancel(null, null).setConfirm(null,null);
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * 气泡点击事件
     *
     * @param message
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    /**
     * Public so ChatActivity can redraw the messages after user info has been synced.
     */
    public void refresh() {
        messageList.refresh();
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

}
