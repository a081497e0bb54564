package app.proto;

/**
 * Page ad options whose builder yields this subtype.
 */
public class ExtendedAdOptions extends PageAdOptions {

    public static class ExtendedAdOptionsBuilder extends PageAdOptions.AdOptionsBuilder {
        public ExtendedAdOptionsBuilder() {
            // Replaced at construction so every with-method writes into the subtype.
            this.options = new ExtendedAdOptions();
        }

        @Override
        public PageAdOptions build() {
            return buildExtended();
        }

        public ExtendedAdOptions buildExtended() {
            // The cast holds because the constructor always stores an ExtendedAdOptions.
            return (ExtendedAdOptions) this.options;
        }
    }
}
