/*
 * Binds chat messages from the Hyphenate SDK (EMMessage) to the rows of a BaseQuickAdapter list,
 * drawing received messages as a left bubble and sent ones as a right bubble. For each row,
 * convert first works out the time line and status views, then picks the views for the message's
 * direction and body type, fills them from the body, and wires taps and long presses to listener
 * fields that the host sets through the setters at the end. Avatars are loaded through ImageLoader
 * and setUpPic. Video thumbnails go through showVideoThumbView, which reads a shared bitmap cache
 * and decodes on a background thread on a miss. The image listener receives the username field,
 * which only setNewData(List, String) assigns.
 */
package com.rennonix.talent.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.TextFormater;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.EmojiToText;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.TimeUtil;
import com.rennonix.talent.utils.WuyouImageCache;

import java.io.File;
import java.util.List;

/**
 * One row layout holds both the left and the right set of views, and convert switches them on and
 * off per message, so any view a row does not use must be hidden again when the row is recycled.
 */
public class ChatToAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder> {

    /**
     * Created on the first sent message that is bound and then reused for every message bound
     * later, received ones included; all three of its callbacks have empty bodies.
     */
    private EMCallBack messageSendCallback;
    /**
     * Stays null until setNewData(List, String) runs, and is passed unchanged to the image click
     * listener.
     */
    private String username;

    /**
     * layoutResId is the single row layout described above; data may be null and is handed to the
     * base adapter as is.
     */
    public ChatToAdapter(int layoutResId, @Nullable List<EMMessage> data) {
        super(layoutResId, data);
    }

    /**
     * Stores the list and the username, then calls the base class's one-argument setNewData, which
     * replaces the adapter's data and refreshes the list; call this overload so image clicks
     * report the right username.
     */
    public void setNewData(List<EMMessage> data,String username) {
        this.mData = data;
        this.username =username;
        setNewData(data);
    }

