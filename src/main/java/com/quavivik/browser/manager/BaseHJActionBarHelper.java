/*
 * Binds the three action-bar icon slots to actions that the page declares. Each NavigatorInfo
 * becomes an icon or a title whose click calls its action name through JSBridge with an empty
 * argument. setNewAction takes a list of groups. The first group fills the first slot: a single
 * action, or an overflow icon that opens a dropdown when there are several. The second and third
 * groups each fill one slot with their first entry. An icon value containing "http" is loaded
 * remotely, named icons map to bundled drawables, and text is the fallback. clear hides the slots
 * and drops their click listeners.
 */
package com.quavivik.browser.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.util.HJImageUtil;
import com.quavivik.browser.view.ActionBarDropdownList;
import com.quavivik.commbrowser.R;
import com.quavivik.js.model.NavigatorActionData;
import com.quavivik.js.model.NavigatorInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import app.proto.DensityUtils2;
import app.proto.JSBridge;
import app.proto.JSCallback;

public class BaseHJActionBarHelper
{
    protected static final String PREFIX    = "web_browser_";
    protected static final String HTTP      = "http";

    /**
     * actionItemList must be non-empty and its first group non-null, because get(0) and size() run
     * on them unchecked. Later groups may be missing, null or empty, and are then skipped. An
     * empty first group leaves oneIcon and the title untouched.
     */
    protected static void setNewAction(final ActionBarActivity context, final JSCallback jsCallback, ActionBarOptions actionBarOptions,
                                       final View contentView, int tintColor, ImageView oneIcon, ImageView twoIcon, ImageView threeIcon, List<List<NavigatorInfo>> actionItemList)
    {
        final List<NavigatorInfo> finalActionItems = actionItemList.get(0);
        if (finalActionItems.size() == 1)
        {
            setOneJSAction(context, jsCallback, finalActionItems.get(0),
                    actionBarOptions, tintColor,
                    oneIcon, context.getHJActionBar().getTitleText());
        }
        else if (finalActionItems.size() > 1)
        {
            // With several first-group actions, oneIcon becomes an overflow button and the
            // action-bar title text is hidden while it shows.
            oneIcon.setVisibility(View.VISIBLE);
            context.getHJActionBar().getTitleText().setVisibility(View.GONE);
            setMoreJSAction(context, jsCallback, finalActionItems, contentView, tintColor, oneIcon);
        }

        if (actionItemList.size() >= 2)
        {
            List<NavigatorInfo> actionItems = actionItemList.get(1);
            if (actionItems != null && actionItems.size() > 0)
            {
                // Passing a null titleView means an action here with no icon shows nothing. An
                // unknown named icon still falls back to the action-bar title text inside
                // setOneJSAction, which does not use titleView on that path.
                setOneJSAction(context, jsCallback, actionItems.get(0),
                        actionBarOptions, tintColor,
                        twoIcon, null);
            }

            if (actionItemList.size() >= 3)
            {
                actionItems = actionItemList.get(2);
                if (actionItems != null && actionItems.size() > 0)
                {
                    setOneJSAction(context, jsCallback, actionItems.get(0),
                            actionBarOptions, tintColor,
                            threeIcon, null);
                }
            }
        }
    }

    /**
     * Counts actions across both lists only to choose how oneIcon is hidden. It uses GONE when
     * there is any action, and INVISIBLE when there are none (including a null actionData), which
     * keeps the icon's space in the layout. For example, one new action plus two navigator infos
     * gives 3, so oneIcon is GONE.
     */
    protected static void clear(NavigatorActionData actionData, final ImageView oneIcon, final ImageView twoIcon, final ImageView threeIcon)
    {
        int actionCount = 0;
        if (actionData != null)
        {
            if (actionData.getNewActionList() != null)
            {
                actionCount += actionData.getNewActionList().size();
            }

            if (actionData.getNavigatorInfoList() != null)
            {
                actionCount += actionData.getNavigatorInfoList().size();
            }
        }

        oneIcon.setVisibility(actionCount > 0 ? View.GONE : View.INVISIBLE);
        twoIcon.setVisibility(View.GONE);
        threeIcon.setVisibility(View.GONE);

        // The listeners are removed as well as the icons being hidden, so the icons no longer hold
        // closures over the previous actions.
        oneIcon.setOnClickListener(null);
        twoIcon.setOnClickListener(null);
        threeIcon.setOnClickListener(null);
    }

