/*
 * Shows a list of help questions and answers passed in through the launch intent, titled with an
 * optional category name. If either list extra is missing, the empty-state text is shown instead
 * of an adapter.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class HelpQAActivity extends Activity {
	private ListView helpList;
	private HelpQAAdapter helpAdapter;
	private TextView emptyView;
	/**
	 * Package-visible. onCreate replaces both lists with the intent's lists, which may be null,
	 * before the adapter is built from this activity.
	 */
	ArrayList<String> questions = new ArrayList<String>();
	ArrayList<String> answers = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help_list);
	
		helpList = (ListView) this.findViewById(R.id.help_list);
		emptyView = (TextView) this.findViewById(R.id.help_empty);
		
		if(this.getIntent()!=null){
			Intent intent = this.getIntent();
			questions = intent.getStringArrayListExtra("question_list");
			answers =	intent.getStringArrayListExtra("answer_list");
			
		
			String categoryName = intent.getStringExtra("help_category_name");
			if(categoryName!=null){
				this.getActionBar().setTitle(categoryName);
			}
			
			if(questions==null||answers==null){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				helpAdapter = new HelpQAAdapter(this,this);
				helpList.setAdapter(helpAdapter);
			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
		
		// Enables the home button, which onOptionsItemSelected handles by finishing.
		this.getActionBar().setHomeButtonEnabled(true);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home ) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	

}
