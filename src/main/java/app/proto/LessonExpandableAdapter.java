/*
 * Base adapter for an expandable list in which groups hold lessons. loadGroups indexes the lessons
 * of each LessonGroup in three places: an ordered id list used for numbering, a map by id, and a
 * map of lessons that already have names. The constructor calls loadGroups once, and each later
 * call resets all three. When the scroll state changes, the adapter gathers ids of unnamed lesson
 * rows near the visible range and passes them to the VisibleIdsListener. Fetched lessons can then
 * go to updateLessons, which numbers their names and merges them into the stored objects.
 * updateLessons does not add to the named map; only loadGroups and addNamedLessons do, and those
 * ids are skipped by later requests.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;
import com.quavivik.ralnotor.widget.expandablerecyclerview.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class LessonExpandableAdapter extends BaseExpandableRecyclerViewAdapter<BaseLessonGroup, LessonInfoVo, LessonGroupViewHolder, RecyclerView.ViewHolder>
{
    public static interface VisibleIdsListener
    {

        public abstract void onVisibleIds(@NonNull List<Long> list);
    }


    protected Context context;
    CourseDetailVo courseDetail;
    List<BaseLessonGroup> groups;
    protected Map<Long, LessonInfoVo> lessonsById;
    protected Map<Long, LessonInfoVo> namedLessons;
    private VisibleIdsListener visibleIdsListener;
    private RecyclerView.OnScrollListener scrollListener;

    LessonExpandableAdapter(Context context1, CourseDetailVo coursedetailvo, List<BaseLessonGroup> list)
    {
        // The three collections must exist before loadGroups runs, because loadGroups clears them
        // first.
        namedLessons = new LinkedHashMap<>();
        lessonsById = new LinkedHashMap<>();
        lessonIds = new ArrayList<>();
        context = context1;
        courseDetail = coursedetailvo;
        groups = list;
        loadGroups(list);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerview)
    {
        super.onAttachedToRecyclerView(recyclerview);
        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        final LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerview.getLayoutManager();
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerview1, int i, int j)
            {
                super.onScrolled(recyclerview1, i, j);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerview1, int i)
            {
                super.onScrollStateChanged(recyclerview1, i);
                int j = layoutManager.findFirstVisibleItemPosition();
                int k = layoutManager.findLastVisibleItemPosition();
                // Requires at least two visible rows. An empty list reports position -1 for both
                // ends and is skipped.
                if (k > j)
                {
                    List list = buildRequestLessonIds(j, k);
                    if (visibleIdsListener != null && !CollectionUtils.isEmpty(list))
                        visibleIdsListener.onVisibleIds(list);
                }
            }

        };
        recyclerview.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerview)
    {
        super.onDetachedFromRecyclerView(recyclerview);
        if (scrollListener != null)
        {
            recyclerview.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    private List<Long> buildRequestLessonIds(int i, int j)
    {
        ArrayList<Long> arraylist = new ArrayList<>();
        Logger.debug("CourseBaseExpandableRecyclerViewAdapter", (new StringBuilder()).append("buildRequestContentIds --> firstVisiblePosition :: ").append(i).append(" || lastVisiblePosition :: ").append(j).toString());
        // Widens the range by 10 rows on each side and clamps it to the adapter's bounds. With
        // rows 3 to 8 visible out of 15, rows 0 to 14 are scanned.
        int k = Math.max(i - 10, 0);
        int l = Math.min(j + 10, -1 + getItemCount());
        Logger.debug("CourseBaseExpandableRecyclerViewAdapter", (new StringBuilder()).append("buildRequestContentIds --> firstVisiblePosition :: ").append(k).append(" || lastVisiblePosition :: ").append(l).toString());
        for (int i1 = k; i1 <= l; i1++)
        {
            // only child (lesson) rows
            if (getItemViewType(i1) != 0x8000000)
                continue;
            LessonInfoVo lessoninfovo = getLessonAtPosition(i1);
            if (lessoninfovo == null)
                continue;
            long l1 = lessoninfovo.getLessonId();
            // Ids already in namedLessons are left out, so lessons that already have names are not
            // requested again.
            if (!namedLessons.containsKey(Long.valueOf(l1)))
                arraylist.add(Long.valueOf(l1));
        }

        return arraylist;
    }

    private LessonInfoVo getLessonAtPosition(int i)
    {
        // Element 0 of the pair is used as the group index and element 1 as the child index within
        // that group.
        int ai[] = translateToDoubleIndex(i);
        BaseLessonGroup baselessongroup = (BaseLessonGroup)getGroupItem(ai[0]);
        if (baselessongroup != null)
            return (LessonInfoVo)baselessongroup.getChildAt(ai[1]);
        else
            return null;
    }

    public void addNamedLessons(@NonNull List<LessonInfoVo> list)
    {
        if (!CollectionUtils.isEmpty(list))
        {
            LessonInfoVo lessoninfovo;
            // Each lesson is stored by id. A lesson with the same id replaces the earlier entry.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); namedLessons.put(Long.valueOf(lessoninfovo.getLessonId()), lessoninfovo))
                lessoninfovo = (LessonInfoVo)iterator.next();

        }
    }

    public void setVisibleIdsListener(VisibleIdsListener visibleidslistener)
    {
        visibleIdsListener = visibleidslistener;
    }

    public void updateLessons(@NonNull List<LessonInfoVo> list)
    {
        if (!CollectionUtils.isEmpty(list))
        {
            LessonInfoVo lessoninfovo;
            for (Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                lessoninfovo = (LessonInfoVo)iterator.next();
                // Ids that loadGroups did not index are ignored. The incoming lesson is numbered
                // before merging, so the third lesson named "Intro" is stored as "3. Intro".
                // notifyDataSetChanged runs even for an empty list.
                if (lessonsById.containsKey(Long.valueOf(lessoninfovo.getLessonId())))
                {
                    numberLessonName(lessoninfovo);
                    ((LessonInfoVo)lessonsById.get(Long.valueOf(lessoninfovo.getLessonId()))).update(lessoninfovo);
                }
            }

        }
        notifyDataSetChanged();
    }

    private void numberLessonName(LessonInfoVo lessoninfovo)
    {
        // The number is the lesson's position in lessonIds plus one. Empty names and unknown ids
        // are left as they are.
        if (lessoninfovo != null && !TextUtils.isEmpty(lessoninfovo.getLessonName()) && lessonIds.contains(Long.valueOf(lessoninfovo.getLessonId())))
            lessoninfovo.setLessonName((new StringBuilder()).append(1 + lessonIds.indexOf(Long.valueOf(lessoninfovo.getLessonId()))).append(". ").append(lessoninfovo.getLessonName()).toString());
    }

    public void setCourseDetail(CourseDetailVo coursedetailvo)
    {
        courseDetail = coursedetailvo;
    }

    public void loadGroups(List<BaseLessonGroup> list)
    {
        lessonsById.clear();
        lessonIds.clear();
        namedLessons.clear();
        if (!CollectionUtils.isEmpty(list))
        {
            BaseLessonGroup baselessongroup;
            for (Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                baselessongroup = (BaseLessonGroup)iterator.next();
                // Only LessonGroup entries add lessons, and numbering runs across them in list
                // order: groups of 2 and 3 lessons give numbers 1 to 5.
                if (baselessongroup instanceof LessonGroup)
                {
                    LessonGroup lessongroup = (LessonGroup)baselessongroup;
                    if (!CollectionUtils.isEmpty(lessongroup.getLessons()))
                    {
                        Iterator iterator1 = lessongroup.getLessons().iterator();
                        while (iterator1.hasNext()) 
                        {
                            LessonInfoVo lessoninfovo = (LessonInfoVo)iterator1.next();
                            // The id is added before numbering so that indexOf can find it. A
                            // duplicate id keeps the first position's number, while the map keeps
                            // the later object.
                            lessonIds.add(Long.valueOf(lessoninfovo.getLessonId()));
                            numberLessonName(lessoninfovo);
                            lessonsById.put(Long.valueOf(lessoninfovo.getLessonId()), lessoninfovo);
                            if (!TextUtils.isEmpty(lessoninfovo.getLessonName()))
                                namedLessons.put(Long.valueOf(lessoninfovo.getLessonId()), lessoninfovo);
                        }
                    }
                }
            }

        }
    }

    protected List<Long> lessonIds;

}
