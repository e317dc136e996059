/*
 * Wraps a ListView inside a SwipeRefreshLayout and pages through a JSON list endpoint by appending
 * a page number to a base URL on each request. initView inflates the layout and footer, wires the
 * swipe, scroll and click triggers, and fetches page 1. Each trigger goes through getData, which
 * sends an asynchronous GET. On a reply it advances page, stores the raw body in the DataCache and
 * switches the footer between its loading, load-more and no-more states. The page, loading and
 * requestId fields are shared between the triggers and the response callbacks, and requestId lets
 * only the newest request update the view.
 */
package com.pelvitec.two.zero.yun.util.view;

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

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.DataCache;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

/**
 * The widgets it builds live in rootView, which getmRootView returns, rather than being drawn by
 * this view itself.
 */
public class PanoRefreshListView extends View
{
	private ListView listView;
	private DataCache dataCache;
	private Context context;
	private View rootView;
	private BaseAdapter adapter;
	private List<HashMap<String,String>> data;
	/**
	 * page is the 1-based number of the next page to request; lastVisibleItem is the list position
	 * of the last row on screen, with the footer counted, as set by onScroll.
	 */
	private int page,lastVisibleItem;
	/**
	 * Set while a request is in flight so the scroll listener does not start a second page load.
	 */
	private boolean loading;
	/**
	 * Incremented for every request; a callback whose captured id differs from it is ignored as
	 * stale.
	 */
	private int requestId;
	private String url;
	private boolean firstLoad=true;
	private HashMap<String,String> requestParams;
	private ImageView loadingImage;
	private TextView loadMoreText,noMoreText;
	private View footerView;
	private SwipeRefreshLayout refreshLayout;
	private LayoutInflater inflater;
	
	/**
	 * Page 1 is fetched during construction through initView, so url, requestParams and dataCache
	 * must already be usable.
	 */
	public PanoRefreshListView(Context cotext,BaseAdapter adapter,List<HashMap<String,String>> data,String url,DataCache dataCache,HashMap<String,String> requestParams)
	{
		super(cotext);
		this.context=cotext;
		this.adapter=adapter;
		this.data=data;
		this.url=url;
		this.dataCache=dataCache;
		this.inflater=LayoutInflater.from(context);
		this.requestParams=requestParams;
		initView();
	}
	
	public View getmRootView()
	{
		return rootView;
	}
	
	public ListView getListView()
	{
		return listView;
	}
	
	/**
	 * Only resets paging; no request is sent until something such as refresh() calls getData.
	 */
	public void setUrl(String url)
	{
		this.url=url;
		page=1;
	}
	
	public void refresh()
	{
		refreshLayout.setRefreshing(true);
		data.clear();
		page=1;
		getData();
	}
	
