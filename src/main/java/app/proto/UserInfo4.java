/*
 * Plain holder of a user's id and display name, both strings; answer records build on it.
 */
package app.proto;

public class UserInfo4 {
	private String userId;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
