/*
 * Finds the neighbour of a value in an array, optionally wrapping around at either end. The object
 * versions scan linearly for the first element that TextMatcher.isEqual matches, then step one
 * index back or forward. The shorter overloads use null as the fallback value. The int and long
 * versions box their arrays through TextMatcher and reuse the object versions.
 */
package app.proto;

/**
 * 有序数组的导航器，提供线性数据结构的上一个下一个查找功能。
 */
public class ArrayNavigator {
  /**
   * 在给定的<b>有序</b>数组<var>src</var>中查找<var>current</var>的上一个数据
   *
   * @param src     有序数组，若为null或空集返回<var>defaultValue</var>
   * @param current 匹配项
   * @param loop    若匹配项已经是数组头，true返回数组尾，false返回<var>defaultValue</var>
   * @return 成功返回元素，失败返回<var>defaultValue</var>
   */
  public static <V> V getPrevious(V[] src, V current, V defaultValue, boolean loop) {
    // Example: for [1, 3, 5] and current 1, loop true yields 5 and loop false yields defaultValue;
    // a current that is not in the array also yields defaultValue.
    if (CollectionUtils.isEmpty(src)) return defaultValue;

    int idx = -1;
    for (int i = 0; i < src.length; i++) {
      // The break keeps the first match, so for [2, 2, 4] the previous of 2 is found from index 0
      // (wrap or default), and in getNext its next is the second 2.
      if (TextMatcher.isEqual(current, src[i])) {
        idx = i;
        break;
      }
    }

    if (idx == -1) return defaultValue;
    if (idx != 0) return src[idx - 1];

    return loop ? src[src.length - 1] : defaultValue;
  }

  /**
   * 在给定的<b>有序</b>数组<var>src</var>中查找<var>current</var>的下一个数据
   *
   * @param src     有序数组，若为null或空集返回<var>defaultValue</var>
   * @param current 匹配项
   * @param loop    若匹配项已经是数组尾，true返回数组头，false返回<var>defaultValue</var>
   * @return 成功返回元素，失败返回<var>defaultValue</var>
   */
  public static <V> V getNext(V[] src, V current, V defaultValue, boolean loop) {
    if (CollectionUtils.isEmpty(src)) return defaultValue;

    int idx = -1;
    for (int i = 0; i < src.length; i++) {
      if (TextMatcher.isEqual(current, src[i])) {
        idx = i;
        break;
      }
    }
    if (idx == -1) return defaultValue;
    if (idx != src.length - 1) return src[idx + 1];

    return loop ? src[0] : defaultValue;
  }

  /**
   * Convenience method, equivalent to getPrevious(src, current, null, loop);
   */
  public static <V> V getPrevious(V[] src, V current, boolean loop) {
    return getPrevious(src, current, null, loop);
  }

  /**
   * Convenience method, equivalent to getNext(src, current, null, loop);
   */
  public static <V> V getNext(V[] src, V current, boolean loop) {
    return getNext(src, current, null, loop);
  }

  public static long getPreviousLong(long[] src, long current, long defaultValue, boolean loop) {
    // Unlike the object versions, an empty primitive array throws instead of returning
    // defaultValue; a current not in the array still comes back as defaultValue.
    if (src.length == 0) throw new IllegalArgumentException("The length of source array must be greater than 0.");
    return getPrevious(TextMatcher.boxLongs(src), current, defaultValue, loop);
  }

  public static long getNextLong(long[] src, long current, long defaultValue, boolean loop) {
    if (src.length == 0) throw new IllegalArgumentException("The length of source array must be greater than 0.");
    return getNext(TextMatcher.boxLongs(src), current, defaultValue, loop);
  }

  public static int getPreviousInt(int[] src, int current, int defaultValue, boolean loop) {
    if (src.length == 0) throw new IllegalArgumentException("The length of source array must be greater than 0.");
    return getPrevious(TextMatcher.boxInts(src), current, defaultValue, loop);
  }

  public static int getNextInt(int[] src, int current, int defaultValue, boolean loop) {
    if (src.length == 0) throw new IllegalArgumentException("The length of source array must be greater than 0.");
    return getNext(TextMatcher.boxInts(src), current, defaultValue, loop);
  }
}
