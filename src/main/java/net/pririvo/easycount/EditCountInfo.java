/*
 * Lets the user enter one money record of ecr_info (amount, pay or income type, tag, date and
 * comment), or edit and delete an existing one. onCreate reads the ecr_tag rows, and createView
 * splits the tag names into a pay list (type 1) and an income list (type 0). It also fills the
 * form from a DTECRInfo "data" extra and binds the spinner to the list that matches the checked
 * radio button. The date is kept in mCalendarEdit, shown in tvDate and replaced by the "sTime" of
 * any RESULT_OK result. Saving checks the amount as a double, updates the row by _id or inserts a
 * new one, and finish then sets RESULT_OK so the calling screen reloads its totals.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.pririvo.ecr.database.DTECRInfo;
import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.utility.CommFunction;

/**
 * Screen that adds a new entry or, when started with a "data" extra, edits or deletes an existing
 * one. It returns RESULT_OK whenever it finishes.
 */
public class EditCountInfo extends Activity{
	
	/**
	 * Tag names by type, filled once in createView; the spinner position indexes whichever list
	 * matches the checked radio button.
	 */
	private List<String> arys_pay;
	private List<String> arys_income;
	private Spinner spinner;
	private EditText  etComment;
	private EditText  et_input_count;
	private RadioButton rbtn_payType;
	private RadioButton rbtn_incomeType;
	private RadioGroup grb_typebt;
	private Button mBtnOpenCal;
	private Button post_btn;
	
	private TextView tvDate;
	private View _re_ChooseDate;
	/**
	 * The edited record's getiType() is compared with these type strings; PAY is also the default
	 * for a new entry.
	 */
	private static final String INCOME = "收";
	private static final String PAY = "支";
	
	/**
	 * Set only when the "data" extra is present; _id is its row id and is the key the update uses.
	 */
	private DTECRInfo _dataInfo;
	private int _id;
	
	/**
	 * Entry date: now for a new entry, otherwise taken from the record or from a returned "sTime".
	 */
	private Calendar mCalendarEdit = Calendar.getInstance();
	/**
	 * True in edit mode, where posting updates the row instead of inserting one.
	 */
	private Boolean _isAlert = false;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        this.setContentView(R.layout.recording_page);
        
        etComment = (EditText)findViewById(R.id.edit_comment);
        et_input_count = (EditText)findViewById(R.id.input_count);
        rbtn_payType = (RadioButton)findViewById(R.id.paycount);
        rbtn_incomeType = (RadioButton)findViewById(R.id.incomecount);
        grb_typebt = (RadioGroup)findViewById(R.id.grb_typebtn);
        mBtnOpenCal = (Button)findViewById(R.id.btn_open_calcutor);
        _re_ChooseDate = findViewById(R.id.show_date);
        post_btn = (Button)findViewById(R.id.post_btn);
        spinner = (Spinner) findViewById(R.id.type);
        
        SqliteHelper openHelper = new SqliteHelper(EditCountInfo.this);
        // The selection tag_name=tag_name is true for every row whose tag_name is not null; both
        // columns are requested in one string.
        Cursor cur = openHelper.query("ecr_tag", new String[]{"tag_name, type"}, "tag_name=tag_name", null);
        
        // Runs before the check-change listener is attached, so the setChecked calls in createView
        // do not rebuild the spinner and lose its selection.
        createView(cur);
 
        cur.close();
        openHelper.close();
        
        mBtnOpenCal.setOnClickListener(new OnClickListener(){

        	public void onClick(View v) {
        		Intent intent = new Intent();
        		// Targets the stock calculator by explicit component; if it is not installed,
        		// startActivityForResult throws and the catch shows a toast.
        		intent.setClassName("com.android.calculator2","com.android.calculator2.Calculator");
        		
        		try{
        			startActivityForResult(intent, 0);
        		}
        		catch(Exception ex){
        			Log.w("++++++++++", ex.getMessage());
        			Toast.makeText(EditCountInfo.this, R.string.cant_find_calculator, Toast.LENGTH_LONG).show();
        		}
        	}
        });
        
