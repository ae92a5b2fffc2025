/*
 * Shows saved message strings in a list, each row with a delete icon. Tapping the icon removes
 * that text from LocalDataBase, stores a prompt text in the shared preferences, and opens
 * SaveMeassage with the deleted text as the message extra while finishing the current screen. The
 * context passed in must therefore be an Activity.
 */
package com.galvatia.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatia.android.R;
import com.galvatia.android.SaveMeassage;
import com.galvatia.android.utils.LocalDataBase;
import com.galvatia.android.utils.SharedPreferenceInMessage;

import java.util.ArrayList;

/**
 * Adapter for the list of saved messages with a delete button per row.
 *
 */

public class DeleteMessageListAdapter extends BaseAdapter {
    ArrayList<String> messageList;
    Context c;
    LayoutInflater inflater;
    SharedPreferenceInMessage sharedPreferences;

    public DeleteMessageListAdapter(Context c, ArrayList<String> msgList, SharedPreferenceInMessage sp)
    {
        this.messageList=msgList;
        this.c=c;
        sharedPreferences=sp;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // messageList must be non-null; its size is the row count.
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        ViewHolder holder;

        if(view==null) {// if view is null we inflate a new view
            view= LayoutInflater.from(c).inflate(R.layout.delete_message_item,null);
            holder=  new ViewHolder();

            holder.msg= view.findViewById(R.id.tv_msg);
            holder.delete=view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        }else {
            //reuse the holder stored in the recycled view's tag
            holder=(ViewHolder) view.getTag();
        }


        // Text is set on every call because a recycled row still shows the message it held before.
        holder.msg.setText(messageList.get(pos));

        // The listener is set on every bind, so pos refers to the row a recycled view currently
        // shows rather than the one it was first built for.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("","======> onItemClick: ");
                // Deletion is by message text, so which entries go is decided by how LocalDataBase
                // matches that string.
                String msg=messageList.get(pos);
                LocalDataBase localDataBase = new LocalDataBase(c.getApplicationContext());
                localDataBase.deleteMessage(msg);

                // Both casts require the context to be an Activity, otherwise a ClassCastException
                // is thrown. The current screen is finished right after SaveMeassage starts, so it
                // is replaced rather than stacked beneath.
                Intent intent=new Intent(c,SaveMeassage.class);
                sharedPreferences.setMESSAGE("Choose your message to send");
                intent.putExtra("message",msg);
                ((Activity)c).startActivity(intent);
                ((Activity)c).finish();
            }
        });

        return view;
    }

    /**
     * Stored in each row's tag so that a row's two views are looked up only when it is first
     * inflated.
     */
    private class ViewHolder{
        TextView msg;
        ImageView delete;
    }
}