    /**
     * Runs for each row the list binds. Because rows are recycled, each branch below sets the
     * visibility of the views it depends on instead of relying on the layout's defaults.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final EMMessage item) {
        final EMMessage message = item;
        // The position at bind time is used for the previous-message lookup and is also captured
        // by the long-press listeners below, which report it later.
        int position = helper.getAdapterPosition();
        String timestamp = null;
        // The first row has no previous message, so its timestamp stays null and its time line is
        // hidden; at position 3, for example, the time of mData.get(2) is formatted for
        // comparison.
        if (position > 0) {
            EMMessage prevMessage = mData.get(position-1);
            timestamp = TimeUtil.getChatTime(prevMessage.getMsgTime());
        }
//        头像
        try {
            // Both avatar loads share one try block, so if reading the "toHeadImg" attribute
            // throws, the exception is printed and the right-side avatar load is skipped as well;
            // setUpPic later loads into the avatar view of the message's own side again.
            ImageLoader.loadCircle(mContext,item.getStringAttribute("toHeadImg"),(ImageView)helper.getView(R.id.avaterLeft));
            ImageLoader.loadCircle(mContext, DataInfo.AVATAR,(ImageView)helper.getView(R.id.avaterRight));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        //判断消息类型,用于长按的操作
        int messageType;
        // Type code reported to the long-press listener: 0 for text, 2 for voice or location, 1
        // for every other type, such as image, video or file.
        if (message.getType() == EMMessage.Type.TXT) {
            messageType = 0;//文字
        } else if (message.getType() == EMMessage.Type.VOICE || message.getType() == EMMessage.Type.LOCATION) {
            messageType = 2;//语音和位置
        } else {
            messageType = 1;//其他类型
        }
        // Only sent messages show send state, through a progress bar and a resend icon.
        if (message.direct() == EMMessage.Direct.SEND) {
            // Created once per adapter; the same instance is handed to every later message.
            if (messageSendCallback == null) {
                messageSendCallback = new EMCallBack() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                };
            }
            // The progress bar is shown and the resend icon hidden by default. Statuses not listed
            // below leave them so.
            helper.setVisible(R.id.progress_bar, true);
            helper.setVisible(R.id.iv_resend, false);
            // Example: a sent message whose status is FAIL ends with the progress bar hidden and
            // the resend icon shown, and tapping that icon reaches the resend listener registered
            // at the end of this method.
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
            }
        }
        // Runs for received messages too; if no sent message has been bound yet, the field is
        // still null and null is what gets set.
        message.setMessageStatusCallback(messageSendCallback);
        // Kept final so the long-press listeners created below can capture it and report it.
        final String MsgId = message.getMsgId();
        LogUtil.e("chatAdapter", MsgId + "<<<<<<<");

        // The time line appears when this message's formatted time differs from the previous
        // message's formatted time; otherwise it is gone, as in a new row.
        String messagetime = TimeUtil.getChatTime(message.getMsgTime());
        //显示时间线
        if (timestamp != null && !messagetime.equals(timestamp)) {
            // Example: previous message formatted as "10:05" and this one as "10:07" shows
            // "10:07"; two equal strings hide the line.
            helper.setVisible(R.id.chatTimeTv, true);
            helper.setText(R.id.chatTimeTv, messagetime);
        } else {
            // GONE removes the time line's space from the row, while the library's
            // setVisible(false), used for the other views, only makes a view invisible and keeps
            // its space.
            helper.getView(R.id.chatTimeTv).setVisibility(View.GONE);
        }
        // 如果是接收的消息，显示左侧气泡
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // Received branch: the left avatar and left layout are shown, the right ones hidden,
            // and the body views of both sides are hidden, so that the type switch below can show
            // exactly one of them.
            helper.setVisible(R.id.avaterLeft, true);
            helper.setVisible(R.id.avaterRight, false);
            helper.setVisible(R.id.left_layout, true);
            helper.setVisible(R.id.right_layout, false);
            helper.setVisible(R.id.left_msg, false);
            helper.setVisible(R.id.left_pic,false);
            helper.setVisible(R.id.voice_right, false);
            helper.setVisible(R.id.voice_left, false);
            helper.setVisible(R.id.left_file_lin, false);
            helper.setVisible(R.id.right_file_lin, false);
            helper.setVisible(R.id.left_video_rel, false);
            helper.setVisible(R.id.right_video_rel, false);
            helper.setVisible(R.id.left_location, false);
            helper.setVisible(R.id.right_location, false);
            // Loads the avatar from the message's "headImg" attribute into the left avatar view.
            setUpPic( message,(ImageView) helper.getView(R.id.avaterLeft));
            switch (message.getType()) {
                case TXT:

                    // EmojiToText turns the raw body text into text with smiley spans before it is
                    // set.
                    String bodytxt = ((EMTextMessageBody) message.getBody()).getMessage();
                    helper.setText(R.id.left_msg, EmojiToText.addSmileySpans(mContext, bodytxt));
                    helper.setVisible(R.id.left_msg, true);
                    // Only received text gets a bubble background set here; sent text keeps
                    // whatever background the layout gives it.
                    helper.setBackgroundRes(R.id.left_msg, R.drawable.tv_chat_left_bg_select);

                    break;
                case IMAGE:
                    //图片显示
                    helper.setVisible(R.id.left_pic, true);
                    // Received images load from the body's thumbnail URL, while sent images load
                    // from the local file; the message id is passed to ImageLoader along with the
                    // view.
                    ImageLoader.load(mContext, ((EMImageMessageBody) message.getBody()).getThumbnailUrl(), (ImageView) helper.getView(R.id.left_pic), message.getMsgId());
                    helper.setOnClickListener(R.id.left_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (message != null) {
                                LogUtil.e(username);
                                // Reports the username set through setNewData together with the
                                // tapped message.
                                onImageClickListener.onImageClick(username, message);
                            }
                        }
                    });
                    break;
                case VIDEO:
                    //视频显示
                    //获取视频图片URL
                    helper.setVisible(R.id.left_video_rel, true);
                    EMVideoMessageBody videobody = (EMVideoMessageBody) message.getBody();
                    // The local thumbnail path; when it is null no decoding is started and the
                    // default image is set below.
                    String thumbPath = videobody.getLocalThumb();
                    if (thumbPath != null) {
                        showVideoThumbView(thumbPath, (ImageView) helper.getView(R.id.left_chatting_content_iv), videobody.getThumbnailUrl(), message);
                    }
                    // With a duration of zero or less the length text is left untouched.
                    if (videobody.getDuration() > 0) {
                        String time = DateUtils.toTimeBySecond(videobody.getDuration());
                        helper.setText(R.id.left_chatting_length_iv, time);
                    }
                    if (videobody.getVideoFileLength() > 0) {
                        // TextFormater.getDataSize turns the byte count into readable text. The
                        // received side shows it whenever the length is positive, while the sent
                        // side also needs the local file to exist.
                        String videosize = TextFormater.getDataSize(videobody.getVideoFileLength());
                        helper.setText(R.id.left_chatting_size_iv, videosize);
                    }

                    // Both branches start from the default image. Only a finished message with a
                    // local thumbnail then goes on to the cached or decoded thumbnail.
                    if (message.status() == EMMessage.Status.INPROGRESS || thumbPath == null) {
                        helper.setImageResource(R.id.left_chatting_content_iv, R.mipmap.em_default_image);
                    } else {
                        helper.setImageResource(R.id.left_chatting_content_iv, R.mipmap.em_default_image);
                        showVideoThumbView(thumbPath, (ImageView) helper.getView(R.id.left_chatting_content_iv), videobody.getThumbnailUrl(), message);
                    }
                    // Tapping the video area hands the message to the video listener, if one is
                    // set.
                    helper.setOnClickListener(R.id.left_video_rel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (videoClickListener != null) {
                                videoClickListener.onShowVideoClick(message);
                            }
                        }
                    });
                    break;
                case LOCATION:
                    helper.setVisible(R.id.left_location, true);

                    // Only the address text is filled here; taps on the location views are wired
                    // after this switch.
                    EMLocationMessageBody location = (EMLocationMessageBody) message.getBody();
                    helper.setText(R.id.tv_left_addr, location.getAddress());
                    break;
                case VOICE:
                    //语音显示
                    helper.setVisible(R.id.voice_left, true);
                    EMVoiceMessageBody voicebody = (EMVoiceMessageBody) message.getBody();
                    // Received voice clips hand the body's remote URL to the listener as the file
                    // path, while sent ones hand over the local path.
                    final String filePath = voicebody.getRemoteUrl();

                    // The length is followed by a quote mark, so a length of 5 shows as 5", while
                    // the sent side puts the mark first.
                    helper.setText(R.id.voice_left_time, voicebody.getLength() + "\"");


                    int voicetime = voicebody.getLength();
                    LogUtil.e(voicetime + "");
                    // Sets a run of spaces in this view for the listed lengths only, with longer
                    // runs for longer lengths; any other length leaves the view's text as it was.
                    switch (voicetime) {
                        case -50:
                            helper.setText(R.id.empy, "                 ");
                            break;
                        case 1:
                            helper.setText(R.id.empy, " ");
                            break;
                        case 3:
                            helper.setText(R.id.empy, "     ");
                            break;
                        case 5:
                            helper.setText(R.id.empy, "         ");
                            break;
                        case 7:
                            helper.setText(R.id.empy, "           ");
                            break;
                        case 9:
                            helper.setText(R.id.empy, "               ");
                            break;
                    }

                    // The tap hands the file path, the message and the left animation ImageView to
                    // the voice listener, if one is set.
                    helper.setOnClickListener(R.id.voice_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            AnimationDrawable animation = (AnimationDrawable) helper.getView(R.id.voice_anim_left).getBackground();

                            if (voiceListener != null) {
                                voiceListener.OnVoiceClick(filePath, message, (ImageView) helper.getView(R.id.voice_anim_left));
                            }
                        }
                    });
                    break;
                case FILE:
                    //文件显示名称大小打开
                    helper.setVisible(R.id.left_file_lin, true);
                    EMNormalFileMessageBody filebody = (EMNormalFileMessageBody) message.getBody();
                    // new File throws NullPointerException when given null, so this branch needs a
                    // non-null local path.
                    final String filelocalpath = filebody.getLocalUrl();
                    helper.setText(R.id.left_file_name, filebody.getFileName());
                    helper.setText(R.id.left_file_size, TextFormater.getDataSize(filebody.getFileSize()));
                    File file = new File(filelocalpath);
                    // The status text only shows whether the file is present at the local path:
                    // download_yes if it exists and download_no otherwise.
                    if (file != null && file.exists()) {
                        helper.setText(R.id.left_file_status, mContext.getResources().getText(R.string.download_yes).toString());
                    } else {
                        helper.setText(R.id.left_file_status, mContext.getResources().getText(R.string.download_no).toString());
                    }
                    // Tapping the file block hands the message to the file listener, if one is
                    // set.
                    helper.setOnClickListener(R.id.left_file_lin, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (fileListener != null) {
                                fileListener.onFileClick(message);
                            }
                        }
                    });
                    break;

                default:
                    break;
            }
        } else {
            //如果是发送的消息，显示右侧气泡
            helper.setVisible(R.id.avaterRight, true);
            helper.setVisible(R.id.avaterLeft, false);
            helper.setVisible(R.id.left_layout, false);
            helper.setVisible(R.id.right_layout, true);
            helper.setVisible(R.id.right_msg, false);
            helper.setVisible(R.id.right_pic, false);
            helper.setVisible(R.id.voice_right, false);
            helper.setVisible(R.id.voice_left, false);
            helper.setVisible(R.id.left_file_lin, false);
            helper.setVisible(R.id.right_file_lin, false);
            helper.setVisible(R.id.left_video_rel, false);
            helper.setVisible(R.id.right_video_rel, false);
            helper.setVisible(R.id.left_location, false);
            helper.setVisible(R.id.right_location, false);
            // Loads the avatar from the same "headImg" attribute, this time into the right avatar
            // view.
            setUpPic( message,(ImageView) helper.getView(R.id.avaterRight));
            switch (message.getType()) {
                case TXT:
                    String bodytxt = ((EMTextMessageBody) message.getBody()).getMessage();
                    helper.setText(R.id.right_msg, EmojiToText.addSmileySpans(mContext, bodytxt));
                    helper.setVisible(R.id.right_msg, true);

                    break;
                case IMAGE:
                    //图片显示
                    helper.setVisible(R.id.right_pic, true);
                    // Sent images are read from the local file that was sent.
                    ImageLoader.load(mContext, ((EMImageMessageBody) message.getBody()).getLocalUrl(), (ImageView) helper.getView(R.id.right_pic), message.getMsgId());
                    helper.setOnClickListener(R.id.right_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (message != null) {
                                LogUtil.e(username);
                                onImageClickListener.onImageClick(username, message);
                            }
                        }
                    });
                    break;
                case VIDEO:
                    //视频显示
                    helper.setVisible(R.id.right_video_rel, true);
                    EMVideoMessageBody videobody = (EMVideoMessageBody) message.getBody();
                    // Same thumbnail path as the received side, shown in the right-hand video
                    // views.
                    String thumbPath = videobody.getLocalThumb();
                    if (thumbPath != null) {
                        showVideoThumbView(thumbPath, (ImageView) helper.getView(R.id.right_chatting_content_iv), videobody.getThumbnailUrl(), message);
                    }
                    if (videobody.getDuration() > 0) {
                        String time = DateUtils.toTimeBySecond(videobody.getDuration());
                        helper.setText(R.id.right_chatting_length_iv, time);
                    }
                    // The size text is set only when the local video file is still present.
                    if (videobody.getLocalUrl() != null) {
                        File videoFile = new File(videobody.getLocalUrl());
                        if (videoFile.exists()) {
                            String videosize = TextFormater.getDataSize(videobody.getVideoFileLength());
                            helper.setText(R.id.right_chatting_size_iv, videosize);
                        }
                    }

                    helper.setOnClickListener(R.id.right_video_rel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (videoClickListener != null) {
                                videoClickListener.onShowVideoClick(message);
                            }
                        }
                    });
                    break;
                case LOCATION:
                    helper.setVisible(R.id.right_location, true);
                    EMLocationMessageBody location = (EMLocationMessageBody) message.getBody();
                    // The address is logged before it is shown.
                    LogUtil.e(location.getAddress());
                    helper.setText(R.id.tv_right_addr, location.getAddress());
                    break;
                case VOICE:
                    //语音显示
                    helper.setVisible(R.id.voice_right, true);

                    EMVoiceMessageBody voicebody = (EMVoiceMessageBody) message.getBody();
                    // For sent voice clips the local recording is handed to the listener.
                    final String filePath = voicebody.getLocalUrl();

                    // The quote mark comes first here, so a length of 5 shows as "5.
                    helper.setText(R.id.voice_right_time, "\"" + voicebody.getLength());


                    int voicetime = voicebody.getLength();
                    LogUtil.e(voicetime + "");
                    // Same spacer rule as the received side, written to the right-hand view.
                    switch (voicetime) {
                        case -50:

                            helper.setText(R.id.empy_right, "                 ");
                            break;
                        case 1:
                            helper.setText(R.id.empy_right, " ");
                            break;
                        case 3:
                            helper.setText(R.id.empy_right, "     ");
                            break;
                        case 5:
                            helper.setText(R.id.empy_right, "         ");
                            break;
                        case 7:
                            helper.setText(R.id.empy_right, "           ");
                            break;
                        case 9:
                            helper.setText(R.id.empy_right, "               ");
                            break;
                    }
                    helper.setOnClickListener(R.id.voice_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (voiceListener!=null){
                                voiceListener.OnVoiceClick(filePath, message, (ImageView) helper.getView(R.id.voice_anim_right));
                            }

                        }
                    });
                    break;
                case FILE:
                    //文件显示名称大小打开
                    helper.setVisible(R.id.right_file_lin, true);
                    EMNormalFileMessageBody filebody = (EMNormalFileMessageBody) message.getBody();
                    final String filelocalpath = filebody.getLocalUrl();
                    // Sent files show their name and size but no download status.
                    helper.setText(R.id.right_file_name, filebody.getFileName());
                    helper.setText(R.id.right_file_size, TextFormater.getDataSize(filebody.getFileSize()));
                    helper.setOnClickListener(R.id.right_file_lin, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (fileListener != null) {
                                fileListener.onFileClick(message);
                            }
                        }
                    });
                    break;
            }
        }

        //头像左右点击
        helper.setOnClickListener(R.id.avaterLeft, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAavatarClickListener != null) {
                    // The left avatar reports side 1 and the right avatar reports side 2.
                    onAavatarClickListener.onAavatarClick(1);
                }
            }
        });
        helper.setOnClickListener(R.id.avaterRight, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAavatarClickListener != null) {
                    onAavatarClickListener.onAavatarClick(2);
                }
            }
        });
        //长按操作
        final int finalMessageType = messageType;
        // All long-press listeners report the same message id, type code and bind-time position,
        // whichever view was pressed.
        helper.setOnLongClickListener(R.id.left_layout, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemChatOneLongClickListener != null) {
                    onItemChatOneLongClickListener.OnChatOneLongClick(view, MsgId, finalMessageType, position);
                }
                // Returning true marks the long press as handled even when no listener is set, so
                // the view's ordinary click does not also fire.
                return true;
            }
        });
        helper.setOnLongClickListener(R.id.right_layout, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemChatOneLongClickListener != null) {
                    onItemChatOneLongClickListener.OnChatOneLongClick(view, MsgId, finalMessageType, position);
                }
                return true;
            }
        });

        // The picture and voice views have their own long-press listeners as well, so a long press
        // on them reports the same data as one on the bubble.
        helper.setOnLongClickListener(R.id.left_pic, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemChatOneLongClickListener != null) {
                    onItemChatOneLongClickListener.OnChatOneLongClick(view, MsgId, finalMessageType, position);
                }
                return true;
            }
        });
        helper.setOnLongClickListener(R.id.voice_left, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemChatOneLongClickListener != null) {
                    onItemChatOneLongClickListener.OnChatOneLongClick(view, MsgId, finalMessageType, position);
                }
                return true;
            }
        });

        helper.setOnLongClickListener(R.id.right_pic, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemChatOneLongClickListener != null) {
                    onItemChatOneLongClickListener.OnChatOneLongClick(view, MsgId, finalMessageType, position);
                }
                return true;
            }
        });
        helper.setOnLongClickListener(R.id.voice_right, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemChatOneLongClickListener != null) {
                    onItemChatOneLongClickListener.OnChatOneLongClick(view, MsgId, finalMessageType, position);
                }
                return true;
            }
        });
        helper.setOnLongClickListener(R.id.voice_right, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemChatOneLongClickListener != null) {
                    onItemChatOneLongClickListener.OnChatOneLongClick(view, MsgId, finalMessageType, position);
                }
                return true;
            }
        });


        //定位点击
        helper.setOnClickListener(R.id.right_location, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the left and the right location views hand the tapped message to the same
                // listener.
                if(locationClickListener!=null){
                    locationClickListener.onLocationClick(message);
                }

            }
        });
        helper.setOnClickListener(R.id.left_location, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(locationClickListener!=null){
                    locationClickListener.onLocationClick(message);
                }
            }
        });

        //重新发送
        helper.setOnClickListener(R.id.iv_resend, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resend icon is only made visible for sent messages with status FAIL; the
                // adapter only passes the message on and does not resend anything itself.
                if(resendClickListener!=null){
                    resendClickListener.onResendClick(message);
                }

            }
        });

    }
    //图片， 圆形头像获取
    public void  setUpPic(EMMessage message, ImageView headView){
        // Options for a 160 by 160 circle-cropped avatar that is cached on disk in all forms,
        // shows the background colour until it loads and skips Glide's default animation.
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.color.background_color)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(160, 160)
                .transform(new CircleCrop());
        // A received message that is still in progress gets the SDK's default image instead of a
        // network load.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (message.status() == EMMessage.Status.INPROGRESS) {
                headView.setImageResource(R.mipmap.ease_default_image);
            } else {
                try {
                    Glide.with(mContext).load(message.getStringAttribute("headImg")).transition(DrawableTransitionOptions.withCrossFade()).apply(mOptions)
                            .into(headView);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // If reading the attribute throws, filePath stays null and null is what gets passed to
            // Glide.
            String filePath = null;
            try {
                filePath = message.getStringAttribute("headImg");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            Glide.with(mContext).load(filePath).transition(DrawableTransitionOptions.withCrossFade()).apply(mOptions)
                    .into(headView);
        }
    }


    //显示视频Bitmap 图片
    public void showVideoThumbView(final String localThumb, final ImageView iv, String netThumbUrl, final EMMessage message) {
        // The cache is keyed by the local thumbnail path; on a hit the bitmap is set at once on
        // the calling thread.
        Bitmap bitmap = WuyouImageCache.getInstance().get(localThumb);
        if (bitmap != null) {
            // thumb image is already loaded, reuse the bitmap
            iv.setImageBitmap(bitmap);
        } else {
            // On a miss the file is decoded on a background thread, and onPostExecute then runs on
            // the main thread, where it can touch the view.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    if (new File(localThumb).exists()) {
                        // A missing file gives null, and so does a decode that fails.
                        return ImageUtils.decodeScaleImage(localThumb, 160, 160);
                    } else {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    super.onPostExecute(result);
                    if (result != null) {
                        // Caching the decoded bitmap before showing it lets later binds of the
                        // same path take the fast branch above.
                        WuyouImageCache.getInstance().put(localThumb, result);
                        iv.setImageBitmap(result);

                    } else {
                        // Only a FAIL message with a working network asks the chat manager to
                        // download the attachment; nothing rebinds the row here, so the thumbnail
                        // appears on a later bind.
                        if (message.status() == EMMessage.Status.FAIL) {
                            if (CommonUtil.isNetWorkConnected(mContext)) {
                                EMClient.getInstance().chatManager().downloadAttachment(message);
                            }
                        }

                    }
                }
            }.execute();
        }

    }

    /**
     * side is 1 for the left (received) avatar and 2 for the right (sent) avatar.
     */
    public interface OnAavatarClickListener {
        void onAavatarClick(int side);
    }

