/*
 * Wires a ChatFragment to its layout. The constructor looks up each required view in source by id
 * and stores it in the fragment's fields. It attaches debounced click listeners that forward to
 * the fragment's onBarClick or onClick handlers. Each clickable view is also kept in this object's
 * own fields, so unbind can later detach its listener. unbind clears the fragment's fields and
 * listeners and then the base bindings; it works only once, because a second call throws.
 */
package com.rennonix.talent.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseFragment_ViewBinding;
import com.rennonix.talent.widget.EaseVoiceRecorderView;

public class ChatFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind, where it is set to null; that null is how a repeated unbind is detected.
   */
  private ChatFragment target;

  /**
   * Every view with a click listener is kept here, including iv_back and the attachment items that
   * have no field on the fragment, so unbind can remove each listener.
   */
  private View voiceView;
  private View faceView;
  private View plusView;
  private View sendView;
  private View ivBackView;
  private View cameraTvView;
  private View pictureTvView;
  private View locationTvView;
  private View videoTvView;
  private View fileTvView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    // The base bindings are made first, before any of this class's views are looked up.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // voice is both a field and a click target, so it is looked up once as a plain View, cast for
    // the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onBarClick'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    voiceView = view;
    // A debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onBarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBarClick is passed the clicked view, which is how one handler can tell voice, face,
        // plus, send and back apart.
        target.onBarClick(p0);
      }
    });
    // speak is bound as a field only; no click listener is attached to it.
    target.speak = Utils.findRequiredViewAsType(source, R.id.speak, "field 'speak'", Button.class);
    view = Utils.findRequiredView(source, R.id.face, "field 'face' and method 'onBarClick'");
    target.face = Utils.castView(view, R.id.face, "field 'face'", ImageView.class);
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'onBarClick'");
    target.plus = Utils.castView(view, R.id.plus, "field 'plus'", ImageView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onBarClick'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarClick(p0);
      }
    });
    target.input_text = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'input_text'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.chatLin = Utils.findRequiredViewAsType(source, R.id.chatLin, "field 'chatLin'", LinearLayout.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    // Field name and id differ here: mRecyclerView is bound to R.id.mListView, while recyclerView
    // above uses R.id.recyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRL_recorder = Utils.findRequiredViewAsType(source, R.id.mRL_recorder, "field 'mRL_recorder'", EaseVoiceRecorderView.class);
    // The back button has no field, only a handler, and it goes to onBarClick like the input bar
    // controls.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBarClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarClick(p0);
      }
    });
    // The attachment panel items (camera, picture, location, video, file) all go to onClick, not
    // onBarClick.
    view = Utils.findRequiredView(source, R.id.camera_tv, "method 'onClick'");
    cameraTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_tv, "method 'onClick'");
    pictureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_tv, "method 'onClick'");
    locationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_tv, "method 'onClick'");
    videoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_tv, "method 'onClick'");
    fileTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // After the first unbind, target is null, so a second call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.voice = null;
    target.speak = null;
    target.face = null;
    target.plus = null;
    target.send = null;
    target.input_text = null;
    target.recyclerView = null;
    target.chatLin = null;
    target.swip = null;
    target.mRecyclerView = null;
    target.mRL_recorder = null;

    // Each anonymous listener holds the fragment, so clearing it removes the view's path back to
    // the fragment.
    voiceView.setOnClickListener(null);
    voiceView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    cameraTvView.setOnClickListener(null);
    cameraTvView = null;
    pictureTvView.setOnClickListener(null);
    pictureTvView = null;
    locationTvView.setOnClickListener(null);
    locationTvView = null;
    videoTvView.setOnClickListener(null);
    videoTvView = null;
    fileTvView.setOnClickListener(null);
    fileTvView = null;

    // Base bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
