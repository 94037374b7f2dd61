/*
 * Shows the user's saved addresses, fetched from the server on every resume and on error refresh,
 * and lets the user add, edit, delete, set a default or, in pick mode, choose one and return it to
 * the caller. loadAddressList fills both the adapter and the shared addressList field. The context
 * menu, item click and delete handlers all look addresses up in addressList by position, so they
 * rely on a successful load having run first. In pick mode, markSelectedAddress flags the address
 * whose id came in through the intent. Changes go to the server and are followed by a fresh
 * reload.
 */
package cn.prilafen.android.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.adapter.AddressListAdapter;
import cn.prilafen.android.user.res.R2;
import cn.prilafen.android.user.model.AddressInput;
import cn.prilafen.android.user.model.AddressOutput;
import cn.prilafen.android.user.model.DeleteAddressInput;
import cn.prilafen.android.user.url.TnpApi;
import cn.prilafen.android.user.util.ToastUtils2;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 地址列表
 */
@NBSInstrumented
public class AddressListActivity extends CommonBaseActivity implements View.OnCreateContextMenuListener, AdapterView
        .OnItemClickListener, AddressListAdapter.EditListener{
    /** 选择收货地址的标识 */
    private boolean pickAddrFlag;
    /** 选中的地址id */
    private long addrId;
    private ListView listView;
    private AddressListAdapter adapter;
    private View emptyView;
    private LinearLayout addAddressLayout;
    private TextView addAddressView;
    /**
     * The list last handed to the adapter after a non-empty load; position lookups in the context
     * menu and item click handlers read from it, so its order must match the rows shown.
     */
    private List<AddressInfo> addressList;

    /** 已有地址的数目 */
    private int addressCount;

    /**
     * Kept in a field so the dialog's own callbacks can dismiss it; each call to showDeleteDialog
     * replaces it.
     */
    private CommonDialog2 deleteDialog;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                /*是否选择收货地址标识*/
                pickAddrFlag = bundle.getBoolean("INTENT_PICK_ADDR_FLAG", false);
                // getLong without a default gives 0 when the key is absent, so no address is
                // matched unless one has id 0.
                addrId = bundle.getLong("INTENT_ADDR_ID");
            }
        }
    }

    @Override
    protected int getTitleResId() {
        return R2.StringRes2.user_addres_title;
    }

    @Override
    protected int getContentLayout() {
        return R2.Layout.user_activity_address_list;
    }

    @Override
    protected boolean hasErrorPage() {
        // Returning true turns on the error page that loadAddressList shows through showErrorPage;
        // its refresh comes back through onErrorRefresh below.
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        /* 添加地址的footer */
        findViewById(R2.Id.tv_footer_add_address).setOnClickListener(this);
        addAddressLayout = (LinearLayout) findViewById(R2.Id.ll_add_address_layout);
        addAddressView = (TextView) findViewById(R2.Id.tv_add_addr);
        addAddressView.setOnClickListener(this);

        emptyView = findViewById(R2.Id.ll_empty_address);
        listView = (ListView) findViewById(R2.Id.lv_address_list);
        // Long-pressing a row builds its menu in onCreateContextMenu; tapping a row goes to
        // onItemClick.
        listView.setOnCreateContextMenuListener(this);
        listView.setOnItemClickListener(this);
        adapter = new AddressListAdapter(AddressListActivity.this);
        // The adapter reports edit taps back through onEditClick.
        adapter.setEditListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        loadAddressList();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloading on each resume picks up addresses added or edited in AddAddressActivity when
        // the user comes back.
        loadAddressList();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);

        int id = v.getId();
        // addressCount is the server's total from the last successful load; with 10 saved, the
        // hint toast shows instead of the form.
        if (id == R2.Id.tv_add_addr || id == R2.Id.tv_footer_add_address) {
            // 最多添加10条地址
            if (addressCount < 10) {
                Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                startActivity(intent);
            } else {
                ToastUtils2.showToast(mActivity, getString(R2.StringRes2.user_addres_add_hint));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 查询地址信息
     */
    private void loadAddressList() {
        // Every callback path below dismisses this progress dialog.
        showProgressDialog();

        // The query request carries no parameters set here.
        AddressInput input = new AddressInput();
        NetClient.request(mActivity, TnpApi.addressQueryApi, input, new NetCallback<AddressOutput>() {

            @Override
            public void onSuccess(AddressOutput data, boolean fromCache) {
                dismissProgressDialog();
                showContent();

                // Null data, a null list and an empty list all lead to the empty state.
                if (data != null && data.list != null && !data.list.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    addAddressLayout.setVisibility(View.VISIBLE);
                    // The count comes from the server's sum field, not from the list size.
                    addressCount = data.sum;

                    // Marking happens before the list reaches the adapter, so the selected flag is
                    // there when rows are drawn.
                    markSelectedAddress(data.list);

                    adapter.setAddresses(data.list);
                    // The previous list is emptied and the field then points at the new one the
                    // adapter just received.
                    if (addressList != null) {
                        addressList.clear();
                    }
                    addressList = data.list;
                } else {
                    // The adapter is emptied and the add bar hidden, leaving only the empty view
                    // visible.
                    if (adapter != null) {
                        adapter.clear();
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    addAddressLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // The error code picks what the error page shows; its refresh calls
                // loadAddressList again.
                showErrorPage(error.getErrorCode());
            }
        });
    }

    /**
     * 标记选中的地址信息
     *
     * @param list 地址列表
     */
    private void markSelectedAddress(List<AddressInfo> list) {
        // Runs only in pick mode. For a list [A id 5 default, B id 7] and addrId 7, A is noted as
        // the default, B matches and is selected, and the loop stops, so A stays unselected. With
        // addrId 9, nothing matches and A is selected.
        if (list != null && !list.isEmpty() && pickAddrFlag) {
            boolean flag = true;
            AddressInfo defaultAddr = null;
            for (AddressInfo item : list) {
                // Null entries are skipped rather than dereferenced.
                if (item == null) {
                    continue;
                }
                if (item.id == addrId) {
                    item.isSelected = true;
                    flag = false;
                    // The first match ends the scan, so only one address is ever marked.
                    break;
                }
                if (item.defaultFlag == 1) {
                    defaultAddr = item;
                }
            }
            //原来未选中，设置默认地址为选中状态
            if (flag && defaultAddr != null) {
                defaultAddr.isSelected = true;
            }
        }
    }

    /**
     * 设置默认的收货地址
     */
    private void setDefaultAddress(final AddressInfo addressInfo) {
        // The same AddressInfo object held by addressList and the adapter is changed in place and
        // sent whole to the modify API.
        showProgressDialog();
        // Saved so the error path can put the object back as it was.
        final String oldDistrictCode = addressInfo.districtCode;
        addressInfo.defaultFlag = 1;
        //去掉区县编码的末尾两位
        if (oldDistrictCode != null && oldDistrictCode.length() >= 2) {
            // A six-character code is sent as its first four characters; codes shorter than two
            // characters are sent unchanged.
            addressInfo.districtCode = oldDistrictCode.substring(0, oldDistrictCode.length() - 2);
        }

        NetClient.request(mActivity, TnpApi.addressModifyApi, addressInfo, new NetCallback<Object>() {

            @Override
            public void onSuccess(Object data, boolean fromCache) {
                // There is no dismiss here; the reload's own callbacks dismiss the dialog and
                // redraw the list with the new default.
                loadAddressList();
                ToastUtils2.showTip(mActivity, "设置成功！");
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                //发生异常时,恢复地址信息并显示toast提示
                addressInfo.defaultFlag = 0;
                addressInfo.districtCode = oldDistrictCode;
                ToastUtils2.showTip(mActivity, error.getMessage());
            }
        });
    }

    /**
     * Asks the server to delete by id; on success it removes the address from the local list right
     * away, then reloads from the server as well.
     */
    private void deleteAddress(final AddressInfo address) {
        showProgressDialog();

        DeleteAddressInput input = new DeleteAddressInput();
        input.id = address.id;
        NetClient.request(mActivity, TnpApi.addressDeleteApi, input, new NetCallback<Object>() {

            @Override
            public void onSuccess(Object data, boolean fromCache) {
                if (addressList != null) {
                    // List.remove(Object) takes out the first element equal to this address.
                    addressList.remove(address);
                    adapter.setAddresses(addressList);
                    adapter.notifyDataSetChanged();

                    // Shows the empty view at once when the last address is removed, before the
                    // reload answers.
                    if (addressList.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // The reload updates addressCount and default flags from the server.
                loadAddressList();

                dismissProgressDialog();
                ToastUtils2.showTip(mActivity, "删除成功！");
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                ToastUtils2.showToast(mActivity, error.getMessage());

            }
        });
    }

    /**
     * 返回选择的地址
     *
     * @param addressInfo 选择的地址信息
     */
    private void returnPickedAddress(AddressInfo addressInfo) {
        Intent intent = new Intent();
        // putExtra only accepts an AddressInfo like this if the class is Serializable or
        // Parcelable; the caller reads it under "INTENT_ADDR_INFO".
        intent.putExtra("INTENT_ADDR_INFO", addressInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();

        // finish() does not end this method, so this call still runs after the result is set.
        onPageCompleted(addressInfo);
    }

    /**
     * 展示删除地址的确认对话框
     *
     * @param address 地址信息
     */
    public void showDeleteDialog(final AddressInfo address) {

        // Confirming deletes the address and then closes the dialog; cancelling only closes it.
        deleteDialog = CommonDialog2.create(mActivity, getString(R2.StringRes2.user_addres_delete_content),
                getString(R2.StringRes2.user_addres_delete_content_ok), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        deleteAddress(address);
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        deleteDialog.dismiss();
                    }
                }, true, getString(R2.StringRes2.user_addres_delete_content_cancel), true);

        deleteDialog.show();
    }

    @Override
    public void onEditClick(AddressInfo info) {
        // Opens the same form used for adding, passing the address under "INTENT_ADDR_STATE"; the
        // list reloads in onResume when the user returns.
        if (info != null) {
            Intent intent = new Intent(this, AddAddressActivity.class);
            intent.putExtra("INTENT_ADDR_STATE", info);
            startActivity(intent);
        }
    }

    /**
     * 长按效果，设为默认和删除地址
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu info is cast to AdapterContextMenuInfo, which ListView supplies for its rows.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Positions at or past the end of addressList get no menu.
        if (info.position >= addressList.size()) {
            return;
        }
        AddressInfo addressInfo = addressList.get(info.position);
        //非默认地址
        if (addressInfo.defaultFlag == 0) {
            // Item id 0, set as default, is offered only for non-default addresses; id 1, delete,
            // is always added.
            menu.add(0, 0, 0, R2.StringRes2.user_address_add_default);
        }
        //长按列表项出现删除
        menu.add(0, 1, 0, R2.StringRes2.user_addres_delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position is read again from the menu info, since the selected item carries the info
        // that was used to build its menu.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (info.position >= addressList.size()) {
            return super.onContextItemSelected(item);
        }
        AddressInfo addressInfo = addressList.get(info.position);
        //注意，menu.add的itemId为0时，此处才是0，不是getOrder()
        switch (item.getItemId()) {
            case 0:
                // Checks defaultFlag again, so an address that is already the default is not sent
                // to the server.
                if (addressInfo != null && addressInfo.defaultFlag == 0) {
                    setDefaultAddress(addressInfo);
                }
                break;
            case 1:
                showDeleteDialog(addressInfo);
                break;
            default:
                break;
        }
        // Returns the base class result whichever item was chosen.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        //若为选择地址进入的页面，点击后需做选择地址处理
        if (pickAddrFlag && position < addressList.size()) {
            //选择地址，做选中地址处理
            AddressInfo addressInfo = addressList.get(position);
            // addrId is updated to the chosen address before the result is returned.
            addrId = addressInfo.id;
            returnPickedAddress(addressInfo);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Instrumentation calls bracket each lifecycle method; the begin and end calls wrap super
        // so the timing covers it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