    private OnAavatarClickListener onAavatarClickListener;

    /**
     * Each setter replaces the previous listener, so the adapter holds at most one listener of
     * each kind.
     */
    public void setOnAavatarClickListener(OnAavatarClickListener onAavatarClickListener) {
        this.onAavatarClickListener = onAavatarClickListener;
    }


    //消息长按接口
    public interface OnItemChatOneLongClickListener {
        /**
         * type is the 0, 1 or 2 code worked out in convert, and position is the adapter position
         * captured when the row was bound.
         */
        void OnChatOneLongClick(View view, String MsgId, int type, int position);
    }

    private OnItemChatOneLongClickListener onItemChatOneLongClickListener;

    public void setOnItemChatOneLongClickListener(OnItemChatOneLongClickListener onItemChatOneLongClickListener) {
        this.onItemChatOneLongClickListener = onItemChatOneLongClickListener;
    }

    //语音点击
    public interface OnVoiceClickListener {
        /**
         * filePath is the remote URL for received clips and the local path for sent ones;
         * voiceAnimView is the animation ImageView on the clip's side.
         */
        void OnVoiceClick(String filePath, EMMessage message, ImageView voiceAnimView);
    }
    private OnVoiceClickListener voiceListener;

    public void setOnVoiceClickListener(OnVoiceClickListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    //文件打开
    public interface OnFileClickListener {
        /**
         * Called for taps on file blocks on both sides, with the bound message.
         */
        void onFileClick(EMMessage message);
    }

    private OnFileClickListener fileListener;

    public void setOnFileClickListener(OnFileClickListener fileListener) {
        this.fileListener = fileListener;
    }

    //视频点击
    public interface OnShowVideoClickListener {
        /**
         * Called for taps on video blocks on both sides, with the bound message.
         */
        void onShowVideoClick(EMMessage message);
    }
    private OnShowVideoClickListener videoClickListener;

    public void setOnShowVideoClickListener(OnShowVideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    //图片点击
    public interface OnImageClickListener {
        /**
         * username is the value passed to setNewData(List, String), or null if that overload was
         * never called.
         */
        void onImageClick(String username, EMMessage message);
    }

    private OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
    //定位点击
    public interface OnLocationClickListener {
        /**
         * Called for taps on either location view, with the bound message.
         */
        void onLocationClick(EMMessage message);
    }

    private OnLocationClickListener locationClickListener;

    public void setOnLocationClickListener(OnLocationClickListener locationClickListener) {
        this.locationClickListener = locationClickListener;
    }

    //重新发送
    public interface OnResendClickListener {
        /**
         * Called only from the resend icon.
         */
        void onResendClick(EMMessage message);
    }

    private OnResendClickListener resendClickListener;

    public void setOnResendClickListener(OnResendClickListener resendClickListener) {
        this.resendClickListener = resendClickListener;
    }
}
