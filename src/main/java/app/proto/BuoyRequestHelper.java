/*
 * Runs queued tasks one at a time in insertion order, each reporting back through a TaskCallback2
 * before the next one starts. runNext executes the head task; onContinue removes it, records its
 * code and message, and calls runNext again, while onStop ends the chain at once with its own
 * values. When the list is empty, the RequestCallback gets the last recorded code and message,
 * which are 0 and null if no task continued.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

public class BuoyRequestHelper {
	private static final String TAG = BuoyRequestHelper.class.getSimpleName();
	private List<Task> tasks;
	private String message;
	private int code;

	public BuoyRequestHelper(){
		message = null;
		code = 0;
		tasks = new ArrayList<Task>();
	}
	
	public void addTask(Task task){
		synchronized (tasks) {
			tasks.add(task);
		}
	}

	public void runNext(final RequestCallback callback) {
		BuoyLogger.log(TAG, "start to run task");
		synchronized (this.tasks){
			BuoyLogger.log(TAG, "is there any task in the list");
			if(this.tasks.size() == 0){
				BuoyLogger.log(TAG, "there is no task");
				callback.onResult(code, message);
			}else {
				final Task task = this.tasks.get(0);
				if(task == null) {
					// A null entry is dropped and skipped without changing the recorded code or
					// message.
					this.tasks.remove(0);
					runNext(callback);
				}else{
					task.execute(new TaskCallback2() {
						@Override
						public void onContinue(int code, String message){
							BuoyLogger.log(TAG, "handle the task:onContinue");
							synchronized (BuoyRequestHelper.this.tasks) {
								if(BuoyRequestHelper.this.tasks.size() > 0) {
									BuoyRequestHelper.this.tasks.remove(0);
								}
								BuoyRequestHelper.this.message = message;
								BuoyRequestHelper.this.code = code;
								BuoyRequestHelper.this.runNext(callback);
							}
						}

						@Override
						public void onStop(int stopCode, String stopMessage){
							BuoyLogger.log(TAG, "handle the task:onStop");
							callback.onResult(stopCode, stopMessage);
						}
					});
				}
			}
		}
	}

	public interface RequestCallback {
		void onResult(int code, String message);
	}
}
