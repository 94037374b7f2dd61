/*
 * Debug screen that lists every key of the "sp_trip" preferences, shows a tapped key's value, and
 * deletes the selected key. onCreate takes a snapshot with getAll() and copies its keys into a
 * list that backs an ArrayAdapter. The two listeners share the index field: a row tap stores the
 * position, and the delete button uses it to remove that key from the preferences, from the list
 * and from the view.
 */
package cn.prilafen.android.hybrid.debug;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.prilafen.android.hybrid.R;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@NBSInstrumented
public class ViewSpInfoActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * -1 means no row is selected. The delete handler resets it to -1 after each removal, so a
     * second tap without a new selection does nothing.
     */
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sp_info);
        ListView lv = (ListView) findViewById(R.id.rl_sp_key);
        final TextView tv = (TextView) findViewById(R.id.tv_content);
        Button button = (Button) findViewById(R.id.btn_delete);
        // Read once here and not refreshed; any value shown later comes from this snapshot, not
        // from a new read of the preferences.
        final HashMap sps = (HashMap) PreferencesFactory.getPreferences(this, "sp_trip").getAll();

        Set set = sps.keySet();
        final List keys = new ArrayList();
        for (Object o : set) {
            keys.add(o);
        }
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, keys);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                index = position;
                // String.valueOf turns any stored type into text, for example an int, a boolean or
                // a string set.
                tv.setText(String.valueOf(sps.get(keys.get(position))));
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A delete needs a selected row and a non-empty list. For example, after selecting
                // row 2 of 5, key 2 is removed and rows 3 and 4 move up.
                if ((index != -1) & (keys.size() > 0)) {
                    PreferencesFactory.getPreferences(ViewSpInfoActivity.this, "sp_trip").remove((String) keys.get(index));
                    // index is an int, so List.remove(int) removes by position, not by value.
                    keys.remove(index);
                    index = -1;
                    tv.setText("");
                    // The adapter was built over keys itself, so notifyDataSetChanged is enough to
                    // refresh the rows after the removal.
                    adapter.notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
