/*
 * Runs a one-to-one chat screen on the EMClient chat SDK. The peer's id, nickname and avatar come
 * from the fragment arguments, and the conversation is shown in a RecyclerView through
 * ChatToAdapter. Text, emoji, voice, image, camera, file, video and location sends are built as
 * EMMessage objects, and all of them go through sendMessage, which stamps both sides' nicknames
 * and avatars. Text, image, video, voice and location sends also post a short label through
 * CommonModel. Sends, receipts, resends and deletes end in refresh, which picks its path from the
 * flags isRemove, isSendMsg and isRefresh that callers set first. The voice, face and plus buttons
 * share isVoice, isFace and isChatLin to switch the input bar between its modes.
 */
package com.rennonix.talent.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.PathUtil;
import com.rennonix.talent.Constant;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.EMImageEntity;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.greendao.DaoManager;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.adapter.ChatToAdapter;
import com.rennonix.talent.ui.adapter.FaceAdapter;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.DialogUtil;
import com.rennonix.talent.utils.ToastUtil;
import com.rennonix.talent.widget.CustomChangeDialog;
import com.rennonix.talent.widget.EaseChatRowVoicePlayClickListener;
import com.rennonix.talent.widget.EaseVoiceRecorderView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment implements FaceAdapter.OnRecyclerItemClickListener, ChatToAdapter.OnItemChatOneLongClickListener, ChatToAdapter.OnVoiceClickListener, ChatToAdapter.OnShowVideoClickListener, ChatToAdapter.OnFileClickListener, ChatToAdapter.OnImageClickListener, ChatToAdapter.OnLocationClickListener, ChatToAdapter.OnAavatarClickListener, ChatToAdapter.OnResendClickListener, View.OnTouchListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.input_text)
    EditText input_text; // 输入框
    @BindView(R.id.face)
    ImageView face;
    @BindView(R.id.plus)
    ImageView plus;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.chatLin)
    LinearLayout chatLin;
    @BindView(R.id.speak)
    Button speak;
    @BindView(R.id.mRL_recorder)
    EaseVoiceRecorderView mRL_recorder;
    @BindView(R.id.mListView)
    RecyclerView mRecyclerView;

    /**
     * Lays out the emoji grid; it is set up in init.
     */
    private GridLayoutManager manager;
    private FaceAdapter faceAdapter;
    private ChatToAdapter chatAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * When true, the next plus click opens the more-functions panel (chatLin); clickPlus flips it
     * after each click, and the voice and face clicks reset it to true.
     */
    private boolean isChatLin = true;
    /**
     * Target file for the camera app; selectPicFromCamera sets it before the capture starts, and
     * onActivityResult reads it for request code 2.
     */
    private File cameraFile;
    /**
     * Number of stored messages taken per page by loadMoreMsgFromDB in refresh.
     */
    private int pageSize = 20;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; every
     * delayed refresh runs on it.
     */
    private Handler handler = new Handler();
    /**
     * A single Runnable instance, so every postDelayed and the removeCallbacks in onDestroy refer
     * to the same object.
     */
    private Runnable runnable = this::refresh;
    /**
     * username holds the peer id from the "userId" argument; it names the conversation and is the
     * recipient of every message built here.
     */
    private String username, toNickname;
    /**
     * Rows shown in the adapter; refresh edits this list and hands the whole list to setNewData
     * each time.
     */
    private List<EMMessage> list = new ArrayList<>();

    /**
     * Registered in init and removed in onDestroy, so it lives only as long as the fragment.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Received messages (of any chat, one or many) take the full reload of refresh, so
            // this chat shows each of its new messages once. The 200 ms delayed post moves that
            // work off the listener's calling thread.
            handler.postDelayed(runnable, 200);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            // Command messages are only logged; they never reach the shown list.
            for (EMMessage message : list) {
                EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
                LogUtil.e("" + cmdMessageBody);
            }

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    /**
     * When true, the next voice-bar toggle shows the hold-to-speak button; clickVoice flips it,
     * and the face and plus clicks reset it to true.
     */
    private boolean isVoice = true;
    /**
     * When true, the next face click opens the emoji grid; clickFace flips it, and the voice and
     * plus clicks reset it to true.
     */
    private boolean isFace = true;
    /**
     * Set only by pull-to-refresh and cleared by refresh after loading an older page.
     */
    private boolean isRefresh = false;
    private String toHeadImg;
    /**
     * Set by the send paths and read by refresh, which then appends the conversation's newest
     * message and clears the flag.
     */
    private boolean isSendMsg = false;
    /**
     * isRemove and removePosition are set by the long-click and delete dialogs. refresh removes
     * the row at removePosition, which must still be a valid index into list.
     */
    private boolean isRemove = false;
    private int removePosition = -1;

    /**
     * 输入框监听
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            LogUtil.e(s.toString());


        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty input shows the plus button; any text swaps it for send. Clearing the box
            // after a send therefore brings plus back.
            if (s.length() == 0) {
                plus.setVisibility(View.VISIBLE);
                send.setVisibility(View.GONE);
            } else {
                plus.setVisibility(View.GONE);
                send.setVisibility(View.VISIBLE);

            }
        }
    };
    /**
     * Checked and released in onDestroy when it holds a recorder.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Taken from the host activity's intent extra of the same name.
     */
    private String Msg_Id_T;
    private BaseActivity mActivity;
    /**
     * Dialogs are kept in fields so their click listeners can dismiss them.
     */
    private CustomChangeDialog customChangeDialog;
    private CustomChangeDialog customChangeDialogtext;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_chat;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // The host must be a BaseActivity; the voice button calls its requestPermission.
        mActivity = (BaseActivity) getActivity();
        init();
    }

    @Override
    public void initData() {

    }

    /**
     * Reads the arguments, registers the SDK listener, builds the emoji grid and the message list,
     * then runs the first refresh. refresh calls setNewData, so it must come after chatAdapter
     * exists. With every flag false, the first call takes its reload path.
     */
    private void init() {
        list = new ArrayList<>();
        // getArguments must be non-null and carry "userId"; a null username would make
        // getConversation in refresh look up no chat.
        username = getArguments().getString("userId");
        toNickname = getArguments().getString("toNickname");
        toHeadImg = getArguments().getString("toHeadImg");
        tv_title.setText(toNickname);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        Msg_Id_T = getActivity().getIntent().getStringExtra("Msg_Id_T");
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Three rows laid out horizontally, so the emoji pages scroll sideways.
        manager = new GridLayoutManager(mContext, 3, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        faceAdapter = new FaceAdapter();
        faceAdapter.addData(Constant.faceImages);
        recyclerView.setAdapter(faceAdapter);
        faceAdapter.setOnRecyclerItemClickListener(this);
        input_text.addTextChangedListener(watcher);
        input_text.setOnTouchListener(this);
        speak.setOnTouchListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; rows arrive with the first refresh.
        chatAdapter = new ChatToAdapter(R.layout.activity_chat_gut, null);
        mRecyclerView.setAdapter(chatAdapter);
        setAdapterClick();
        refresh();
        //下拉刷新
        swip.setOnRefreshListener(() -> {
            // isRefresh must be set before refresh so it takes the older-page path. refresh runs
            // synchronously here, so the spinner can stop right after it.
            isRefresh = true;
            refresh();
            swip.setRefreshing(false);
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging the message list closes the keyboard and both panels and resets the
                // face icon.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftKeyboard();
                    ChatFragment.this.recyclerView.setVisibility(android.view.View.GONE);
                    chatLin.setVisibility(View.GONE);
                    face.setImageResource(R.mipmap.face);
                }
            }
        });
    }

    private void setAdapterClick() {
        chatAdapter.setOnItemChatOneLongClickListener(this);
        chatAdapter.setOnVoiceClickListener(this);
        chatAdapter.setOnShowVideoClickListener(this);
        chatAdapter.setOnFileClickListener(this);
        chatAdapter.setOnImageClickListener(this);
        chatAdapter.setOnLocationClickListener(this);
        chatAdapter.setOnAavatarClickListener(this);
        chatAdapter.setOnResendClickListener(this);
    }

    /**
     * 单纯的发消息  没有消息体
     */
    private void sendMsg(String content) {
        RxManager.getInstance().doSubscribe(new CommonModel().sendMsg(DataInfo.UID, username, content),
                new RxObserver<HttpResult>(false) {

                    @Override
                    protected void _onNext(HttpResult httpResult) {
                    }

                    @Override
                    protected void _onError() {

                    }

                    @Override
                    protected void _showDialog() {

                    }

                    @Override
                    protected void _dialogDismiss() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                }

        );

    }

    /**
     * 表情监听
     */
    @Override
    public void OnRecyclerItemClick(int position) {
        faceReplace(mContext, Constant.faceImages[position], Constant.faceScr[position], input_text);
    }

    /**
     * Appends the emoji's code string to the box with an ImageSpan drawn over it. The Editable
     * keeps the code text, so getText().toString() in sendTextMessage sends the code rather than
     * an image.
     */
    public void faceReplace(Context context, int resourceId, String spannableStr, EditText edit) {
        Drawable dr = context.getResources().getDrawable(resourceId);
        // Scales the drawable to four fifths with integer maths; for example, a 60 x 60 drawable
        // becomes 48 x 48.
        dr.setBounds(0, 0, dr.getIntrinsicWidth() * 4 / 5, dr.getIntrinsicHeight() * 4 / 5);
        SpannableString spanStr = new SpannableString(spannableStr);
        spanStr.setSpan(new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM), 0, spanStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edit.append(spanStr);
    }

    /**
     * 发送文件
     */
    private void sendFileByUri(Uri uri) {
        String filePath = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            try {
                Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
                // getColumnIndexOrThrow throws when the column is absent, and a null cursor throws
                // as well; the catch then leaves filePath null, which leads to the toast below.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.exists()) {
            ToastUtil.myToastA(mContext, "文件不存在");
            return;
        }
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; anything larger is refused.
        if (file.length() > 10 * 1024 * 1024) {
            ToastUtil.myToastA(mContext, "文件不能大于10");
            return;
        }
        //create a file message
        sendFileMessage(filePath);
    }

    /**
     * Resolves a picked image through the MediaStore DATA column. When the query gives no cursor,
     * the Uri's path is tried as a plain file. A missing path, or the literal text "null", shows
     * the not-found toast.
     */
    protected void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(file.getAbsolutePath());
        }

    }

    /**
     * send image
     */
    private void sendImageMessage(String picturePath) {
        // The image message goes to username with the picked file's path.
        EMMessage message = EMMessage.createImageSendMessage(picturePath, false, username);
        sendMessage(message);
        isSendMsg = true;
        sendMsg("[图片]");
    }

    /**
     * send video
     */
    private void sendVideoMessage(String videoPath, String absolutePath, int duration) {
        // absolutePath is the thumbnail file written in onActivityResult, and duration comes from
        // the result extras.
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, absolutePath, duration, username);
        sendMessage(message);
        sendMsg("[视频]");
    }

    /**
     * send file
     */
    private void sendFileMessage(String filePath) {
        EMMessage message = EMMessage.createFileSendMessage(filePath, username);
        sendMessage(message);
        isSendMsg = true;
    }

    /**
     * send image
     */
    private void sendImageByCamera(String absolutePath) {
        EMMessage message = EMMessage.createImageSendMessage(absolutePath, false, username);
        sendMessage(message);
        isSendMsg = true;
    }

    /**
     * send voice
     */
    protected void sendVoiceMessage(String filePath, int length) {
        LogUtil.e("发送语音");
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, username);
        sendMessage(message);
        LogUtil.e("" + length);
        isSendMsg = true;
        sendMsg("[语音]");
    }

    /**
     * 设置双方昵称头像后发送消息
     */
    private void sendMessage(EMMessage message) {
        message.setAttribute("nickname", DataInfo.NICKNAME);
        message.setAttribute("headImg", DataInfo.AVATAR);
        message.setAttribute("toNickname", toNickname);
        message.setAttribute("toHeadImg", toHeadImg);
        EMClient.getInstance().chatManager().sendMessage(message);
        isSendMsg = true;
    }

    /**
     * send location
     */
    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        // Latitude and longitude arrive already parsed from the location result.
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, username);
        sendMessage(message);
        isSendMsg = true;
        sendMsg("[位置]");
    }

    /**
     * Hides the keyboard unless the window's soft-input mode is SOFT_INPUT_STATE_HIDDEN. A focused
     * view is needed for the window token, so with no focus nothing happens. Always returns true.
     */
    public boolean hideSoftKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }

    @OnClick({R.id.iv_back, R.id.voice, R.id.face, R.id.send, R.id.plus})
    void onBarClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.voice://发送语音
                // The voice button only asks for RECORD_AUDIO under request code 100; the bar
                // itself switches in permissionSuccess.
                mActivity.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                break;
            case R.id.face://发送表情
                clickFace();
                break;
            case R.id.send://发送文本框消息
                sendTextMessage();
                break;
            case R.id.plus://展开更多功能
                clickPlus();
                break;
        }
    }
    /**
     * 获取录音权限成功
     */
    public void permissionSuccess() {
        clickVoice();
    }

    /**
     * Toggles the more-functions panel. Opening it hides the emoji grid, and both branches reset
     * isVoice and isFace to true. For example, with isChatLin true the panel opens and the flag
     * becomes false, so the next click closes it.
     */
    private void clickPlus() {
        hideSoftKeyboard();
        face.setImageResource(R.mipmap.face);
        if (isChatLin) {
            recyclerView.setVisibility(View.GONE);
            chatLin.setVisibility(View.VISIBLE);
            isVoice = true;
            isFace = true;
        } else {
            chatLin.setVisibility(View.GONE);
            isVoice = true;
            isFace = true;
        }

        isChatLin = !isChatLin;
    }

    /**
     * Closes both panels, then switches between the hold-to-speak button (with the keyboard icon)
     * and the text box (with the voice icon), depending on isVoice. isFace and isChatLin go back
     * to true, so their next clicks open their own modes.
     */
    private void clickVoice() {
        hideSoftKeyboard();
        recyclerView.setVisibility(View.GONE);
        chatLin.setVisibility(View.GONE);
        face.setVisibility(View.GONE);
        if (isVoice) {
            face.setVisibility(View.GONE);
            voice.setImageResource(R.mipmap.keyboard);
            input_text.setVisibility(View.GONE);
            speak.setVisibility(View.VISIBLE);
            isFace = true;
            isChatLin = true;

        } else {
            face.setVisibility(View.VISIBLE);
            face.setImageResource(R.mipmap.face);
            voice.setImageResource(R.mipmap.voice);
            speak.setVisibility(View.GONE);
            input_text.setVisibility(View.VISIBLE);
            isFace = true;
            isChatLin = true;

        }
        isVoice = !isVoice;
    }

    /**
     * Always returns to text mode first: speak is hidden and the input and voice icon are
     * restored. isFace then decides whether the emoji grid opens (with the keyboard icon) or
     * closes.
     */
    private void clickFace() {
        hideSoftKeyboard();
        chatLin.setVisibility(View.GONE);
        voice.setImageResource(R.mipmap.voice);
        speak.setVisibility(View.GONE);
        input_text.setVisibility(View.VISIBLE);
        if (isFace) {
            face.setImageResource(R.mipmap.keyboard);
            recyclerView.setVisibility(View.VISIBLE);
            isVoice = true;
            isChatLin = true;
        } else {
            face.setImageResource(R.mipmap.face);
            recyclerView.setVisibility(View.GONE);
            isVoice = true;
            isChatLin = true;
        }
        isFace = !isFace;
    }

    private void clicklocation_tv() {
    }

    /**
     * Marks the chat read and saves the conversation's image messages through greenDAO. It then
     * updates list by exactly one of four paths: remove a row, append the newest message, prepend
     * an older page, or reload the newest page. A null conversation leaves the screen unchanged.
     */
    private void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            List<EMMessage> msgs = conversation.getAllMessages();
            /**消息图片储存到数据库*/
            for (EMMessage emMessage : msgs) {
                if (emMessage.getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody messageBody = (EMImageMessageBody) emMessage.getBody();
                    String url = messageBody.getLocalUrl();
                    switch (emMessage.direct()) {
                        // Received images store the thumbnail URL as imageUrl and the local URL as
                        // remotepath, with type 2; sent images store the local URL with type 1.
                        // Entries without a local URL are skipped.
                        case RECEIVE:
                            if (url != null && url.length() > 0) {
                                String urlth = messageBody.getThumbnailUrl();
                                EMImageEntity imageEntity = new EMImageEntity();
                                imageEntity.setUsername(username);
                                imageEntity.setImageUrl(urlth);
                                imageEntity.setRemotepath(url);
                                imageEntity.setType(2);
                                // The DAO manager is initialised before each insert.
                                DaoManager.getInstance().init(mContext);
                                DaoManager.getInstance().getDaoSession().getEMImageEntityDao().insertOrReplace(imageEntity);
                            }

                            break;
                        case SEND:
                            if (url != null && url.length() > 0) {
                                EMImageEntity imageEntity = new EMImageEntity();
                                imageEntity.setUsername(username);
                                imageEntity.setImageUrl(url);
                                imageEntity.setType(1);
                                DaoManager.getInstance().init(mContext);
                                DaoManager.getInstance().getDaoSession().getEMImageEntityDao().insertOrReplace(imageEntity);
                            }
                            break;
                    }
                }
            }
            if (isRemove) {//删除本条消息时
                list.remove(removePosition);
                chatAdapter.setNewData(list, username);
                // Scrolls to the row above the removed one, floored at 0; for example, removing
                // row 5 scrolls to 4, and removing row 0 scrolls to 0.
                mRecyclerView.smoothScrollToPosition(Math.max(removePosition - 1, 0));
                isRemove = false;
            } else if (isSendMsg) {//自己发消息时
                // Takes the newest in-memory message to be the one just sent and appends only
                // that, leaving older rows in place.
                list.add(msgs.get(msgs.size() - 1));
                chatAdapter.setNewData(list, username);
                mRecyclerView.smoothScrollToPosition(list.size());
                isSendMsg = false;
            } else {//别人发消息，下拉刷新
                if (isRefresh) {
                    // Pull-to-refresh loads up to pageSize messages older than the current first
                    // row (the newest when none is left) and puts them on top. The scroll target
                    // is the size of the loaded page, which is the first of the rows shown before.
                    String msgId = list.isEmpty() ? null : list.get(0).getMsgId();
                    list.addAll(0, conversation.loadMoreMsgFromDB(msgId, pageSize));
                    chatAdapter.setNewData(list, username);
                    mRecyclerView.smoothScrollToPosition(conversation.loadMoreMsgFromDB(msgId, pageSize).size());
                    isRefresh = false;
                } else {
                    // Rebuilds from scratch: up to pageSize stored messages older than the newest,
                    // then the newest itself, so at most 21 rows. With 50 stored messages, the
                    // page holds messages 30 to 49, message 50 is appended, and the scroll goes to
                    // index 20. Pages loaded earlier by pull-to-refresh are dropped. When msgs is
                    // empty, list stays as it was.
                    if (msgs.size() > 0) {
                        String msgId = msgs.get(msgs.size() - 1).getMsgId();
                        list.clear();
                        list.addAll(0, conversation.loadMoreMsgFromDB(msgId, pageSize));
                        list.add(msgs.get(msgs.size() - 1));
                        chatAdapter.setNewData(list, username);
                        mRecyclerView.smoothScrollToPosition(list.size() - 1);
                    }
                }

            }
        }
    }

    /**
     * Builds a text message from the box only when CommonUtil.isNull reports the HTML form of the
     * text as non-empty. It sends it, posts the same text as a label and clears the box. The
     * refresh is then posted 200 ms later, on the append path.
     */
    private void sendTextMessage() {
        String content = Html.toHtml(input_text.getText());
        if (!CommonUtil.isNull(content)) {
            EMMessage message = EMMessage.createTxtSendMessage(input_text.getText().toString(), username);
            message.addBody(new EMTextMessageBody(input_text.getText().toString()));
            message.setTo(username);
            sendMessage(message);
            sendMsg(this.input_text.getText().toString());
            // Clearing the box fires the watcher, which swaps send back to plus.
            this.input_text.setText("");
        }
        isSendMsg = true;
        handler.postDelayed(runnable, 200);
    }

    //文字长按监听
    @Override
    public void OnChatOneLongClick(View view, String MsgId, int type, int position) {
        removePosition = position;
        if (type == 0) {
            showDialogCopy(MsgId);
        } else if (type == 1) {
            showDialogDelete(MsgId);
        } else if (type == 2) {
            showDialogDelete(MsgId);
        }

    }

    //语音播放的点击事件
    @Override
    public void OnVoiceClick(String name, EMMessage message, ImageView imageView) {
        LogUtil.e(message.toString());
        // A new player listener is built for each click and invoked at once with the tapped icon.
        new EaseChatRowVoicePlayClickListener(message, imageView, null, chatAdapter, getActivity()).onClick(imageView);
    }

    //播放视频
    @Override
    public void onShowVideoClick(EMMessage message) {

    }

    //文件点击
    @Override
    public void onFileClick(EMMessage message) {


    }

    //展示大图
    @Override
    public void onImageClick(String username, EMMessage message) {


    }

    //展示位置
    @Override
    public void onLocationClick(EMMessage message) {

    }

    //头像点击
    @Override
    public void onAavatarClick(int type) {

    }

    //重新发送
    @Override
    public void onResendClick(EMMessage message) {
        LogUtil.e("重新发送");
        DialogUtil.showTowButtonDialog(mContext, "重发", "确认重发该消息?", "取消", "确认", (DialogInterface dialog, int which) -> {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    if (message.getType() == EMMessage.Type.TXT) {
                        EMClient.getInstance().chatManager().sendMessage(message);
                        EMTextMessageBody emTextMessageBody = (EMTextMessageBody) message.getBody();
                        LogUtil.e(emTextMessageBody.getMessage());
                        // The full reload of refresh binds the rows again, the resent one with its
                        // new state.
                        handler.postDelayed(runnable, 200);
                    }
                    dialog.dismiss();
                    break;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.input_text:
                // Touching the text box closes both panels and restores the face icon, leaving
                // room for the keyboard.
                chatLin.setVisibility(View.GONE);
                face.setImageResource(R.mipmap.face);
                recyclerView.setVisibility(View.GONE);
                Log.i("sdadasdsadas", ">>>>>>>>");
                break;
            case R.id.speak://语音
                // The recorder view tracks the whole press gesture and calls back with the
                // recorded file and its length. Any exception while sending shows the
                // record-permission toast.
                mRL_recorder.onPressToSpeakBtnTouch(speak, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        try {
                            sendVoiceMessage(voiceFilePath, voiceTimeLength);
                            handler.postDelayed(runnable, 200);
                        } catch (Exception e) {
                            ToastUtil.myToastA(mContext, getText(R.string.open_permission_recorder).toString());
                        }
                    }
                });
                break;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.camera_tv, R.id.picture_tv, R.id.location_tv, R.id.file_tv, R.id.video_tv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_tv://拍照
                selectPicFromCamera();
                break;
            case R.id.picture_tv://选择照片
                selectPicFromLocal();
                break;
            case R.id.location_tv://实时位置
                clicklocation_tv();
                break;
            case R.id.file_tv://发送文件
                selectFileFromLocal();
                break;
        }
    }

    /**
     * 选择文件
     */
    protected void selectFileFromLocal() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //19以下使用
            intent = new Intent();
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setAction(Intent.ACTION_GET_CONTENT);

        } else {  //19以上使用
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * 拍照获取图片
     */
    protected void selectPicFromCamera() {
        if (!CommonUtil.isExitsSdcard()) {
            ToastUtil.myToastA(mContext, "sd卡不存在");
            return;
        }

        cameraFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser()
                + System.currentTimeMillis() + ".jpg");
        //noinspection ResultOfMethodCallIgnored
        cameraFile.getParentFile().mkdirs();
        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.rennonix.talent.App", cameraFile);
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, contentUri),
                2);
    }

    /**
     * 从相册选择图片
     */
    protected void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, 3);
    }

    /**
     * 处理回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker sends nothing. Request codes: 1 file, 2 camera, 3 gallery, 4 video,
        // 250 location.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) { //发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                        handler.postDelayed(runnable, 200);
                    }
                }
            } else if (requestCode == 2) { //发送拍照图片
                if (cameraFile != null && cameraFile.exists()) {
                    LogUtil.e(cameraFile.getAbsolutePath());
                    sendImageByCamera(cameraFile.getAbsolutePath());
                    handler.postDelayed(runnable, 200);
                }
            } else if (requestCode == 4) {//发送视频
                if (data != null) {
                    // The duration defaults to 0 when the "dur" extra is absent.
                    int duration = data.getIntExtra("dur", 0);
                    String videoPath = data.getStringExtra("path");
                    Log.i("hjjkkllljjhh", videoPath);
                    // The thumbnail goes to a new file with no extension in the SDK image path;
                    // its name is the prefix plus the current milliseconds.
                    File file = new File(PathUtil.getInstance().getImagePath(), "wuyouVideo" + System.currentTimeMillis());
                    LogUtil.e("" + file.length());
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                        // Writes the thumbnail as JPEG at quality 100; the video message is sent
                        // only after the stream closes without an IOException.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        isSendMsg = true;
                        handler.postDelayed(runnable, 200);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 1) {//文件
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        sendFileByUri(uri);
                        handler.postDelayed(runnable, 200);
                    }
                }
            } else if (requestCode == 250) {//位置信息
                String addr = data.getStringExtra("location");
                LogUtil.e(addr);
                // Both coordinates are parsed before the address check, so the extras must hold
                // numeric strings whatever the address is.
                double latitude = Double.parseDouble(data.getStringExtra("latitude"));
                double longitude = Double.parseDouble(data.getStringExtra("longitude"));
                if (!CommonUtil.isNull(addr)) {
                    sendLocationMessage(latitude, longitude, addr);
                    isSendMsg = true;
                    handler.postDelayed(runnable, 200);
                    LogUtil.e("发送位置");
                } else {
                    ToastUtil.myToastA(mContext, "木有发现你的位置..请重新定位");
                }

            }
        }
    }

    /**
     * 对话框 文字
     *
     * @param MsgId 删除
     */
    private void showDialogCopy(String MsgId) {
        customChangeDialogtext = new CustomChangeDialog(mContext, "", View.GONE, "", "删除本条消息", "复制本条消息");
        customChangeDialogtext.show();
        customChangeDialogtext.setCustomChangeDialogListener(new CustomChangeDialog.CustomChangeDialogListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.changeTwoBtn://确认
                        customChangeDialogtext.dismiss();
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
                        conversation.removeMessage(MsgId);
                        isRemove = true;
                        refresh();
                        break;
                    case R.id.cancleBtn://取消
                        customChangeDialogtext.dismiss();
                        EMMessage emMessage = EMClient.getInstance().chatManager().getMessage(MsgId);
                        // The cast holds only for text messages, which is why this dialog is used
                        // for type 0.
                        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(body.getMessage());
                        ToastUtil.myToastA(mContext, "复制成功");
                        break;
                }
            }
        });
    }

    /**
     * 对话框
     *
     * @param MsgId 删除
     */
    private void showDialogDelete(String MsgId) {
        customChangeDialog = new CustomChangeDialog(mContext, "", View.GONE, "", "删除本条消息", "取消");
        customChangeDialog.show();
        customChangeDialog.setCustomChangeDialogListener(new CustomChangeDialog.CustomChangeDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.changeTwoBtn://确认
                        customChangeDialog.dismiss();
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
                        conversation.removeMessage(MsgId);
                        isRemove = true;
                        refresh();
                        break;
                    case R.id.cancleBtn://取消
                        customChangeDialog.dismiss();
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        // A refresh still posted would reach the unbound views.
        handler.removeCallbacks(runnable);

    }

    
}
