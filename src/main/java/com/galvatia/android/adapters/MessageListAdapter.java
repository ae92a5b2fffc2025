package com.galvatia.android.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Adapter for the list of saved messages, one row per message text.
 *
 */

public class MessageListAdapter extends ArrayAdapter<String> {

    public MessageListAdapter(Context c, ArrayList<String> msgList)
    {
        super(c, android.R.layout.simple_list_item_1, msgList);
    }
}
