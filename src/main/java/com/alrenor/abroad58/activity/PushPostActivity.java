/*
 * Shows the activity_push_post layout with no bound views and no further behaviour.
 */
package com.alrenor.abroad58.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alrenor.abroad58.R;

public class PushPostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_post);

    }
}
