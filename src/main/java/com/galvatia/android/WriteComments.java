/*
 * Screen for writing a message. Every edit is mirrored into a preview text view. Send checks that
 * the text is non-empty and at most 145 characters. It saves the text to `LocalDataBase` unless an
 * identical entry exists, then stores it as the current message in preferences and opens `Home`
 * with it as the `"message"` extra.
 */
package com.galvatia.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvatia.android.utils.LocalDataBase;
import com.galvatia.android.utils.SharedPreferenceInMessage;

import java.util.ArrayList;

public class WriteComments extends BaseActivity {

    SharedPreferenceInMessage sharedPreferences;
    @Bind(R.id.iv_backPress)
    ImageView backPres;
    @Bind(R.id.tv_send)
    TextView send;
    @Bind(R.id.tv_finalMsg)
    TextView finalMessage;
    @Bind(R.id.et_msg)
    EditText msg;
    String message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_write_comments);
        ButterKnife.bind(this);
        sharedPreferences = SharedPreferenceInMessage.getInstance(this);

        msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                // The whole editor text is copied on every change, so the preview always matches
                // the editor after each keystroke.
                finalMessage.setText(msg.getText());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    @OnClick(R.id.iv_backPress)
    public void setBackPres() {
        // The icon goes through `onBackPressed`, so any back handling inherited from
        // `BaseActivity` also applies to it.
        onBackPressed();

    }


    @OnClick(R.id.tv_send)
    public void add() {
        String message = msg.getText().toString();
        // Only an empty string is rejected. Whitespace such as `"  "` has length 2 and goes on to
        // be saved.
        if (message.equals("") || message.length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_enter_msg), Toast.LENGTH_SHORT).show();
        } else if (message.length() > 145) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Message_size_limit_exceed), Toast.LENGTH_SHORT).show();
        } else {
            LocalDataBase db = new LocalDataBase(getApplicationContext());
            ArrayList<String> al = db.getData();
            boolean isExit = false;
            // The comparison is exact and case-sensitive, so `"Hi"` and `"hi"` count as different
            // messages. The loop does not stop at the first match.
            for (int i = 0; i < al.size(); i++) {
                if (message.equals(al.get(i))) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_exist), Toast.LENGTH_SHORT).show();
                    isExit = true;
                }
            }
            // A duplicate is not added again, but it is still sent on to `Home` below.
            if (!isExit) {
                db.addData(message);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_saved), Toast.LENGTH_SHORT).show();

            }


            // `Home` is opened whether the text was newly saved or already present.
            Intent intent = new Intent(this, Home.class);
            sharedPreferences.setMESSAGE(message);
            // The extra is read back from preferences, so it carries the value stored on the line
            // above.
            intent.putExtra("message", sharedPreferences.getMESSAGE());
            // `finish` runs before `startActivity`. The launch still happens, because finishing
            // takes effect only after this method returns.
            finish();
            startActivity(intent);
        }
    }
}
