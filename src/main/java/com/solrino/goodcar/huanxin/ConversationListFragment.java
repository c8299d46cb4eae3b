/*
 * Lists every chat conversation known to the Hyphenate EMClient, and opens a ChatActivity for the
 * row tapped. A row shows the EaseUI user's nick when there is one, and otherwise the conversation
 * id. mList is what the adapter is built on: onResume refills it, and onItemClick reads it by
 * position. afterInjectViews has to run before onResume, because onResume uses mAdapter and
 * noData.
 */
package com.solrino.goodcar.huanxin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：IM 的全部会话，一行为一位用户（有资料时显示昵称）；点击打开与其的聊天。
 * The list is read again each time the tab comes back.
 */
public class ConversationListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @EViewById
    private ListView lvConversation;
    @EViewById
    private View noData;

    /**
     * Final, so it is cleared and refilled in place; the adapter is given this list when it is
     * created.
     */
    private final List<EMConversation> mList = new ArrayList<EMConversation>();
    private BaseListAdapter<EMConversation> mAdapter;

    @Override
    public int getResId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        mAdapter = new BaseListAdapter<EMConversation>(mList, mActivity) {
            @Override
            public int getResId() {
                return R.layout.item_conversation;
            }

            @Override
            public void setView(EViewHolder holder, int position, EMConversation item, ViewGroup parent) {
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                EaseUser user = EaseUserUtils.getUserInfo(item.conversationId());
                // Falls back to the conversation id when there is no user info or no nick, so a
                // row is blank only if the id itself is.
                String name = user != null && user.getNick() != null ? user.getNick() : item.conversationId();
                tvName.setText(name);
            }
        };
        lvConversation.setAdapter(mAdapter);
        lvConversation.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mList.clear();
        // Takes the values of the conversation map in the map's own order; nothing here sorts
        // them.
        mList.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when there are no conversations at all.
        noData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, ChatActivity.class);
        // The conversation id is passed to ChatActivity under the userId key, so a row's position
        // must still match mList when it is tapped.
        intent.putExtra("userId", mList.get(position).conversationId());
        startActivity(intent);
    }
}
