/*
 * Runs an SDK panel with four tab pages (account, trade, welfare, K-coin task) and two overlay
 * pages (pay and other), all sharing one fragment container. onCreate takes the FloatResultBean
 * from HuosdkInnerManager and calls initView. initView sets up the image loader, sets tab
 * visibility and red dots from the bean's footer entries, selects tab 0, and opens the pay page
 * when the launch intent carries urlParams. The show methods each open a transaction, pass it
 * through hideAllFragments and then show or add one fragment; selectedTab and pageType record what
 * is up, and onKeyDown routes keys by them. Opening a tab with a red dot also lowers the bean's
 * overall red-point count, so other code holding the bean sees the change.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.domain.FloatResultBean;
import com.game.sdk.log.LogUtils;
import com.game.sdk.util.ResourceUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Implements OnClickListener only for the mask area; the four tabs use their own anonymous
 * listeners.
 */
public class HuoPluginActivity extends Activity implements OnClickListener{
	
	// 悬浮球容器
	private RelativeLayout maskArea;
	/**
	 * Tabs, icons and red dots are listed in index order 0 to 3, the same order as the footer
	 * entries and the selectTab cases.
	 */
	private RelativeLayout accountTab,tradeTab,welfareTab,kcoinTab;
	private ImageView accountTabImage,businessTabImage,giftTabImage,kcoinTabImage;
	private ImageView accountRedDot,tradeRedDot,welfareRedDot,kcoinRedDot;
	
	// 记录当前处于哪个 Fragment
	private int selectedTab;
	private int pageType;//页面类型 0或1  0-非配货页面（用户，交易，福利等页面） 1-配货页面（充值，游戏内购等页面）
	
	/**
	 * Overwritten with a fresh transaction at the start of each show method and each configuration
	 * change; no transaction is carried from one call to the next.
	 */
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	
	/**
	 * Created lazily on first use and then hidden, not destroyed, when another page is shown;
	 * otherFragment is the exception, since hideAllFragments removes it and clears the field.
	 */
	private UserFragment userFragment;
	private BusinessFragment businessFragment;
	private GiftFragment giftFragment;
	private KcoinFragment kcoinFragment;
	private OtherFragment otherFragment;
	private PayFragment payFragment;
	
