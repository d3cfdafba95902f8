/*
 * Account tab built from HuosdkInnerManager.floatResultBean: it shows the username, lists grid
 * entries that open in the plugin activity, and offers logout. It must be hosted by
 * HuoPluginActivity, and the float data must already be set, because it casts the activity and
 * reads that data without checks.
 */
package com.game.sdk.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.domain.FloatResultBean;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户页：账号、宫格入口（点开其它页）、注销登录
 */
public class UserFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtils.getResource(getActivity(), "R.layout.huo_sdk_fragment_user"), container, false);
		// Captured once; the click listener below reads the grid from this same object even if the
		// shared field changes later.
		final FloatResultBean floatResult = HuosdkInnerManager.floatResultBean;
		TextView account = (TextView) view.findViewById(ResourceUtils.getResource(getActivity(), "R.id.huo_sdk_tv_username"));
		account.setText("账号：" + floatResult.getUsername());

		List<String> names = new ArrayList<String>();
		// Names follow grid order, so a clicked position indexes the same entry; an empty grid
		// shows an empty list.
		for (FloatResultBean.FloatResultGridBean grid : floatResult.getGrid()) {
			names.add(grid.getName());
		}
		GridView gridView = (GridView) view.findViewById(ResourceUtils.getResource(getActivity(), "R.id.huo_sdk_lv_center"));
		gridView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				((HuoPluginActivity) getActivity()).showOtherFragment(floatResult.getGrid().get(position));
			}
		});

		view.findViewById(ResourceUtils.getResource(getActivity(), "R.id.huo_sdk_btn_logout")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
		return view;
	}

	/** 注销：收起悬浮球，告诉游戏（登出监听），关闭悬浮页 */
	private void logout() {
		HuosdkInnerManager manager = HuosdkInnerManager.getInstance();
		// The ball is removed first, so it is gone before the game reacts to the logout.
		manager.removeFloatView();
		OnLogoutListener listener = manager.getLogoutListener();
		if (listener != null) {
			// 1：用户自己注销
			listener.logoutSuccess(1, "200", "注销成功");
		}
		// Closes the plugin page; the ball stays removed until showFloatView runs again.
		getActivity().finish();
	}

	public void handleKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the host activity; other keys are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getActivity().finish();
		}
	}
}