	private void initView()
	{
		// Inflated with no parent, so the caller has to attach rootView to a layout to show it.
		rootView=inflater.inflate(R.layout.refresh_list_view, null);
		listView=(ListView)rootView.findViewById(R.id.pull_refresh_list);
		refreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe);
		footerView=inflater.inflate(R.layout.refresh_footer, null);
		// The footer sits at list position adapter.getCount(), which the scroll listener's end
		// check relies on.
		listView.addFooterView(footerView);
		loadingImage=(ImageView)footerView.findViewById(R.id.loading_image);
		loadMoreText=(TextView)footerView.findViewById(R.id.load_more_text);
		noMoreText=(TextView)footerView.findViewById(R.id.no_more_text);
		loadMoreText.setOnClickListener(loadMoreListener);
		loadingImage.setVisibility(View.GONE);
		loadMoreText.setVisibility(View.GONE);
		noMoreText.setVisibility(View.GONE);
		listView.setOnScrollListener(scrollListener);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			public void onRefresh()
			{
				refreshLayout.setRefreshing(true);
				loadingImage.setVisibility(View.GONE);
				loadMoreText.setVisibility(View.GONE);
				noMoreText.setVisibility(View.GONE);
				data.clear();
				page=1;
				getData();
			}
		});
		page=1;
		getData();
	}

	OnClickListener loadMoreListener =new OnClickListener()
	{
		public void onClick(View v)
		{
			loadingImage.setVisibility(View.VISIBLE);
			loadMoreText.setVisibility(View.GONE);
			noMoreText.setVisibility(View.GONE);
			getData();
		}
	};
	
	AbsListView.OnScrollListener scrollListener=new AbsListView.OnScrollListener()
	{
		public void onScrollStateChanged(AbsListView view,int scrollState)
		{
			// Load the next page once scrolling stops with the footer in view
			if(!loading && lastVisibleItem==adapter.getCount() && scrollState==0)
			{
				loadingImage.setVisibility(View.VISIBLE);
				loadMoreText.setVisibility(View.GONE);
				noMoreText.setVisibility(View.GONE);
				getData();
			}
		}

		public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount)
		{
			// With 20 rows, a first visible position of 12 and 9 visible gives 12+9-1 = 20, which
			// equals adapter.getCount(), so the footer is on screen.
			lastVisibleItem=firstVisibleItem+visibleItemCount-1;
		}
	};
	
	private void getData()
	{
		// The page number is concatenated straight onto the base URL, so url must end just where
		// the number belongs.
		String url=this.url+String.valueOf(page);
		String token=AppUtils.getToken();
		RequestParams params=new RequestParams(requestParams);
		ApiClient client=new ApiClient();
		client.httpClient.addHeader("App-Authorization", token);
		loading=true;
		// Capturing the incremented id lets both callbacks drop this response if a later getData
		// call has started.
		final int id=++requestId;
		client.get(url, params, new AsyncHttpResponseHandler()
		{
			public void onSuccess(int statusCode,Header[] headers,byte[] responseBody)
			{
				if(id!=requestId) return;
				loading=false;
				try
				{
					if(statusCode==200)
					{
						String response=new String(responseBody,"UTF-8");
						JSONObject res=new JSONObject(response);
						Log.d("PanoRefreshListView",res.toString());
						if(res.getInt("success")==1)
						{
							dataCache.saveResponse(response);
							JSONArray json=res.getJSONObject("data").getJSONArray("list");
							if(json.length()>0)
							{
								// Page advances only on a non-empty list, so an empty reply leaves
								// the same page number for the next request.
								page++;
								adapter.notifyDataSetChanged();
								loadingImage.setVisibility(View.GONE);
								// A list shorter than 15 entries is taken as the last page, so the
								// no-more text replaces the load-more link.
								if(json.length()<15)
								{
									loadMoreText.setVisibility(View.GONE);
									noMoreText.setVisibility(View.VISIBLE);
								}
								else
								{
									loadMoreText.setVisibility(View.VISIBLE);
									noMoreText.setVisibility(View.GONE);
								}
							}
							else
							{
								loadingImage.setVisibility(View.GONE);
								loadMoreText.setVisibility(View.GONE);
								// An empty first page hides the no-more text too, leaving the
								// footer blank.
								if(page==1)
									noMoreText.setVisibility(View.GONE);
								else
									noMoreText.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							// When the success flag is not 1, the cached response is replaced with
							// an empty string and the server's message is shown.
							dataCache.saveResponse("");
							Toast.makeText(context,res.getString("message"), Toast.LENGTH_SHORT).show();
						}
						refreshLayout.setRefreshing(false);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error)
			{
				if(id!=requestId) return;
				loading=false;
				AccountManager.getInstance().handleStatusCode(statusCode,context);
				refreshLayout.setRefreshing(false);
				loadingImage.setVisibility(View.GONE);
				loadMoreText.setVisibility(View.GONE);
				noMoreText.setVisibility(View.GONE);
			}
		});
		// The adapter is attached on the first call and only notified on later ones; this runs
		// right after the request is queued, before any response has arrived.
		if(firstLoad)
		{
			listView.setAdapter(adapter);
			firstLoad=false;
		}
		else
			adapter.notifyDataSetChanged();
	}
}