        post_btn.setOnClickListener(new OnClickListener(){

            public void onClick(View v) {
                String sCount = et_input_count.getText().toString();
				try{
					// Parsed only to reject text that is not a number; the original string sCount
					// is what gets stored. Any exception in this block, not only a bad number,
					// ends in the error_input_num toast.
					Double.parseDouble(sCount);
					// With no tags the spinner has no items and this position is -1, so get throws
					// and the catch runs.
					int iSelectedPosition = spinner.getSelectedItemPosition();
					String s_tag_name;
					
					if(rbtn_incomeType.isChecked()){
						s_tag_name = arys_income.get(iSelectedPosition);
					}
					else{
						s_tag_name = arys_pay.get(iSelectedPosition);
					}
					
					String sDate = CommFunction.calToString(mCalendarEdit);
					String type = null;
					
					// '1' marks pay and '0' income, the values that the main screen's total
					// queries filter on.
					if(rbtn_payType.isChecked()) type = "1";
					else type = "0";
					
					String sComment = etComment.getText().toString();
					SqliteHelper dbHelper = new SqliteHelper(EditCountInfo.this);

					if(_isAlert){
						// Rewrites all five columns of the row whose id equals _id.
						dbHelper.alter("ecr_info", new String[]{"createtime", "tag", "type", "money", "comment"}, "id=" + _id, new String[]{sDate, s_tag_name, type, sCount, sComment});
						dbHelper.close();
						
						Toast.makeText(EditCountInfo.this, EditCountInfo.this.getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
						
						// finish sets RESULT_OK; the field clearing after the if/else still runs
						// before the activity closes.
						finish();
					}
					else{
						dbHelper.insert("ecr_info", new String[]{"createtime", "tag", "type", "money", "comment"}, new String[]{sDate, s_tag_name, type, sCount, sComment});
						dbHelper.close();
						
						Toast.makeText(EditCountInfo.this, EditCountInfo.this.getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
						finish();
					}
					
					etComment.setText("");
					et_input_count.setText("");
				}
				catch(Exception ex){
					Toast.makeText(EditCountInfo.this, EditCountInfo.this.getString(R.string.error_input_num), Toast.LENGTH_SHORT).show();
				}
            }
        });
        
        _re_ChooseDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ChooseDays receives the current date as "sCalendar" and answers through
				// onActivityResult.
				Intent intent = new Intent(EditCountInfo.this , ChooseDays.class );    
				intent.putExtra("sCalendar", CommFunction.calToString(mCalendarEdit));
		        startActivityForResult(intent, 0);

			}
		});
        
        grb_typebt.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ArrayAdapter<String> adapterspinner;
				// With no tags at all, the spinner keeps its previous adapter. If only one list is
				// empty, the spinner shows it empty and no prompt is taken from it.
				if(arys_income.size() >= 1 || arys_pay.size() >= 1){ //has tag data
			     	// checkedId picks the list, and an unknown id falls back to pay.
			     	switch(checkedId){
	    			case R.id.paycount :
	    				adapterspinner = new ArrayAdapter<String>(EditCountInfo.this, android.R.layout.simple_spinner_item,  arys_pay);
	    				spinner.setPromptId(R.string.pay);
	    			break;
	    			case R.id.incomecount :
	    				adapterspinner = new ArrayAdapter<String>(EditCountInfo.this, android.R.layout.simple_spinner_item,  arys_income);
	    				spinner.setPromptId(R.string.income);
	    			break;
	    			default :
	    				adapterspinner = new ArrayAdapter<String>(EditCountInfo.this, android.R.layout.simple_spinner_item,  arys_pay);
	    				spinner.setPromptId(R.string.pay);
	    			break;
	    			}
	    			adapterspinner
	    					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    			spinner.setAdapter(adapterspinner);
	    			// The prompt becomes the first tag; setAdapter also sends the selection back
	    			// to the first item.
	    			if (!adapterspinner.isEmpty()) spinner.setPrompt( adapterspinner.getItem(0) );
				}
			}
        });
    }
    

    /**
     * Builds both tag lists from cur and, in edit mode, fills the form and sets up the delete
     * button; the spinner is bound only if cur has rows.
     */
    private void createView(Cursor cur){
    	
    	int count = cur.getCount();
    	
    	arys_pay = new ArrayList<String>();
        arys_income = new ArrayList<String>();
        
        Intent intent = getIntent();
         
        String sType = PAY;
        String sTag = "";
        // The presence of "data" alone switches the screen to edit mode.
        if(intent.hasExtra("data")) {
        	_isAlert = true;
         	_dataInfo = (DTECRInfo)intent.getSerializableExtra("data");
         	 
         	Button bt_del = (Button)findViewById(R.id.btn_del);
         	bt_del.setVisibility(View.VISIBLE);
         	bt_del.setOnClickListener(new OnClickListener(){
         		public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(EditCountInfo.this);
					builder.setTitle(R.string.alertMsg);
					
					builder.setPositiveButton(EditCountInfo.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Deletes by the record's id; finish then returns RESULT_OK so the
							// caller reloads.
							String primierKey = "" + _dataInfo.getId();
							SqliteHelper dtHelper = new SqliteHelper(EditCountInfo.this);
							
							dtHelper.delete("ecr_info", "id", primierKey);
							dtHelper.close();
	        				
							dialog.cancel();
							finish();
	        			}
	        		});
	        		
					builder.setNegativeButton(EditCountInfo.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int whichButton) {
	    		             dialog.cancel();
	    		           }
	    		         });
	        		AlertDialog alert = builder.create();
	        		alert.show();
				}
			});
        	
            sTag = _dataInfo.getsTag();
         	mCalendarEdit = CommFunction.strToCalendar(_dataInfo.getsDate());
         	
         	String sMoney = "" + _dataInfo.getsMoney();
         	String sComment = _dataInfo.getsComment();
         	_id = _dataInfo.getId();
         	 
         	// sType stays PAY for a new entry; together with sTag it steers iPosition below.
         	sType = _dataInfo.getiType();
         	
         	post_btn.setText("修改");	
         	// Any type other than PAY checks the income button.
         	Boolean isPay =  sType.equals(PAY);
         	
         	rbtn_payType.setChecked(isPay);
         	rbtn_incomeType.setChecked(!isPay);
         	
         	et_input_count.setText(sMoney);
         	etComment.setText(sComment);
        }
         
         // show_date is also _re_ChooseDate, so the same view shows the date and opens ChooseDays.
         tvDate = (TextView)findViewById(R.id.show_date);
         tvDate.setText(CommFunction.calToString(mCalendarEdit));
        
        int iPosition = 0;
        int iPay = 0; 
        int iInCome = 0; 
        
        cur.moveToFirst(); 
        
        while(!cur.isAfterLast()){
        	String name = cur.getString(cur.getColumnIndex("tag_name"));
        	int type = cur.getInt(cur.getColumnIndex("type"));
        	if(type == 1){
        		// The index always equals the list's size, so this appends; iPay ends as the size
        		// of the pay list.
        		arys_pay.add(iPay, name);
        		// Records the edited tag's index within its own type's list; for a new entry or
        		// with no match iPosition stays 0.
        		if(sType.equals(PAY) && sTag.equals(name)) iPosition = iPay; 
        		iPay++;
        	}
        	else if(type == 0){
        		arys_income.add(iInCome, name);
        		if(sType.equals(INCOME) && sTag.equals(name)) iPosition = iInCome; 
        		iInCome++;
        	}
        	cur.moveToNext();
        }
        
        // With an empty ecr_tag no adapter is set, and the spinner stays empty.
        if(count > 0){
	        ArrayAdapter<String> adapterspinner;
	        
	        if(rbtn_incomeType.isChecked()){
	        	adapterspinner = new ArrayAdapter<String>(EditCountInfo.this, android.R.layout.simple_spinner_item,  arys_income);
	        	spinner.setPromptId(R.string.income);
	        	
	        }
	        else{
	        	adapterspinner = new ArrayAdapter<String>(EditCountInfo.this, android.R.layout.simple_spinner_item,  arys_pay);
	        	spinner.setPromptId(R.string.pay);
	        }
	        
	        adapterspinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner.setAdapter(adapterspinner);
	        // Selects the edited record's tag in the list that matches the radio button checked
	        // above.
	        spinner.setSelection (iPosition);
        }
        
    }
    
    
    
    public void finish() {
    	// Every exit, including save, delete and back, reports success to the caller.
    	setResult(RESULT_OK);
		super.finish();
	}
    
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both the calculator and ChooseDays use request code 0, so any RESULT_OK result is
		// treated as a date carrying "sTime".
		if(resultCode == RESULT_OK){
			// tvDate shows the returned text as it is, while mCalendarEdit keeps the parsed form
			// that saving uses.
			String sCal = data.getStringExtra("sTime");
			mCalendarEdit = CommFunction.strToCalendar(sCal);
			tvDate.setText(sCal);
		}
	}

}
