/*
 * Shows a simple task screen whose back button closes it and whose accept button opens
 * IdentityActivity.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garvovik.solvorix.R;

/**
* 名称：我的任务简单界面
*/
public class MyAcceptTaskActivity extends BaseNewActivity{
    private ImageView back;
    private Button toaccept;
    /**
     * findViewById finds these views only after setContent has inflated activity_myaccepttask.
     */
    @Override
    public void setupView() {
        back= (ImageView) findViewById(R.id.myaccepttask_back);
        toaccept= (Button) findViewById(R.id.myaccepttask_accept_btn);
    }
    @Override
    public void setContent() {
        setContentView(R.layout.activity_myaccepttask);
    }
    @Override
    public void setModel() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toaccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so back from IdentityActivity returns here.
                Intent intent = new Intent(MyAcceptTaskActivity.this, IdentityActivity.class);
                MyAcceptTaskActivity.this.startActivity(intent);
            }
        });
    }
    /**
     * Returns true without reading any extras.
     */
    @Override
    public boolean getIntentValue() {
        return true;
    }

}
