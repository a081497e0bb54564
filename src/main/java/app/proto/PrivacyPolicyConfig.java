/*
 * Settings holder built through PrivacyPolicyConfigBuilder, which extends the settings class so
 * its setters write the fields directly. build copies handler, label and enabled into a fresh
 * settings object, so later builder changes do not reach a config that is already built.
 */
package app.proto;

public class PrivacyPolicyConfig {
    private PrivacyPolicyConfigSettings settings;

    private PrivacyPolicyConfig(PrivacyPolicyConfigBuilder builder) {
        settings = new PrivacyPolicyConfigSettings();
        settings.handler = builder.handler;
        settings.label = builder.label;
        settings.enabled = builder.enabled;

    }

    public String getLabel() {
        return settings.label;
    }

    public PolicyStateCallback getHandler() {
        return settings.handler;
    }


    public boolean getEnabled() {
        return settings.enabled;
    }

    static class PrivacyPolicyConfigSettings {
        PolicyStateCallback handler;
        String label;
        /**
         * enabled starts true, both for the builder and for each built config.
         */
        boolean enabled = true;

        private PrivacyPolicyConfigSettings() {
        }
    }

    public static class PrivacyPolicyConfigBuilder extends PrivacyPolicyConfigSettings {
        public PrivacyPolicyConfigBuilder setHandler(PolicyStateCallback handler) {
            this.handler = handler;
            return this;
        }
        public PrivacyPolicyConfigBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Returns void, so unlike the other setters it cannot be chained and must be called as its
         * own statement.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public PrivacyPolicyConfig build() {
            return new PrivacyPolicyConfig(this);
        }
    }
}
