package com.belvolio.kingofmath;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Asks for a username on first launch, then resets progress and marks first start done.
 */
public class FirstStartActivity extends com.actionbarsherlock.app.SherlockActivity implements TextWatcher, TextView.OnEditorActionListener {
    
    private EditText    usernameField;
    private Button      okButton;
    
    private void saveUsernameAndFinish() {
        // Save username
        ScoreStore.saveUsername(this, usernameField.getText().toString().trim());
        // Progress is reset whenever a username is saved here.
        ScoreStore.resetProgress(this);
        ScoreStore.refreshTotalsInBackground(this);
        
        // Adjust the state to no first start at all
        {
            // The flag is committed synchronously so it is stored before the activity finishes.
            SharedPreferences preferenceStore = this.getSharedPreferences("PREF_ENGRAVE_HELPER", MODE_PRIVATE);
            
            SharedPreferences.Editor editor = preferenceStore.edit();
            editor.putBoolean("FIRST_START_REAL", false);
            editor.commit();
        }
        setResult(RESULT_OK);
        finish();
        
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Length is measured after trimming, matching the value that is saved.
        int usernameLength = usernameField.getText().toString().trim().length();
        
        // Enable the OK button only for usernames of 4 to 10 characters
        final boolean enableCondition = ((usernameLength >= 4) && (usernameLength <= 10));
        okButton.setEnabled(enableCondition);
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }
    
    // Button press
    public void onButtonClick(View v) {
        
        switch (v.getId()) {
            case R.id.first_start_ok:
                saveUsernameAndFinish();
                break;
            default:
                break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_first_start);
        
        usernameField = (EditText) findViewById(R.id.first_start_username);
        // Add both listeners to the field
        usernameField.addTextChangedListener(this);
        usernameField.setOnEditorActionListener(this);
        
        okButton = (Button) findViewById(R.id.first_start_ok);
    }
    
    // Done changeListener
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // User has hit Done on the soft keyboard
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The Done key saves only when the 4 to 10 length check has enabled the OK button.
            if (okButton.isEnabled()) {
                saveUsernameAndFinish();
            }
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }
    
}
