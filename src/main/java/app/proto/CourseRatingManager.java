/*
 * Runs a per-course rating countdown in seconds from a lazily created singleton and stores the
 * seconds left in a map that CourseRatingGateImpl reads. Only one countdown runs at a time,
 * because startTiming stops the previous one. A course restarted later resumes from the last value
 * written for it.
 */
package app.proto;

import io.reactivex.disposables.CompositeDisposable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import android.support.annotation.NonNull;
import io.reactivex.functions.Consumer;

public class CourseRatingManager {

    private static final byte[] lock = new byte[0];
    private static CourseRatingManager instance;
    /**
     * Course id to seconds left; an absent key means timing never started, which the gate treats
     * as not ratable.
     */
    private Map<Long, Integer> courseRatingMap = new HashMap<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    private int defaultTime = 180;
    /**
     * Counter of the countdown now running; it is reset to defaultTime whenever timing stops.
     */
    private int ratingTimeDown = defaultTime;

    private CourseRatingManager() {
    }

    public static CourseRatingManager getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new CourseRatingManager();
                }
            }
        }
        return instance;
    }

    public synchronized void startTiming(final long courseId, int limitCount) {
        defaultTime = limitCount;
        // 先停止,再启动
        stopTiming();
        // stopTiming has just reset the counter to limitCount, so a new course starts from the
        // full limit while a known one resumes from its stored seconds.
        if (courseRatingMap.containsKey(courseId)) {
            ratingTimeDown = courseRatingMap.get(courseId);
        } else {
            courseRatingMap.put(courseId, ratingTimeDown);
        }
        Logger4.d("CourseRatingManager",
            "startCourseTimeDown start --> courseId :: " + courseId + " || mCourseRatingTimeDown"
                + " :: " + ratingTimeDown);
        // An extra tick is needed because interval fires at once: for 180, take(181) ticks at 0 to
        // 180 seconds and the decrements write 180 down to 0.
        ratingTimeDown++;
        disposables.add(Observable.interval(0,
            1, TimeUnit.SECONDS)
            .take(ratingTimeDown)
            .subscribeOn(MainThreadScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new Consumer<Long>() {
                @Override public void accept(@NonNull Long aLong) throws Exception {
                    ratingTimeDown--;
                    Logger4.d("CourseRatingManager",
                        "startCourseTimeDown --> update mCourseRatingTimeDown :: "
                            + ratingTimeDown);
                    courseRatingMap.put(courseId, ratingTimeDown);
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(@NonNull Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            }, new io.reactivex.functions.Action() {
                @Override public void run() throws Exception {
                    // 这个是最后一个,走完了就是0
                    courseRatingMap.put(courseId, 0);
                }
            }));
    }

    public void stopTiming() {
        // clear(), unlike dispose(), keeps the container open so later startTiming calls can still
        // add to it.
        disposables.clear();
        ratingTimeDown = defaultTime;
    }

    public void clearCourseRating(long courseId) {
        stopTiming();
        // Zero makes canRate succeed at once for this course.
        courseRatingMap.put(courseId, 0);
    }

    Map<Long, Integer> getRatingMap() {
        // Returns the live map, not a copy.
        return courseRatingMap;
    }

    public void clearRatingMap() {
        if (null != courseRatingMap) {
            courseRatingMap.clear();
        }
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(int defaultTime) {
        // startTiming overwrites this with its limitCount, so a value set here lasts only until
        // the next start.
        this.defaultTime = defaultTime;
    }
}
