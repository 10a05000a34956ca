/*
 * Stand-in for zxing-library's CaptureActivity (com.yzq.zxinglibrary.android), which no registry
 * serves. The camera is a device, so nothing is scanned here: the page takes the text a scan would
 * have decoded and returns it as the library does, RESULT_OK with the String extra "codedContent".
 * Back returns RESULT_CANCELED.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText content = new EditText(this);
        content.setHint("扫描内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("codedContent", content.getText().toString()));
                finish();
            }
        });
        layout.addView(content);
        layout.addView(ok);
        setContentView(layout);
    }
}
