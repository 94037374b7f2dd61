/*
 * Bottom-sheet dialog for picking train-search filters. It has six grids (train type, departure
 * station, arrival station, departure time slot, arrival time slot and seat type) and an "only
 * available" switch. Each category keeps a conditions list of offered options, whose entry 0 is
 * "不限", and a filters list of the options picked. Each of these lists has a backup twin. A grid
 * tap goes from onItemClick into handleItemClick, which edits the live picks and reports them to
 * the OnDialogClickListener at once. Confirm copies the live state into the backups with
 * saveFilters, and cancel copies the backups back with revertFilters, so everything changed since
 * the last confirm is undone.
 */
package cn.prilafen.android.trip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.FilterAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The dialog is its own AdapterView.OnItemClickListener, so one onItemClick serves all six grids
 * and tells them apart by the grid's view id.
 */
@NBSInstrumented
public class TrainFilterDialog extends Dialog implements AdapterView.OnItemClickListener{
	private String TAG = "TrainFilterDialog";
	private Context mContext;
	private OnDialogClickListener mListener;
	private Switch mSwitch;
	private TextView mTvResult;
	private FilterAdapter mTrainTypeAdapter; // 车次类型
	private FilterAdapter mDepartStationAdapter; // 出发车站
	private FilterAdapter mArriveStationAdapter; // 到达车站
	private FilterAdapter mDepartTimeAdapter; // 出发时间
	private FilterAdapter mArriveTimeAdapter; // 到达时间
	private FilterAdapter mSeatTypeAdapter; // 座位类型

	/**
	 * HTML template for the result line, where %d receives mResultCount; a count of 12 renders as
	 * 共有12个结果 with the number in colour #101010.
	 */
	private String format = "共有<font color=\"#101010\">%d</font>个结果";
	/**
	 * Holds -1 until showResultCount first runs, because initData sets this field and its backup
	 * to -1.
	 */
	private int mResultCount;
	/**
	 * Live switch value; the switch callback updates it only inside its listener null check, so it
	 * changes only while a listener is set.
	 */
	private boolean mIsOnlyShowAvailable;

	public interface OnDialogClickListener {
		/**
		 * 取消回调
		 * @param isOnlyShowAvailable
		 */
		void onCancel(boolean isOnlyShowAvailable);

		/**
		 * 确定回调
		 * @param isShowFilterIcon
		 */
		void onConfirm(boolean isShowFilterIcon);

		/**
		 * Switch选中开关
		 * @param isOnlyShowAvailable
		 */
		void onSwitchChecked(boolean isOnlyShowAvailable);

		/**
		 * 车次类型选中回调
		 * @param filters
		 * @param isShowFilterIcon
		 */
		void onTrainTypeSelected(List<String> filters, boolean isShowFilterIcon);

		/**
		 * 出发车站选中回调
		 * @param filters
		 * @param isShowFilterIcon
		 */
		void onDepartStationSelected(List<String> filters, boolean isShowFilterIcon);

		/**
		 * 到达车站选中回调
		 * @param filters
		 * @param isShowFilterIcon
		 */
		void onArriveStationSelected(List<String> filters, boolean isShowFilterIcon);

		/**
		 * 出发时间选中回调
		 * @param filters
		 * @param isShowFilterIcon
		 */
		void onDepartTimeSelected(List<String> filters, boolean isShowFilterIcon);

		/**
		 * 到达时间选中回调
		 * @param filters
		 * @param isShowFilterIcon
		 */
		void onArriveTimeSelected(List<String> filters, boolean isShowFilterIcon);

		/**
		 * 座位类型选中回调
		 * @param filters
		 * @param isShowFilterIcon
		 */
		void onSeatTypeSelected(List<String> filters, boolean isShowFilterIcon);
	}
	/*
		车次类型
		 */
	public static String[] trainType = {"不限", "高铁(G/C)", "动车(D)", "普通(Z/T/K)", "其他(L/Y等)"};

	/**
	 * Fixed departure time slots; entry 0 is the no-limit option, which handleItemClick treats as
	 * "clear all picks" instead of a pick.
	 */
	String[] departTime = {"不限", "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00"};

	String[] arriveTime = {"不限", "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00"};

