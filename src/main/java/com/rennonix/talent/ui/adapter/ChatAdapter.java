/*
 * Shows EMMessage chat items in two layouts chosen by direction. Received messages use type 1 and
 * item_chat_from, and all others use type 2 and item_chat_to. For type 2 rows, convert shows or
 * hides a progress bar and a resend icon based on the message status. It also attaches one status
 * callback that all those rows share and that is built the first time a type 2 row binds. Type 1
 * rows get nothing set beyond their layout.
 */
package com.rennonix.talent.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.rennonix.talent.R;
import com.rennonix.talent.utils.TimeUtil;

import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder> {
    /**
     * Null until the first type 2 row binds. After that the same instance goes to every sent
     * message, and all three of its handlers are empty.
     */
    private EMCallBack messageSendCallback;

    public ChatAdapter(List<EMMessage> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<EMMessage>() {
            @Override
            protected int getItemType(EMMessage emMessage) {
                // Every direction other than RECEIVE maps to type 2.
                return emMessage.direct() == EMMessage.Direct.RECEIVE ? 1 : 2;
            }
        });

        // The type numbers here must match those returned by getItemType, or the layout lookup for
        // a type fails.
        this.getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_chat_from)
                .registerItemType(2, R.layout.item_chat_to);

    }

    @Override
    protected void convert(BaseViewHolder helper, EMMessage item) {
        int position = helper.getAdapterPosition();
        EMMessage message = item;
        // Row 0 has no earlier message, so this guard keeps the lookup at position - 1 from using
        // index -1.
        if (position > 0) {
            EMMessage preMessage = mData.get(position - 1);
            TimeUtil.getChatTime(preMessage.getMsgTime());
        }

        switch (helper.getItemViewType()) {
            case 1:
                break;
            case 2:
                if (messageSendCallback == null) {
                    messageSendCallback = new EMCallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String error) {

                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    };
                }
                // The progress bar starts shown. CREATE only hides the resend icon, so for that
                // status the bar stays visible.
                helper.setVisible(R.id.progress_bar, true);
                // Worked case: a FAIL message hides the bar and shows the resend icon, while
                // INPROGRESS shows the bar and hides the icon.
                switch (message.status()) {

                    case SUCCESS:
                        helper.setVisible(R.id.progress_bar, false);
                        helper.setVisible(R.id.iv_resend, false);
                        break;
                    case FAIL:
                        helper.setVisible(R.id.progress_bar, false);
                        helper.setVisible(R.id.iv_resend, true);
                        break;
                    case INPROGRESS:
                        helper.setVisible(R.id.progress_bar, true);
                        helper.setVisible(R.id.iv_resend, false);
                        break;
                    case CREATE:
                        helper.setVisible(R.id.iv_resend, false);
                        break;
                }

                // This runs on every bind of a sent row, so rebinding attaches the same shared
                // callback again.
                message.setMessageStatusCallback(messageSendCallback);


                break;
        }

    }
}
