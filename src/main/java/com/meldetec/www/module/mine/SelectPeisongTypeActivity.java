package com.meldetec.www.module.mine;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Picks how the rider's freight is shared, for SetPeisongActivity: the modes 1 to 5 it knows
 * (its freight_mode comment). The pick goes back as the extra "freight_mode" with result code
 * 201, which SetPeisongActivity reads.
 */
public class SelectPeisongTypeActivity extends BaseActivity {

    private static final String[] MODES = {"店主承担全部运费", "顾客承担全部运费", "顾客承担2元，其余运费店主承担",
            "顾客承担3元，其余运费店主承担", "顾客承担4元，其余运费店主承担"};

    ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_peisong_type;
    }

    @Override
    protected void initViews() {
        setTitle("运费分摊");
        listView = (ListView) findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, MODES));
        try {
            // The current mode, "0" (none yet) to "5", is shown ticked.
            int mode = Integer.parseInt(getIntent().getStringExtra("freight_mode"));
            if (mode >= 1 && mode <= MODES.length) {
                listView.setItemChecked(mode - 1, true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent();
            intent.putExtra("freight_mode", String.valueOf(i + 1));
            setResult(201, intent);
            finish();
        });
    }
}