	/**
	 * Offered options per category, which back the grids; once filled, entry 0 of each is "不限".
	 * Station and seat lists stay empty until their init methods run.
	 */
	private List<String> mTrainTypeConditions = new ArrayList<>();
	private List<String> mDepartStationConditions = new ArrayList<>();
	private List<String> mArriveStationConditions = new ArrayList<>();
	private List<String> mDepartTimeConditions = new ArrayList<>();
	private List<String>  mArriveTimeConditions = new ArrayList<>();
	private List<String>  mSeatTypeConditions = new ArrayList<>();
	/**
	 * Options the user has picked per category; these objects are what the listener callbacks and
	 * FilterAdapter receive. Nothing here adds entry 0, so an empty list means no limit.
	 */
	private List<String> mTrainTypeFilters = new ArrayList<>();
	private List<String> mDepartStationFilters = new ArrayList<>();
	private List<String> mArriveStationFilters = new ArrayList<>();
	private List<String> mDepartTimeFilters = new ArrayList<>();
	private List<String>  mArriveTimeFilters = new ArrayList<>();
	private List<String>  mSeatTypeFilters = new ArrayList<>();

	/**
	 * Snapshot of the last confirmed state: saveFilters writes it, revertFilters reads it, and the
	 * init methods keep it in step with newly loaded options.
	 */
	private List<String> mTrainTypeConditionsBackup = new ArrayList<>();
	private List<String> mDepartStationConditionsBackup = new ArrayList<>();
	private List<String> mArriveStationConditionsBackup = new ArrayList<>();
	private List<String> mDepartTimeConditionsBackup = new ArrayList<>();
	private List<String>  mArriveTimeConditionsBackup = new ArrayList<>();
	private List<String>  mSeatTypeConditionsBackup = new ArrayList<>();
	private List<String> mTrainTypeFiltersBackup = new ArrayList<>();
	private List<String> mDepartStationFiltersBackup = new ArrayList<>();
	private List<String> mArriveStationFiltersBackup = new ArrayList<>();
	private List<String> mDepartTimeFiltersBackup = new ArrayList<>();
	private List<String>  mArriveTimeFiltersBackup = new ArrayList<>();
	private List<String>  mSeatTypeFiltersBackup = new ArrayList<>();
	private boolean mIsOnlyShowAvailableBackup;
	/**
	 * While this still holds -1, showResultCount copies the first count into it, so a cancel
	 * before any confirm falls back to that first count.
	 */
	private int mResultCountBackup;
	private boolean isHighTrain = false;



	/**
	 * This is the only constructor that builds the option lists and the views; the other two
	 * constructors only call super.
	 */
	public TrainFilterDialog(@NonNull Context context) {
		super(context, R.style.BottomAnimDialogStyle);
		mContext = context;
		Logger.log(TAG, "TrainFilterDialog");
		// initData fills the train-type and time lists before initView hands those list objects to
		// the FilterAdapters.
		initData();
		initView();
	}

	/**
	 * Train-type and time options never change, so they go into both the live and the backup lists
	 * once, here.
	 */
	private void initData(){
		for(int i = 0; i < trainType.length; i++){
			mTrainTypeConditions.add(trainType[i]);
			mTrainTypeConditionsBackup.add(trainType[i]);
		}
		for(int i = 0; i < departTime.length; i++){
			mDepartTimeConditions.add(departTime[i]);
			mDepartTimeConditionsBackup.add(departTime[i]);
		}
		for(int i = 0; i < arriveTime.length; i++){
			mArriveTimeConditions.add(arriveTime[i]);
			mArriveTimeConditionsBackup.add(arriveTime[i]);
		}
		mIsOnlyShowAvailable = false;
		mIsOnlyShowAvailableBackup = false;
		// -1 means no count yet, and showResultCount tests for it when seeding the backup.
		mResultCount = -1;
		mResultCountBackup = -1;
	}

	/**
	 * 出发站
	 */
	public void initDepartStation(List<String> departStationList) {
		// Rebuilds the departure options as "不限" followed by the given stations, in both the live
		// and backup lists; a null list makes addAll throw NullPointerException.
		mDepartStationConditions.clear();
		mDepartStationConditions.add("不限");
		mDepartStationConditions.addAll(departStationList);
		mDepartStationConditionsBackup.clear();
		mDepartStationConditionsBackup.add("不限");
		mDepartStationConditionsBackup.addAll(departStationList);
		// Drops picked stations that are no longer offered. For example, picks [A, B] with new
		// stations [B, C] leave [B].
		if(mDepartStationFilters != null && !mDepartStationFilters.isEmpty()){
			for(Iterator<String> it = mDepartStationFilters.iterator(); it.hasNext();){
				if(!mDepartStationConditions.contains(it.next())){
					it.remove();
				}
			}
		}
		// The saved selection is pruned to the new station list as well and keeps only confirmed
		// choices.
		mDepartStationFiltersBackup.retainAll(mDepartStationConditions);
		// The adapters exist only after initView, so a call on a dialog built by the other
		// constructors updates the data alone.
		if(mDepartStationAdapter != null){
			mDepartStationAdapter.updateConditionList(mDepartStationConditions);
			mDepartStationAdapter.updateFilterList(mDepartStationFilters);
		}
	}

