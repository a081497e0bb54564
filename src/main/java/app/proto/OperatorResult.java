/*
 * Holds an operator id and a message, with Gson names for JSON mapping.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class OperatorResult {

	@SerializedName("operatorId")
	private int operatorId;
	@SerializedName("msg")
	private String msg;

	public OperatorResult(int operatorId, String msg) {
		super();    
		this.operatorId = operatorId;
		this.msg = msg;
	}

	public int getOperatorId() {
		return operatorId;
	}
 
	public void setOperatorId(int operatorId) {
		this.operatorId = operatorId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
