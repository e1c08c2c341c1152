/*
 * Shows a screen with the activity_commentsold layout and has no other behavior.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.os.Bundle;

public class CommentsActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentsold);
    }
}
