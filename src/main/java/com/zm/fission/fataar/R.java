package com.zm.fission.fataar;

public final class R {

  private R() {}

  public static final class anim {
    public static final int wf_shell_anim_bottom_in = 0x7f010063;
    public static final int wf_shell_anim_bottom_out = 0x7f010064;
    public static final int wf_shell_anim_fade_in = 0x7f010065;
    public static final int wf_shell_anim_fade_out = 0x7f010066;

    private anim() {}
  }

  public static final class color {
    public static final int wf_shell_df_advice = 0x7f050353;
    public static final int wf_shell_df_black_a = 0x7f050354;
    public static final int wf_shell_df_error_warn = 0x7f050355;
    public static final int wf_shell_df_success_warn = 0x7f050356;
    public static final int wf_shell_df_title_5 = 0x7f050357;
    public static final int wf_shell_df_title_8 = 0x7f050358;
    public static final int wf_shell_df_title_bg_6 = 0x7f050359;
    public static final int wf_shell_df_white = 0x7f05035a;
    public static final int wf_shell_df_white_e = 0x7f05035b;
    public static final int wf_shell_sdk_df_black = 0x7f05035c;

    private color() {}
  }

  public static final class dimen {
    public static final int wf_shell_df_item_left = 0x7f06046c;
    public static final int wf_shell_df_item_right = 0x7f06046d;

    private dimen() {}
  }

  public static final class drawable {
    public static final int wf_shell_df_icon_arrow = 0x7f0704ca;
    public static final int wf_shell_df_icon_back_arrow = 0x7f0704cb;
    public static final int wf_shell_df_icon_right = 0x7f0704cc;
    public static final int wf_shell_df_icon_wrong = 0x7f0704cd;
    public static final int wf_shell_df_shape_content_bg = 0x7f0704ce;
    public static final int wf_shell_df_shape_item_bg = 0x7f0704cf;
    public static final int wf_shell_default_app_icon = 0x7f0704c9;
    public static final int wf_shell_icon_ad_logo = 0x7f0704d0;
    public static final int wf_shell_layer_list_download_notification_progress = 0x7f0704d1;
    public static final int wf_shell_shape_solid_0285f0_corner25 = 0x7f0704d2;

    private drawable() {}
  }

  public static final class id {
    public static final int wf_df_app_msg_txt = 0x7f080a61;
    public static final int wf_df_check_slot_id = 0x7f080a62;
    public static final int wf_df_code_check_txt = 0x7f080a63;
    public static final int wf_df_document_txt = 0x7f080a64;
    public static final int wf_df_fragment_rl = 0x7f080a65;
    public static final int wf_df_history_listview = 0x7f080a66;
    public static final int wf_df_slot_detail_back_image = 0x7f080a67;
    public static final int wf_df_slot_id_et = 0x7f080a68;
    public static final int wf_df_test_listview = 0x7f080a69;
    public static final int wf_sdk_df_detail_request_ad = 0x7f080a6a;
    public static final int wf_sdk_df_detail_slot_request_log = 0x7f080a6b;
    public static final int wf_sdk_df_detail_slot_type = 0x7f080a6c;
    public static final int wf_sdk_df_item_app_id = 0x7f080a6d;
    public static final int wf_sdk_df_item_extra = 0x7f080a6e;
    public static final int wf_sdk_df_item_image_dependency = 0x7f080a6f;
    public static final int wf_sdk_df_item_result = 0x7f080a70;
    public static final int wf_sdk_df_item_slot_id = 0x7f080a71;
    public static final int wf_sdk_df_item_slot_style = 0x7f080a72;
    public static final int wf_sdk_df_item_title = 0x7f080a73;
    public static final int wf_sdk_df_item_token_id = 0x7f080a74;
    public static final int wf_sdk_df_item_txt = 0x7f080a75;
    public static final int wf_sdk_df_list_view = 0x7f080a76;
    public static final int wf_sdk_df_request_error_layout = 0x7f080a77;
    public static final int wf_sdk_df_request_error_msg = 0x7f080a78;
    public static final int wf_sdk_df_request_status = 0x7f080a79;
    public static final int wf_sdk_df_request_status_tv = 0x7f080a7a;
    public static final int wf_sdk_df_web_view = 0x7f080a7b;
    public static final int wf_sdk_notification_download_app_name_tv = 0x7f080a7c;
    public static final int wf_sdk_notification_download_control_tv = 0x7f080a7d;
    public static final int wf_sdk_notification_download_iv = 0x7f080a7e;
    public static final int wf_sdk_notification_download_pb = 0x7f080a7f;
    public static final int wf_sdk_notification_download_progress_ll = 0x7f080a80;
    public static final int wf_sdk_notification_download_progress_tv = 0x7f080a81;
    public static final int wf_sdk_notification_download_tips_tv = 0x7f080a82;
    public static final int wf_sdk_notification_root_ll = 0x7f080a83;

