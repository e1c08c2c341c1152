/*
 * Lists accepted tasks passed in the "acceptTask" intent extra, using the publish-task layout and
 * its view ids with a MyAcceptAdapter.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.MyAcceptAdapter;
import com.garvovik.solvorix.bean.MyRecTaskBean;
import com.garvovik.solvorix.util.L;

import java.util.List;

/**
 * 名称：接受任务已结束
 */
public class MyAcceptTaskEndActivity extends BaseNewActivity {
    private ImageView back;
    /**
     * Set from the intent in getIntentValue; stays null when the extra is missing.
     */
    private List<MyRecTaskBean> rows;
    private MyAcceptAdapter xadapter;
    private ListView lv;

    @Override
    public void setupView() {
        back = (ImageView) findViewById(R.id.mypublishtask_back);
        lv = (ListView) findViewById(R.id.mypublishtask_listview);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_mypublishtask);

    }

    @Override
    public void setModel() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without the extra, the list is left with no adapter and shows nothing.
        if (rows != null) {
            xadapter = new MyAcceptAdapter(context, rows);
            lv.setAdapter(xadapter);
        }
    }

    @Override
    public boolean getIntentValue() {
        Intent intent = getIntent();
        // The unchecked cast expects the extra to be a serializable List of MyRecTaskBean;
        // setModel sees the list only if this method has run first.
        rows = (List<MyRecTaskBean>) intent.getSerializableExtra("acceptTask");
        L.i(String.valueOf(rows));
        return true;
    }

}
