/*
 * Shows a type-management screen whose two rows open AddType and DeleteType respectively; it holds
 * no state of its own, and each tap starts a new activity on top of it.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ManageType extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_type);
		
		View vadd = findViewById(R.id.re_addtype);
		vadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(ManageType.this, AddType.class);
				startActivity(intent);
			}
		});
		
		View vremove = findViewById(R.id.re_removetype);
		vremove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(ManageType.this, DeleteType.class);
				startActivity(intent);
				
			}
		});
		
		
	}
	
}
