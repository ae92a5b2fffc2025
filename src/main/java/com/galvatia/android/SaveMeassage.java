/*
 * Lists the messages saved in `LocalDataBase`. Tapping a row stores that text as the current
 * message in preferences and opens `Home` with it. The add control opens `WriteComments`. The
 * delete control switches the list to `DeleteMessageListAdapter` over the same `al` list, and
 * removes the row-tap navigation. Both the back icon and the back key open `Home` with clear flags
 * and finish this screen.
 */
package com.galvatia.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvatia.android.adapters.DeleteMessageListAdapter;
import com.galvatia.android.adapters.MessageListAdapter;
import com.galvatia.android.utils.LocalDataBase;
import com.galvatia.android.utils.SharedPreferenceInMessage;

import java.util.ArrayList;

public class SaveMeassage extends BaseActivity {
    SharedPreferenceInMessage sharedPreferences;
    @Bind(R.id.iv_backPress)
    ImageView backPress;
    @Bind(R.id.lv_messageList)
    ListView lv;
    @Bind(R.id.lnr_addmsg)
    LinearLayout addMsg;
    @Bind(R.id.tv_delete)
    ImageView tv_del;
    /**
     * Holds the message texts shown in the list. The row click handler and the delete adapter both
     * index into it, so it must stay the same list the adapter was built from.
     */
    ArrayList<String> al;
    DeleteMessageListAdapter deletemsgListAdapter;
    MessageListAdapter msgListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_save_meassages);
        ButterKnife.bind(this);
        sharedPreferences = SharedPreferenceInMessage.getInstance(this);
        final LocalDataBase db = new LocalDataBase(getApplicationContext());
        al = db.getData();
        Log.i("", "number of messages : " + al.size());
        Log.i("", "Messages : " + al);
        // When the database is empty, `getData` returns a single placeholder entry. It is swapped
        // for an empty list so the list shows no rows and `delete` sees size 0. `al.get(0)` relies
        // on `getData` returning at least one entry.
        if (al.get(0).equals("No Message in dataBase")) {
            al = new ArrayList<String>();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_msg_in_database), Toast.LENGTH_LONG).show();
        }
        msgListAdapter = new MessageListAdapter(SaveMeassage.this, al);
        lv.setAdapter(msgListAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // `position` indexes `al` directly. This holds only while `msgListAdapter`, built
                // from `al`, is the installed adapter.
                String message = al.get(position);

                Intent intent = new Intent(SaveMeassage.this, Home.class);
                // The tapped text is passed two ways: saved in preferences and sent as the
                // `"message"` extra.
                sharedPreferences.setMESSAGE(message);
                intent.putExtra("message", message);
                startActivity(intent);
                // Finishing removes the list from the back stack, so the back key in `Home` does
                // not come back here.
                finish();
                overridePendingTransition(R.anim.enter_in, R.anim.enter_out);
            }
        });
    }


    @OnClick(R.id.iv_backPress)
    public void back() {
        Intent intent = new Intent(SaveMeassage.this, Home.class);

        // Launches `Home` as a new task with clear-top and clear-task flags, then finishes this
        // screen. The back key does the same.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    @OnClick(R.id.lnr_addmsg)
    public void setAddMsg() {
        // This screen is not finished here, so it stays underneath `WriteComments`.
        startActivity(new Intent(SaveMeassage.this, WriteComments.class));
        overridePendingTransition(R.anim.enter_in, R.anim.enter_out);

    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        Log.i("", "====================> delete ");

        // Execution continues after the toast, so the delete adapter is installed even when the
        // list is empty.
        if (al.size() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_msg_to_delete), Toast.LENGTH_LONG).show();
        }
        // Removing the item listener stops taps in delete mode from opening `Home`. Nothing shown
        // here puts `msgListAdapter` back, so delete mode lasts until the activity is recreated.
        lv.setOnItemClickListener(null);
        deletemsgListAdapter = new DeleteMessageListAdapter(SaveMeassage.this, al, sharedPreferences);
        lv.setAdapter(deletemsgListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SaveMeassage.this, Home.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
