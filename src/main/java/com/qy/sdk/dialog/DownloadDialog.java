/*
 * Shows a bottom-anchored app download sheet built from a QYApkInfo and a DownloadInfo, and keeps
 * its progress button in step with the download. show inflates the layout, fills in or hides each
 * info row, wires the click handlers and starts a one-second Timer. Each tick posts message 67 to
 * DialogHandler, which reads the status and progress for the download's id and relabels the button
 * on the handler's thread. The button launches the app if its package is installed, asks for
 * confirmation off wifi when isWifi is nonzero, and otherwise hands the download to
 * DownloadHelper. dismiss releases the dialog, timer, queued messages and registry entry together,
 * and it also runs from the dialog's dismiss listener and from onActivityStopped.
 */
package com.qy.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qy.sdk.ads.compliance.QYApkInfo;
import com.qy.sdk.core.common.AdRegistry;
import com.qy.sdk.core.api.AdLifecycle;
import com.qy.sdk.core.network.NetworkUtil;
import com.qy.sdk.download.dl.DownloadInfo;
import com.qy.sdk.view.AppUtils;
import com.talnobex.appsdkdex.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance drives at most one dialog at a time: dialog stays non-null from show until dismiss,
 * and show returns early while it is set.
 */
public class DownloadDialog implements AdLifecycle {
  /**
   * Created fresh in each show before the timer starts, so the first tick finds it; nulled in
   * dismiss, after which ticks post nothing.
   */
  public DialogHandler handler;
  public Dialog dialog;
  /**
   * Set in show and nulled in dismiss; click handlers and DialogHandler test it for null to detect
   * a closed dialog.
   */
  public Context context;
  public QYProgressButton progressButton;
  /**
   * Not cleared by dismiss; DialogHandler reads its id and package name on every tick.
   */
  public DownloadInfo downloadInfo;
  /**
   * Replaced on each start rather than reused, because a cancelled Timer cannot schedule again.
   */
  public Timer timer;
  public TimerTask timerTask;

