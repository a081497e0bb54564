/*
 * A TimeoutTask with one Gson-serialized field, written under the key "operation".
 */
package app.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationRequest extends TimeoutTask {

	@Expose
	@SerializedName("operation")
	String operation;
}
