/*
 * Float data held in HuosdkInnerManager.floatResultBean; username and the two lists have no
 * setters here, so only decoding fills them.
 */
package com.game.sdk.domain;

import java.util.List;

/**
 * 悬浮球数据：红点总数、底部四个导航项、宫格入口
 */
public class FloatResultBean {
	/**
	 * Total count; when it is above zero, showRedDot makes the ball's red dot visible.
	 */
	private int redpoint;
	private String username;
	private List<FloatResultFooterBean> footer;
	/**
	 * UserFragment lists these names in order and opens get(position) on a tap, so the order must
	 * stay stable while the page is open.
	 */
	private List<FloatResultGridBean> grid;

	public int getRedpoint() {
		return redpoint;
	}

	public void setRedpoint(int redpoint) {
		this.redpoint = redpoint;
	}

	public String getUsername() {
		return username;
	}

	public List<FloatResultFooterBean> getFooter() {
		return footer;
	}

	public List<FloatResultGridBean> getGrid() {
		return grid;
	}

	/** 底部导航项：账户、交易、福利、K金任务 */
	public static class FloatResultFooterBean {
		private String designation;
		private int display;
		private int redpoint;
		private String url;

		public String getDesignation() {
			return designation;
		}

		public int getDisplay() {
			return display;
		}

		public int getRedpoint() {
			return redpoint;
		}

		public void setRedpoint(int redpoint) {
			this.redpoint = redpoint;
		}

		public String getUrl() {
			return url;
		}
	}

	/** 宫格入口 */
	public static class FloatResultGridBean {
		private String name;
		private String url;

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}
	}
}
