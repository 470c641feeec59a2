/*
 * Screen that adds a named tag, either pay or income, to the ecr_tag table. The spinner lists pay
 * first and income second. On OK the name is checked against rows with the same name and type, and
 * a row is inserted only if none matches and the name is not blank; after that the screen closes.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import net.pririvo.ecr.database.SqliteHelper;

public class AddType extends Activity {
    /**
     * Holds the pay or income choice that the OK listener reads.
     */
    Spinner _spnCountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_type);
        this._spnCountType = (Spinner) findViewById(R.id.spn_type);
        String[] arys = {getString(R.string.pay), getString(R.string.income)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arys);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this._spnCountType.setAdapter(adapter);
        this._spnCountType.setSelection(0);
        Button btn_OK = (Button) findViewById(R.id.btn_ok);
        btn_OK.setOnClickListener(new OkClickListener());
    }

    private class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            EditText et_name = (EditText) AddType.this.findViewById(R.id.et_Type);
            String sName = et_name.getText().toString();
            // Spinner order is reversed from the stored type: pay -> 1, income -> 0
            int iType = (AddType.this._spnCountType.getCount() - 1) - AddType.this._spnCountType.getSelectedItemPosition();
            // One helper serves both the duplicate check and the insert, and it is closed after
            // every branch.
            SqliteHelper dbHelper = new SqliteHelper(AddType.this);
            // Matches on the untrimmed name and on the type, so one name may exist once as pay and
            // once as income.
            Cursor cur = dbHelper.query("ecr_tag", new String[]{"id"}, "tag_name=? and type=?", new String[]{sName, String.valueOf(iType)});
            int iCount = cur.getCount();
            cur.close();
            if (iCount > 0) {
                Toast.makeText(AddType.this, AddType.this.getString(R.string.type_exsiting), Toast.LENGTH_SHORT).show();
            } else if (sName.trim() == null || sName.trim().equals("")) {
                Toast.makeText(AddType.this, AddType.this.getString(R.string.please_sure_name), Toast.LENGTH_SHORT).show();
            } else {
                dbHelper.insert("ecr_tag", new String[]{"tag_name", "type"}, new String[]{sName, String.valueOf(iType)});
                // On either error the screen stays open, so the user can correct the name.
                AddType.this.finish();
            }
            dbHelper.close();
        }
    }
}
