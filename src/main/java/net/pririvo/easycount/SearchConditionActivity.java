/*
 * Edits a search filter made of a date range and an income/expense type, and returns it to the
 * caller as the extras "from", "to" and "type". The starting values come from the launch extras;
 * the range defaults to the first day of the current month through the current moment. Each date
 * row launches ChooseDays, and the picked text replaces that row's label. OK parses both labels
 * back into Calendars and reads the type from the checked radio button.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;

import net.pririvo.utility.CommFunction;

public class SearchConditionActivity extends Activity {
	private TextView _tvFrom;
	private TextView _tvTo;
	/**
	 * Records which row opened ChooseDays; both launches use request code 0, so this flag alone
	 * decides which label onActivityResult updates.
	 */
	private Boolean _IsStart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_condition_filter);
		// getExtras returns null when the launching intent has no extras, so callers must send at
		// least one.
		Bundle bundle = getIntent().getExtras();
		
		Calendar calFrom = CommFunction.getFirstDayOfMonth();
		if (bundle.containsKey("from")) {
			// The stored value must be a Calendar, or the cast fails.
			calFrom = (Calendar) bundle.get("from");
		} 
		Calendar calTo = Calendar.getInstance();
		if (bundle.containsKey("to")) {
			calTo = (Calendar) bundle.get("to");
		}
		if (bundle.containsKey("type")) {
			switch (bundle.getInt("type")) {
			case 0:
				((RadioButton)findViewById(R.id.rbtn_pay)).setChecked(false);
				((RadioButton)findViewById(R.id.rbtn_income)).setChecked(true);
				((RadioButton)findViewById(R.id.rbt_all)).setChecked(false);
				break;
			case 1:
				((RadioButton)findViewById(R.id.rbtn_pay)).setChecked(true);
				break;
			case 2:
				((RadioButton)findViewById(R.id.rbtn_income)).setChecked(false);
				((RadioButton)findViewById(R.id.rbtn_pay)).setChecked(false);
				((RadioButton)findViewById(R.id.rbt_all)).setChecked(true);
				break;
			// Type 3 hides the all option, leaving the user a choice of income or expense only.
			case 3:
				((RadioButton)findViewById(R.id.rbtn_income)).setChecked(false);
				((RadioButton)findViewById(R.id.rbtn_pay)).setChecked(true);
				((RadioButton)findViewById(R.id.rbt_all)).setVisibility(View.GONE);
				break;
			default:
				break;
			} 
		}

		_tvFrom = (TextView)findViewById(R.id.tv_from);
		_tvTo = (TextView)findViewById(R.id.tv_end);
		_tvFrom.setText(CommFunction.calToString(calFrom));
		_tvTo.setText(CommFunction.calToString(calTo));
		
		View vStart = findViewById(R.id.rlay_start);
		View vEnd = findViewById(R.id.rlay_end);

		vStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_IsStart = true;
				Intent intent = new Intent(SearchConditionActivity.this, ChooseDays.class);
				// The current label text is passed as the starting value under "sCalendar".
				intent.putExtra("sCalendar", _tvFrom.getText());
				startActivityForResult(intent, 0);
			}
		});
		vEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_IsStart = false;
				Intent intent = new Intent(SearchConditionActivity.this, ChooseDays.class);
				intent.putExtra("sCalendar", _tvTo.getText());
				startActivityForResult(intent, 0);
			}
		});

		Button btnResult = (Button)findViewById(R.id.btn_ok);
		btnResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The labels are the only record of the chosen dates, so their text must be in a
				// form strToCalendar accepts.
				intent.putExtra(
						"from", 
						CommFunction.strToCalendar(_tvFrom.getText().toString()));
				intent.putExtra(
						"to", 
						CommFunction.strToCalendar(_tvTo.getText().toString()));
				// type 0:收入 1:支出 2:全部
				int iType = 0;
				RadioGroup rg = (RadioGroup)findViewById(R.id.rgroup);
				
		        int checkedID = rg.getCheckedRadioButtonId(); 
		        switch (checkedID) { 
		            case R.id.rbtn_pay: 
		            	iType = 1;
		                break; 
		            case R.id.rbtn_income: 
		            	iType = 0;
		                break; 
		            case R.id.rbt_all: 
		            	iType = 2;
		                break; 
		        } 
				
				intent.putExtra("type", iType);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves both labels as they were.
		if (resultCode == RESULT_OK){
			String sTime = data.getStringExtra("sTime");
			if (_IsStart) {
				_tvFrom.setText(sTime);				
			} else {
				_tvTo.setText(sTime);
			}
		}
	}
}
