/*
 * Shows or hides a view by playback position against a start time and an end time, with effects at
 * those boundaries chosen by two string flags. updateForPosition picks a case by which times are
 * positive: both, start only or end only. Before the window the view is GONE, inside it VISIBLE,
 * and after it GONE. Flag "0" fades alpha over 300 ms exactly at its boundary, and flag "1" blinks
 * the view at either boundary. applyVisibility sets a state without a position.
 */
package app.proto;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Scanner;
import java.util.regex.MatchResult;

public class TimedVisibilityAnimator {
    private long startTime;
    private long endTime;
    private String startFlag;
    private String endFlag;
    private View view;

    public void updateForPosition(int position) {
        // A time of zero marks that boundary as absent. When both are zero, none of these branches
        // changes visibility.
        if(startTime > 0 && endTime > 0) {
            if(position < startTime){
                view.setVisibility(View.GONE);
            }else if(position == startTime) {
                view.setVisibility(View.VISIBLE);
                if(startFlag.equals("0")){
                    ObjectAnimator.ofFloat(view,"alpha",0,1).setDuration(300).start();
                }
            }else if(position < endTime){
                view.setVisibility(View.VISIBLE);
            }else if(position == endTime){
                view.setVisibility(View.GONE);
                if(endFlag.equals("0")){
                    ObjectAnimator.ofFloat(view,"alpha",1,0).setDuration(300).start();
                }
            }else if(position > endTime){
                view.setVisibility(View.GONE);
            }
        }else if(startTime > 0  && endTime == 0){
            if(position < startTime){
                view.setVisibility(View.GONE);
            }else if(position == startTime) {
                view.setVisibility(View.VISIBLE);
                if(startFlag.equals("0")){
                    ObjectAnimator.ofFloat(view,"alpha",0,1).setDuration(300).start();
                }
            }else if(position > startTime){
                view.setVisibility(View.VISIBLE);
            }
        }else if(startTime == 0  && endTime > 0){
            if(position < endTime){
                    view.setVisibility(View.VISIBLE);
            }else if(position == endTime){
                view.setVisibility(View.GONE);
                if(endFlag.equals("0")){
                    ObjectAnimator.ofFloat(view,"alpha",1,0).setDuration(300).start();
                }
            }else if(position > endTime){
                view.setVisibility(View.GONE);
            }
        }
        // This runs after the case chain. Alpha 0→1 over 150 ms with 7 repeats plays eight pulses,
        // about 1.2 s, when position equals either time.
        if(startFlag.equals("1")||endFlag.equals("1")){
            if(position==startTime||position==endTime){
                ObjectAnimator anim=ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
                anim.setRepeatCount(7);
                anim.setDuration(150);
                anim.start();
            }
        }
    }

    public void applyVisibility(){
        if(startTime > 0 && endTime > 0){
            // When the start lies after the end, the view starts visible; otherwise it stays
            // hidden until the start.
            if(startTime > endTime){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }
        }else if(startTime > 0) {
            view.setVisibility(View.GONE);
        }else if(endTime > 0) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the first minutes:seconds pair, so "02:30" gives 2*60000 + 30*1000 = 150000 ms. Blank
     * text gives 0, the absent time. Text with no digits:digits pair makes match() throw
     * IllegalStateException.
     */
    private long parseTimeToMillis(String time){
        if(StringUtils3.isBlank(time))
            return 0;
        Scanner scanner = new Scanner(time);
        scanner.findInLine("(\\d+):(\\d+)");
        MatchResult result = scanner.match();
        long ret = Integer.parseInt(result.group(1)) * 60 * 1000 + Integer.parseInt(result.group(2)) * 1000;
        scanner.close();
        return ret;
    }
}
