/*
 * Shows a dialog anchored to the bottom of the screen, inflating a layout chosen by a type string
 * and stretching the window to full width. The constructor looks up the title, message, divider
 * and button views and registers a layout listener. Both that listener and show apply the same
 * window sizing and then call adjustLayout, so the sizing is reapplied whenever the root lays out
 * again. Types "dialog_a1_pad" and "dialog_a2_pad" keep the window's default size and padding.
 */
package com.talnobex;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;

public final class BottomAdDialog extends Dialog {
    public int bottomMargin;
    public FrameLayout bottomContainer;
    public int dialogHeight;
    public boolean cancelOnTouchOutside;
    public boolean cancelOnBackPressed;
    public ViewGroup dialogHolder;
    public String dialogType;
    public View dialogRoot;
    public TextView titleView;
    public TextView messageView;
    public View dividerView;
    public TextView yesView;
    public TextView noView;

    public BottomAdDialog(Context context, String dialogType) {
        super(context, R.style.fanti_BottomDialog);
        this.cancelOnTouchOutside = true;
        this.cancelOnBackPressed = true;
        this.dialogType = dialogType;
        // Only "dialog_a1" sets a content view here. When the root id is not found, every view
        // field stays null and no layout listener is registered.
        if (dialogType.equals("dialog_a1")) {
            this.setContentView(R.layout.fanti_resource_ykdialog_a1);
        }

        if (this.getWindow() != null && this.getWindow().findViewById(R.id.yk_dialog_root) != null) {
            this.dialogHolder = (ViewGroup)this.getWindow().findViewById(R.id.yk_dialog_holder);
            this.dialogRoot = this.getWindow().findViewById(R.id.yk_dialog_root);
            this.titleView = (TextView)this.getWindow().findViewById(R.id.yk_dialog_title);
            this.messageView = (TextView)this.getWindow().findViewById(R.id.yk_dialog_message);
            this.dividerView = this.getWindow().findViewById(R.id.yk_dialog_divider);
            // Only these two types make the message scrollable inside its own TextView, so a long
            // text does not stretch the dialog.
            if (dialogType.equals("dialog_a2") || dialogType.equals("dialog_a11")) {
                if (this.messageView != null) {
                    this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                }
            }

            this.yesView = (TextView)this.getWindow().findViewById(R.id.yk_dialog_yes);
            this.noView = (TextView)this.getWindow().findViewById(R.id.yk_dialog_no);
            // Reapplies the window sizing after each layout pass, since a relayout can happen
            // after show has set the attributes. Any exception is swallowed, so a sizing failure
            // cannot break the layout pass.
            this.dialogRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    try {
                        if (!BottomAdDialog.this.dialogType.equals("dialog_a1_pad") && !BottomAdDialog.this.dialogType.equals("dialog_a2_pad")) {
                            BottomAdDialog.this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                            WindowManager.LayoutParams attributes = BottomAdDialog.this.getWindow().getAttributes();
                            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                            if (BottomAdDialog.this.bottomContainer != null) {
                                // Height is forced only when bottomContainer exists; otherwise the
                                // window keeps its own height. Example: with dialogHeight 0 on a
                                // 2400-pixel display, 2 * 2400 / 3 = 1600. Multiplying before
                                // dividing avoids the integer 2 / 3 collapsing to 0.
                                attributes.height = BottomAdDialog.this.dialogHeight != 0 ? BottomAdDialog.this.dialogHeight : 2 * BottomAdDialog.this.getWindow().getWindowManager().getDefaultDisplay().getHeight() / 3;
                            }

                            attributes.gravity = 81;
                            BottomAdDialog.this.getWindow().setAttributes(attributes);
                            BottomAdDialog.this.adjustLayout();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Clears the holder's padding, or the root's bottom margin when there is no holder, then gives
     * bottomContainer a bottom margin of exactly bottomMargin. Layout params that are not
     * MarginLayoutParams are left unchanged. Throwables are printed rather than rethrown.
     */
    public final void adjustLayout() {
        try {
            if (this.dialogHolder != null) {
                this.dialogHolder.setPadding(0, 0, 0, 0);
            } else if (this.dialogRoot != null) {
                ViewGroup.LayoutParams rootParams = this.dialogRoot.getLayoutParams();
                if (rootParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams rootMarginParams = (ViewGroup.MarginLayoutParams)rootParams;
                    rootMarginParams.bottomMargin = 0;
                    this.dialogRoot.setLayoutParams(rootMarginParams);
                }
            }

            if (this.bottomContainer != null) {
                ViewGroup.LayoutParams containerParams = this.bottomContainer.getLayoutParams();
                if (containerParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams containerMarginParams = (ViewGroup.MarginLayoutParams)containerParams;
                    containerMarginParams.bottomMargin = 0 + this.bottomMargin;
                    this.bottomContainer.setLayoutParams(containerMarginParams);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void show() {
        try {
            // super.show runs first so the window is attached before its attributes change.
            // BadTokenException, which Android raises when the context can no longer host a
            // window, is swallowed, so the call then simply does nothing.
            super.show();
            if (!this.dialogType.equals("dialog_a1_pad") && !this.dialogType.equals("dialog_a2_pad")) {
                this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                if (this.bottomContainer != null) {
                    attributes.height = this.dialogHeight != 0 ? this.dialogHeight : 2 * this.getWindow().getWindowManager().getDefaultDisplay().getHeight() / 3;
                }

                attributes.gravity = 81;
                this.getWindow().setAttributes(attributes);
                this.adjustLayout();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }


}
