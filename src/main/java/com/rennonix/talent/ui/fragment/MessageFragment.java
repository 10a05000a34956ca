/*
 * Lists the chat client's conversations. refresh collects every conversation that has a last
 * message, sorts them newest first by that message's time and hands them to CommonUtil.setFooter
 * as page 1, which replaces the adapter's rows or shows "暂无消息" when none is left. Each row's name
 * and avatar come from peer(), which reads the attributes of the conversation's last message, and
 * its text comes from summary(). refresh runs in initData, on every resume and whenever the
 * fragment is shown again, so new messages appear without a manual reload.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.EaseUser;
import com.rennonix.talent.ui.activity.ChatActivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.EmojiToText;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The Message tab: the signed-in user's conversations, the latest first, each with the peer's
 * name and avatar, the last message, its time and the unread count. A tap opens the chat.
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Rows are conversations. The adapter is created in bindView, which has to run before refresh
     * uses it.
     */
    private BaseQuickAdapter<EMConversation, BaseViewHolder> conversationAdapter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        conversationAdapter = new BaseQuickAdapter<EMConversation, BaseViewHolder>(R.layout.item_conversation, null) {
            @Override
            protected void convert(BaseViewHolder helper, EMConversation conversation) {
                final EaseUser peer = peer(conversation);
                EMMessage last = conversation.getLastMessage();
                int unread = conversation.getUnreadMsgCount();
                helper.setText(R.id.tv_name, peer.toString())
                        .setText(R.id.tv_message, summary(last))
                        .setText(R.id.tv_time, TimeUtil.getChatTime(last.getMsgTime()))
                        .setText(R.id.tv_unread, String.valueOf(unread))
                        .setVisible(R.id.tv_unread, unread > 0);
                ImageLoader.loadCircle(mContext, peer.getAvatar(), helper.getView(R.id.iv_avatar));
                // The chat screen gets the peer's id, name and avatar under the same keys that
                // peer() reads from messages this user sent.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ChatActivity.class)
                                .putExtra("userId", peer.getUsername())
                                .putExtra("toNickname", peer.toString())
                                .putExtra("toHeadImg", peer.getAvatar()));
                    }
                });
            }
        };
        mRecyclerView.setAdapter(conversationAdapter);
    }

    @Override
    public void initData() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are left out, since the sort, peer() and
            // convert all read that message and would fail on null.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // The arguments are swapped to give a newest-first order: with a at 100 and b at
                // 200, this returns Long.compare(200, 100) = 1, so a goes after b.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        mSimpleMultiStateView.showContent();
        // The page is always 1, so each refresh replaces the whole list rather than adding to it.
        CommonUtil.setFooter(mContext, 1, conversations, conversationAdapter, "暂无消息");
    }

    /** The peer, named as the last message names them: its receiver if sent, its sender if received. */
    private static EaseUser peer(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        boolean sent = last.direct() == EMMessage.Direct.SEND;
        // The conversation id is used as the peer's username whichever way the message went.
        EaseUser peer = new EaseUser(conversation.conversationId());
        try {
            // A sent message carries the receiver's values under toNickname and toHeadImg, and a
            // received one carries the sender's under nickname and headImg. If the name attribute
            // is missing, the throw skips the avatar too, so the peer then has neither.
            peer.setNick(last.getStringAttribute(sent ? "toNickname" : "nickname"));
            peer.setAvatar(last.getStringAttribute(sent ? "toHeadImg" : "headImg"));
        } catch (HyphenateException e) {
            // a message without the names: the peer's id stands for the name
        }
        return peer;
    }

    private CharSequence summary(EMMessage message) {
        // Text messages show their text with face codes drawn as pictures. Every other type shows
        // a fixed label, and any type not listed, such as a file, falls to the default.
        switch (message.getType()) {
            case TXT:
                return EmojiToText.addSmileySpans(mContext, ((EMTextMessageBody) message.getBody()).getMessage());
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            default:
                return "[文件]";
        }
    }
}
