/*
 * Shows a three-page swipeable introduction. When the user taps the close icon or the button on
 * the last page, it opens the index screen and saves setAllowAccessIntro(true). onCreate passes
 * through AspectManager.aroundOnCreate with an IntroClosure, and onCreateBody sets the layout and
 * builds the pager. The back key needs two presses within two seconds: onKeyDown and a delayed
 * reset share the exitPending flag, and the second press ends the process. IntroPagerAdapter
 * builds each page on demand and keeps no saved state.
 */
package com.quavivik.ralnotor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityRouterLogicProxy;
import app.proto.AppPreferences;
import app.proto.AspectManager;
import app.proto.IntroClosure;
import app.proto.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IntroActivityV2 extends AbstractActivity implements View.OnClickListener {

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private ViewPager imageViewPager = null;
    private ImageView closeButton = null;
    /**
     * True only between a first back press and its reset two seconds later; set and cleared in
     * onKeyDown.
     */
    public boolean exitPending = false;
    private IntroPagerAdapter introAdapter = null;

    static {
        initJoinPoints();
    }

    // Static join point describing onCreate for the aspect's around advice
    private static void initJoinPoints() {
        Factory factory = new Factory("IntroActivityV2.java", IntroActivityV2.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.quavivik.ralnotor.activity.IntroActivityV2",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    // Actual onCreate work, invoked through the aspect's closure
    public static final void onCreateBody(IntroActivityV2 activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_intro2);
        activity.initViews();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Wraps this call's target and bundle so the advice receives them.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            AspectManager aspectManager = AspectManager.aspectOf();
            Object[] closureState = {this, savedInstanceState, joinPoint};
            aspectManager.aroundOnCreate(new IntroClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows anything from the advice or onCreateBody unchanged, checked or not.
            throw sneakyThrow(throwable);
        }
    }

    private void initViews() {
        // The adapter is created before the pager is looked up and bound to it.
        introAdapter = new IntroPagerAdapter();
        imageViewPager = (ViewPager) findViewById(R.id.imgViewpager);
        imageViewPager.setAdapter(introAdapter);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press rule: a first press at t=0 shows the quit toast, consumes the event and
        // schedules a reset at t=2000 ms. A second press before the reset kills the process; a
        // press after it starts over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                ToastUtils.createToast(IntroActivityV2.this, getString(R.string.quit_app), Toast.LENGTH_SHORT).show();
                // The Handler uses the current thread's looper, so the reset runs on the same
                // thread that reads the flag.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
                return true;
            } else {
                // Ends the whole process rather than only finishing this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void finishIntro() {
        // The index screen is opened first, then the flag is saved, then this screen finishes.
        ActivityRouterLogicProxy.openIndexFirstTime(IntroActivityV2.this, null, null);
        AppPreferences.getInstance().setAllowAccessIntro(true);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finishIntro();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each page's key is its own view: instantiateItem returns it, isViewFromObject compares with
     * equals, and destroyItem removes that same view.
     */
    class IntroPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        IntroPagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = null;
            // Positions 0 and 1 share one layout with different images. Position 2 uses a second
            // layout that adds a button, which also calls finishIntro. getCount keeps positions to
            // these three, so imageLayout is never left null.
            if (position == 0) {
                imageLayout = inflater.inflate(R.layout.activity_intro_item, container, false);

                ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.step1);

            } else if (position == 1) {
                imageLayout = inflater.inflate(R.layout.activity_intro_item, container, false);

                ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.step2);
            } else if (position == 2) {
                imageLayout = inflater.inflate(R.layout.activity_intro_item2, container, false);

                ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.step3);

                Button btnExperience = (Button) imageLayout.findViewById(R.id.btn_experience);
                btnExperience.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishIntro();
                    }
                });
            }
            // Adds the page at index position in the container, then returns it as the page key.
            container.addView(imageLayout, position);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Nothing is saved or restored, so the pager gets no adapter state back after the activity
         * is recreated.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getCount() {
            // Fixed at three to match the cases in instantiateItem.
            return 3;
        }
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static onCreateBody access to the superclass onCreate.
        super.onCreate(savedInstanceState);
    }
}
