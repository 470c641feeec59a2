/*
 * Screen that lists tags from ecr_tag and deletes the ones the user ticks. setLayoutShow queries
 * the tags, builds one map per row with a name, a type label and an id, and hands the rows to a
 * CheckListAdapter whose flag list records the ticks. Row taps toggle a flag, and select-all swaps
 * in a list of all true. Delete asks for confirmation, removes each ticked row by its id, then
 * calls setLayoutShow again to rebuild the list and the adapter from the database.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pririvo.easy.view.CheckListAdapter;
import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.utility.ItemData;

public class DeleteType extends Activity {
    private CheckListAdapter mAdapter;
    /**
     * Row maps in query order; index i here matches flag i in the adapter, which the delete loop
     * relies on.
     */
    private List<HashMap<String, Object>> lstmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_type);
        setLayoutShow();
    }

    private void setLayoutShow() {
        SqliteHelper dbHelper = new SqliteHelper(this);
        // Only tags that are not used by any record can be deleted
        Cursor cur = dbHelper.query("select a.tag_name, a.type, a.id  from ecr_tag AS a  where a.tag_name  not in (select distinct tag from ecr_info) order by id;");
        // Describes the two columns each row shows, taken from the map keys "type" and "name".
        List<ItemData> lstItemData = setData();
        this.lstmap = new ArrayList<>();
        // With no matching rows the cursor is already after the last row, so the loop adds nothing
        // and the list shows empty.
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", cur.getString(cur.getColumnIndex("tag_name")));
            // Type 0 gets the income label and any other value gets the pay label, matching the
            // values AddType stores.
            map.put("type", cur.getInt(cur.getColumnIndex("type")) == 0 ? "收入" : "支出");
            // Kept as a string, because delete takes the id value as text.
            map.put("id", cur.getString(cur.getColumnIndex("id")));
            this.lstmap.add(map);
            cur.moveToNext();
        }
        dbHelper.close();
        cur.close();
        ListView listview = (ListView) findViewById(R.id.listview_type);
        this.mAdapter = new CheckListAdapter(lstItemData, this.lstmap, this);
        listview.setAdapter(this.mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                // A tap on the row toggles the same flag the checkbox sets, then redraws.
                Boolean isCheck = DeleteType.this.mAdapter.getIsChecked().get(position);
                DeleteType.this.mAdapter.getIsChecked().set(position, !isCheck);
                DeleteType.this.mAdapter.notifyDataSetChanged();
            }
        });
        Button btn_Select = (Button) findViewById(R.id.btn_selectall);
        btn_Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new list of true values as long as the current one and gives it to the
                // adapter in place of the old list.
                List<Boolean> lstCheck = new ArrayList<>();
                for (int length = DeleteType.this.mAdapter.getIsChecked().size(); length > 0; length--) {
                    lstCheck.add(true);
                }
                DeleteType.this.mAdapter.SetIsChecked(lstCheck);
                DeleteType.this.mAdapter.notifyDataSetChanged();
            }
        });
        Button btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty list stops here; rows with no ticks still open the dialog.
                if (DeleteType.this.mAdapter.getCount() == 0) {
                    Toast.makeText(DeleteType.this, R.string.delete_not_select, Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(DeleteType.this);
                builder.setTitle(R.string.alertMsg);
                builder.setPositiveButton(DeleteType.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        List<Boolean> lstChecked = DeleteType.this.mAdapter.getIsChecked();
                        SqliteHelper dbHelper = new SqliteHelper(DeleteType.this);
                        int length = lstChecked.size();
                        // Zero only when there are no rows; a list of all false flags reaches the
                        // loop and deletes nothing.
                        if (length != 0) {
                            int i = length;
                            // Walks from the last index to the first; each true flag picks the id
                            // stored at the same index in lstmap.
                            while (i > 0) {
                                if (lstChecked.get(i - 1)) {
                                    dbHelper.delete("ecr_tag", "id", DeleteType.this.lstmap.get(i - 1).get("id").toString());
                                }
                                i--;
                            }
                            dbHelper.close();
                            // The reload builds a new adapter, so all flags start again as false.
                            DeleteType.this.setLayoutShow();
                            return;
                        }
                        Toast.makeText(DeleteType.this, R.string.delete_not_select, Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton(DeleteType.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever the request or result code.
        setLayoutShow();
    }

    private List<ItemData> setData() {
        List<ItemData> lstItemData = new ArrayList<>();
        ItemData itemData = new ItemData(Gravity.LEFT, 0, 0, "type");
        lstItemData.add(itemData);
        ItemData itemData2 = new ItemData(Gravity.CENTER, 0, 1, "name");
        lstItemData.add(itemData2);
        return lstItemData;
    }
}
