/*
 * Shows a list of map rows, each wrapped with a checkbox, and keeps one Boolean per row that
 * records whether it is ticked. GenLayout builds the inner row view from the ItemData descriptions
 * and the row map, and getView places it inside the inflated checked template. Ticks come back
 * through a listener that reads the row index from the checkbox tag, writes the shared flag list
 * and asks the list to redraw.
 */
package net.pririvo.easy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pririvo.easycount.R;
import net.pririvo.utility.GenLayout;
import net.pririvo.utility.ItemData;

public class CheckListAdapter extends BaseAdapter {
    private Context mContext;
    private GenLayout mGenLayout;
    private List<HashMap<String, Object>> mListMapData;
    /**
     * One flag per row, index-aligned with mListMapData; getView reads it by position.
     */
    private List<Boolean> mListChecked = new ArrayList<>();

    public CheckListAdapter(List<ItemData> lstsItem, List<HashMap<String, Object>> lstData, Context context) {
        this.mListMapData = lstData;
        this.mContext = context;
        this.mGenLayout = new GenLayout(lstsItem, lstData, context);
        // The size is read only once here, so three rows give three false flags; the flag list
        // does not follow later changes to lstData.
        int num = lstData.size();
        while (num > 0) {
            this.mListChecked.add(false);
            num--;
        }
    }

    @Override
    public int getCount() {
        return this.mListMapData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mListMapData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = this.mGenLayout.getSingleItem(this.mListMapData.get(position));
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.list_checked_template, null);
        LinearLayout content = (LinearLayout) linearLayout.findViewById(R.id.content);
        CheckBox cb = (CheckBox) linearLayout.findViewById(R.id.checkBox);
        // The position tag tells the shared listener which flag to update.
        cb.setTag(position);
        // The checked state is restored before the listener is attached, so restoring it does not
        // fire a change.
        cb.setChecked(this.mListChecked.get(position));
        cb.setOnCheckedChangeListener(new CheckBoxChanged());
        content.addView(v);
        return linearLayout;
    }

    public List<Boolean> getIsChecked() {
        return this.mListChecked;
    }

    /**
     * Stores the given list as it is; it must hold one entry per row, because getView indexes it
     * by position.
     */
    public void SetIsChecked(List<Boolean> lstCheck) {
        this.mListChecked = lstCheck;
    }

    private class CheckBoxChanged implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag was set in getView; the redraw rebuilds every row from the updated flags.
            int nPostion = (Integer) buttonView.getTag();
            CheckListAdapter.this.mListChecked.set(nPostion, isChecked);
            CheckListAdapter.this.notifyDataSetChanged();
        }
    }
}
