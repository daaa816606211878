/*
 * Lists the preinstalled dictionary languages with each one's enabled state, and shows a label for
 * the enabled subtypes. onCreate loads three parallel string arrays and builds a boolean array
 * with one entry per language. It binds that array to a DictionaryListAdapter, reusing the adapter
 * that a running download task already listens with so its updates keep reaching the list.
 * onResume recomputes the array in place and refreshes the list and the label, so returning from
 * another screen shows the current state.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.utils.DictionaryUtils;
import com.bralerix.download.DownloadListener;
import com.bralerix.download.DownloadManager;
import com.bralerix.download.DownloadTask;

import java.util.List;

/**
 * 词典设置Activity，
 * 显示字典的下载与启用状态
 *
 */
public class DictionaryActivity extends Activity {
    /**
     * Index i in languageNames, localeCodes and localeDisplayNames describes the same language;
     * onCreate checks that the three lengths match.
     */
    private String[] languageNames;

    private String[] localeCodes;

    private String[] localeDisplayNames;

    private ListView dictionaryList;
    private RelativeLayout clickableLayout;
    /**
     * The adapter holds this same array, so the writes that onResume makes in place are what the
     * list shows after notifyDataSetChanged.
     */
    private boolean[] dictionaryEnabled;
    private TextView countText;
    private DictionaryListAdapter dictionaryAdapter;
    InputMethodSettingsHelper statusHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageNames = getResources().getStringArray(R.array.language_names);
        localeCodes = getResources().getStringArray(R.array.preinstall_locale_codes);
        localeDisplayNames = getResources().getStringArray(R.array.preinstall_locale_names);
   
        // If the three resource arrays differ in length, the screen closes before setContentView,
        // so onResume never runs with the view fields unset.
        boolean listSizesAreBroken = (localeDisplayNames.length != languageNames.length)
                || (languageNames.length != localeCodes.length);
        if (listSizesAreBroken) {
            finish();
            return;
        }
      
        setContentView(R.layout.dict_main);
        dictionaryEnabled = new boolean[languageNames.length];
        for (int i = 0; i < languageNames.length; i++) {
            // The whole display-name array is passed along with each code, and the result for
            // language i goes to slot i.
            dictionaryEnabled[i] = DictionaryUtils.isDictionaryEnabled(
                    this, localeCodes[i], localeDisplayNames);
        }
        
        dictionaryList = (ListView) findViewById(R.id.dictionary_list);
        clickableLayout = (RelativeLayout)findViewById(R.id.dictionary_default_enable_layout);
        statusHelper = new InputMethodSettingsHelper(this);
        
        countText = (TextView)findViewById(R.id.language_enable_count);
        // Appending an empty string makes the argument a String, so the text overload of setText
        // is used.
        countText.setText(statusHelper.getEnabledSubtypesLabel()+"");
        
        clickableLayout.setOnClickListener(new DictionaryActivityClickListener(this));
        // 复用正在下载任务中已注册的适配器
        DownloadManager.init(this);
        List<DownloadTask> tasks = DownloadManager.getInstance().getTasks();
        // Only the first download task's listeners are searched. If several are
        // DictionaryListAdapter, the last one wins. A reused adapter is given this activity's
        // dictionaryEnabled array.
        if(tasks.size() > 0)
        for(DownloadListener listener : tasks.get(0).getListeners()){
        	if(listener instanceof DictionaryListAdapter)
        		dictionaryAdapter = (DictionaryListAdapter)listener;
        }
        // Both adapter fields point at the same array, so a reused adapter's installed and
        // downloaded states are identical.
        if(dictionaryAdapter != null)
        	dictionaryAdapter.installed = dictionaryAdapter.downloaded = dictionaryEnabled;
        if(dictionaryAdapter == null)
        	dictionaryAdapter = new DictionaryListAdapter(this, dictionaryEnabled,
                languageNames, localeDisplayNames);
        
        dictionaryList.setAdapter(dictionaryAdapter);
        getActionBar().setHomeButtonEnabled(true);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
          this.finish();
          return true;
		}
			
		return super.onOptionsItemSelected(item);
	}
	
    @Override
    public void onResume() {
        // Re-evaluate the dictionary status always when we are coming back to
        // this screen from elsewhere.
        for (int i = 0; i < languageNames.length; i++) {
            // Overwrites the existing array instead of allocating a new one, because the adapter
            // holds this same reference.
            dictionaryEnabled[i] = DictionaryUtils.isDictionaryEnabled(
                    this, localeCodes[i], localeDisplayNames);
        }
        dictionaryAdapter.notifyDataSetChanged();
        countText.setText(statusHelper.getEnabledSubtypesLabel() + "");
        super.onResume();
    }
}
