/*
 * Converts an answer record to and from JSON. parseJson first unescapes HTML entities in the text,
 * then copies the optional userid, username and answer keys into a new object; keys that are
 * absent stay unset. toJson builds the same three keys from plain values.
 */
package app.proto;

import android.text.Html;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClasswareAnswer extends UserInfo4 {
	private int answer;

	public int getAnswer() {
		return answer;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}
	
	public static ClasswareAnswer parseJson(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		ClasswareAnswer answer = new ClasswareAnswer();
		try {
			JSONObject obj = new JSONObject(Html.fromHtml(content).toString());
			if (obj.has("userid")) {
				answer.setUserId(obj.getString("userid"));
			}
			if (obj.has("username")) {
				answer.setUserName(obj.getString("username"));
			}
			if (obj.has("answer")) {
				answer.setAnswer(obj.getInt("answer"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON, or an answer value that is not a number, gives null, the same result
			// as empty input.
			answer = null;
		}
		return answer;
	}
	
	
	public static String toJson(int userId, String userName, int answer) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("userid", userId);
			obj.put("username", userName);
			obj.put("answer", answer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj.toString();
	}
}