  /**
   * Does nothing if a dialog is already held, or if either info object or the context is null. A
   * nonzero isWifi makes the download button require wifi or an explicit confirmation; urlType is
   * passed through to AppUtils.openWebUrl for the privacy and description links.
   */
  public void show(Context context, final QYApkInfo apkInfo, final DownloadInfo downloadInfo,
                   String desc, final int isWifi, final int urlType) {
    if (dialog != null) {
      return;
    }
    if (isShowing()) {
      return;
    }
    if (downloadInfo == null || apkInfo == null) {
      return;
    }
    if (context == null) {
      return;
    }

    // Any Exception or Error thrown while building or showing the dialog is caught here and not
    // rethrown.
    try {
      this.context = context;
      dialog = new Dialog(this.context, R.style.QYDownloadDialogStyle);
      handler = new DialogHandler(this);
      View contentView = LayoutInflater.from(this.context).inflate(R.layout.qy_download_dialog, null);
      View appname_info = contentView.findViewById(R.id.appname_info);
      View desc_info = contentView.findViewById(R.id.desc_info);
      View size_info = contentView.findViewById(R.id.size_info);
      View version_info = contentView.findViewById(R.id.version_info);
      View dev_info = contentView.findViewById(R.id.dev_info);
      View update_info = contentView.findViewById(R.id.update_info);
      View privacy = contentView.findViewById(R.id.privatey);
      View description = contentView.findViewById(R.id.description);
      View close = contentView.findViewById(R.id.close);
      progressButton = contentView.findViewById(R.id.download);
      this.downloadInfo = downloadInfo;
      // The handler is already assigned and the button already found, so the timer's immediate
      // first run can post a refresh that has a target.
      startTimer();
      // Closing the dialog by any route goes through dismiss, so the timer and registry entry are
      // released however it closes.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          dismiss();
        }
      });

      progressButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the context field at click time rather than the show parameter, so clicks after
          // dismiss do nothing.
          if (downloadInfo == null || getContext() == null) {
            return;
          }
          // An installed package takes priority: the button launches the app instead of
          // downloading again, whatever the wifi setting.
          String pkgname = downloadInfo.getPkgname();
          if (!TextUtils.isEmpty(pkgname) && AppUtils.isPackageInstalled(
              getContext(), pkgname)) {
            AppUtils.launchApp(getContext(), pkgname);
            return;
          }
          // Example: isWifi 1 on mobile data opens the confirmation prompt; isWifi 0 starts the
          // download at once on any network.
          if (isWifi != 0) {
            if (!NetworkUtil.isWifi(getContext())) {
              showNonWifiDialog(downloadInfo);
              return;
            }
          }
          DownloadHelper.startDownload(getContext(), downloadInfo);
        }
      });

      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // getDialog is null after dismiss, so a later tap is ignored.
          if (getDialog() != null) {
            dismiss();
          }
        }
      });

      privacy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (getContext() != null && !TextUtils.isEmpty(apkInfo.privacyAgreementUrl)) {
            AppUtils.openWebUrl(getContext(), apkInfo.privacyAgreementUrl, urlType);
          }
        }
      });

      description.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (getContext() != null && !TextUtils.isEmpty(apkInfo.descriptionUrl)) {
            AppUtils.openWebUrl(getContext(), apkInfo.descriptionUrl, urlType);
          }
        }
      });

      // Tapping the authority view toggles the permission list between GONE and VISIBLE, starting
      // from whatever state the layout declares.
      final View authority = contentView.findViewById(R.id.authority);
      final View authContainer = contentView.findViewById(R.id.auth_container);
      final TextView authText = contentView.findViewById(R.id.auth_text);
      authority.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          authContainer.setVisibility(authContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
      });
      // Fixed text naming twelve permissions followed by twelve matching usage notes, one per
      // line.
      authText.setText(
              "此应用程序需要访问一下内容："
                      + '\n' + "1.修改存储卡中的内容"
                      + '\n' + "2.录制音频"
                      + '\n' + "3.显示在其他应用上面"
                      + '\n' + "4.读取通话状态和移动网络"
                      + '\n' + "5.新建/修改/删除日历"
                      + '\n' + "6.访问地理位置信息"
                      + '\n' + "7.读取联系人"
                      + '\n' + "8.访问大致位置"
                      + '\n' + "9.修改系统配置"
                      + '\n' + "10.读取电话号码"
                      + '\n' + "11.相机"
                      + '\n' + "12.读取存储卡的内容"
                      + "\n权限用途说明："
                      + '\n' + "1.允许应用修改存储卡中的内容：例如文件"
                      + '\n' + "2.允许应用录制音频"
                      + '\n' + "3.在其他应用的上层显示弹框或者界面"
                      + '\n' + "4.允许获取本机号码，通话状态"
                      + '\n' + "5.允许新建，修改联系人"
                      + '\n' + "6.允许基于gps等资源获取位置信息，可能会增加耗电"
                      + '\n' + "7.允许读取，保存联系人相关信息"
                      + '\n' + "8.允许基于基站等资源获取位置信息"
                      + '\n' + "9.允许修改系统设置"
                      + '\n' + "10.允许访问设备上的电话号码"
                      + '\n' + "11.允许拍照片和视频"
                      + '\n' + "12.允许读取存储卡上的内容：例如文件");
      // Lets the permission list scroll inside its TextView when it is taller than the view.
      authText.setMovementMethod(ScrollingMovementMethod.getInstance());
      TextView appname = contentView.findViewById(R.id.appname);
      TextView desc_text = contentView.findViewById(R.id.desc);
      TextView size = contentView.findViewById(R.id.size);
      TextView version = contentView.findViewById(R.id.version);
      TextView dev = contentView.findViewById(R.id.developer);
      TextView update = contentView.findViewById(R.id.update);

      // Each info row is hidden as a whole when its value is empty or not positive, rather than
      // shown blank.
      if (!TextUtils.isEmpty(apkInfo.appName)) {
        appname.setText(apkInfo.appName);
      } else {
        appname_info.setVisibility(View.GONE);
      }

      desc_text.setText(TextUtils.isEmpty(desc) ? "精彩内容，不要错过！" : desc);

      // Shifting right by 20 divides by 1,048,576 and drops the remainder: 5,767,168 bytes gives
      // "5M", and any positive size under 1 MiB gives "0M".
      String sizeStr = String.valueOf(apkInfo.fileSize >> 20);
      if (apkInfo.fileSize > 0) {
        size.setText(sizeStr + "M");
      } else {
        size_info.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(apkInfo.versionName)) {
        version.setText(apkInfo.versionName);
      } else {
        version_info.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(apkInfo.authorName)) {
        dev.setText(apkInfo.authorName);
      } else {
        dev_info.setVisibility(View.GONE);
      }

      // apkPublishTime goes to AppUtils.formatDate as is; zero or a negative value hides the
      // update row.
      if (apkInfo.apkPublishTime > 0) {
        update.setText(AppUtils.formatDate(apkInfo.apkPublishTime));
      } else {
        update_info.setVisibility(View.GONE);
      }

      // Anchors the sheet to the bottom of the screen, 10 pixels up, full width and wrapping its
      // content height; the transparent window background leaves the layout's own background as
      // the visible shape.
      Window window = dialog.getWindow();
      window.setGravity(Gravity.BOTTOM);
      WindowManager.LayoutParams params = window.getAttributes();
      params.y = 10;
      window.setAttributes(params);
      dialog.setContentView(contentView);
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      dialog.show();
      // Registered only after a successful show; dismiss unregisters, so the two calls stay
      // paired.
      AdRegistry.getInstance().register(this);
    } catch (Exception | Error e) {
    }
  }

  /**
   * Uses the context field, so it must run while the download sheet is still shown.
   */
  private void showNonWifiDialog(final DownloadInfo downloadInfo) {
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(context,
              android.R.style.Theme_DeviceDefault_Light_Dialog);

      builder.setIcon(null);
      builder.setTitle("当前非wifi,继续下载");
      builder.setMessage("点击确定");
      builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // Rechecks the context because the sheet may have been dismissed while this prompt was
          // open.
          if (downloadInfo != null && getContext() != null) {
            DownloadHelper.startDownload(getContext(), downloadInfo);
          }
        }
      });
      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // This dialog parameter is the confirmation prompt, shadowing the field; the download
          // sheet stays open.
          if (dialog != null) {
            dialog.dismiss();
          }
        }
      });
      builder.show();
    } catch (Exception | Error e) {
    }
  }

  /**
   * Every cleanup step sits behind the dialog null check, so the second call made by the dismiss
   * listener, or any later call, does nothing.
   */
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
      context = null;
      stopTimer();
      if (handler != null) {
        // Drops refresh messages that were already queued.
        handler.removeMessages(67);
        handler = null;
      }
      AdRegistry.getInstance().unregister(this);
    }
  }

  /**
   * Calls stopTimer first, so both fields are null and a new Timer and task are always created.
   * The task runs on the Timer's own thread and only posts message 67, leaving view changes to the
   * handler.
   */
  public void startTimer() {
    stopTimer();
    if (timer == null) {
      timer = new Timer();
    }
    if (timerTask == null) {
      timerTask = new TimerTask() {
        @Override
        public void run() {
          // getHandler returns null after dismiss, so a tick that runs after it posts nothing.
          if (getHandler() != null) {
            getHandler().sendEmptyMessage(67);
          }
        }
      };
    }
    // 立即执行一次，之后每隔1秒刷新一次按钮状态
    timer.schedule(timerTask, 0, 1000);
  }

  /**
   * Can be called when nothing is scheduled; each field is cancelled and nulled only if set.
   */
  public void stopTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  /**
   * The activity argument is not checked, so a stop callback for any activity dismisses a showing
   * dialog.
   */
  @Override
  public void onActivityStopped(Activity activity) {
    if (dialog != null && dialog.isShowing()) {
      dismiss();
    }
  }

  public boolean isShowing() {
    return dialog != null && dialog.isShowing();
  }

  /**
   * Holds its owner weakly so queued messages do not keep a dismissed DownloadDialog reachable;
   * each message is ignored once the owner, its downloadInfo or its context is gone.
   */
  public static final class DialogHandler extends Handler {
    public final WeakReference<DownloadDialog> dialogRef;

    public DialogHandler(DownloadDialog dialog) {
      dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
      if (dialogRef == null) {
        return;
      }
      final DownloadDialog dialog = dialogRef.get();
      if (dialog == null) {
        return;
      }
      if (dialog.getDownloadInfo() == null) {
        return;
      }
      if (dialog.getContext() == null) {
        return;
      }
      // Only message 67, the timer tick, is handled; any other value is ignored.
      switch (msg.what) {
        case 67:
          // The status code selects the button label; codes other than the six listed leave the
          // button as it was.
          int status = DownloadInfo.getStatus(dialog.getContext(), dialog.getDownloadInfo().getId());
          switch (status) {
            // Statuses 16 and 0 both show the download label on the standard background.
            case 16:
              if (dialog.getProgressButton() == null) {
                return;
              }
              dialog.getProgressButton().setText("下载").setBackground(R.drawable.qy_m_b_dl_s_bg).apply();
              break;
            case 4:
              if (dialog.getProgressButton() == null) {
                return;
              }
              // Status 4 shows the progress value both as the bar fill and as text, so 42 becomes
              // "42%".
              dialog.getProgressButton().setProgress(DownloadInfo.getProgress(dialog.getContext(),
                  dialog.getDownloadInfo().getId())).apply();
              dialog.getProgressButton().setText(DownloadInfo.getProgress(dialog.getContext(),
                  dialog.getDownloadInfo().getId()) + "%").apply();
              break;
            case 32:
              if (dialog.getProgressButton() == null) {
                return;
              }
              // Status 32 shows the continue label, on the same background as the download label.
              dialog.getProgressButton().setText("继续").setBackground(R.drawable.qy_m_b_dl_s_bg).apply();
              break;
            case 8:
              // Status 8 shows install if the package is installed or a downloaded file path
              // exists for it; with neither it falls back to the download label.
              if (!AppUtils.isPackageInstalled(dialog.getContext(), dialog.getDownloadInfo().getPkgname())) {
                if (!TextUtils.isEmpty(AppUtils.getDownloadedFilePath(dialog.getContext(), dialog.getDownloadInfo().getPkgname()))) {
                  if (dialog.getProgressButton() == null) {
                    return;
                  }
                  dialog.getProgressButton().setText("安装").normalize().apply();
                } else {
                  if (dialog.getProgressButton() == null) {
                    return;
                  }
                  dialog.getProgressButton().setText("下载").setBackground(R.drawable.qy_m_b_dl_s_bg).apply();
                }
              } else {
                if (dialog.getProgressButton() == null) {
                  return;
                }
                dialog.getProgressButton().setText("安装").normalize().apply();
              }
              break;
            case 0:
              if (dialog.getProgressButton() == null) {
                return;
              }
              dialog.getProgressButton().setText("下载").setBackground(R.drawable.qy_m_b_dl_s_bg).apply();
              break;
            case 1:
              // Status 1 differs from 8 only when the package is installed, where it shows the
              // launch label instead of install.
              if (!AppUtils.isPackageInstalled(dialog.getContext(), dialog.getDownloadInfo().getPkgname())) {
                if (!TextUtils.isEmpty(AppUtils.getDownloadedFilePath(dialog.getContext(), dialog.getDownloadInfo().getPkgname()))) {
                  if (dialog.getProgressButton() == null) {
                    return;
                  }
                  dialog.getProgressButton().setText("安装").normalize().apply();
                } else {
                  if (dialog.getProgressButton() == null) {
                    return;
                  }
                  dialog.getProgressButton().setText("下载").setBackground(R.drawable.qy_m_b_dl_s_bg).apply();
                }
              } else {
                if (dialog.getProgressButton() == null) {
                  return;
                }
                dialog.getProgressButton().setText("启动").apply();
              }
              break;
          }
          break;
      }
    }
  }

  public DownloadInfo getDownloadInfo() {
    return downloadInfo;
  }

  /**
   * Returns null after dismiss; the click handlers and DialogHandler treat that as the dialog
   * being closed.
   */
  public Context getContext() {
    return context;
  }

  public DialogHandler getHandler() {
    return handler;
  }

  public Dialog getDialog() {
    return dialog;
  }

  public QYProgressButton getProgressButton() {
    return progressButton;
  }
}
