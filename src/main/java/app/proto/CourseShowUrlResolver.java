/*
 * Resource parser that reads the "course_show_url" config entry from an assembled resource model.
 * Any model that is not the HJKit config subtype, including null, yields null instead of a URL.
 */
package app.proto;

import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;

public class CourseShowUrlResolver implements ResourceParser {

    private static final String COURSE_SHOW_URL_KEY = "course_show_url";

    @Override
    public Object parse(BaseAssembledResourceModel assembledResourceModel) {
        return resolveCourseShowUrl(assembledResourceModel);
    }

    public String resolveCourseShowUrl(BaseAssembledResourceModel bm) {
        HJKitConfigAssembledResourceModel model = null;
        if (bm != null && bm instanceof HJKitConfigAssembledResourceModel) {
            model = (HJKitConfigAssembledResourceModel) bm;
        }

        return model != null ? model.getConfig(COURSE_SHOW_URL_KEY) : null;
    }

}