	/**
	 * The same object as the manager's field, so setting red-point counts here changes what the
	 * manager and any other holder see.
	 */
	private FloatResultBean floatResult;
	private String urlParams;
	private String authKey;
	/**
	 * Static, so it is shared by every instance of this activity; each initView overwrites it from
	 * its own intent.
	 */
	private static float productPrice;
	private String productName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResource(this, "R.layout.huo_sdk_activity_plugin"));
		// Must be set before initView, which dereferences it and its footer list at once.
		floatResult = HuosdkInnerManager.floatResultBean;
		
		initView();
	}

	/**
	 * Runs from onCreate and again after each configuration change.
	 */
	private void initView() {
		LogUtils.e("getRedpoint="+floatResult.getRedpoint());
		// This registers the instance with the manager so code outside the activity can reach it.
		// It repeats on every initView; onDestroy takes it back.
		HuosdkInnerManager.getInstance().pluginActivity = this;
		// Each run starts on the tab pages; showPayFragment below sets it back to 1 if a pay
		// request is present.
		pageType = 0;
		// Configures the global ImageLoader singleton before any fragment is added: MD5-named disk
		// files, a 50 MB disk cache (50*1024*1024 = 52,428,800 bytes), and FIFO task order.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
		builder.threadPriority(3);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.diskCacheSize(50*1024*1024);
		builder.tasksProcessingOrder(QueueProcessingType.FIFO);
		builder.writeDebugLogs();

		ImageLoader.getInstance().init(builder.build());
		
		//获取页面布局
		maskArea = (RelativeLayout)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_mask_area"));
		// Resource ids ending in 01 to 04 belong to tabs 0 to 3.
		accountTab = (RelativeLayout)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_tab01"));
		tradeTab = (RelativeLayout)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_tab02"));
		welfareTab = (RelativeLayout)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_tab03"));
		kcoinTab = (RelativeLayout)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_tab04"));
		accountTabImage = (ImageView)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_tabImage01"));
		businessTabImage = (ImageView)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_tabImage02"));
		giftTabImage = (ImageView)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_tabImage03"));
		kcoinTabImage = (ImageView)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_tabImage04"));
		
		accountRedDot = (ImageView)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_iv_red01"));
		tradeRedDot = (ImageView)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_iv_red02"));
		welfareRedDot = (ImageView)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_iv_red03"));
		kcoinRedDot = (ImageView)findViewById(ResourceUtils.getResource(this, "R.id.huo_sdk_iv_red04"));
		
		// The footer must hold at least four entries, or get(3) throws. A tab's visibility changes
		// only when its entry's designation equals the expected label exactly; otherwise the
		// layout default stays. A display value of 0 hides the tab with GONE, and any other value
		// shows it.
		if(TextUtils.equals(floatResult.getFooter().get(0).getDesignation(), "账户")){
			if(floatResult.getFooter().get(0).getDisplay()==0){
				accountTab.setVisibility(View.GONE);
			}else{
				accountTab.setVisibility(View.VISIBLE);
			}				
		}
		if(TextUtils.equals(floatResult.getFooter().get(1).getDesignation(), "交易")){
			if(floatResult.getFooter().get(1).getDisplay()==0){
				tradeTab.setVisibility(View.GONE);
			}else{
				tradeTab.setVisibility(View.VISIBLE);
			}
		}	
		if(TextUtils.equals(floatResult.getFooter().get(2).getDesignation(), "福利")){
			if(floatResult.getFooter().get(2).getDisplay()==0){
				welfareTab.setVisibility(View.GONE);
			}else{
				welfareTab.setVisibility(View.VISIBLE);
			}
		}	
		if(TextUtils.equals(floatResult.getFooter().get(3).getDesignation(), "K金任务")){
			if(floatResult.getFooter().get(3).getDisplay()==0){
				kcoinTab.setVisibility(View.GONE);
			}else{
				kcoinTab.setVisibility(View.VISIBLE);
			}
		}
	
		//给导航栏四个模块(账户，交易，福利，K金任务) 添加点击事件
		accountTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(0);
			}});
		tradeTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(1);
				
			}});
		welfareTab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectTab(2);
			}
		});
		kcoinTab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectTab(3);
			}
		});
		
		// Only tabs 1 to 3 get their dot set here. The account dot keeps its layout default, and
		// selectTab(0) just below clears the account count if it is positive.
		if(floatResult.getFooter().get(1).getRedpoint()>0){
			tradeRedDot.setVisibility(View.VISIBLE);
		}else{
			tradeRedDot.setVisibility(View.INVISIBLE);
		}
		if(floatResult.getFooter().get(2).getRedpoint()>0){
			welfareRedDot.setVisibility(View.VISIBLE);
		}else{
			welfareRedDot.setVisibility(View.INVISIBLE);
		}
		if(floatResult.getFooter().get(3).getRedpoint()>0){
			kcoinRedDot.setVisibility(View.VISIBLE);
		}else{
			kcoinRedDot.setVisibility(View.INVISIBLE);
		}
		
		//显示私人账户页面
		selectTab(0);
		
		// Tapping the mask area outside the panel closes the activity through onClick.
		maskArea.setOnClickListener(this);
		
		// Read after tab 0 is shown, so a pay page opened here is added on top of the account tab.
		// The price falls back to 0 when the extra is absent.
		urlParams = getIntent().getStringExtra("urlParams");
		authKey = getIntent().getStringExtra("authKey");
		productName = getIntent().getStringExtra("product_name");
		productPrice = getIntent().getFloatExtra("product_price", 0);
		
		LogUtils.e("urlParams = "+ urlParams);
		// A non-null, non-empty string opens the pay page; null or "" leaves the account tab
		// showing.
		if(!"".equals(urlParams)&&urlParams !=null){
			showPayFragment();
		}
		
	}

	/**
	 * Resets all four icons, hides every page, then highlights the chosen tab and shows its
	 * fragment or lazily adds it, all in one commit. An index outside 0 to 3 leaves everything
	 * hidden and selectedTab unchanged. pageType is not touched, but after a pay page onKeyDown
	 * still reaches the tab: the pay page is now hidden and otherFragment has been removed and set
	 * to null.
	 */
	@SuppressWarnings("deprecation")
	private void selectTab(int index){
		resetTabImages();
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragments(fragmentTransaction);
		
		switch (index) {
		// 加载「账户」 Fragment
		case 0:
			selectedTab = index;
			accountTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_user_select"));
			if (userFragment == null) {
				// 如果UserFragment为空，则创建一个并加入到界面上
				userFragment = new UserFragment();
				fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), userFragment);
			} else {
				// 如果UserFragment不为空，则直接将它显示出来
				fragmentTransaction.show(userFragment);
			}
			// Clears one tab's dot and lowers the overall count by one, not by the tab's count.
			// For example, with overall 3 and account 2, the account count becomes 0 and the
			// overall count 2. A second visit does nothing because the tab's count is now 0.
			if(floatResult.getFooter().get(0).getRedpoint()>0){
				floatResult.getFooter().get(0).setRedpoint(0);
				accountRedDot.setVisibility(View.INVISIBLE);
				floatResult.setRedpoint(floatResult.getRedpoint()-1);
				
			}
			break;
		// 交易 Fragment
		case 1:
			selectedTab = index;
			businessTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_business_select"));
			if (businessFragment == null) {
				// The fragment receives the tab index it was created for.
				businessFragment = BusinessFragment.newInstance(selectedTab);
				fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), businessFragment);
			} else {
				fragmentTransaction.show(businessFragment);
			}
			if(floatResult.getFooter().get(1).getRedpoint()>0){
				floatResult.getFooter().get(1).setRedpoint(0);
				tradeRedDot.setVisibility(View.INVISIBLE);
				floatResult.setRedpoint(floatResult.getRedpoint()-1);
				
			}
			break;	
		// 福利 Fragment
		case 2:
			selectedTab = index;
			giftTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_gift_select"));
			if (giftFragment == null) {
				giftFragment = GiftFragment.newInstance(selectedTab);
				fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), giftFragment);
			} else {
				fragmentTransaction.show(giftFragment);
			}
			if(floatResult.getFooter().get(2).getRedpoint()>0){
				floatResult.getFooter().get(2).setRedpoint(0);
				welfareRedDot.setVisibility(View.INVISIBLE);
				floatResult.setRedpoint(floatResult.getRedpoint()-1);
				
			} 	
			break;
			
		// K金任务 Fragment
		case 3:
			selectedTab = index;
			kcoinTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_kcoin_select"));
			if(kcoinFragment == null){
				kcoinFragment = KcoinFragment.newInstance(selectedTab);
				fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), kcoinFragment);
			}else{
				fragmentTransaction.show(kcoinFragment);
			}
			
			if(floatResult.getFooter().get(3).getRedpoint()>0){
				floatResult.getFooter().get(3).setRedpoint(0);
				kcoinRedDot.setVisibility(View.INVISIBLE);
				floatResult.setRedpoint(floatResult.getRedpoint()-1);
				
			}
			break;
			
		default:
			break;
		}
		
		// Unlike commit, this does not throw if the activity's state has already been saved; the
		// change may then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * The null check always passes, because hideAllFragments has just removed otherFragment and
	 * set it to null. Each call therefore builds a new OtherFragment from the given grid item.
	 */
	protected void showOtherFragment(FloatResultBean.FloatResultGridBean floatResultGrid){
		pageType = 1;
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragments(fragmentTransaction);
		
		if(otherFragment == null){
			otherFragment = OtherFragment.newInstance(floatResultGrid);
			fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), otherFragment);
		}
		
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * The pay fragment is hidden and reused, so its arguments are read only when it is first
	 * created; later calls show the same instance.
	 */
	protected void showPayFragment(){
		pageType = 1;
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragments(fragmentTransaction);
		
		if(payFragment == null){
			payFragment = PayFragment.newInstance(urlParams,authKey,productName,productPrice);
			fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), payFragment);
		}else{
			fragmentTransaction.show(payFragment);
		}
		
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * Returns from an overlay page to the tab in selectedTab without calling resetTabImages or
	 * touching red dots. It relies on the icons left by the last selectTab, since the overlay
	 * pages do not change icons.
	 */
	@SuppressWarnings("deprecation")
	protected void restoreSelectedTab(){
		pageType = 0;
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragments(fragmentTransaction);
		
		switch (selectedTab) {
		case 0:
			accountTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_user_select"));
			if (userFragment == null) {
				// 如果UserFragment为空，则创建一个并加入到界面上
				userFragment = new UserFragment();
				fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), userFragment);
			} else {
				// 如果UserFragment不为空，则直接将它显示出来
				fragmentTransaction.show(userFragment);
			}
			break;
			
		case 1:
			businessTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_business_select"));
			if (businessFragment == null) {
				businessFragment = BusinessFragment.newInstance(selectedTab);
				fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), businessFragment);
			} else {
				fragmentTransaction.show(businessFragment);
			}
			break;	
		case 2:
			giftTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_gift_select"));
			if (giftFragment == null) {
				giftFragment = GiftFragment.newInstance(selectedTab);
				fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), giftFragment);
			} else {
				fragmentTransaction.show(giftFragment);
			}
			break;
		case 3:
			kcoinTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_kcoin_select"));
			if(kcoinFragment == null){
				kcoinFragment = KcoinFragment.newInstance(selectedTab);
				fragmentTransaction.add(ResourceUtils.getResource(this, "R.id.huo_sdk_fragment_ui"), kcoinFragment);
			}else{
				fragmentTransaction.show(kcoinFragment);
			}
			break;
			
		default:
			break;
		}
		
		
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * Every show method calls this before showing anything, so at most one page stays visible. Tab
	 * and pay fragments are hidden and kept; otherFragment is removed and its field cleared, so it
	 * is rebuilt on the next showOtherFragment. The null checks skip fragments not yet created.
	 */
	private void hideAllFragments(FragmentTransaction transaction){
		if(userFragment != null)	transaction.hide(userFragment);
		if(businessFragment != null)	transaction.hide(businessFragment);
		if(giftFragment != null) transaction.hide(giftFragment);
		if(kcoinFragment != null) transaction.hide(kcoinFragment);
		if(otherFragment != null){
			transaction.remove(otherFragment);
			otherFragment = null;
		}
		if(payFragment != null)	transaction.hide(payFragment);
	}
	
	/**
	 * Puts every tab icon back to its unselected drawable; selectTab then highlights just one.
	 */
	private void resetTabImages(){
		accountTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_user_defult"));
		businessTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_business_defult"));
		giftTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_gift_defult"));
		kcoinTabImage.setImageResource(ResourceUtils.getResource(this, "R.drawable.huo_sdk_ic_kcoin_defult"));
	}

	/**
	 * finish() already sets the exit transition; the second call sets the same pair again.
	 */
	@Override
	public void onClick(View v) {
		
		finish();
		playExitAnimation();
	}
	
	/**
	 * The default back handling finishes the activity, which sets the transition through finish;
	 * it is set again here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		playExitAnimation();
	}

	@Override
	public void finish() {
		super.finish();
		playExitAnimation();
	}

	/**
	 * overridePendingTransition takes effect only when called right after finish or startActivity,
	 * which is why each exit path calls this.
	 */
	private void playExitAnimation() {
		overridePendingTransition(ResourceUtils.getResource(this, "R.anim.huo_sdk_slide_from_right"), ResourceUtils.getResource(this, "R.anim.huo_sdk_slide_to_left"));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Pay and other pages take priority while pageType is 1 (the pay page only while it is
		// shown), and the tabs are checked after that. The instanceof test also guards against
		// null. initView always creates the fragment for selectedTab, so in practice every key is
		// consumed here. Back and other keys never reach default Activity handling, and each
		// fragment's handleKeyDown decides what they do.
		if(payFragment instanceof PayFragment&&!payFragment.isHidden()&&pageType == 1){
			payFragment.handleKeyDown(keyCode, event);
			
			return true;
		}else if(otherFragment instanceof OtherFragment&&pageType == 1){
			otherFragment.handleKeyDown(keyCode, event);
			
			return true;
		}else if(userFragment instanceof UserFragment&&selectedTab == 0){
			userFragment.handleKeyDown(keyCode, event);
			
			return true;
		}else if(businessFragment instanceof BusinessFragment&&selectedTab == 1){
			businessFragment.handleKeyDown(keyCode, event);
			
			return true;
		}else if(giftFragment instanceof GiftFragment&&selectedTab == 2){
			giftFragment.handleKeyDown(keyCode, event);
			
			return true;
		}else if (kcoinFragment instanceof KcoinFragment&&selectedTab == 3) {
			kcoinFragment.handleKeyDown(keyCode, event);
			
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * The reference is cleared only if it still points to this instance, so a newer instance
	 * registered by its own initView is left in place.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (HuosdkInnerManager.getInstance().pluginActivity == this) {
			HuosdkInnerManager.getInstance().pluginActivity = null;
		}
	}

	/**
	 * NEW_TASK allows starting from a context that is not an Activity; NO_ANIMATION drops the
	 * opening transition. The extra keys must match those read in initView.
	 */
	public static void launch(Context context,String urlParams,Float productPrice,String productName,String authKey){
		
		Intent in = new Intent(context, HuoPluginActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		in.putExtra("urlParams", urlParams);
		in.putExtra("authKey", authKey);
		in.putExtra("product_name", productName);
		in.putExtra("product_price", productPrice);
		context.startActivity(in);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The layout is inflated anew, so every view reference is stale. The old fragments are
		// removed and the fields cleared, so initView builds new ones. initView also reselects the
		// account tab and reopens the pay page if urlParams is present.
		setContentView(ResourceUtils.getResource(this, "R.layout.huo_sdk_activity_plugin"));
		// The old fragments are removed in this transaction, and initView's selectTab then adds
		// new ones in a later one. Red-dot counts already cleared stay cleared, since floatResult
		// is the same bean object.
		fragmentTransaction = getFragmentManager().beginTransaction();
		for (Fragment fragment : new Fragment[]{userFragment, businessFragment, giftFragment, kcoinFragment, otherFragment, payFragment}) {
			if (fragment != null) fragmentTransaction.remove(fragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
		userFragment = null;
		businessFragment = null;
		giftFragment = null;
		kcoinFragment = null;
		otherFragment = null;
		payFragment = null;
		initView();
	}
	
}
