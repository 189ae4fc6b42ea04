/*
 * Builds the learning screen, which is seven titled pages in a ViewPager driven by a scrollable
 * tab strip, plus WebView handling for pages that send messages back to the app. initView fills
 * typeStr with the tab titles, then calls initViewPager and initMagicIndicator, so the pager has
 * its adapter before the navigator is bound to it. Tab i and page i match only because both lists
 * are filled in the same order. The WebView code shares webView and webSettings: settings and
 * clients are applied in initWebView, page loading shows and hides mLoadingDialog, JSON messages
 * from page script open native activities, and onDestroy tears the view down.
 */
package com.evvenor.xungengyuan.ui.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.TigerViewPagerAdapter;
import com.evvenor.xungengyuan.base.BaseLazyLoadFragment;
import com.evvenor.xungengyuan.tools.DensityUtil;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.ui.activity.learn.InductionTrainingActivity;
import com.evvenor.xungengyuan.ui.activity.learn.ProductListActivity;
import com.evvenor.xungengyuan.ui.fragement.learn.InductionTrainingFragment;
import com.evvenor.xungengyuan.ui.fragement.learn.LearnFileFragment;
import com.evvenor.xungengyuan.ui.fragement.learn.ProblemFragment;
import com.evvenor.xungengyuan.ui.fragement.learn.ProductFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LearnFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private MagicIndicator magic_indicator;
    private ViewPager viewpager;
    private ProductFragment mProductFragment;
    private InductionTrainingFragment mInductionTrainingFragment;
    /**
     * Three separate instances of the same training page class back tabs 1 to 3, so each tab keeps
     * its own fragment and state.
     */
    private InductionTrainingFragment mInductionTrainingFragment1;
    private InductionTrainingFragment mInductionTrainingFragment2;

    /**
     * Read by the WebView methods below; onDestroy skips all WebView teardown while this is null.
     */
    private WebView webView;
    private WebSettings webSettings;
    private ProblemFragment mProblemFragment;
    private LearnFileFragment mLearnFileFragment1;
    private LearnFileFragment mLearnFileFragment2;

    /**
     * Packs both strings into the arguments Bundle, so the fragment manager can hand them back
     * when it recreates the fragment.
     */
    public static LearnFragment newInstance(String param1, String param2) {
        LearnFragment fragment = new LearnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_learn;
    }


    @Override
    protected void initView() {
        // Views are looked up first because both init helpers below dereference magic_indicator
        // and viewpager.
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Title order must match the page order in initViewPager, because the navigator shows
        // typeStr.get(i) above page i. Seven titles go with seven pages.
        typeStr.add("产品列表");
        typeStr.add("入职培训");
        typeStr.add("晋级培训");
        typeStr.add("转正培训");
        typeStr.add("常见问题");
        typeStr.add("岗位知识");
        typeStr.add("项目文档");
        initViewPager();
        initMagicIndicator();
    }

    /**
     * Builds the seven pages in tab order and hands them to the adapter as one list. Position 0 is
     * products, 1 to 3 are training, 4 is problems, and 5 and 6 are files.
     */
    private void initViewPager() {
        List<Fragment> list=new ArrayList<>();
        mProductFragment = ProductFragment.newInstance("","");
        mInductionTrainingFragment = InductionTrainingFragment.newInstance("","");
        mInductionTrainingFragment1 = InductionTrainingFragment.newInstance("","");
        mInductionTrainingFragment2 = InductionTrainingFragment.newInstance("","");
        mProblemFragment = ProblemFragment.newInstance("","");
        // The two file pages differ only in the id string passed as their first argument, which is
        // what separates the two document tabs.
        mLearnFileFragment1 = LearnFileFragment.newInstance("1264727753799622658","");
        mLearnFileFragment2 = LearnFileFragment.newInstance("1264727863979794433","");
        list.add(mProductFragment);
        list.add(mInductionTrainingFragment);
        list.add(mInductionTrainingFragment1);
        list.add(mInductionTrainingFragment2);
        list.add(mProblemFragment);
        list.add(mLearnFileFragment1);
        list.add(mLearnFileFragment2);
        // The child manager is used because these pages are nested inside this fragment, so their
        // lifecycle follows LearnFragment rather than the host activity.
        FragmentManager supportFragmentManager = getChildFragmentManager();
        TigerViewPagerAdapter tigerViewPagerAdapter=new TigerViewPagerAdapter(supportFragmentManager,list);
        viewpager.setAdapter(tigerViewPagerAdapter);
    }

    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Scrolling keeps the selected title about a quarter of the way across the strip rather
        // than centred, so more of the following tabs stay in view.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from typeStr, not from the page list, so adding a page
                // without a title leaves that page without a tab.
                return typeStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends from the normal colour to the selected colour as the
                // pager scrolls, instead of switching colours at once.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_blue));
                simplePagerTitleView.setText(typeStr.get(index));
                simplePagerTitleView.setTextSize(15);
                // index is captured as final per title, so tapping the third title calls
                // setCurrentItem(2).
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(50));
                // MODE_EXACTLY draws the underline at the fixed width set above, whatever the
                // title's text width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                ///距离底部的距离
                linePagerIndicator.setYOffset(DensityUtil.dip2px(1));
                linePagerIndicator.setColors(getResources().getColor(R.color.main_title_blue));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every title returns the same weight, so no tab is favoured when the navigator
                // shares out width by weight.
                return 2f;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, which makes
        // the underline and colours follow swipes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    /**
     * A field initializer, so the list exists as soon as the fragment is constructed, before
     * initView adds to it.
     */
    private final List<String> typeStr = new ArrayList<>();

    /**
     * Needs webView to be non-null, since it reads the settings object and installs both clients
     * on it.
     */
    private void initWebView() {
        webSettings = webView.getSettings();
        //设置支持javaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);    //不可缩放
        webSettings.setBuiltInZoomControls(false);    //设置内置的缩放控件。设为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);    //隐藏原生的缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);    //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);    //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fixed desktop browser identity is sent with every request, so servers answer as they
        // would to that desktop browser.
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:54.0) Gecko/20100101 Firefox/54.0");

        //WebChromeClient处理定位权限等请求
        webView.setWebChromeClient(new CustomWebChromeClient());
        //WebViewClient处理页面加载事件
        webView.setWebViewClient(mWebViewClient);
    }


    /**
     * Page load start and finish show and hide the shared loading dialog. Image loading is
     * explicitly unblocked once each page finishes.
     */
    public WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error, so the page stays unloaded
            // rather than shown over a failed TLS check.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadingDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.getSettings().setBlockNetworkImage(false);
            mLoadingDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 直接授予定位权限，不保留授权
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }


    /**
     * vue组件与原生交互
     *
     * @param value 后台传过来的参数
     */
    @JavascriptInterface
    public void receiveVUEMessage(String value) {
        // The message must be a JSON object whose "method" selects the screen. For example,
        // {"method":"learn","value":"abc"} opens InductionTrainingActivity with extra web_param =
        // "abc". Unparsable input, a missing method or any other method value does nothing.
        // "value" is cast to String, so it must be a JSON string or null.
        Map map = GsonUtil.GsonToMaps(value);
        if (map != null && (map.get("method") != null)) {
            if ("product".equals(map.get("method"))) {
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                intent.putExtra("web_param", (String) map.get("value"));
                startActivity(intent);
            } else if ("learn".equals(map.get("method"))) {
                Intent intent = new Intent(getActivity(), InductionTrainingActivity.class);
                intent.putExtra("web_param", (String) map.get("value"));
                startActivity(intent);
            }
        }
    }


    /**
     * 销毁时释放WebView
     */
    @Override
    public void onDestroy() {
        // Teardown runs only if a WebView was ever assigned. It detaches the view from its parent
        // first, then stops it, disables script and clears history before destroy.
        super.onDestroy();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webSettings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("");
            webView.removeAllViews();
            // Any Throwable from destroy is printed and swallowed, so teardown cannot crash the
            // fragment's onDestroy.
            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

}
