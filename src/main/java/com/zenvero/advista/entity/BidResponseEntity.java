package com.zenvero.advista.entity;

import java.util.ArrayList;

/**
 * 竞价应答
 */
public class BidResponseEntity {
    public int code;
    public String msg;
    public String bidId;
    public SlotDataBean slotData;
    public BudgetDataBean budgetData;
    public ArrayList<AdsBean> ads;

    public static class SlotDataBean {
        public String slotId;
        /** 广告位场景，BidRequestEntity.SpaceScene.value */
        public int scene;
        public int materialType;
        public int renderType;
        /** 展示时长（秒）：开屏倒计时、激励视频的播放时长 */
        public long duration;
    }

    public static class BudgetDataBean {
        public int hours;
    }

    public static class AdsBean {
        public double price;
        public LogoInfoBean logoInfo;
        public MaterialBean material;
        public BtnInteractionInfoBean btnInteraction;
        public TracksBean tracks;

        public static class LogoInfoBean {
            public String logoText;
            public LogoImageBean logoImage;

            public static class LogoImageBean {
                public String url;
            }
        }

        public static class MaterialBean {
            public ArrayList<ImagesBean> images;
            public ArrayList<VideosBean> videos;

            public static class ImagesBean {
                public String url;
            }

            public static class VideosBean {
                public String coverUrl;
                public VideoFileBean videoFile;

                public static class VideoFileBean {
                    public String url;
                }
            }
        }

        /** type：2 打开深度链接，3 打开落地页 */
        public static class BtnInteractionInfoBean {
            public int type;
            public String deepLink;
            public String webUrl;
        }

        public static class TracksBean {
            public ArrayList<String> showUrls = new ArrayList<>();
            public ArrayList<String> clickUrls = new ArrayList<>();
            public ArrayList<String> deepLinkSuccessUrls = new ArrayList<>();
            public ArrayList<String> deepLinkFailUrls = new ArrayList<>();
        }
    }
}
