/*
 * Role data the game reports; setRoleInfo serializes it as the request's business JSON, and
 * CustomPayParam can carry it nested in a payment order.
 */
package com.game.sdk.domain;

/**
 * 角色信息；role_type：1进入游戏前 2创建 3登录 4升级 5退出
 */
public class RoleInfo extends BaseRequestBean {
	/**
	 * The stage code is sent unchecked, so a value outside 1 to 5 reaches the server as it is.
	 */
	private int role_type;
	private String server_id;
	private String server_name;
	private String role_id;
	private String role_name;
	private String party_name;
	private int role_level;
	private int role_vip;
	/**
	 * A float, so the balance goes out as a decimal number such as 12.5.
	 */
	private float role_balence;
	/**
	 * Both times are plain strings; no format is enforced here.
	 */
	private String rolelevel_ctime;
	private String rolelevel_mtime;

	public void setRole_type(int role_type) {
		this.role_type = role_type;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public void setParty_name(String party_name) {
		this.party_name = party_name;
	}

	public void setRole_level(int role_level) {
		this.role_level = role_level;
	}

	public void setRole_vip(int role_vip) {
		this.role_vip = role_vip;
	}

	public void setRole_balence(float role_balence) {
		this.role_balence = role_balence;
	}

	public void setRolelevel_ctime(String rolelevel_ctime) {
		this.rolelevel_ctime = rolelevel_ctime;
	}

	public void setRolelevel_mtime(String rolelevel_mtime) {
		this.rolelevel_mtime = rolelevel_mtime;
	}
}
