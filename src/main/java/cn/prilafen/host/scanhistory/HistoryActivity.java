package cn.prilafen.host.scanhistory;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码历史列表：选中一条后把它的序号（ITEM_NUMBER）带回扫码页
 */
public class HistoryActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScanHistoryStore store = new ScanHistoryStore(this);
        store.load();
        List<String> texts = new ArrayList<>();
        for (Result result : store.getItems()) {
            texts.add(result.getText());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("ITEM_NUMBER", position));
        finish();
    }
}