    private id() {}
  }

  public static final class layout {
    public static final int wf_shell_df_item_app_info = 0x7f0b0279;
    public static final int wf_shell_df_item_basic_dependency = 0x7f0b027a;
    public static final int wf_shell_df_item_common_params = 0x7f0b027b;
    public static final int wf_shell_df_item_privacy = 0x7f0b027c;
    public static final int wf_shell_df_item_slot_history = 0x7f0b027d;
    public static final int wf_shell_df_item_slot_test = 0x7f0b027e;
    public static final int wf_shell_df_item_title = 0x7f0b027f;
    public static final int wf_shell_df_layout_activity_defective_status = 0x7f0b0280;
    public static final int wf_shell_df_layout_activity_slot_detail = 0x7f0b0281;
    public static final int wf_shell_df_layout_fragment_app_info = 0x7f0b0282;
    public static final int wf_shell_df_layout_fragment_code_check = 0x7f0b0283;
    public static final int wf_shell_df_layout_fragment_document_api = 0x7f0b0284;
    public static final int wf_shell_layout_download_notification = 0x7f0b0285;

    private layout() {}
  }

  public static final class raw {
    public static final int com_zm_adx_keep = 0x7f0f0000;

    private raw() {}
  }

  public static final class string {
    public static final int exo_download_completed = 0x7f1000f0;
    public static final int exo_download_description = 0x7f1000f1;
    public static final int exo_download_downloading = 0x7f1000f2;
    public static final int exo_download_failed = 0x7f1000f3;
    public static final int exo_download_notification_channel_name = 0x7f1000f4;
    public static final int exo_download_paused = 0x7f1000f5;
    public static final int exo_download_paused_for_network = 0x7f1000f6;
    public static final int exo_download_paused_for_wifi = 0x7f1000f7;
    public static final int exo_download_removing = 0x7f1000f8;
    public static final int wf_shell_df_app_id = 0x7f100316;
    public static final int wf_shell_df_app_msg = 0x7f100317;
    public static final int wf_shell_df_app_name = 0x7f100318;
    public static final int wf_shell_df_app_token = 0x7f100319;
    public static final int wf_shell_df_code_check = 0x7f10031a;
    public static final int wf_shell_df_document_detail = 0x7f10031b;
    public static final int wf_shell_df_history_slot_id = 0x7f10031c;
    public static final int wf_shell_df_query_slot_id = 0x7f10031d;
    public static final int wf_shell_df_request_ad = 0x7f10031e;
    public static final int wf_shell_df_request_error_msg = 0x7f10031f;
    public static final int wf_shell_df_request_status = 0x7f100320;
    public static final int wf_shell_df_slot_detail = 0x7f100321;
    public static final int wf_shell_df_slot_fail = 0x7f100322;
    public static final int wf_shell_df_slot_id = 0x7f100323;
    public static final int wf_shell_df_slot_id_en = 0x7f100324;
    public static final int wf_shell_df_slot_success = 0x7f100325;
    public static final int wf_shell_df_slot_type = 0x7f100326;
    public static final int wf_shell_df_test_slot_id = 0x7f100327;

    private string() {}
  }

  public static final class style {
    public static final int wfSdkDfContainerLayoutStyle = 0x7f1104e6;
    public static final int wfSdkDfItemLayoutStyle = 0x7f1104e7;
    public static final int wfSdkDfSubTextLeftStyle = 0x7f1104e8;
    public static final int wfSdkDfSubTextRightStyle = 0x7f1104e9;
    public static final int wfSdkDfTitleViewStyle = 0x7f1104ea;

    private style() {}
  }

  public static final class xml {
    public static final int fda_sdk_file_paths = 0x7f13000a;
    public static final int wf_sdk_file_paths = 0x7f13001d;

    private xml() {}
  }
}
