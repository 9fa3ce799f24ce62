package com.talnobex.common.bean;

/** The server's answer to the app config request. */
public class AppConfigRespBean {
    private String realmName;
    private String trackHost;
    private Appconfig appConfig;
    private Nbr nbr;

    public String getRealmName() {
        return realmName;
    }

    public String getTrackHost() {
        return trackHost;
    }

    public Appconfig getAppConfig() {
        return appConfig;
    }

    public Nbr getNbr() {
        return nbr;
    }

    /** the answer's status */
    public static class Nbr {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