    /**
     * Each click builds a new dropdown from the list captured at setup time. The dropdown is
     * anchored at the top right of contentView and offset 56 dp horizontally.
     */
    protected static void setMoreJSAction(final Activity context, final JSCallback jsCallback, final List<NavigatorInfo> finalActionItems,
                                          final View contentView, int tintColor, final ImageView oneIcon)
    {
        oneIcon.setImageResource(R.drawable.web_broswer_more_white);

        // The tint is applied after the drawable is set, so it colours the overflow image.
        HJImageUtil.setImageColor(oneIcon, tintColor);

        oneIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActionBarDropdownList popupWindow = new ActionBarDropdownList(context);

                popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Checks the clicked position against the captured list's size before
                        // calling the action.
                        if(finalActionItems.size() > position) {
                            JSBridge.callOriginalJSMethod(jsCallback, finalActionItems.get(position).getActionName(), "");
                        }
                    }
                });

                popupWindow.setData(finalActionItems);
                popupWindow.showAtLocation(contentView, Gravity.TOP | Gravity.RIGHT
                        , DensityUtils2.dp2px(56.0F), 0);

            }
        });

    }

    /**
     * Does nothing for a null navigatorInfo. An icon value containing "http" is loaded as an
     * image. Any other non-null value is looked up as a bundled drawable. A null icon shows the
     * title in titleView. Every path that shows something attaches the same click listener, which
     * calls the action name.
     */
    protected static void setOneJSAction(ActionBarActivity activity, JSCallback jsCallback, NavigatorInfo navigatorInfo, ActionBarOptions actionBarOptions,
                                         int tintColor, final ImageView oneIcon, final TextView titleView)
    {
        if (navigatorInfo != null)
        {
            final String              iconURL         = navigatorInfo.getIcon();
            View.OnClickListener oneClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    JSBridge.callOriginalJSMethod(jsCallback,navigatorInfo.getActionName(), "");
                }
            };
            if (iconURL != null)
            {
                if (iconURL.contains(HTTP))
                {
                    // The icon is made visible and clickable before the image arrives. A second
                    // request, with no scaling, then reports back through the listener below: it
                    // hides the icon on failure, and on completion sets the bitmap and the
                    // listener again.
                    ImageLoader.getInstance().displayImage(iconURL, oneIcon);
                    oneIcon.setVisibility(View.VISIBLE);
                    oneIcon.setOnClickListener(oneClickListener);

                    DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).build();
                    ImageLoader.getInstance().displayImage(iconURL, oneIcon, options, new ImageLoadingListener()
                    {
                        @Override
                        public void onLoadingStarted(String s, View view)
                        {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason)
                        {
                            // A failed load hides the slot, even though the click listener is
                            // still attached.
                            oneIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap)
                        {
                            oneIcon.setVisibility(View.VISIBLE);
                            oneIcon.setOnClickListener(oneClickListener);
                            oneIcon.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view)
                        {

                        }
                    });
                }
                else
                {
                    int icon;
                    // PREFIX is added only when it is missing. For example, "share" and
                    // "web_browser_share" both look up "web_browser_share", while "star" becomes
                    // "web_browser_star", which gives 0.
                    if (iconURL.startsWith(PREFIX))
                    {
                        icon = getLocalDrawables(iconURL);
                    }
                    else
                    {
                        icon = getLocalDrawables(PREFIX + iconURL);
                    }
                    // When the lookup gives 0, the action-bar title text is used even if this call
                    // received a null titleView. If the title is empty, neither view changes and
                    // oneIcon keeps its earlier state.
                    if (icon == 0)
                    {
                        String title = navigatorInfo.getTitle();
                        if (!TextUtils.isEmpty(title))
                        {
                            final TextView textView = activity.getHJActionBar().getTitleText();
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(title);
                            textView.setTextColor(actionBarOptions.getIconColor());
                            textView.setOnClickListener(oneClickListener);
                        }
                    }
                    else
                    {
                        // The tint follows setImageResource, so the bundled drawable takes
                        // tintColor. Remote images are not tinted.
                        oneIcon.setImageResource(icon);
                        oneIcon.setVisibility(View.VISIBLE);
                        HJImageUtil.setImageColor(oneIcon, tintColor);
                        oneIcon.setOnClickListener(oneClickListener);
                    }
                }
            }
            else
            {
                // Without an icon, the title replaces the icon only when a titleView is given and
                // the title is non-empty. In that case oneIcon is hidden.
                if (!TextUtils.isEmpty(navigatorInfo.getTitle()) && titleView != null)
                {
                    String text = navigatorInfo.getTitle();
                    titleView.setVisibility(View.VISIBLE);
                    oneIcon.setVisibility(View.GONE);
                    titleView.setText(text);
                    titleView.setTextColor(actionBarOptions.getIconColor());
                    titleView.setOnClickListener(oneClickListener);
                }
            }

        }
    }

    /**
     * Maps exact, case-sensitive prefixed names to bundled drawables and returns 0 for anything
     * else.
     */
    protected static int getLocalDrawables(String iconURL)
    {
        if(iconURL.equals("web_browser_share")) {
            return R.drawable.web_browser_share;
        }else if(iconURL.equals("web_browser_menu")) {
            return R.drawable.web_browser_menu;
        } else {
            return 0;
        }
    }
}
