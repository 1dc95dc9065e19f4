/*
 * List adapter that shows one label per row from a string array. It inflates adapter_textview and
 * keeps its TextView in a holder stored as the view's tag, so recycled rows skip findViewById.
 */
package com.gardanex.photobackgroundchanger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ccloud.photobackgroundchanger.R;

public class TextAdapter extends BaseAdapter
{
    Context context;
    String[] labels;
    LayoutInflater inflater;

    public TextAdapter(final Context context, final String[] labels) {
        this.context = context;
        this.labels = labels;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // The row count is the array length, so a null array throws here.
        return this.labels.length;
    }

    public Object getItem(final int n) {
        // Returns the boxed position rather than the label string.
        return n;
    }

    public long getItemId(final int n) {
        return n;
    }

    public View getView(final int n, View view, final ViewGroup viewGroup) {
        TextViewHolder textViewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.adapter_textview, null);
            (textViewHolder = new TextViewHolder()).textView = (TextView)view.findViewById(R.id.textView);
            view.setTag(textViewHolder);
        }
        else {
            textViewHolder = (TextViewHolder)view.getTag();
        }
        // Each bind sets the text, so recycled rows never keep an older label.
        textViewHolder.textView.setText(this.labels[n]);
        return view;
    }

    private static class TextViewHolder
    {
        TextView textView;
    }
}
