/*
 * Wraps a pull-to-refresh ListView that pages through a JSON list endpoint, appending the page
 * number to a base URL and requesting the next page on a scroll to the end or a load-more tap.
 * Responses go to a DataCallback as raw text; this class tracks the page counter, the refresh
 * spinner and the footer states (spinner, load more, no more), and only clears dataList. The
 * inflated layout lives in refreshView, reached through getmRootView, not as a child of this View.
 * A request counter lets only the latest request's response count, and the first load starts
 * inside the constructor.
 */
package com.pelvitec.two.zero.yun.ui;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jsonMaster.JsonArrayWrapper;
import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.ui.callback.DataCallback;

import cz.msebera.android.httpclient.Header;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

public class RefreshListView extends View {

    private Context context;
    private BaseAdapter adapter;
    private List<HashMap<String,String>> dataList;
    private String url;
    private DataCallback callback;
    private LayoutInflater inflater;
    private HashMap<String,String> headers;

    private View refreshView;
    private View footerView;
    private ListView listView;
    private ImageView loadingImage;
    private TextView loadMoreText;
    private TextView noMoreText;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * The constructor ends by issuing the page 1 request, so url, headers and callback must
     * already be usable.
     */
    public RefreshListView(Context context, BaseAdapter adapter, List<HashMap<String, String>> dataList, String url,DataCallback callback,HashMap<String,String> headers){
        super(context);
        this.context = context;
        this.adapter = adapter;
        this.dataList = dataList;
        this.url = url;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        this.headers = headers;
        initView();
    }

    public View getmRootView() {
        return refreshView;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * 变更url后需要调用此方法，重新设置page
     */
    public void setUrl(String url){
        // Does not clear dataList or start a request.
        this.url = url;
        page = 1;
    }

    /**
     * Public counterpart of swipe-to-refresh: empties the list and requests page 1.
     */
    public void refresh() {
        swipeRefresh.setRefreshing(true);
        dataList.clear();
        page = 1;
        getData();
    }
    /**
     * Next page to request, starting at 1 and raised only after a successful non-empty page.
     */
    private int page;

    /**
     * The first getData call sets the adapter on the list; later calls only notify it.
     */
    private boolean firstLoad = true;

    private void initView(){
        refreshView = inflater.inflate(R.layout.refresh_list_view,null);

        listView = (ListView)refreshView.findViewById(R.id.pull_refresh_list);
        swipeRefresh = (SwipeRefreshLayout)refreshView.findViewById(R.id.swipe);

        // The footer holds three states, all hidden until a response or a scroll shows one.
        footerView = inflater.inflate(R.layout.refresh_footer,null);
        listView.addFooterView(footerView);
        loadingImage = (ImageView)footerView.findViewById(R.id.loading_image);
        loadMoreText = (TextView)footerView.findViewById(R.id.load_more_text);
        noMoreText = (TextView)footerView.findViewById(R.id.no_more_text);
        loadMoreText.setOnClickListener(loadMoreClickListener);
        loadingImage.setVisibility(GONE);
        loadMoreText.setVisibility(GONE);
        noMoreText.setVisibility(GONE);
        listView.setOnScrollListener(scrollListener);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                loadingImage.setVisibility(GONE);
                loadMoreText.setVisibility(GONE);
                noMoreText.setVisibility(GONE);
                dataList.clear();
                page = 1;
                getData();
            }
        });
        page = 1;
        getData();
    }

    View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadingImage.setVisibility(VISIBLE);
            loadMoreText.setVisibility(GONE);
            noMoreText.setVisibility(GONE);
            getData();
        }
    };

    private int lastVisiblePosition;
    private boolean loading;
    private int requestId;
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page when scrolling stops with the footer as the last visible row and
            // no request pending. The footer sits after the adapter's rows, so with 15 rows its
            // position is 15, equal to adapter.getCount().
            if(!loading && lastVisiblePosition == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                loadingImage.setVisibility(VISIBLE);
                loadMoreText.setVisibility(GONE);
                noMoreText.setVisibility(GONE);
                getData();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Index of the last visible row, footer included: first 10 and 6 visible gives 15.
            lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        }
    };

    //获取app接口数据
    private void getData(){
        // The page number is appended as text to the base url, e.g. page 3 adds "3" at the end.
        String mUrl = url + String.valueOf(page);
        String token = AppUtils.getToken();
        RequestParams params = new RequestParams(headers);
        // The token is set on the shared static client, so it applies to every later request made
        // through it, not only this one.
        ApiClient.httpClient.addHeader("App-Authorization",token);
        loading = true;
        // Each request takes a new id and replies whose id is no longer the latest are dropped: a
        // refresh (id 4) issued while a load-more (id 3) is pending makes id 3's reply ignored,
        // leaving loading true until id 4 answers.
        final int id = ++requestId;
        ApiClient.get(mUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (id != requestId) return;
                loading = false;
                onHttpResponse(statusCode,headers,responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (id != requestId) return;
                loading = false;
                onHttpFailure(statusCode,headers,responseBody,error);
            }
        });
        // Runs right after the request is queued, before any response, so the list redraws from
        // dataList as it stands.
        if (firstLoad) {
            listView.setAdapter(adapter);
            firstLoad = false;
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    private void onHttpResponse(int statusCode, Header[] headers, byte[] responseBody){
        try {
            if(statusCode == HttpURLConnection.HTTP_OK) {
                String content = new String(responseBody,"UTF-8");
                JsonObjectWrapper wrapper = new JsonObjectWrapper(content);
                Log.d("PanoRefreshListView",wrapper.toString());
                // A success value of 1 marks a good payload; the callback gets the raw body before
                // the page state is updated.
                if(wrapper.getInt("success") == 1) {
                    callback.onDataLoaded(content);
                    JsonArrayWrapper array = wrapper.getJsonObject("data").getJsonArray("list");
                    if(array.size() > 0) {
                        page++;
                        adapter.notifyDataSetChanged();
                        loadingImage.setVisibility(GONE);
                        // A page shorter than 15 items is the last: 15 items keeps load more
                        // visible, 7 shows no more.
                        if(array.size() < 15) { // 加载完成
                            loadMoreText.setVisibility(GONE);
                            noMoreText.setVisibility(VISIBLE);
                        }else{ // 可以继续加载，显示loadMore
                            loadMoreText.setVisibility(VISIBLE);
                            noMoreText.setVisibility(GONE);
                        }
                    }else{
                        loadingImage.setVisibility(GONE);
                        loadMoreText.setVisibility(GONE);
                        // An empty first page shows no footer text at all; an empty later page
                        // shows no more, and page is not advanced.
                        if (page == 1) {
                            noMoreText.setVisibility(GONE);
                        }else {
                            noMoreText.setVisibility(VISIBLE);
                        }
                    }
                }else {
                    // On a server-reported failure the callback receives an empty string and the
                    // server's message is toasted.
                    callback.onDataLoaded("");
                    Toast.makeText(context,wrapper.getString("message"),Toast.LENGTH_SHORT).show();
                }
                // Parsing or callback exceptions land in the catch below, which prints them.
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHttpFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The HTTP status is handed to AccountManager; then the refresh indicator stops and every
        // footer state is hidden, leaving a scroll to the end or a swipe as the way to retry.
        AccountManager.getInstance().handleStatusCode(statusCode,context);
        swipeRefresh.setRefreshing(false);
        loadingImage.setVisibility(GONE);
        loadMoreText.setVisibility(GONE);
        noMoreText.setVisibility(GONE);
    }
}
