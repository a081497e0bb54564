/*
 * Only the nested builder creates a config. Each setter writes into the builder's single instance
 * and returns the builder, and build returns that same instance, so setters called after build
 * still change it.
 */
package app.proto;

/**
 * Options of one image pick (ImagePicker); built with ImagePickerConfigBuilder.
 */
public class ImagePickerConfig {

    private boolean showCamera;
    private boolean singleMode;
    private boolean crop;
    /**
     * Zero unless set; ImagePicker raises anything under 1 to 1 and ignores it in single mode.
     */
    private int maxCount;
    private String title;
    private String submitText;

    /**
     * Private so that configs come only from the builder.
     */
    private ImagePickerConfig() {
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * When true, ImagePicker caps the pick at one image whatever maxCount holds.
     */
    public boolean isSingleMode() {
        return singleMode;
    }

    /**
     * Passed straight to the picker grid; a pick with no config at all uses false.
     */
    public boolean isCrop() {
        return crop;
    }

    public static class ImagePickerConfigBuilder {
        /**
         * One instance per builder, so calling build twice returns the same object.
         */
        private final ImagePickerConfig config = new ImagePickerConfig();

        public ImagePickerConfigBuilder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public ImagePickerConfigBuilder setSingleMode(boolean singleMode) {
            config.singleMode = singleMode;
            return this;
        }

        public ImagePickerConfigBuilder setCrop(boolean crop) {
            config.crop = crop;
            return this;
        }

        public ImagePickerConfigBuilder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public ImagePickerConfigBuilder setTitle(String title) {
            config.title = title;
            return this;
        }

        public ImagePickerConfigBuilder setSubmitText(String submitText) {
            config.submitText = submitText;
            return this;
        }

        public ImagePickerConfig build() {
            return config;
        }
    }
}
