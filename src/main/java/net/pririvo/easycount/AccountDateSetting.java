/*
 * Screen for editing a day-of-month number kept in the default shared preferences under
 * CommFunction.FIRST_DAY_OF_MONTH. The field starts with CommFunction.getFirstDay(), and on OK the
 * text is parsed, checked for range, saved, confirmed with a toast, and the screen closes.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.pririvo.utility.CommFunction;

public class AccountDateSetting extends Activity {
    private EditText et_input;
    private SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.define_account_date);
        this.et_input = (EditText) findViewById(R.id.et_input);
        int iDefualt = CommFunction.getFirstDay();
        // Concatenating with an empty string turns the int into text for the field.
        this.et_input.setText("" + iDefualt);
        Button bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = AccountDateSetting.this.et_input.getText().toString();
                // Empty input returns quietly, with no toast.
                if (input.equals("") || input.equals(null)) {
                    return;
                }
                try {
                    // Text such as "1a" throws NumberFormatException and shows the type error
                    // toast from the catch; "30" parses but shows the range error toast.
                    int num = Integer.parseInt(input);
                    // Only days present in every month are accepted
                    if (num < 1 || num > 28) {
                        Toast.makeText(AccountDateSetting.this, R.string.field_error, Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPreferences.Editor editor = AccountDateSetting.this.settings.edit();
                        editor.putInt(CommFunction.FIRST_DAY_OF_MONTH, num);
                        // commit writes synchronously, so the value is stored before the screen
                        // finishes.
                        editor.commit();
                        Toast.makeText(AccountDateSetting.this, R.string.success, Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the caller to reload.
                        AccountDateSetting.this.setResult(RESULT_OK);
                        AccountDateSetting.this.finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(AccountDateSetting.this, R.string.type_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
