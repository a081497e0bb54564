/*
 * Picks the codec configuration closest to a requested width, height, bit rate and frame rate by
 * narrowing the candidates one attribute at a time. findNearest runs filterClosest four times,
 * each time with an absolute-difference metric, and feeds each stage's survivors into the next, so
 * width decides first and later attributes only break ties. When no candidate survives, the
 * constructor's fallback is returned.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * 从给定的一组数据中查找最接近的一个值，然后返回找到的值
 */
public class NearestCellFinder {

    private List<VideoCodecConfig> candidates;
    private VideoCodecConfig fallback;

    public NearestCellFinder(List<VideoCodecConfig> candidates, VideoCodecConfig fallback) {
        this.candidates = candidates;
        this.fallback = fallback;
    }

    /**
     * Example: target 1280x720, bit rate 1400, 30 fps. A(1280x720, 1000, 30) and B(1280x720, 1500,
     * 30) both tie at 0 on width and height. Bit rate distances of 400 and 100 then leave only B.
     */
    public VideoCodecConfig findNearest(final int width, final int height, final int bitRate, final int frameRate) {
        List<VideoCodecConfig> results1 = filterClosest(candidates, new DistanceMetric() {
            @Override
            public float measure(VideoCodecConfig config) {
                return Math.abs(config.getWidth() - width);
            }
        });

        List<VideoCodecConfig> results2 = filterClosest(results1, new DistanceMetric() {
            @Override
            public float measure(VideoCodecConfig config) {
                return Math.abs(config.getHeight() - height);
            }
        });

        List<VideoCodecConfig> results3 = filterClosest(results2, new DistanceMetric() {
            @Override
            public float measure(VideoCodecConfig config) {
                return Math.abs(config.getBitRate() - bitRate);
            }
        });

        List<VideoCodecConfig> results4 = filterClosest(results3, new DistanceMetric() {
            @Override
            public float measure(VideoCodecConfig config) {
                return Math.abs(config.getFrameRate() - frameRate);
            }
        });

        if (results4.size() != 0) {
            // Survivors keep the input order, so any ties that remain go to the earliest
            // candidate.
            return results4.get(0);
        } else {
            return fallback;
        }
    }

    private List<VideoCodecConfig> filterClosest(List<VideoCodecConfig> configs, DistanceMetric metric) {
        List<VideoCodecConfig> results = new ArrayList<>();
        // The start value is a ceiling: a candidate farther than 9,999,999 is never kept, and an
        // empty result sends findNearest to the fallback.
        float distance = 9999999f;
        for (VideoCodecConfig config : configs) {
            float measureResult = metric.measure(config);
            if (distance > measureResult) {
                results.clear();
                results.add(config);
                distance = measureResult;
            } else if (distance == measureResult) {
                results.add(config);
            }
        }

        return results;
    }

    interface DistanceMetric {
        float measure(VideoCodecConfig config);
    }
}