	/**
	 * 到达站
	 */
	public void initArriveStation(List<String> arriveStationList) {
		// Same rebuild and pruning as initDepartStation, applied to arrival stations; the new list
		// replaces the old options instead of merging with them.
		mArriveStationConditions.clear();
		mArriveStationConditions.add("不限");
		mArriveStationConditions.addAll(arriveStationList);
		mArriveStationConditionsBackup.clear();
		mArriveStationConditionsBackup.add("不限");
		mArriveStationConditionsBackup.addAll(arriveStationList);
		if(mArriveStationFilters != null && !mArriveStationFilters.isEmpty()){
			for(Iterator<String> it = mArriveStationFilters.iterator(); it.hasNext();){
				if(!mArriveStationConditions.contains(it.next())){
					it.remove();
				}
			}
		}
		// Pruning the backup keeps a later cancel from restoring an arrival station that is no
		// longer offered.
		mArriveStationFiltersBackup.retainAll(mArriveStationConditions);
		if(mArriveStationAdapter != null){
			mArriveStationAdapter.updateConditionList(mArriveStationConditions);
			mArriveStationAdapter.updateFilterList(mArriveStationFilters);
		}
	}

	/**
	 * 座位类型
	 */
	public void initSeatTypes(List<String> seatTypeList) {
		// Seat types follow the same rebuild, prune and adapter refresh as the station lists.
		mSeatTypeConditions.clear();
		mSeatTypeConditions.add("不限");
		mSeatTypeConditions.addAll(seatTypeList);
		mSeatTypeConditionsBackup.clear();
		mSeatTypeConditionsBackup.add("不限");
		mSeatTypeConditionsBackup.addAll(seatTypeList);
		if(mSeatTypeFilters != null && !mSeatTypeFilters.isEmpty()){
			for(Iterator<String> it = mSeatTypeFilters.iterator(); it.hasNext();){
				if(!mSeatTypeConditions.contains(it.next())){
					it.remove();
				}
			}
		}
		mSeatTypeFiltersBackup.retainAll(mSeatTypeConditions);
		if(mSeatTypeAdapter != null){
			mSeatTypeAdapter.updateConditionList(mSeatTypeConditions);
			mSeatTypeAdapter.updateFilterList(mSeatTypeFilters);
		}
	}

	/**
	 * 外部传进来的是高铁的缺省值，将匹配的筛选状态更新
	 */
	public void setHighSpeed(){
		// Marks entries 1 and 2 of trainType as picked in both the live and backup lists, so a
		// later cancel keeps them. There is no duplicate check, so each call appends both entries
		// again.
		if(mTrainTypeFilters != null){
			mTrainTypeFilters.add(trainType[1]);
			mTrainTypeFilters.add(trainType[2]);
		}
		if(mTrainTypeFiltersBackup != null){
			mTrainTypeFiltersBackup.add(trainType[1]);
			mTrainTypeFiltersBackup.add(trainType[2]);
		}
		if (mTrainTypeAdapter != null) {
			mTrainTypeAdapter.updateFilterList(mTrainTypeFilters);
		}
		// Only a listener set before this call hears of the change. The flag is passed as true
		// because two entries were just added.
		if (mListener != null) {
			mListener.onTrainTypeSelected(mTrainTypeFilters, true);
		}
	}

