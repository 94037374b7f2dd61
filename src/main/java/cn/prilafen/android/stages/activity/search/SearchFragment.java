package cn.prilafen.android.stages.activity.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.adapter.search.HotSearchAdapter;
import cn.prilafen.android.stages.api.ApiUrls;
import cn.prilafen.android.stages.api.PageContext;
import cn.prilafen.android.stages.model.detail.StagesManySearchInfo;
import cn.prilafen.android.stages.util.ActivityUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

/**
 * 搜索输入页：输入框（空时用占位词）、"搜索"，下面是大家都在搜（ApiUrls.HOT_SEARCH）。
 * 搜索交给 SearchActivity.openSearchResult：输入为空且有自定义链接时打开链接，否则打开商品列表。
 */
public class SearchFragment extends Fragment {

    private String keyword;
    private String hintKeyword;
    private String searchUrl;
    private boolean jumpToList;
    private EditText input;
    private HotSearchAdapter hotSearchAdapter;

    public static SearchFragment newInstance(String keyword, String hintKeyword, String searchUrl, boolean jumpToList) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("hint_keyword", hintKeyword);
        args.putString("search_url", searchUrl);
        args.putBoolean("param_jump_to_list", jumpToList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("keyword");
            hintKeyword = args.getString("hint_keyword");
            searchUrl = args.getString("search_url");
            jumpToList = args.getBoolean("param_jump_to_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * density);
        bar.setPadding(pad, pad, pad, pad);
        input = new EditText(getContext());
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        input.setHint(TextUtils.isEmpty(hintKeyword) ? "搜索商品" : hintKeyword);
        if (!TextUtils.isEmpty(keyword)) {
            input.setText(keyword);
            input.setSelection(keyword.length());
        }
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(input.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView searchButton = new TextView(getContext());
        searchButton.setText("搜索");
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        searchButton.setPadding(pad, 0, 0, 0);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString().trim());
            }
        });
        bar.addView(searchButton);
        root.addView(bar);

        RecyclerView list = new RecyclerView(getContext());
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        hotSearchAdapter = new HotSearchAdapter();
        hotSearchAdapter.setListener(new HotSearchAdapter.OnHotSearchClickListener() {
            @Override
            public void onClick(StagesManySearchInfo item) {
                if (item.light && !TextUtils.isEmpty(item.linkUrl)) {
                    UrlRouter.open(getActivity(), item.linkUrl);
                } else {
                    search(item.key);
                }
            }
        });
        delegateAdapter.addAdapter(hotSearchAdapter);
        list.setAdapter(delegateAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadHotSearch();
        if (jumpToList && !TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }

    private void loadHotSearch() {
        NetClient.request(getActivity(), ApiUrls.HOT_SEARCH, new PageContext(), new NetCallback<List<StagesManySearchInfo>>() {
            @Override
            public void onSuccess(List<StagesManySearchInfo> list, boolean fromCache) {
                if (!ActivityUtils.isUnavailable(SearchFragment.this) && list != null) {
                    hotSearchAdapter.setData(list);
                }
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    /**
     * 输入为空时用占位词；占位词也空且有自定义链接时打开链接
     */
    void search(String text) {
        if (!(getActivity() instanceof SearchActivity)) {
            return;
        }
        String word = TextUtils.isEmpty(text) ? hintKeyword : text;
        String url = TextUtils.isEmpty(text) ? searchUrl : null;
        if (TextUtils.isEmpty(word) && TextUtils.isEmpty(url)) {
            return;
        }
        ((SearchActivity) getActivity()).openSearchResult(url, null, null, word, false, false);
    }
}
