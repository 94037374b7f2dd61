/*
 * Fetches the train search result for a query, derives the distinct stations and seat types it
 * offers, and keeps two derived views of it for the train-list screen: one narrowed by the user's
 * filters and one sorted for display. State flows one way: mSearchResponse holds the full result,
 * filterList clones it into mFilterResponse and removes trains that fail any active filter, and
 * sortList clones mFilterResponse into mSortResponse, sorts it and hands it to the view. The
 * update methods either narrow the current filtered list in place or rebuild it from the full
 * result. Filtering and sorting are separate steps: changing filters or the sort code only
 * refreshes the result count, and the list shown changes only once sortList runs.
 */
package cn.prilafen.android.trip.presenter;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.train.common.SeatInfo;
import cn.prilafen.android.trip.model.train.common.Train;
import cn.prilafen.android.trip.model.train.request.SearchTrain;
import cn.prilafen.android.trip.model.train.response.MemberConfig;
import cn.prilafen.android.trip.model.train.response.SearchTrainResponse;
import cn.prilafen.android.trip.ui.TrainListView;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrainListPresenter extends BasePresenter<TrainListView> {

	private static final String TAG = "TrainListPresenter";

	/**
	 * Maps the train type codes "0" to "3" to the labels that train-type filters hold; a train
	 * whose code is not a key gets a null label, so it matches no filter and is dropped whenever
	 * any type filter is set.
	 */
	private static Map<String, String> TRAIN_TYPE_MAP = new HashMap<>(4);

	static {
		TRAIN_TYPE_MAP.put("0", "高铁(G/C)");
		TRAIN_TYPE_MAP.put("1", "动车(D)");
		TRAIN_TYPE_MAP.put("2", "普通(Z/T/K)");
		TRAIN_TYPE_MAP.put("3", "其他(L/Y等)");
	}

	/**
	 * Full, unfiltered search result; it is replaced on each successful search and is the base
	 * every full refilter and revertFilters start from.
	 */
	private SearchTrainResponse mSearchResponse;
	/**
	 * Result after filtering; the incremental update path removes trains from it in place, so it
	 * can only shrink until it is rebuilt from mSearchResponse.
	 */
	private SearchTrainResponse mFilterResponse;
	/**
	 * Sorted clone of mFilterResponse that the view displays; sorting it leaves the order of
	 * mFilterResponse alone.
	 */
	private SearchTrainResponse mSortResponse;

	/**
	 * An empty or null filter list means "no restriction" for that criterion; the filter methods
	 * below skip a criterion in that case.
	 */
	private List<String> mTrainTypeFilters = new ArrayList<>();

	private List<String> mDepartStationFilters = new ArrayList<>();

	private List<String> mArriveStationFilters = new ArrayList<>();

	private List<String> mDepartTimeFilters = new ArrayList<>();

	private List<String> mArriveTimeFilters = new ArrayList<>();

	private List<String> mSeatTypeFilters = new ArrayList<>();

	/**
	 * Two-digit sort code: the tens digit picks the key (1 departure time, 2 price, 3 run time)
	 * and the units digit picks the direction (1 ascending, 2 descending); 11 and any unknown code
	 * fall to the default case, ascending departure time.
	 */
	private short mSortType = 11;

	private boolean mIsOnlyShowAvailable = false;

	/**
	 * Set by revertFilters so that the next update call rebuilds the filtered list from the full
	 * result instead of narrowing the list revertFilters just reset.
	 */
	private boolean mIsRevert = false;
	/**
	 * Whether the search itself returned any trains, passed to the view with each sorted list so
	 * it can tell an empty search apart from filters that removed every train.
	 */
	private boolean isOriginHasData = false;

	private MemberConfig mMemberConfig;

	public TrainListPresenter(TrainListView view) {
		super(view);
	}

	public void requestTrainList(SearchTrain request) {
		mView.getActivity().showProgressDialog();
		RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripTrainList,
				request,
				new NetCallback<SearchTrainResponse>() {
					@Override
					public void onSuccess(SearchTrainResponse response, boolean fromCache) {
						mView.getActivity().dismissProgressDialog();
						// Computed from the raw response before the copy below, so a null response
						// or a null or empty list all count as "no data".
						isOriginHasData = response != null && response.getTrainList() != null
								&& response.getTrainList().size() > 0;
						// a copy, so an empty body or a missing list reads as no trains
						mSearchResponse = (response != null ? response : new SearchTrainResponse()).clone();
						// The order matters: filter choices are taken from the full result, then
						// the filtered list and its count are built, then the sorted list is
						// pushed to the view, which needs mFilterResponse to be set.
						initFilterCondition();
						filterList();
						sortList();
					}

					@Override
					public void onError(NetError error) {
						ToastHelper.show(error.getErrorMessage());
						mView.getActivity().dismissProgressDialog();
						mView.handleError(error.getErrorCode());
					}
				});
	}

	/**
	 * Collects each distinct depart station, arrive station and seat type name in the order first
	 * seen; for example trains from A, B, A give the depart choices [A, B]. List.contains makes
	 * this quadratic in the number of names, which stays small.
	 */
	public void initFilterCondition() {
		List<String> departStations = new ArrayList<>();
		List<String> arriveStations = new ArrayList<>();
		List<String> seatTypes = new ArrayList<>();
		for (Train train : mSearchResponse.getTrainList()) {
			if (!departStations.contains(train.getFromStationName())) {
				departStations.add(train.getFromStationName());
			}
			if (!arriveStations.contains(train.getToStationName())) {
				arriveStations.add(train.getToStationName());
			}
			for (SeatInfo seatInfo : train.getSeatsInfo()) {
				if (!seatTypes.contains(seatInfo.getSeatTypeName())) {
					seatTypes.add(seatInfo.getSeatTypeName());
				}
			}
		}
		mView.initFilterCondition(departStations, arriveStations, seatTypes);
	}

	/**
	 * Rebuilds the filtered list from scratch by cloning the full result and applying every
	 * criterion in turn; a train stays only if it passes all of them, and each criterion accepts a
	 * train that matches any of its values.
	 */
	public void filterList() {
		mFilterResponse = mSearchResponse.clone();
		if (mFilterResponse != null) {
			filterTrainTypes(mFilterResponse);
			filterDepartStations(mFilterResponse);
			filterArriveStations(mFilterResponse);
			filterDepartTimes(mFilterResponse);
			filterArriveTimes(mFilterResponse);
			filterSeatTypes(mFilterResponse);
			filterTicketsAvailable(mFilterResponse);

			if (mView != null) {
				// Only the count goes to the view here; the list itself is shown by sortList.
				mView.sendResult(mFilterResponse.getTrainList().size());
			}
		}
	}

	/**
	 * With isNeedReFilter true, and no revert pending, only this criterion is applied to the
	 * current filtered list, which can remove trains but never bring any back; pass false when a
	 * filter is loosened or cleared so the list is rebuilt from the full result. The other update
	 * methods follow the same pattern.
	 */
	public void updateTrainTypeFilters(List<String> trainTypeFilters, boolean isNeedReFilter) {
		mTrainTypeFilters = trainTypeFilters;

		if (isNeedReFilter && !mIsRevert) {
			if (mFilterResponse != null) {
				filterTrainTypes(mFilterResponse);

				if (mView != null) {
					mView.sendResult(mFilterResponse.getTrainList().size());
				}
			}
		} else {
			mIsRevert = false;

			filterList();
		}
	}

	/**
	 * Removes, in place, each train whose type label is not in mTrainTypeFilters; the iterator's
	 * remove is used because the list is changed while it is being walked.
	 */
	private void filterTrainTypes(SearchTrainResponse response) {
		if (mTrainTypeFilters != null && !mTrainTypeFilters.isEmpty()) {
			List<Train> trains = response.getTrainList();
			if (trains == null) {
				Logger.log(TAG, "filterTrainTypes trains was null");
				return;
			}
			Iterator<Train> trainIterator = trains.iterator();
			while (trainIterator.hasNext()) {
				Train train = trainIterator.next();
				boolean contains = false;
				String trainType = TRAIN_TYPE_MAP.get(train.getTrainType());

				for (String filter : mTrainTypeFilters) {
					if (filter.equals(trainType)) {
						contains = true;
						break;
					}
				}

				if (!contains) {
					trainIterator.remove();
				}
			}
		}
	}

	/**
	 * Same two paths as updateTrainTypeFilters, for the depart station criterion.
	 */
	public void updateDepartStationFilters(List<String> fromStationFilters, boolean isNeedReFilter) {
		mDepartStationFilters = fromStationFilters;

		if (isNeedReFilter && !mIsRevert) {
			if (mFilterResponse != null) {
				filterDepartStations(mFilterResponse);

				if (mView != null) {
					mView.sendResult(mFilterResponse.getTrainList().size());
				}
			}
		} else {
			mIsRevert = false;

			filterList();
		}
	}

	/**
	 * Keeps a train only if its depart station name equals one of the chosen names exactly.
	 */
	private void filterDepartStations(SearchTrainResponse response) {
		if (mDepartStationFilters != null && !mDepartStationFilters.isEmpty()) {
			List<Train> trains = response.getTrainList();
			if (trains == null) {
				Logger.log(TAG, "filterTrainTypes trains was null");
				return;
			}
			Iterator<Train> trainIterator = trains.iterator();
			while (trainIterator.hasNext()) {
				Train train = trainIterator.next();
				boolean contains = false;

				String fromStationName = train.getFromStationName();

				for (String filter : mDepartStationFilters) {
					if (filter.equals(fromStationName)) {
						contains = true;
						break;
					}
				}

				if (!contains) {
					trainIterator.remove();
				}
			}
		}
	}

	/**
	 * Same two paths as updateTrainTypeFilters, for the arrive station criterion.
	 */
	public void updateArriveStationFilters(List<String> toStationFilters, boolean isNeedReFilter) {
		mArriveStationFilters = toStationFilters;

		if (isNeedReFilter && !mIsRevert) {
			if (mFilterResponse != null) {
				filterArriveStations(mFilterResponse);

				if (mView != null) {
					mView.sendResult(mFilterResponse.getTrainList().size());
				}
			}
		} else {
			mIsRevert = false;

			filterList();
		}
	}

	/**
	 * Keeps a train only if its arrive station name equals one of the chosen names exactly.
	 */
	private void filterArriveStations(SearchTrainResponse response) {
		if (mArriveStationFilters != null && !mArriveStationFilters.isEmpty()) {
			List<Train> trains = response.getTrainList();
			if (trains == null) {
				Logger.log(TAG, "filterTrainTypes trains was null");
				return;
			}
			Iterator<Train> trainIterator = trains.iterator();
			while (trainIterator.hasNext()) {
				Train train = trainIterator.next();
				boolean contains = false;

				String toStation = train.getToStationName();

				for (String filter : mArriveStationFilters) {
					if (filter.equals(toStation)) {
						contains = true;
						break;
					}
				}

				if (!contains) {
					trainIterator.remove();
				}
			}
		}
	}

	/**
	 * Same choice between narrowing and a full refilter, for the depart time ranges.
	 */
	public void updateDepartTimeFilters(List<String> departTimeFilters, boolean isNeedReFilter) {
		mDepartTimeFilters = departTimeFilters;

		if (isNeedReFilter && !mIsRevert) {
			if (mFilterResponse != null) {
				filterDepartTimes(mFilterResponse);

				if (mView != null) {
					mView.sendResult(mFilterResponse.getTrainList().size());
				}
			}
		} else {
			mIsRevert = true;

			filterList();
		}
	}

	/**
	 * Each filter value is a "start-end" range split on "-", so a value without a hyphen fails at
	 * times[1].
	 */
	private void filterDepartTimes(SearchTrainResponse response) {
		if (mDepartTimeFilters != null && !mDepartTimeFilters.isEmpty()) {
			List<Train> trains = response.getTrainList();
			if (trains == null) {
				Logger.log(TAG, "filterTrainTypes trains was null");
				return;
			}
			Iterator<Train> trainIterator = trains.iterator();
			while (trainIterator.hasNext()) {
				Train train = trainIterator.next();
				boolean contains = false;

				String startTime = train.getStartTime();

				for (String filter : mDepartTimeFilters) {
					String[] times = filter.split("-");

					// Both ends are inclusive and compared as strings, which orders correctly only
					// when the times share a fixed zero-padded format; for example "08:30" lies
					// within "06:00-12:00" because "08:30" >= "06:00" and "08:30" <= "12:00".
					if (startTime.compareTo(times[0]) >= 0
							&& startTime.compareTo(times[1]) <= 0) {
						contains = true;
						break;
					}
				}

				if (!contains) {
					trainIterator.remove();
				}
			}
		}
	}

	/**
	 * Same two paths as updateTrainTypeFilters, for the arrive time ranges.
	 */
	public void updateArriveTimeFilters(List<String> arriveTimeFilters, boolean isNeedReFilter) {
		mArriveTimeFilters = arriveTimeFilters;

		if (isNeedReFilter && !mIsRevert) {
			if (mFilterResponse != null) {
				filterArriveTimes(mFilterResponse);

				if (mView != null) {
					mView.sendResult(mFilterResponse.getTrainList().size());
				}
			}
		} else {
			mIsRevert = false;

			filterList();
		}
	}

	/**
	 * Same inclusive string range test as filterDepartTimes, applied to the arrival time.
	 */
	private void filterArriveTimes(SearchTrainResponse response) {
		if (mArriveTimeFilters != null && !mArriveTimeFilters.isEmpty()) {
			List<Train> trains = response.getTrainList();
			if (trains == null) {
				Logger.log(TAG, "filterTrainTypes trains was null");
				return;
			}
			Iterator<Train> trainIterator = trains.iterator();
			while (trainIterator.hasNext()) {
				Train train = trainIterator.next();
				boolean contains = false;

				String arriveTime = train.getArriveTime();

				for (String filter : mArriveTimeFilters) {
					String[] times = filter.split("-");

					if (arriveTime.compareTo(times[0]) >= 0
							&& arriveTime.compareTo(times[1]) <= 0) {
						contains = true;
						break;
					}
				}

				if (!contains) {
					trainIterator.remove();
				}
			}
		}
	}

	/**
	 * Same two paths as updateTrainTypeFilters, for the seat type criterion.
	 */
	public void updateSeatTypeFilters(List<String> seatTypeFilters, boolean isNeedReFilter) {
		mSeatTypeFilters = seatTypeFilters;

		if (isNeedReFilter && !mIsRevert) {
			if (mFilterResponse != null) {
				filterSeatTypes(mFilterResponse);

				if (mView != null) {
					mView.sendResult(mFilterResponse.getTrainList().size());
				}
			}
		} else {
			mIsRevert = false;

			filterList();
		}
	}

	/**
	 * Keeps a train if any of its seat types matches any chosen seat type name; a train with no
	 * seat entries is always removed while this filter is active.
	 */
	private void filterSeatTypes(SearchTrainResponse response) {
		if (mSeatTypeFilters != null && !mSeatTypeFilters.isEmpty()) {
			List<Train> trains = response.getTrainList();
			if (trains == null) {
				Logger.log(TAG, "filterTrainTypes trains was null");
				return;
			}
			Iterator<Train> trainIterator = trains.iterator();
			while (trainIterator.hasNext()) {
				Train train = trainIterator.next();
				boolean contains = false;
				for (SeatInfo seatInfo : train.getSeatsInfo()) {
					for (String filter : mSeatTypeFilters) {
						if (filter.equals(seatInfo.getSeatTypeName())) {
							contains = true;
							break;
						}
					}
				}

				if (!contains) {
					trainIterator.remove();
				}
			}
		}
	}

	/**
	 * Switching the flag on narrows the current list, while switching it off always rebuilds from
	 * the full result, since the trains it removed cannot be restored in place.
	 */
	public void setIsOnlyShowAvailable(boolean isChecked) {
		mIsOnlyShowAvailable = isChecked;

		if (mIsOnlyShowAvailable && !mIsRevert) {
			if (mFilterResponse != null) {
				filterTicketsAvailable(mFilterResponse);

				if (mView != null) {
					mView.sendResult(mFilterResponse.getTrainList().size());
				}
			}
		} else {
			mIsRevert = false;

			filterList();
		}
	}

	/**
	 * A train stays only if it is marked "Y" for buying now and at least one of its seat entries
	 * has a seat count other than "0"; all other trains are removed.
	 */
	public void filterTicketsAvailable(SearchTrainResponse response) {
		if (mIsOnlyShowAvailable) {
			List<Train> trains = response.getTrainList();
			if (trains == null) {
				Logger.log(TAG, "filterTrainTypes trains was null");
				return;
			}
			Iterator<Train> trainIterator = trains.iterator();
			while (trainIterator.hasNext()) {
				Train train = trainIterator.next();
				boolean contains = false;
				if ("Y".equals(train.getCanBuyNow())) {
					for (SeatInfo seatInfo : train.getSeatsInfo()) {
						if (!"0".equals(seatInfo.getSeatNum())) {
							contains = true;
						}
					}
				}

				if (!contains) {
					trainIterator.remove();
				}
			}
		}
	}

	/**
	 * Resets the filtered list to the full result and marks a revert so that the next update call
	 * takes the full-refilter path; it does not notify the view, and the filter lists keep their
	 * values until the update methods replace them.
	 */
	public void revertFilters(boolean isOnlyShowAvailable) {
		mIsRevert = true;
		mFilterResponse = mSearchResponse.clone();
		mIsOnlyShowAvailable = isOnlyShowAvailable;
	}

	/**
	 * Only stores the code; sortList must be called for the view to see the new order.
	 */
	public void setSortType(short sortType) {
		mSortType = sortType;
	}

	/**
	 * Does nothing until a filtered list exists; otherwise it sorts a clone of the filtered list
	 * by mSortType and sends it to the view together with isOriginHasData.
	 */
	public void sortList() {
		if (mFilterResponse != null) {
			mSortResponse = mFilterResponse.clone();

			List<Train> trainList = mSortResponse.getTrainList();
			switch (mSortType) {
				// departure time, descending
				case 12:
					Collections.sort(trainList, new Comparator<Train>() {
						@Override
						public int compare(Train train, Train t1) {
							// The arguments are swapped relative to the default case, which
							// reverses the order.
							return t1.compareByDepartTime(train);
						}
					});
					break;
				// price, ascending
				case 21:
					Collections.sort(trainList, new Comparator<Train>() {
						@Override
						public int compare(Train train, Train t1) {
							return train.compareByPrice(t1);
						}
					});
					break;
				// price, descending
				case 22:
					Collections.sort(trainList, new Comparator<Train>() {
						@Override
						public int compare(Train train, Train t1) {
							return t1.compareByPrice(train);
						}
					});
					break;
				// run time, ascending
				case 31:
					Collections.sort(trainList, new Comparator<Train>() {
						@Override
						public int compare(Train train, Train t1) {
							return train.compareByRuntime(t1);
						}
					});
					break;
				// run time, descending
				case 32:
					Collections.sort(trainList, new Comparator<Train>() {
						@Override
						public int compare(Train train, Train t1) {
							return t1.compareByRuntime(train);
						}
					});
					break;
				default:
					Collections.sort(trainList, new Comparator<Train>() {
						@Override
						public int compare(Train train, Train t1) {
							return train.compareByDepartTime(t1);
						}
					});
					break;
			}

			mView.handleSearchResponse(mSortResponse, isOriginHasData);
		}
	}

	/**
	 * The request sends an empty Object as its body; a failure reaches the view as a null status
	 * rather than as an error.
	 */
	public void getMemberStatus() {
		RequestHelper.requestWithCacheFlag(mView.getActivity(),
				ServiceApiConfig.memberStatus, new Object(),
				new NetCallback<MemberStatus>() {

					@Override
					public void onSuccess(MemberStatus data, boolean fromCache) {
						mView.updateMemberView(data);
					}

					@Override
					public void onError(NetError error) {
						mView.updateMemberView(null);
					}

				});
	}
}
