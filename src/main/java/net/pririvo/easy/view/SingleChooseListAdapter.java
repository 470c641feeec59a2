/*
 * Shows a list of strings as radio buttons, with one checked at a time. The checked row is kept in
 * mCheckedIndex. Checking a button stores its position and redraws the list, so every other row is
 * rendered unchecked again, and getSelectedName reads the string at that index.
 */
package net.pririvo.easy.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

import net.pririvo.easycount.R;

public class SingleChooseListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mListShow;
    /**
     * Starts at 0, so the first row counts as selected before any tap; getSelectedName therefore
     * needs at least one item.
     */
    private int mCheckedIndex = 0;

    public SingleChooseListAdapter(Context context, ArrayList<String> listShow) {
        this.mListShow = listShow;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this.mListShow.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mListShow.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity for this cast to succeed.
        View view = ((Activity) this.mContext).getLayoutInflater().inflate(R.layout.single_choose, parent, false);
        RadioButton rb = (RadioButton) view.findViewById(R.id.listView_module_rbtn);
        rb.setText(this.mListShow.get(position));
        rb.setTag(position);
        // Set before the listener is attached, so restoring the state does not trigger it.
        rb.setChecked(position == this.mCheckedIndex);
        rb.setOnCheckedChangeListener(new OnRbtnCheckedChangeListener());
        return view;
    }

    public int getSelectedIndex() {
        return this.mCheckedIndex;
    }

    public String getSelectedName() {
        return getItem(getSelectedIndex()).toString();
    }

    public class OnRbtnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored; the redraw clears the previously checked button instead.
            if (isChecked) {
                SingleChooseListAdapter.this.mCheckedIndex = (Integer) buttonView.getTag();
                SingleChooseListAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
