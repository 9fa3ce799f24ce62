// Stand-in for TopOn/AnyThink's ATShowConfig (com.anythink.core.api): options of one show call.
package com.anythink.core.api;

public class ATShowConfig {
    private final String showCustomExt;

    private ATShowConfig(Builder builder) {
        showCustomExt = builder.showCustomExt;
    }

    public String getShowCustomExt() {
        return showCustomExt;
    }

    public static class Builder {
        private String showCustomExt;

        public Builder showCustomExt(String showCustomExt) {
            this.showCustomExt = showCustomExt;
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig(this);
        }
    }
}
