package com.seldenix.ssp.ad.bean;

public class RewardInfo {
}