	/**
	 * Each early return leaves the dialog without content and leaves every view and adapter field
	 * null, and the null checks in the other methods allow for that.
	 */
	private void initView(){
		if(mContext == null){
			Logger.log(TAG, "init context was null");
			return;
		}
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(inflater == null){
			return;
		}
		View view = inflater.inflate(R.layout.trainfilter_dialog_layout, null);
		if(view == null){
			return;
		}
		//提示文字
		mTvResult = (TextView)view.findViewById(R.id.tv_result);
		//取消
		TextView cancel = (TextView)view.findViewById(R.id.tv_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Dismisses first, then rolls the state back to the last confirm and refreshes the
				// count text and the switch from the restored values.
				dismiss();
				revertFilters();
				if (mTvResult != null) {
					mTvResult.setText(Html.fromHtml(String.format(format, mResultCount)));
				}
				if (mSwitch != null) {
					// setChecked fires the switch listener only when the value actually changes,
					// so onSwitchChecked can run with the restored value before onCancel.
					mSwitch.setChecked(mIsOnlyShowAvailable);
				}
				if(mListener != null) {
					mListener.onCancel(mIsOnlyShowAvailable);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		//确定
		TextView confirm = (TextView)view.findViewById(R.id.tv_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The backups are written before onConfirm, so the listener sees the state that a
				// later cancel would return to.
				dismiss();
				saveFilters();
				if (mListener != null) {
					mListener.onConfirm(isShowFilterIcon());
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		//开关
		mSwitch = (Switch) view.findViewById(R.id.switch_available);
		mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(mListener != null) {
					mIsOnlyShowAvailable = isChecked;
					mListener.onSwitchChecked(mIsOnlyShowAvailable);
				}
			}
		});
		// 车次类型
		GridView trainTypeGv = (GridView)view.findViewById(R.id.gv_trainType);
		mTrainTypeAdapter = new FilterAdapter(mTrainTypeConditions, mTrainTypeFilters);
		trainTypeGv.setAdapter(mTrainTypeAdapter);
		trainTypeGv.setOnItemClickListener(this);
		// 出发站
		GridView departStationGv = (GridView)view.findViewById(R.id.gv_departStation);
		mDepartStationAdapter = new FilterAdapter(mDepartStationConditions, mDepartStationFilters);
		departStationGv.setAdapter(mDepartStationAdapter);
		departStationGv.setOnItemClickListener(this);
		// 到达站
		GridView arriveStationGv = (GridView)view.findViewById(R.id.gv_arriveStation);
		mArriveStationAdapter = new FilterAdapter(mArriveStationConditions, mArriveStationFilters);
		arriveStationGv.setAdapter(mArriveStationAdapter);
		arriveStationGv.setOnItemClickListener(this);
		// 出发时间
		GridView departTimeGv = (GridView)view.findViewById(R.id.gv_departTime);
		mDepartTimeAdapter = new FilterAdapter(mDepartTimeConditions, mDepartTimeFilters);
		departTimeGv.setAdapter(mDepartTimeAdapter);
		departTimeGv.setOnItemClickListener(this);
		// 到达时间
		GridView arriveTimeGv = (GridView)view.findViewById(R.id.gv_arriveTime);
		mArriveTimeAdapter = new FilterAdapter(mArriveTimeConditions, mArriveTimeFilters);
		arriveTimeGv.setAdapter(mArriveTimeAdapter);
		arriveTimeGv.setOnItemClickListener(this);
		// 座位类型
		GridView seatTypeGv = (GridView)view.findViewById(R.id.gv_seatType);
		mSeatTypeAdapter = new FilterAdapter(mSeatTypeConditions, mSeatTypeFilters);
		seatTypeGv.setAdapter(mSeatTypeAdapter);
		seatTypeGv.setOnItemClickListener(this);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		if (dialogWindow != null) {
			dialogWindow.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			DisplayMetrics d = mContext.getResources().getDisplayMetrics();
			DisplayMetrics metrics = new DisplayMetrics();
			// metrics comes from the window's display and d from the context's resources. With
			// d.heightPixels 2000 the cap is 1600, so a 2000-pixel display gets a fixed 1600-pixel
			// height; only a display under 1600 pixels tall gets wrap-content.
			dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// 高度不超过屏幕的80%
			if (metrics.heightPixels < (int) (d.heightPixels * 0.8)){
				getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			} else{
				getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (d.heightPixels * 0.8));
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// Without a listener the tap changes nothing, neither the picks nor the grid.
		if(mListener == null){
			Logger.log(TAG, "onItemClick mListener was null");
			NBSActionInstrumentation.onItemClickExit();
			return;
		}
		int parentId = parent.getId();
		// handleItemClick reads this checkbox value as the state before the tap: checked means
		// remove the option, unchecked means add it.
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
		Logger.log(TAG, "onItemClick isChecked " + cb.isChecked() + ", position = " + position + ", parent = " + parent);
		boolean isShowFilterIcon = false;
		// Each branch edits only its own grid's lists and passes the updated picks, with the flag
		// from handleItemClick, to the matching callback.
		if(parentId == R.id.gv_trainType){ // 车次类型
			isShowFilterIcon = handleItemClick(cb.isChecked(), position, mTrainTypeConditions, mTrainTypeFilters, mTrainTypeAdapter);
			mListener.onTrainTypeSelected(mTrainTypeFilters, isShowFilterIcon);
		}else if(parentId == R.id.gv_departStation){ // 出发站
			isShowFilterIcon = handleItemClick(cb.isChecked(), position, mDepartStationConditions, mDepartStationFilters, mDepartStationAdapter);
			mListener.onDepartStationSelected(mDepartStationFilters, isShowFilterIcon);
		}else if(parentId == R.id.gv_arriveStation){ //到达站
			isShowFilterIcon = handleItemClick(cb.isChecked(), position, mArriveStationConditions, mArriveStationFilters, mArriveStationAdapter);
			mListener.onArriveStationSelected(mArriveStationFilters, isShowFilterIcon);
		}else if(parentId == R.id.gv_departTime){ //出发时间段
			isShowFilterIcon = handleItemClick(cb.isChecked(), position, mDepartTimeConditions, mDepartTimeFilters, mDepartTimeAdapter);
			mListener.onDepartTimeSelected(mDepartTimeFilters, isShowFilterIcon);
		}else if(parentId == R.id.gv_arriveTime){ //到达时间段
			isShowFilterIcon = handleItemClick(cb.isChecked(), position, mArriveTimeConditions, mArriveTimeFilters, mArriveTimeAdapter);
			mListener.onArriveTimeSelected(mArriveTimeFilters, isShowFilterIcon);
		}else if(parentId == R.id.gv_seatType){ //座位类型
			isShowFilterIcon = handleItemClick(cb.isChecked(), position, mSeatTypeConditions, mSeatTypeFilters, mSeatTypeAdapter);
			mListener.onSeatTypeSelected(mSeatTypeFilters, isShowFilterIcon);
		}else{
			Logger.log(TAG, "onItemClick not found relative parent");
		}
		NBSActionInstrumentation.onItemClickExit();
	}

	/**
	 * 选中与取消选中的事件处理
	 * @param isChecked
	 * @param index
	 * @param allConditions
	 * @param filters
	 * @param adapter
	 * @return
	 */
	private boolean handleItemClick(boolean isChecked, int index, List<String> allConditions, List<String> filters, FilterAdapter adapter){
		// Returns whether the filter icon should show after this tap. An unchecked entry 0 clears
		// all picks, and a checked entry 0 changes nothing and skips the adapter refresh. Any
		// other checked option is removed, giving true if picks remain; an unchecked option is
		// appended, giving true only when it is now the sole pick. Example: picks [高铁(G/C)], tap
		// 动车(D) unchecked → two picks, false; tap it again checked → [高铁(G/C)], true.
		boolean isShowFilterIcon = false;
		boolean isUpdateAdapter = true;
		// A null list returns false before anything is changed or redrawn.
		if(allConditions == null || filters == null){
			Logger.log(TAG, "handleChecked conditions or filters was null");
			return isShowFilterIcon;
		}
		if(isChecked){
			if(index == 0){
				isUpdateAdapter = false;
			}else{
				filters.remove(allConditions.get(index));
				if(!filters.isEmpty()){
					isShowFilterIcon = true;
				}
			}
		}else{
			if(index == 0){
				filters.clear();
			}else{
				filters.add(allConditions.get(index));
				if(filters.size() == 1){
					isShowFilterIcon = true;
				}
			}
		}
		if (adapter != null && isUpdateAdapter) {
			adapter.updateFilterList(filters);
		}
		return isShowFilterIcon;
	}
	/**
	 * Only the first non-null listener is kept and later calls are ignored; passing null leaves
	 * the slot open for the next call.
	 */
	public void setOnDialogClickListener(OnDialogClickListener listener) {
		if (mListener == null) {
			mListener = listener;
		}
	}

	/**
	 * Skips initData and initView, so this dialog has no content or adapters, its option lists
	 * stay empty and the count sentinel is not set.
	 */
	public TrainFilterDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Also skips initData and initView, with the same empty, view-less result as the themed
	 * constructor.
	 */
	protected TrainFilterDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Ignored until initView has created the text view, so a count passed before then is not
	 * stored.
	 */
	public void showResultCount(int resultCount) {
		if (mTvResult == null) {
			return;
		}
		mResultCount = resultCount;
		// Seeds the backup only while it still holds the -1 sentinel from initData.
		if (mResultCountBackup == -1) {
			mResultCountBackup = resultCount;
		}
		mTvResult.setText(Html.fromHtml(String.format(format, mResultCount)));
	}

	/**
	 * Called only from the confirm button. Each backup is refilled in place with clear plus
	 * addAll, so live and backup lists stay separate objects and later live edits do not reach the
	 * backups.
	 */
	private void saveFilters() {
		mTrainTypeConditionsBackup.clear();
		mTrainTypeConditionsBackup.addAll(mTrainTypeConditions);
		mDepartStationConditionsBackup.clear();
		mDepartStationConditionsBackup.addAll(mDepartStationConditions);
		mArriveStationConditionsBackup.clear();
		mArriveStationConditionsBackup.addAll(mArriveStationConditions);
		mDepartTimeConditionsBackup.clear();
		mDepartTimeConditionsBackup.addAll(mDepartTimeConditions);
		mArriveTimeConditionsBackup.clear();
		mArriveTimeConditionsBackup.addAll(mArriveTimeConditions);
		mSeatTypeConditionsBackup.clear();
		mSeatTypeConditionsBackup.addAll(mSeatTypeConditions);
		mTrainTypeFiltersBackup.clear();
		mTrainTypeFiltersBackup.addAll(mTrainTypeFilters);
		mDepartStationFiltersBackup.clear();
		mDepartStationFiltersBackup.addAll(mDepartStationFilters);
		mArriveStationFiltersBackup.clear();
		mArriveStationFiltersBackup.addAll(mArriveStationFilters);
		mDepartTimeFiltersBackup.clear();
		mDepartTimeFiltersBackup.addAll(mDepartTimeFilters);
		mArriveTimeFiltersBackup.clear();
		mArriveTimeFiltersBackup.addAll(mArriveTimeFilters);
		mSeatTypeFiltersBackup.clear();
		mSeatTypeFiltersBackup.addAll(mSeatTypeFilters);
		mIsOnlyShowAvailableBackup = mIsOnlyShowAvailable;
		mResultCountBackup = mResultCount;
	}

	// restore conditions and filters from the last saved backup
	private void revertFilters(){
		// Lists are refilled in place instead of being reassigned, so the same list objects given
		// to FilterAdapter and to listener callbacks now hold the restored content.
		mTrainTypeConditions.clear();
		mTrainTypeConditions.addAll(mTrainTypeConditionsBackup);
		mDepartStationConditions.clear();
		mDepartStationConditions.addAll(mDepartStationConditionsBackup);
		mArriveStationConditions.clear();
		mArriveStationConditions.addAll(mArriveStationConditionsBackup);
		mDepartTimeConditions.clear();
		mDepartTimeConditions.addAll(mDepartTimeConditionsBackup);
		mArriveTimeConditions.clear();
		mArriveTimeConditions.addAll(mArriveTimeConditionsBackup);
		mSeatTypeConditions.clear();
		mSeatTypeConditions.addAll(mSeatTypeConditionsBackup);

		mTrainTypeFilters.clear();
		mTrainTypeFilters.addAll(mTrainTypeFiltersBackup);
		mDepartStationFilters.clear();
		mDepartStationFilters.addAll(mDepartStationFiltersBackup);
		mArriveStationFilters.clear();
		mArriveStationFilters.addAll(mArriveStationFiltersBackup);
		mDepartTimeFilters.clear();
		mDepartTimeFilters.addAll(mDepartTimeFiltersBackup);
		mArriveTimeFilters.clear();
		mArriveTimeFilters.addAll(mArriveTimeFiltersBackup);
		mSeatTypeFilters.clear();
		mSeatTypeFilters.addAll(mSeatTypeFiltersBackup);

		// Restoring these values here lets the cancel handler then show the restored count and
		// push the restored value into the switch.
		mIsOnlyShowAvailable = mIsOnlyShowAvailableBackup;
		mResultCount = mResultCountBackup;
	}

	/**
	 * The icon shows when the switch is on or any category has at least one pick; only the confirm
	 * button calls this, after saveFilters.
	 */
	private boolean isShowFilterIcon(){
		return mIsOnlyShowAvailable || (mTrainTypeFilters != null && !mTrainTypeFilters.isEmpty()) ||
				(mDepartStationFilters != null && !mDepartStationFilters.isEmpty()) ||
				(mArriveStationFilters != null && !mArriveStationFilters.isEmpty()) ||
				(mDepartTimeFilters != null && !mDepartTimeFilters.isEmpty()) ||
				(mArriveTimeFilters != null && !mArriveTimeFilters.isEmpty()) ||
				(mSeatTypeFilters != null && !mSeatTypeFilters.isEmpty());
	}

}
