/*
 * Immutable role snapshot passed to doChannelSubmitGameData, with the level kept as a string. Its
 * constructor takes roleName before roleLevel, while VivoRoleInfo takes roleLevel first, so a
 * mapping between them must pair fields by name.
 */
package com.gartavia.utils;

public class JuHeGameData {
	private String roleId, roleName, roleLevel, serverId, serverName;

	public JuHeGameData(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverId = serverId;
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}
}
