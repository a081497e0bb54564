package app.proto;

/**
 * Options of one image pick (ImagePicker); built with ImagePickerConfigBuilder.
 */
public class ImagePickerConfig {

    private ImagePickerConfig() {
    }

    public static class ImagePickerConfigBuilder {

        public ImagePickerConfig build() {
            return new ImagePickerConfig();
        }
    }
}
