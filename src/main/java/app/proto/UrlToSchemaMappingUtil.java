/*
 * Maps a web URL to an app scheme using ordered rules, each with a path regex, an optional query
 * regex and a scheme template with $name$ placeholders. The first rule whose path match passes the
 * trailing-slash check is used if all its placeholders fill from same-named regex groups. A
 * template without placeholders is returned as is. Null means no rule fit or the input was empty.
 */
package app.proto;

import android.text.TextUtils;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.quavivik.ralnotor.model.business.UrlMatchingVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Web url 跳转 app 工具类
 *
 */

public class UrlToSchemaMappingUtil {
    private static final String TAG = "UrlToSchemaMappingUtil";

    private static final String PLACEHOLDER_REGEX = "\\$(?<name>\\w+?)\\$";
    private static final String GROUP_NAME = "name";
    private static final String DOLLAR = "$";

    /**
     * Reads each placeholder name as a named group of the matcher's current match and stores it
     * under the "$name$" key, skipping names that throw IndexOutOfBoundsException or give null.
     * Because the map is keyed, a second fill from the query match overwrites path values with the
     * same names.
     */
    private static void fillParamValues(Matcher regexMatcher, List<String> params, Map<String, String> valuesMap) {
        if (params == null || params.size() == 0) {
            Logger4.e(TAG, "scheme no params");
            return;
        }
        int size = params.size();
        for(int i = 0; i < size; i++) {
            try {
                String key = params.get(i);
                String value = regexMatcher.group(key);
                if (value == null) {
                    Logger4.e(TAG, "no matching value");
                    continue;
                }
                valuesMap.put(DOLLAR + key + DOLLAR, value);
                Logger4.d(TAG, "matching value = " + value);
            } catch (IndexOutOfBoundsException e) {
                // 没有 match 到值
                Logger4.e(TAG, "no matching value");
            }
        }
    }

    // 提取 scheme 模板中的参数名,后续要根据这个参数去找每一个参数的 value
    private static List<String> extractParamNames(String scheme) {
        // Collects names in template order; a name used twice appears once in the list.
        Matcher matcher = Pattern.compile(PLACEHOLDER_REGEX).matcher(scheme);
        List<String> allGroups = new ArrayList<>();
        while (matcher.find()) {
            String group = "";
            try {
                group = matcher.group(GROUP_NAME);
                if (!allGroups.contains(group)) {
                    allGroups.add(group);
                }
            } catch (IndexOutOfBoundsException e) {
                // 正常情况不会到这里,表示没有 name 这个group
                Logger4.e(TAG, "has no 'name' tag ");
            }
            Logger4.d(TAG, "group[name] = " + group);
        }
        return allGroups;
    }

    /**
     * Replaces every occurrence of each "$key$"; values are never null, as fillParamValues skips
     * an unmatched optional group.
     */
    private static String replaceParams(Map<String, String> valuesMap, String scheme) {
        for (Map.Entry<String, String> entry : valuesMap.entrySet()) {
            scheme = scheme.replace(entry.getKey(), entry.getValue());
        }
        return scheme;
    }

    public static String mapUrlToScheme(String webUrl, List<UrlMatchingVo.SchemeInfo> matchingList) {
        if (TextUtils.isEmpty(webUrl) || matchingList == null || matchingList.size() == 0) {
            Logger4.d(TAG, "webUrl is empty, matchingList == null or matchingList.size() == 0");
            return null;
        }

        for (UrlMatchingVo.SchemeInfo scheme : matchingList) {
            if (scheme == null) {
                continue;
            }

            // Compiled fresh for each rule and call, without case sensitivity. The find inside
            // isTrailingSlashOnly leaves this matcher on the match that fillParamValues later
            // reads.
            Matcher regexMatcher = Pattern.compile(scheme.getPathTemplate(), java.util.regex.Pattern.CASE_INSENSITIVE).matcher(webUrl);
            if (!isTrailingSlashOnly(regexMatcher, webUrl)) {
                continue;
            }

            List<String> paramNames = extractParamNames(scheme.getScheme());
            if (paramNames.size() == 0) {
                return scheme.getScheme();
            }

            Map<String, String> valuesMap = new HashMap<>();

            fillParamValues(regexMatcher, paramNames, valuesMap);

            // 如果替换参数还没有满足,需要用 query template 继续填充参数
            if (paramNames.size() > valuesMap.size() && !TextUtils.isEmpty(scheme.getQueryTemplate())) {
                regexMatcher = Pattern.compile(scheme.getQueryTemplate(), java.util.regex.Pattern.CASE_INSENSITIVE).matcher(webUrl);
                if (regexMatcher.find()) {
                    fillParamValues(regexMatcher, paramNames, valuesMap);
                }
            }

            // Counts compare list size with map size; the list holds each name once, so this
            // passes when every name is filled.
            if (paramNames.size() <= valuesMap.size()) {
                return replaceParams(valuesMap, scheme.getScheme());
            }
        }

        return null;
    }

    /**
     * Accepts the first match when nothing follows it, exactly "/" follows, or the tail holds no
     * '/' after "/?" becomes "?". After a match ending at item/42, the tails "", "/", "?a=1" and
     * "/?a=1" pass, but "/x" and "/x/" fail.
     */
    private static boolean isTrailingSlashOnly(Matcher regexMatcher, String webUrl) {
        // 匹配部分之后的剩余内容只能是单个 '/' 或不含 '/'
        if (regexMatcher.find()) {
            String matched = regexMatcher.group();
            // The remainder is taken after the end of the match, wherever it starts.
            int lastLength = webUrl.length() - regexMatcher.end();
            if (lastLength <= 0) {
                return true;
            }
            String last = webUrl.substring(regexMatcher.end());
            last = last.replace("/?", "?");
            int firstPos = last.indexOf("/");
            int lastPos = last.lastIndexOf("/");
            if (firstPos == lastPos && ((firstPos == 0 && last.length() == 1) || firstPos == -1)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
