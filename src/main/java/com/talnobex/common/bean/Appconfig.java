package com.talnobex.common.bean;

import java.util.List;
import java.util.Map;

public class Appconfig {
    private String cornerLogo;
    private String cornerLogoAd;
    private int trackeventRatio;
    private int shieldFastappOnOff;
    private List<String> shieldFastappSensitiveWords;
    private CheckDP checkDPObj;
    private AppBlackConfig appBlackConfig;
    private Map<String, Object> appPermissionConfig;

    public String getCornerLogo() {
        return cornerLogo;
    }

    public String getCornerLogoAd() {
        return cornerLogoAd;
    }

    public int getTrackeventRatio() {
        return trackeventRatio;
    }

    public int getShieldFastappOnOff() {
        return shieldFastappOnOff;
    }

    public List<String> getShieldFastappSensitiveWords() {
        return shieldFastappSensitiveWords;
    }

    public CheckDP getCheckDPObj() {
        return checkDPObj;
    }

    public AppBlackConfig getAppBlackConfig() {
        return appBlackConfig;
    }

    public Map<String, Object> getAppPermissionConfig() {
        return appPermissionConfig;
    }

    /** deep-link wake-up check */
    public static class CheckDP {
        private Map<String, String> schemeMap;
        private int checkDuration;

        public Map<String, String> getSchemeMap() {
            return schemeMap;
        }

        public int getCheckDuration() {
            return checkDuration;
        }
    }

    /** blocked words and the creative-ID black list */
    public static class AppBlackConfig {
        private List<String> sensitiveWord;
        private String creativeIdsUrl;

        public List<String> getSensitiveWord() {
            return sensitiveWord;
        }

        public String getCreativeIdsUrl() {
            return creativeIdsUrl;
        }
    }
}
