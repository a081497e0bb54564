package app.proto;

import android.os.AsyncTask;

/**
 * A base class for {@link AsyncTask}s that can be cancelled. That is, this task can be
 * externally cancelled elsewhere via {@link #cancelTask()}.
 *
 * @param <Params> type of the parameter to start a task. {@link Object} and {@code Void} can be
 *                 used when unused by the task.
 */
abstract class CancellableTask<Params> extends AsyncTask<Params, Void, LottieComposition>
    implements GroupMemberListOrBuilder {
  /**
   * cancel(true) lets the task's worker thread be interrupted if it is already running.
   */
  @Override
  public void cancelTask() {
    cancel(true);
  }
}
